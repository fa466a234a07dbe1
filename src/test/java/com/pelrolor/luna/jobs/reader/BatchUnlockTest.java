/*
 * Tests the reader's batch dialog, which unlocks and caches several following chapters in one
 * order. openBatchDialog waits for chapter position 1 to load, opens the dialog from the offline
 * button and waits until the server's price is shown. Each test then checks the server balance,
 * the chapter cache in BookStorage and the loader's pay state per position. The three cases are a
 * reader with coins, one without, and one signed out.
 */
package com.pelrolor.luna.jobs.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.pelrolor.luna.R;
import com.pelrolor.luna.ui.activity.LPurchaseActivity;
import com.pelrolor.luna.ui.activity.LoginActivity;
import com.pelrolor.luna.ui.activity.ReadActivity;
import com.pelrolor.luna.ui.reader.BaseChapterLoader;
import com.pelrolor.luna.ui.reader.LBatchPayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.bookshelf.BookStorage;

/** Unlocking and downloading several chapters at once from the reader (LBatchPayDialog). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BatchUnlockTest extends ReaderTestBase {

    /** Book 1001 at its second chapter; the batch "next3" covers chapters 2-4 (free, 20 and 20 coins, 90%). */
    private Dialog openBatchDialog(ReadActivity reader) {
        // The offline button is pressed only after position 1 has loaded, so the dialog opens on a
        // shown chapter.
        waitForChapter(loader(reader), 1);
        reader.findViewById(R.id.iv_offline_books).performClick();
        // A non-empty discount price shows the quote has arrived; checking only the dialog type
        // could pass before the price loads.
        waitFor("the batch price", () -> ShadowDialog.getLatestDialog() instanceof LBatchPayDialog
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_item_discount_coins)).length() > 0);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void severalChaptersAreBoughtDownloadedAndOpenWithoutAskingAgain() {
        backend.signIn("seed-reader");
        ReadActivity reader = reader("1001", 1, 100102).get();
        BaseChapterLoader loader = loader(reader);
        Dialog batch = openBatchDialog(reader);
        // 36 comes from chapters 3 and 4 at 20 coins each, 40 coins, taken at 90%; the free
        // chapter 2 adds nothing.
        assertEquals("36", ((TextView) batch.findViewById(R.id.tv_item_discount_coins)).getText().toString());

        batch.findViewById(R.id.rl_start_sub).performClick();
        waitFor("the download", () -> !batch.isShowing());
        // The server balance falls by the 36 shown: 264 + 36 = 300.
        assertEquals(264, serverBalance());
        assertTrue(BookStorage.cacheExists("1001", "100103"));
        assertTrue(BookStorage.cacheExists("1001", "100104"));
        // Positions 2 and 3 (chapters 100103 and 100104) are marked bought with 1; position 4, the
        // fifth chapter, is outside the batch and stays -1.
        assertEquals(1, loader.getPayState(2));
        assertEquals(1, loader.getPayState(3));
        assertEquals(-1, loader.getPayState(4));

        // Turning forward must open the bought chapter with no further pay prompt.
        turnForward(reader);
        waitForChapter(loader, 2);
        assertEquals(seedText(100103), text(loader.getCurPage()));
    }

    @Test
    public void withoutCoinsTheBatchLeadsToThePurchaseScreen() {
        backend.signIn("new-reader");
        ReadActivity reader = reader("1001", 1, 100102).get();
        Dialog batch = openBatchDialog(reader);
        // new-reader has too few coins, so the pay label reads p_batch_recharge and the start
        // button leads to LPurchaseActivity instead of an order.
        assertEquals(reader.getString(R.string.p_batch_recharge),
                ((TextView) batch.findViewById(R.id.tv_batch_pay)).getText().toString());
        batch.findViewById(R.id.rl_start_sub).performClick();
        assertEquals(LPurchaseActivity.class.getName(), nextStarted(reader).getComponent().getClassName());
        // The condition is already true; it is used only to pass through waitFor before checking
        // that no chapter was cached or marked bought.
        waitFor("nothing more", () -> true);
        assertFalse(BookStorage.cacheExists("1001", "100103"));
        assertEquals(-1, loader(reader).getPayState(2));
    }

    @Test
    public void aSignedOutReaderIsAskedToLogInFirst() {
        ReadActivity reader = reader("1001", 1, 100102).get();
        waitForChapter(loader(reader), 1);
        // Activities started while the reader opened are cleared, so the next one read is the one
        // the offline button starts.
        nextStarted(reader);
        reader.findViewById(R.id.iv_offline_books).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(reader).getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog() instanceof LBatchPayDialog);
    }
}
