/*
 * Opens LBookCatelogActivity with a book extra and checks which screen each chapter tap leads to.
 * catalogue waits until the list holds the expected number of chapters. assertOpensReader checks
 * that the ReadActivity intent carries the chapter's position and id under the CHATPER_POS and
 * CHATPER_ID keys. Signed out, a paid chapter starts LoginActivity; signed in, it shows
 * PayChapterDialogL and opens the reader once the order is done.
 */
package com.pelrolor.luna.jobs.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.pelrolor.luna.R;
import com.pelrolor.luna.ui.activity.LBookCatelogActivity;
import com.pelrolor.luna.ui.activity.LoginActivity;
import com.pelrolor.luna.ui.activity.ReadActivity;
import com.pelrolor.luna.ui.reader.PayChapterDialogL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.bookshelf.UserAccount;

/** The chapter catalogue opens chapters in the reader; a paid one is unlocked first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CatalogueTest extends ReaderTestBase {

    private LBookCatelogActivity catalogue(String bookId, int chapters) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LBookCatelogActivity.class)
                .putExtra("BookBean", book(bookId));
        LBookCatelogActivity activity = Robolectric.buildActivity(LBookCatelogActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_content);
        // The list fills after loading, so a tap made before the count matches could land on an
        // empty adapter.
        waitFor("the chapter list", () -> list.getAdapter().getCount() == chapters);
        assertTrue(list.isShown());
        return activity;
    }

    private static void assertOpensReader(Intent started, int position, long chapterId) {
        assertEquals(ReadActivity.class.getName(), started.getComponent().getClassName());
        // The defaults -1 and 0 make a missing extra fail the check instead of matching by chance.
        assertEquals(position, started.getIntExtra("CHATPER_POS", -1));
        assertEquals(chapterId, started.getLongExtra("CHATPER_ID", 0));
    }

    @Test
    public void aFreeChapterOpensInTheReaderInEitherOrderAndAPaidOneAsksToLogIn() {
        LBookCatelogActivity catalogue = catalogue("1001", 5);
        ListView list = catalogue.findViewById(R.id.lv_content);
        // Row 1 is the free second chapter, 100102; row 2, tapped next, is a paid chapter.
        list.performItemClick(null, 1, 1);
        assertOpensReader(nextStarted(catalogue), 1, 100102);

        list.performItemClick(null, 2, 2);
        assertEquals(LoginActivity.class.getName(), nextStarted(catalogue).getComponent().getClassName());

        // sorted newest first, the fourth row is the second chapter
        catalogue.findViewById(R.id.tvChaptersOrder).performClick();
        // With five rows reversed, row r shows chapter position 4 - r, so row 3 is position 1
        // again.
        list.performItemClick(null, 3, 3);
        assertOpensReader(nextStarted(catalogue), 1, 100102);
    }

    @Test
    public void aPaidChapterIsBoughtThenOpened() {
        backend.signIn("seed-reader");
        LBookCatelogActivity catalogue = catalogue("1001", 5);
        ListView list = catalogue.findViewById(R.id.lv_content);
        list.performItemClick(null, 2, 2);
        waitFor("the pay dialog", () -> ShadowDialog.getLatestDialog() instanceof PayChapterDialogL);
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.btn_pay).performClick();
        // The order is complete when the local balance reaches 280, 20 coins for the chapter; the
        // server balance must match it.
        waitFor("the order", () -> UserAccount.getInstance().getBidBalance() == 280);
        assertOpensReader(nextStarted(catalogue), 2, 100103);
        assertEquals(280, serverBalance());
    }
}
