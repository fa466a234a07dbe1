/*
 * Drives the gift flow of a book detail screen under Robolectric. It covers opening the send-gift
 * sheet, picking an amount and sending, and what happens for a signed-in reader, a too-small local
 * balance, a shortage found by the server, an unreachable server and a signed-out reader, plus the
 * gift rank screen. Static helpers open the sheet, read label text, click after letting delayed
 * main-thread work run, and carry a sign-in through the login and provider-picker screens by
 * handing the picker's result back to the login activity. Each test signs in or not, opens the
 * detail of book 1001 and polls with waitFor until asynchronous loads land before asserting.
 */
package com.pelrolor.luna.jobs.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.firebase.ui.auth.ui.idp.AuthMethodPickerActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.luna.R;
import com.pelrolor.luna.ui.activity.LBookDetailActivity;
import com.pelrolor.luna.ui.activity.LGiftRankActivity;
import com.pelrolor.luna.ui.activity.LPurchaseActivity;
import com.pelrolor.luna.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Send a gift, a book's gift and fans ranking. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GiftsTest extends DetailTestBase {

    /** Opens the send-gift sheet from the detail page and waits for the gifts; the balance is fetched as after a login. */
    static View openGifts(LBookDetailActivity a, boolean fetchBalance) {
        a.findViewById(R.id.tv_send_gift).performClick();
        // Runs the posted main-thread work so the dialog fragment is attached before it is looked
        // up by tag.
        ShadowLooper.idleMainLooper();
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("sendGiftsDialog");
        View v = d.getView();
        // Three amount rows mean the gift list has loaded; tests pick these rows by index
        // afterwards.
        waitFor("gifts", () -> list(v.findViewById(R.id.rv_amount)).getAdapter().getItemCount() == 3);
        if (fetchBalance) {
            // The event triggers a balance reload; the wait after it expects the top-up label to
            // come to contain 300.
            LiveEventBus.get("EVENT_UPDATE_BALANCE_FOR_LOGIN").post("");
            waitFor("balance", () -> text(v, R.id.tv_top_up).contains("300"));
        }
        return v;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void click(View v) {
        // Advances the main looper by a second first, so delayed tasks queued up to then have run
        // before the click lands.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        v.performClick();
    }

    /** Signs in from the login screen with LINE; the stand-in's documented token reaches the seeded account with coins. */
    static void signInWithLine(String accessToken) {
        LoginActivity login = open(LoginActivity.class, intent(LoginActivity.class));
        // The login screen starts the provider picker straight away; this intent is kept so the
        // result can be matched back to it later.
        Intent pick = shadowOf(login).getNextStartedActivity();
        AuthMethodPickerActivity picker = open(AuthMethodPickerActivity.class, pick);
        // Lets 200 ms of posted picker work run so its buttons are ready before one is clicked.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        picker.findViewById(R.id.login_btn4).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText(accessToken);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("LINE sign-in", picker::isFinishing);
        // Robolectric does not pass the result on by itself, so the picker's result code and
        // intent are delivered to the login activity against the original request.
        shadowOf(login).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void sendAGift() {
        signInWithLine("line-reader-token");
        LBookDetailActivity a = BookDetailTest.openDetail("1001");
        View sheet = openGifts(a, true);
        // Row 1 with one plus gives 2 items; a total of 100 coins means each item of row 1 costs
        // 50.
        row(sheet.findViewById(R.id.rv_amount), 1).performClick();
        sheet.findViewById(R.id.iv_plus).performClick();
        assertEquals("2", text(sheet, R.id.tv_amount));
        assertEquals(a.getString(R.string.total) + " 100 " + a.getString(R.string.coins), text(sheet, R.id.tv_total));
        click(sheet.findViewById(R.id.btn_send));
        waitFor("sent", () -> a.getSupportFragmentManager().findFragmentByTag("giftSuccessDialog") != null);
        // A successful send swaps the send sheet for the success dialog.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("sendGiftsDialog"));
        // the detail reloads: two gifts from one giver
        waitFor("detail gifts", () -> text(a, R.id.tv_gifts_count).equals(a.getString(R.string.gift_count, 2)));
        // One child for the single giver plus one more child in the same container.
        assertEquals(1 + 1, ((android.view.ViewGroup) a.findViewById(R.id.ll_send_gift_users)).getChildCount());
        // the server took the coins
        View again = openGifts(a, false);
        // The sheet was opened without a balance fetch, so the fetch happens here; 300 minus the
        // 100 spent leaves 200.
        LiveEventBus.get("EVENT_UPDATE_BALANCE_FOR_LOGIN").post("");
        waitFor("balance", () -> text(again, R.id.tv_top_up).contains("200"));
    }

    @Test
    public void tooSmallABalanceGoesToBuyCoins() {
        backend.signIn("seed-reader");
        LBookDetailActivity a = BookDetailTest.openDetail("1001");
        View sheet = openGifts(a, true);
        row(sheet.findViewById(R.id.rv_amount), 2).performClick();
        // Two items of row 2 cost more than the 300 balance, so the label turns to top_up before
        // any request.
        sheet.findViewById(R.id.iv_plus).performClick();
        assertEquals(a.getString(R.string.top_up), text(sheet, R.id.tv_top_up));
        click(sheet.findViewById(R.id.btn_send));
        // The local check opens the purchase screen without sending; the sheet stays open and the
        // detail still shows no gifts.
        assertEquals(LPurchaseActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("sendGiftsDialog"));
        assertEquals(a.getString(R.string.be_the_first_to_send_gift), text(a, R.id.tv_gifts_count));
    }

    @Test
    public void coinsShortOnTheServerGoesToBuyCoins() {
        backend.signIn("seed-reader");
        LBookDetailActivity a = BookDetailTest.openDetail("1001");
        View sheet = openGifts(a, false);
        // a stale cached balance passes the local check; the server answers 220
        app.util2.PrefsStore.getInstance().putInt("bid_balance", 1000);
        row(sheet.findViewById(R.id.rv_amount), 2).performClick();
        sheet.findViewById(R.id.iv_plus).performClick();
        click(sheet.findViewById(R.id.btn_send));
        // A refusal from the server closes the sheet, while the local refusal above keeps it open.
        waitFor("refused", () -> a.getSupportFragmentManager().findFragmentByTag("sendGiftsDialog") == null);
        assertEquals(LPurchaseActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(a.getString(R.string.be_the_first_to_send_gift), text(a, R.id.tv_gifts_count));
    }

    @Test
    public void aSendThatCannotReachTheServerShowsAnErrorText() {
        backend.signIn("seed-reader");
        LBookDetailActivity a = BookDetailTest.openDetail("1001");
        View sheet = openGifts(a, true);
        row(sheet.findViewById(R.id.rv_amount), 1).performClick();
        // The server stops after the gifts and balance have loaded, so only the send request
        // fails.
        backend.server().stop();
        click(sheet.findViewById(R.id.btn_send));
        android.view.ViewGroup amounts = sheet.findViewById(R.id.rv_amount);
        // rv_amount holds the list and a tip text; the failed send hides the list, and the loop
        // then picks the visible TextView child to read the error.
        waitFor("error shown", () -> !list(amounts).isShown());
        TextView tip = null;
        for (int i = 0; i < amounts.getChildCount(); i++) {
            if (amounts.getChildAt(i).isShown() && amounts.getChildAt(i) instanceof TextView) tip = (TextView) amounts.getChildAt(i);
        }
        assertEquals(a.getString(R.string.network_error), tip.getText().toString());
    }

    @Test
    public void sendingSignedOutAsksToSignIn() {
        LBookDetailActivity a = BookDetailTest.openDetail("1001");
        View sheet = openGifts(a, false);
        // Signed out, the top-up label asks to sign in and send opens the login screen.
        assertEquals(a.getString(R.string.sign_in), text(sheet, R.id.tv_top_up));
        click(sheet.findViewById(R.id.btn_send));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void giftAndFansRanking() {
        // Two sends go through the API before the UI opens: 3 of gift 1 and 1 of gift 2, which
        // makes the total of 4 checked below.
        callAs("seed-reader", "gift/send", "bookId", "1001", "giftId", "1", "count", "3");
        callAs("seed-reader", "gift/send", "bookId", "1001", "giftId", "2", "count", "1");
        backend.signIn("seed-reader");
        LBookDetailActivity detail = BookDetailTest.openDetail("1001");
        detail.findViewById(R.id.ll_gift_rank).performClick();
        LGiftRankActivity a = open(LGiftRankActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("El contrato del invierno", text(a.getWindow().getDecorView(), R.id.tv_book_name));
        assertEquals("4", text(a.getWindow().getDecorView(), R.id.tv_total_amount));
        ViewPager pager = a.findViewById(R.id.vp_gifts_rank);
        // tab 0: the givers ranked by coins, the user's own rank in the header
        View fans = ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getView();
        // One row, because both sends came from the same giver.
        waitFor("fans", () -> list(fans).getAdapter().getItemCount() == 1);
        View first = row(fans, 0);
        assertEquals("1", text(first, R.id.tv_rank_num));
        assertEquals("80", text(first, R.id.tv_count));
        waitFor("my rank", () -> text(a.getWindow().getDecorView(), R.id.tv_user_rank).equals("1"));
        // tab 1: each gift with its time
        pager.setCurrentItem(1);
        // Idling after the tab switch lets the second page's fragment be created and start
        // loading.
        ShadowLooper.idleMainLooper();
        View gifts = ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView();
        // Two rows, one for each send made above.
        waitFor("gifts", () -> list(gifts).getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, row(gifts, 0).findViewById(R.id.tv_date).getVisibility());
        // the rank page sends gifts too
        click(a.findViewById(R.id.btn_send));
        ShadowLooper.idleMainLooper();
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("sendGiftsDialog"));
    }
}
