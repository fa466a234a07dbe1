/*
 * Drives the app shell under Robolectric. It covers splash routing on first and later runs, the
 * agreement dialog, language choice from first run and from settings, MainActivity's tabs and
 * double-back exit with the cancellation of its periodic work, routing of push extras, and remote
 * config with its bundled fallback. The DEFAULT_NEW_USER pref decides whether the splash shows the
 * agreement dialog or goes straight to MainActivity. Two @Before methods reset process-wide state:
 * the event bus observers, and two static click guards reset by reflection so an earlier test's
 * click can't swallow this test's clicks. started() drains an activity's start queue to find one
 * screen.
 */
package com.pelrolor.luna.jobs.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.pelrolor.luna.R;
import com.pelrolor.luna.ads.AdConfigManager;
import com.pelrolor.luna.testing.BackendRule;
import com.pelrolor.luna.ui.activity.LAboutActivity;
import com.pelrolor.luna.ui.activity.LBookDetailActivity;
import com.pelrolor.luna.ui.activity.LSettingActivity;
import com.pelrolor.luna.ui.activity.LangChangeActivity;
import com.pelrolor.luna.ui.activity.MainActivity;
import com.pelrolor.luna.ui.activity.SplashActivity;
import com.pelrolor.luna.ui.discover.DAgreeDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.bookshelf.UserAccount;
import app.core.LunaConfigKeys;
import app.util2.LangPrefs;
import app.util2.PrefsStore;

/** Launch, language, tabs and back (exit cancels the periodic work), remote config with the bundled fallback. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void freshEventBus() throws Exception {
        ShellTesting.freshEventBus();
    }

    /** ButterKnife's click debounce is a static flag re-armed through the main looper; a test that ends
     *  right after a click leaves it down for the next test in the same sandbox. */
    @org.junit.Before
    public void rearmButterKnifeClicks() throws Exception {
        // "enabled" is a private static field, so it is set with a null receiver.
        java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
        // LoginActivity.start drops a call within a second of the last one, by a static time that the
        // next test's reset clock would fall inside
        java.lang.reflect.Field login = com.pelrolor.luna.ui.activity.LoginActivity.class.getDeclaredField("lastClickTime");
        login.setAccessible(true);
        // Zero puts the last click far in the past, so any current time is more than a second
        // after it.
        login.setLong(null, 0L);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The started intent for the given screen, whatever else the activity started around it. */
    static Intent started(android.app.Activity a, Class<?> screen) {
        Intent i;
        // Each call pops one intent: starts before the match are discarded, and later ones stay
        // for the next call. An empty queue ends in an AssertionError that names the screen.
        while ((i = shadowOf(a).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) return i;
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    @Test
    public void laterRunGoesStraightToMainWithTheLaunchExtrasAndAppLinkTarget() {
        // Marks the agreement as already accepted, so no dialog must appear (checked by assertNull
        // below).
        PrefsStore.getInstance().putBoolean("DEFAULT_NEW_USER", true);
        Bundle appLink = new Bundle();
        // The app-link bundle carries target_url as a String; the assertion below expects
        // MainActivity to receive it as a parsed Uri extra.
        appLink.putString("target_url", "https://applinks.example/open?bookid=1003&type=book");
        Intent launch = new Intent(app(), SplashActivity.class).putExtra("type", "book").putExtra("bookId", "1001")
                .putExtra("al_applink_data", appLink);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Advances the looper clock 200 ms so the splash's delayed hand-off runs.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertNull(ShadowDialog.getLatestDialog());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("book", next.getStringExtra("type"));
        assertEquals("1001", next.getStringExtra("bookId"));
        assertEquals(Uri.parse("https://applinks.example/open?bookid=1003&type=book"), next.getParcelableExtra("target_url"));
        assertTrue(splash.isFinishing());
    }

    /**
     * Fresh prefs hold no DEFAULT_NEW_USER, so the splash must show DAgreeDialog. The splash is
     * returned so the caller can click one of the dialog's buttons.
     */
    private static SplashActivity firstRunAgreement() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DAgreeDialog);
        return splash;
    }

    @Test
    public void agreeingOpensTheFirstRunLanguageChoice() {
        SplashActivity splash = firstRunAgreement();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The default is false, so only a stored true passes: agreeing writes the flag.
        assertTrue(PrefsStore.getInstance().getBooleanWithDefault("DEFAULT_NEW_USER", false));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LangChangeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_first_open", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disagreeingClosesTheAppAndAsksAgainNextTime() {
        SplashActivity splash = firstRunAgreement();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The default here is true, so the assertion passes only if false was actually stored by
        // the cancel click.
        assertFalse(PrefsStore.getInstance().getBooleanWithDefault("DEFAULT_NEW_USER", true));
        // A new splash built with the same prefs must show the agreement dialog again.
        firstRunAgreement();
    }

    @Test
    public void firstRunLanguageChoiceIsSavedAndOpensMain() {
        Intent first = new Intent(app(), LangChangeActivity.class).putExtra("is_first_open", true);
        LangChangeActivity lang = Robolectric.buildActivity(LangChangeActivity.class, first).setup().get();
        // Choosing tv_pt and confirming stores language 2 with the code "pt"; tv_en in the
        // settings test stores 1.
        lang.findViewById(R.id.tv_pt).performClick();
        lang.findViewById(R.id.tv_confirm).performClick();

        assertEquals(2, LangPrefs.getSavedLanguage(app()));
        assertEquals("pt", UserAccount.getInstance().getLanguage());
        assertTrue(PrefsStore.getInstance().getBooleanWithDefault("DEFAULT_NEW_USER", false));
        Intent next = shadowOf(lang).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(lang.isFinishing());

        // every screen opened afterwards takes the saved language
        LAboutActivity about = Robolectric.buildActivity(LAboutActivity.class).setup().get();
        // An activity created after the choice takes the saved locale.
        assertEquals("pt", about.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void languageFromSettingsIsSavedWithoutReopeningMain() {
        LSettingActivity settings = Robolectric.buildActivity(LSettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_changelang).performClick();
        Intent fromSettings = shadowOf(settings).getNextStartedActivity();
        assertEquals(LangChangeActivity.class.getName(), fromSettings.getComponent().getClassName());
        LangChangeActivity lang = Robolectric.buildActivity(LangChangeActivity.class, fromSettings).setup().get();
        // tv_default is visible when the screen is opened from settings.
        assertEquals(View.VISIBLE, lang.findViewById(R.id.tv_default).getVisibility());
        lang.findViewById(R.id.tv_pt).performClick();
        lang.findViewById(R.id.tv_confirm).performClick();
        assertEquals(2, LangPrefs.getSavedLanguage(app()));
        assertEquals("pt", UserAccount.getInstance().getLanguage());
        // From settings, confirming only finishes the screen; unlike the first-run path, nothing
        // is started.
        assertNull(shadowOf(lang).getNextStartedActivity());
        assertTrue(lang.isFinishing());
        LSettingActivity reopened = Robolectric.buildActivity(LSettingActivity.class).setup().get();
        assertEquals("pt", reopened.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // the rows written in the settings layout follow the language too
        assertEquals("Sobre", ((TextView) reopened.findViewById(R.id.tv_about_us)).getText().toString());
        assertEquals("Sair da conta", ((TextView) reopened.findViewById(R.id.tv_switch_login)).getText().toString());

        // and back to Spanish through the same screen
        reopened.findViewById(R.id.tv_changelang).performClick();
        LangChangeActivity back = Robolectric.buildActivity(LangChangeActivity.class,
                shadowOf(reopened).getNextStartedActivity()).setup().get();
        back.findViewById(R.id.tv_en).performClick();
        back.findViewById(R.id.tv_confirm).performClick();
        // tv_en stores 1, and the reopened settings screen shows the Spanish texts.
        assertEquals(1, LangPrefs.getSavedLanguage(app()));
        LSettingActivity spanish = Robolectric.buildActivity(LSettingActivity.class).setup().get();
        assertEquals("Acerca de", ((TextView) spanish.findViewById(R.id.tv_about_us)).getText().toString());
        assertEquals("Cerrar sesión", ((TextView) spanish.findViewById(R.id.tv_switch_login)).getText().toString());
    }

    @Test
    public void mainOpensOnTheStoreTabAndBackTwiceExits() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        // The store tab is pager index 1 on launch.
        assertEquals(1, pager.getCurrentItem());
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        // Selecting the ranking item moves the pager to index 2 and checks that item.
        nav.setSelectedItemId(R.id.navigation_ranking);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(nav.getMenu().findItem(R.id.navigation_ranking).isChecked());
        // newIntent with mainSelectTab 0 moves to tab 0; a later intent without the extra returns
        // to tab 1.
        controller.newIntent(new Intent(app(), MainActivity.class).putExtra("mainSelectTab", 0));
        assertEquals(0, pager.getCurrentItem());
        controller.newIntent(new Intent(app(), MainActivity.class));
        assertEquals(1, pager.getCurrentItem());

        // The first back press only arms the exit, and the second press finishes the activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        // Destroying the activity is what must cancel the periodic work, so the state is polled
        // until it reads CANCELLED.
        controller.pause().stop().destroy();
        ShellTesting.waitFor(() -> periodicWork(main) == WorkInfo.State.CANCELLED);
        assertEquals(WorkInfo.State.CANCELLED, periodicWork(main));
    }

    private static WorkInfo.State periodicWork(MainActivity main) {
        try {
            // get() blocks on the future; index 0 throws if no work has that tag, and every
            // failure is rethrown as an AssertionError.
            return WorkManager.getInstance(main).getWorkInfosByTag("TAG_PERIODIC_WORK_REQUEST").get().get(0).getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void mainRoutesAPushTargetToItsScreen() {
        // The same type and bookId extras a notification tap carries, given straight to
        // MainActivity.
        Intent push = new Intent(app(), MainActivity.class).putExtra("type", "book").putExtra("bookId", "1002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        Intent next = started(main, LBookDetailActivity.class);
        assertEquals("1002", next.getStringExtra("bookId"));
    }

    @Test
    public void remoteConfigFetchStoresItAndTheBundledFileIsTheFallback() {
        // In fresh prefs the key is unset, so the default true reads as "no fetch yet".
        assertTrue(PrefsStore.getInstance().getBooleanWithDefault(LunaConfigKeys.firstFetchKey, true));
        Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the posted tasks so the fetch completes and its bookkeeping is written.
        ShadowLooper.idleMainLooper();
        assertFalse(PrefsStore.getInstance().getBooleanWithDefault(LunaConfigKeys.firstFetchKey, true));
        assertTrue(PrefsStore.getInstance().getLong(LunaConfigKeys.lastFetchTimeKey, 0) > 0);
        // the Remote Config stand-in has no android_config here, so the bundled ads_config.json is read
        assertEquals("legal@legal.example", AdConfigManager.getInstance().getConfigData().getLegalEmail());

        // The config is read from prefs on each getConfigData call, so this write takes effect at
        // once; subVersions 99 makes isSubVersion99 true.
        PrefsStore.getInstance().putString(LunaConfigKeys.adsConfigPrefsName, "{\"legalEmail\":\"remote@legal.example\",\"subVersions\":99}");
        assertEquals("remote@legal.example", AdConfigManager.getInstance().getConfigData().getLegalEmail());
        assertTrue(AdConfigManager.getInstance().isSubVersion99());
    }
}
