/*
 * Signs in through each provider the picker offers and follows an e-mail sign-in link. `picker`
 * takes the picker activity the login screen started and builds it, `answer` fills in and confirms
 * the prompt a provider shows, and `returnResult` delivers the picker's result back to the login
 * screen. The tests must call them in that order, because Robolectric neither launches started
 * activities nor returns results by itself. Success is checked through the stored account, the
 * provider index remembered for next time, and the server accepting a balance request.
 */
package com.pelrolor.luna.jobs.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.firebase.ui.auth.ui.idp.AuthMethodPickerActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.pelrolor.luna.R;
import com.pelrolor.luna.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.bookshelf.UserAccount;

/** Signing in with the providers the login screen offers, the e-mail sign-in link. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends JobsTestBase {

    /** The picker the login screen opened, shown as the app lays it out. */
    private static AuthMethodPickerActivity picker(LoginActivity login) {
        Intent open = shadowOf(login).getNextStartedActivity();
        // Fails unless the login screen's next started activity is the picker.
        assertEquals(AuthMethodPickerActivity.class.getName(), open.getComponent().getClassName());
        AuthMethodPickerActivity picker = Robolectric.buildActivity(AuthMethodPickerActivity.class, open).setup().get();
        // Lets 200 ms of looper time pass so the picker's delayed layout work has run before any
        // button is used.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return picker;
    }

    private static void answer(String text) {
        // Each provider prompt is an alert whose custom view is one `EditText`; the text goes in
        // before the positive button is pressed.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText(text);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Hands the picker's result back to the login screen, as the system does when the picker closes. */
    private static void returnResult(LoginActivity login, AuthMethodPickerActivity picker) {
        // The picker must already be finishing, otherwise it has no final result to hand back.
        assertTrue(picker.isFinishing());
        // A fresh intent naming the picker class identifies the same request as the one the login
        // screen started.
        Intent request = new Intent(login, AuthMethodPickerActivity.class);
        shadowOf(login).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void googleSignInFinishesLoginAndMarksTheProviderNextTime() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AuthMethodPickerActivity picker = picker(login);
        // `login_btn1` is the Google entry; its prompt takes the e-mail address to sign in as.
        picker.findViewById(R.id.login_btn1).performClick();
        answer("reader@example.com");
        returnResult(login, picker);

        assertTrue(login.isFinishing());
        assertEquals("reader@example.com", UserAccount.getInstance().getCurrentEmail());
        // The index remembered for the Google button is 1.
        assertEquals(1, UserAccount.getInstance().getClickIdpIndex());
        assertTrue(toasted(login.getString(R.string.txt_login_succ)));
        // the signed-in user's requests pass the server's token check
        assertEquals(0, reply(api().fetchBalance()).getCode());

        // More than one second of wall-clock time passes before the second login screen starts its
        // own flow.
        pause(1001);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AuthMethodPickerActivity next = picker(again);
        View mark = next.findViewById(R.id.google_select);
        assertEquals(View.VISIBLE, mark.getVisibility());
        // The mark sits level with the Google button, which is how the last-used provider is
        // shown.
        assertEquals(R.id.login_btn1, ((RelativeLayout.LayoutParams) mark.getLayoutParams()).getRule(RelativeLayout.ALIGN_TOP));
    }

    @Test
    public void lineSignInExchangesTheLineTokenForAFirebaseToken() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AuthMethodPickerActivity picker = picker(login);
        // `login_btn4` is the LINE entry; the token is exchanged asynchronously, so the wait below
        // polls until the picker finishes.
        picker.findViewById(R.id.login_btn4).performClick();
        answer("line-demo-token");
        waitFor(picker::isFinishing);
        returnResult(login, picker);

        assertTrue(login.isFinishing());
        assertEquals("line:U0001", UserAccount.getInstance().getUserId());
        // A LINE sign-in is remembered as index 0.
        assertEquals(0, UserAccount.getInstance().getClickIdpIndex());
        assertEquals(0, reply(api().fetchBalance()).getCode());
    }

    @Test
    public void unknownLineTokenOrBackingOutLeavesTheUserSignedOut() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AuthMethodPickerActivity picker = picker(login);
        picker.findViewById(R.id.login_btn4).performClick();
        answer("not-a-line-token");
        waitFor(picker::isFinishing);
        // An unknown token ends the picker with a cancelled result, and the login screen still
        // closes afterwards.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        returnResult(login, picker);
        assertTrue(login.isFinishing());
        assertFalse(UserAccount.getInstance().isLoggedIn());

        pause(1001);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AuthMethodPickerActivity next = picker(again);
        // The picker's back button closes both the picker and the login screen, and no Firebase
        // user is left.
        next.findViewById(R.id.backImg).performClick();
        assertTrue(again.isFinishing() && next.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void emailLinkFromADeepLinkSignsIn() {
        String emailLink = "https://signin-host.example/?apiKey=k&oobCode=c1&mode=signIn&email=reader%40example.com";
        // The sign-in link travels URI-encoded inside the `link` query parameter of the deep link.
        Intent deepLink = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://applinks.example/?link=" + Uri.encode(emailLink)));
        // the manifest sends the link to the login screen
        android.content.pm.ResolveInfo target = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(new Intent(deepLink).addCategory(Intent.CATEGORY_BROWSABLE), 0);
        assertEquals(LoginActivity.class.getName(), target.activityInfo.name);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, deepLink).setup().get();
        AuthMethodPickerActivity picker = picker(login);
        // With the link in the launch intent the picker finishes without any button or prompt
        // being used.
        waitFor(picker::isFinishing);
        returnResult(login, picker);

        assertTrue(login.isFinishing());
        assertEquals("reader@example.com", UserAccount.getInstance().getCurrentEmail());
        // An e-mail link sign-in is remembered as index 3.
        assertEquals(3, UserAccount.getInstance().getClickIdpIndex());
    }
}
