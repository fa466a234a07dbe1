/*
 * Opens book 1001 at chapter index 1 and turns forward into the paid chapter 100103 under
 * different accounts and flags. "seed-reader" shows 300 coins, so paying the 20-coin price leaves
 * 280 both locally and on the server. "new-reader" ends up at the purchase screen instead. Each
 * test checks the loader's status, the current page, and whether the chapter's text was written to
 * the disk cache, which must not happen while the chapter stays locked.
 */
package com.pelrolor.luna.jobs.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.pelrolor.luna.R;
import com.pelrolor.luna.ui.activity.LPurchaseActivity;
import com.pelrolor.luna.ui.activity.ReadActivity;
import com.pelrolor.luna.ui.reader.BaseChapterLoader;
import com.pelrolor.luna.ui.reader.PayChapterDialogL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.bookshelf.BookStorage;
import app.bookshelf.UserAccount;

/** Unlocking one paid chapter from the reader (getChapterConfig, orderChapter, PayChapterDialogL). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class UnlockChapterTest extends ReaderTestBase {

    /** Book 1001: chapter 2 (index 2, id 100103) costs 20 coins and comes encrypted. */
    private ReadActivity readerBeforeThePaidChapter() {
        // Opens at position 1 (id 100102). The second wait holds until the chapter table reports
        // -1 for index 2, so the turn below meets a table that has already loaded.
        ReadActivity reader = reader("1001", 1, 100102).get();
        waitForChapter(loader(reader), 1);
        waitFor("the chapter table", () -> loader(reader).getPayState(2) == -1);
        return reader;
    }


    @Test
    public void enoughBalanceThePayDialogOrdersAndTheChapterOpens() {
        backend.signIn("seed-reader");
        ReadActivity reader = readerBeforeThePaidChapter();
        BaseChapterLoader loader = loader(reader);
        turnForward(reader);
        // STATUS_PAY is set at once by the turn, before the dialog appears.
        assertEquals(BaseChapterLoader.STATUS_PAY, loader.getPageStatus());
        waitFor("the pay dialog", () -> ShadowDialog.getLatestDialog() instanceof PayChapterDialogL
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("20", ((TextView) pay.findViewById(R.id.tv_pay_price)).getText().toString());
        // 300 is the signed-in reader's balance as shown in the dialog.
        assertEquals("300", ((TextView) pay.findViewById(R.id.tv_user_coins)).getText().toString());
        // No page is shown while the chapter stays locked.
        assertNull(loader.getCurPage());

        pay.findViewById(R.id.btn_pay).performClick();
        waitForChapter(loader, 2);
        assertEquals(seedText(100103), text(loader.getCurPage()));
        assertEquals(280, UserAccount.getInstance().getBidBalance());
        // 300 − 20 = 280, and the local and server balances must agree.
        assertEquals(280, serverBalance());
        assertTrue(BookStorage.cacheExists("1001", "100103"));
    }

    @Test
    public void tooSmallABalanceLeadsToThePurchaseScreenAndTheChapterStaysClosed() {
        backend.signIn("new-reader");
        ReadActivity reader = readerBeforeThePaidChapter();
        BaseChapterLoader loader = loader(reader);
        turnForward(reader);
        waitFor("the pay dialog", () -> ShadowDialog.getLatestDialog() instanceof PayChapterDialogL
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog pay = ShadowDialog.getLatestDialog();
        Button button = pay.findViewById(R.id.btn_pay);
        // With too few coins the pay button offers buy_coins. Pressing it closes the dialog and
        // starts LPurchaseActivity instead of ordering.
        assertEquals(reader.getString(R.string.buy_coins), button.getText().toString());
        button.performClick();
        assertFalse(pay.isShowing());
        assertEquals(LPurchaseActivity.class.getName(), nextStarted(reader).getComponent().getClassName());
        // Idles the looper once, so that any late work would have run before the lock is checked.
        waitFor("nothing more", () -> true);
        assertEquals(BaseChapterLoader.STATUS_PAY, loader.getPageStatus());
        assertFalse(BookStorage.cacheExists("1001", "100103"));
    }

    @Test
    public void automaticUnlockingOrdersWithoutTheDialog() {
        backend.signIn("seed-reader");
        // Set before the reader opens, so the turn orders without asking.
        UserAccount.getInstance().setAutoSubscription(true);
        ReadActivity reader = readerBeforeThePaidChapter();
        BaseChapterLoader loader = loader(reader);
        turnForward(reader);
        waitForChapter(loader, 2);
        // The chapter opened with no PayChapterDialogL shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof PayChapterDialogL);
        assertEquals(seedText(100103), text(loader.getCurPage()));
        assertEquals(280, serverBalance());
    }

    @Test
    public void automaticUnlockingWithoutCoinsOpensNothing() {
        backend.signIn("new-reader");
        UserAccount.getInstance().setAutoSubscription(true);
        ReadActivity reader = readerBeforeThePaidChapter();
        BaseChapterLoader loader = loader(reader);
        turnForward(reader);
        // With automatic unlocking and too few coins, an AlertDialog appears instead of an order.
        waitFor("the recharge question", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(BaseChapterLoader.STATUS_PAY, loader.getPageStatus());
        assertNull(loader.getCurPage());
        assertFalse(BookStorage.cacheExists("1001", "100103"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the click", () -> true);
        assertEquals(LPurchaseActivity.class.getName(), nextStarted(reader).getComponent().getClassName());
    }

    @Test
    public void aPremiumFlagOnTheDeviceDoesNotOpenAChapterTheServerHasNotSold() {
        backend.signIn("new-reader");
        // The premium flag is set only on the device. The server still refuses the chapter, which
        // ends in STATUS_ERROR at position 2 with no page and no cache.
        UserAccount.getInstance().setPremium(true);
        ReadActivity reader = readerBeforeThePaidChapter();
        BaseChapterLoader loader = loader(reader);
        turnForward(reader);
        waitFor("the server's refusal", () -> loader.getPageStatus() == BaseChapterLoader.STATUS_ERROR);
        assertEquals(2, loader.getChapterPos());
        assertNull(loader.getCurPage());
        assertFalse(BookStorage.cacheExists("1001", "100103"));
    }
}
