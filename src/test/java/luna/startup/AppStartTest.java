/*
 * Boots the app's real application class under SDK 35 and checks that Firebase took its app id and
 * project id from the string resources. It then drives SplashActivity to resumed and expects a
 * first run to show the privacy agreement dialog after 200 ms, with the splash still open.
 */
package luna.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.lifecycle.Lifecycle;

import com.google.firebase.FirebaseApp;
import com.pelrolor.luna.LunaApplication;
import com.pelrolor.luna.R;
import com.pelrolor.luna.ui.activity.SplashActivity;
import com.pelrolor.luna.ui.discover.DAgreeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AppStartTest {

    @Test
    public void applicationStartsFromManifestAndSplashOpens() {
        // LunaApplication comes from the manifest, and its onCreate started Firebase from the string resources
        LunaApplication app = (LunaApplication) RuntimeEnvironment.getApplication();
        assertSame(app, LunaApplication.getInstance());
        assertEquals(app.getString(R.string.google_app_id), FirebaseApp.getInstance().getOptions().getApplicationId());
        assertEquals(app.getString(R.string.project_id), FirebaseApp.getInstance().getOptions().getProjectId());

        // setup() takes the activity through create, start and resume.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        assertTrue(splash.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED));

        // first run: 200 ms later the privacy agreement is asked, and the splash stays
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // The clock moved exactly 200 ms, so a dialog posted with a longer delay would not be
        // found here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DAgreeDialog);
        assertTrue(dialog.isShowing());
        // The splash waits for the agreement instead of moving on.
        assertFalse(splash.isFinishing());
    }
}
