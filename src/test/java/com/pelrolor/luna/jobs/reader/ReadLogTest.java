/*
 * Checks that every chapter the reader shows is recorded on the server as read history, and that
 * leaving the reader asks the history list to refresh. waitForHistory keeps pumping the looper
 * until entry 0 on history page 1 matches the given book and chapter. The test opens book 1003 at
 * index 0 (id 100301), jumps to index 2 (id 100303) through the catalogue list, then backs out of
 * the reader.
 */
package com.pelrolor.luna.jobs.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;

import com.jeremyliao.liveeventbus.LiveEventBus;

import com.pelrolor.luna.R;
import com.pelrolor.luna.data.bookshelf.LReadHistory;
import com.pelrolor.luna.ui.activity.ReadActivity;
import com.pelrolor.luna.ui.reader.BaseChapterLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The reader sends the chapter being read to the server, which hands it back as history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ReadLogTest extends ReaderTestBase {

    private static void waitForHistory(long bookId, long chapterId) {
        // A fresh ApiService is built on every poll, and only the first entry is compared, so an
        // older matching entry further down never satisfies the wait.
        waitFor("history at " + chapterId, () -> {
            List<LReadHistory> history = fromServer(api().getReadHistory(1)).getData();
            return history != null && !history.isEmpty() && history.get(0).getBookId() == bookId
                    && history.get(0).getChapterId() == chapterId;
        });
    }

    @Test
    public void eachChapterReadIsLoggedAndReadBackAsHistory() {
        backend.signIn("seed-reader");
        ReadActivity reader = reader("1003").get();
        BaseChapterLoader loader = loader(reader);
        waitForChapter(loader, 0);
        waitForHistory(1003, 100301);

        ((ListView) reader.findViewById(R.id.lv_category)).performItemClick(null, 2, 2);
        waitForChapter(loader, 2);
        waitForHistory(1003, 100303);
        // The stored title must equal the seed's title for 100303, not only the chapter id.
        assertEquals(seedChapter(100303).get("title").getAsString(),
                fromServer(api().getReadHistory(1)).getData().get(0).getChapterTitle());

        // leaving the reader logs the place once more and tells the history list to refresh
        List<String> refreshed = new ArrayList<>();
        // The observer is registered before leaving the reader, so an event sent while the reader
        // closes is still caught.
        LiveEventBus.get("EVENT_UPDATE_HISTORY", String.class).observeForever(refreshed::add);
        reader.onBackPressed();
        waitFor("the shelf question", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor("the history refresh", () -> !refreshed.isEmpty());
        assertTrue(reader.isFinishing());
    }
}
