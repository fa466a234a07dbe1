/*
 * run drives walk through nested JUnit runs: first with native graphics so screens can be saved as
 * pictures, and once more in legacy mode only if the first run failed before walk began. walk
 * starts a StubServer, points HttpModule at it and creates the manifest's content providers. It
 * then starts the launcher activity and keeps tapping a dialog's agree button or the screen's
 * confirm button, following each activity that starts until MainActivity appears. Every start
 * idles the looper, then show prints the visible texts of the activity and of any dialog still
 * showing, numbering screens in order.
 */
package com.pelrolor.luna.host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrolor.luna.R;
import com.pelrolor.luna.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.modules.HttpModule;
import luna.stubserver.StubServer;

/**
 * Runs the app on demand: `mvn -B test -Dtest=LunaHost -Dsurefire.failIfNoSpecifiedTests=false`. Starts the stand-in
 * server, launches the manifest's launcher activity under Robolectric, follows it to MainActivity and prints each
 * screen's visible texts; writes target/luna-host/*.png where Robolectric's native graphics load, else prints only.
 */
public class LunaHost {
    /**
     * System property used as a flag across the nested run: walk sets it first, so its absence
     * after a failure means the run broke before the app was reached, which run treats as native
     * graphics being unavailable.
     */
    private static final String STARTED = "luna.host.started";

    @Test
    public void run() {
        // Cleared first so a flag left by an earlier run in the same JVM can't hide a setup
        // failure.
        System.clearProperty(STARTED);
        Result result = new JUnitCore().run(WithPictures.class);
        // A failure after walk started is an app failure and is reported as is, not retried
        // without pictures.
        if (!result.wasSuccessful() && System.getProperty(STARTED) == null) {
            System.out.println("[host] native graphics unavailable (" + result.getFailures().get(0).getMessage() + "): no PNG");
            result = new JUnitCore().run(TextOnly.class);
        }
        result.getFailures().forEach(f -> System.out.println("[host] failed: " + f.getTrace()));
        assertTrue(result.wasSuccessful());
    }

    /**
     * Native graphics mode renders real pixels, so show can draw views into bitmaps and save them.
     */
    @RunWith(RobolectricTestRunner.class)
    @Config(sdk = 35)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class WithPictures {
        @Test
        public void walk() throws Exception {
            new LunaHost().walk(new File("target/luna-host"));
        }
    }

    /**
     * Legacy graphics need no native libraries; walk(null) turns pictures off.
     */
    @RunWith(RobolectricTestRunner.class)
    @Config(sdk = 35)
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public static class TextOnly {
        @Test
        public void walk() throws Exception {
            new LunaHost().walk(null);
        }
    }

    private File pictures;
    /**
     * Counts screens across show calls for the printed numbers and the picture names; it starts at
     * 0, so the first screen is 1.
     */
    private int screen;

    @SuppressWarnings("unchecked")
    void walk(File pictures) throws Exception {
        System.setProperty(STARTED, "1");
        this.pictures = pictures;
        if (pictures != null) pictures.mkdirs();
        StubServer server;
        // Port 8089 is tried first; if it is taken, port 0 lets the system choose, and baseUrl
        // reports whichever port was used.
        try {
            server = StubServer.start(8089);
        } catch (IOException busy) {
            server = StubServer.start(0);
        }
        HttpModule.setBaseUrl(server.baseUrl());
        System.out.println("[host] stand-in server on " + server.baseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Android starts the manifest's content providers (androidx.startup) with the process; Robolectric doesn't
            for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(p.name)).create(p);
            }
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = start(launch);
            // Ends only at MainActivity. Each turn taps at most one button, and a showing dialog's
            // agree button is preferred over the screen's confirm.
            while (!(activity instanceof MainActivity)) {
                View agree = dialogView(R.id.btn_agree);
                View confirm = activity.findViewById(R.id.tv_confirm);
                if (agree != null) {
                    System.out.println("[host] taps \"" + ((TextView) agree).getText() + "\"");
                    agree.performClick();
                } else if (confirm != null) {
                    System.out.println("[host] taps \"" + ((TextView) confirm).getText() + "\"");
                    confirm.performClick();
                }
                Intent next = shadowOf(activity).getNextStartedActivity();
                // If nothing started, because no button was found or the tap opened nothing, walk
                // fails naming the current activity instead of looping forever.
                if (next == null) throw new IllegalStateException(activity.getClass().getSimpleName() + " opened nothing");
                activity = start(next);
            }
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws Exception {
        // The intent must name an explicit component; its class is loaded by name and built with
        // the intent, so the activity sees the intent it was started with.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // 60 rounds of 50 ms looper idling plus a 20 ms real sleep give 3 s of looper time and
        // about 1.2 s of real time, letting posted work and replies from the server land before
        // the screen is read.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        show(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
        // getShownDialogs keeps every dialog shown so far, so only those still showing are
        // printed, each labelled with the activity's name.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) show(activity.getClass().getSimpleName() + " / " + d.getClass().getSimpleName(), d.getWindow().getDecorView());
        }
        return activity;
    }

    /**
     * Only the most recent dialog is checked, and only while it shows; null means there is no
     * dialog button to tap.
     */
    private View dialogView(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.findViewById(id) : null;
    }

    private void show(String name, View root) throws IOException {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("[host] screen " + (++screen) + ": " + name);
        for (String t : texts) System.out.println("    " + t.replace('\n', ' '));
        // A view with no size can't back a bitmap, so an unmeasured screen is printed but not
        // drawn.
        if (pictures != null && root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Screen number padded to two digits, with the slash separator turned into a dash:
            // screen 3 named "Activity / Dialog" becomes 03-Activity-Dialog.png.
            File png = new File(pictures, String.format("%02d-%s.png", screen, name.replace(" / ", "-")));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("    -> " + png);
        }
    }

    private static void collect(View v, List<String> texts) {
        // Hidden or fully clipped views, with everything under them, are skipped, so only text a
        // user could see is collected, in depth-first layout order.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }
}
