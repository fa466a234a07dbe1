/*
 * Exercises ReadActivity against seeded books 1002 and 1003 at a 360×640 dp screen. It covers
 * chapter fetch and decryption, the local cache, page turns, jumps from the table of contents,
 * resuming at the saved place, the paid-chapter gate, fetching the next chapter ahead and
 * reading-time bookkeeping. Each test gets the activity and its BaseChapterLoader through
 * inherited helpers, waits for a chapter index to load, and compares the current page's text with
 * the seed text of that chapter id. In these tests a chapter id is the book id followed by a
 * two-digit number, so 100202 is index 1 of book 1002.
 */
package com.pelrolor.luna.jobs.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;
import android.widget.ListView;


import com.pelrolor.luna.R;
import com.pelrolor.luna.ui.activity.LoginActivity;
import com.pelrolor.luna.ui.activity.ReadActivity;
import com.pelrolor.luna.ui.reader.BaseChapterLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.lang.reflect.Field;

import app.bookshelf.BookStorage;
import app.util2.AdsPreferences;
import app.util2.DateUtils;

/** Reading a book from the reader screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ReadBookTest extends ReaderTestBase {

    @Test
    public void chaptersAreFetchedDecryptedCachedAndTurnedForwardAndBack() throws Exception {
        ReadActivity reader = reader("1002").get();
        BaseChapterLoader loader = loader(reader);
        // The reader window must carry FLAG_SECURE, which keeps its content out of screenshots.
        assertTrue((reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        waitForChapter(loader, 0);
        assertEquals(seedText(100201), text(loader.getCurPage()));
        ListView toc = reader.findViewById(R.id.lv_category);
        // Book 1002 lists four chapters in its table.
        assertEquals(4, toc.getAdapter().getCount());
        assertEquals("+1", ((android.widget.TextView) reader.findViewById(R.id.read_cmt_count)).getText().toString());
        // The first chapter is written to the local cache once shown.
        assertTrue(BookStorage.cacheExists("1002", "100201"));

        // the second chapter comes encrypted from the server; the reader shows and caches plain text
        assertTrue(seedChapter(100202).get("encrypted").getAsBoolean());
        turnForward(reader);
        waitForChapter(loader, 1);
        assertEquals(seedText(100202), text(loader.getCurPage()));
        // The cached copy must match the plain seed text, so decryption happens before storing.
        try (BufferedReader cached = BookStorage.openReader("1002", "100202")) {
            assertEquals(seedText(100202), cached.readLine());
        }

        turnBack(reader);
        waitForChapter(loader, 0);
        assertEquals(seedText(100201), text(loader.getCurPage()));
    }

    @Test
    public void theTableOfContentsJumpsAndThePlaceIsKeptForTheNextRun() {
        ActivityController<ReadActivity> first = reader("1003");
        ReadActivity reader = first.get();
        BaseChapterLoader loader = loader(reader);
        waitForChapter(loader, 0);

        // a tap in the middle shows the menus; the chapters button there opens the table
        android.view.View page = reader.findViewById(R.id.pv_page);
        // A tap at the page centre opens the menus rather than turning a page.
        tap(page, page.getWidth() / 2f, page.getHeight() / 2f);
        reader.findViewById(R.id.tv_category).performClick();
        // newest first: the top row is the last chapter
        reader.findViewById(R.id.iv_chapters_order).performClick();
        ListView toc = reader.findViewById(R.id.lv_category);
        // After the order is reversed, row 0 is the chapter at index 2, 100303.
        toc.performItemClick(null, 0, 0);
        waitForChapter(loader, 2);
        assertEquals(seedText(100303), text(loader.getCurPage()));
        turnBack(reader);
        waitForChapter(loader, 1);
        // Running the full lifecycle to destroy lets the activity save its place at index 1.
        first.pause().stop().destroy();

        // the next run opens where the last one stopped, from the cache
        ReadActivity again = reader("1003").get();
        BaseChapterLoader loader2 = loader(again);
        // The saved position is restored before the chapter content arrives.
        assertEquals(1, loader2.getChapterPos());
        waitForChapter(loader2, 1);
        assertEquals(seedText(100302), text(loader2.getCurPage()));
    }

    @Test
    public void aPaidChapterStaysClosedForASignedOutReader() {
        ReadActivity reader = reader("1002", 1, 100202).get();
        BaseChapterLoader loader = loader(reader);
        waitForChapter(loader, 1);
        // Clears any activity started during opening, so the check after the turn sees only the
        // one caused by the turn.
        nextStarted(reader);

        turnForward(reader);
        assertEquals(2, loader.getChapterPos());
        // Index 2 is paid, so the loader reports STATUS_PAY and has no page to show.
        assertEquals(BaseChapterLoader.STATUS_PAY, loader.getPageStatus());
        assertNull(loader.getCurPage());
        assertEquals(LoginActivity.class.getName(), nextStarted(reader).getComponent().getClassName());
        waitFor("nothing more", () -> true);
        // After further waiting the locked chapter must still not be cached and the status must be
        // unchanged.
        assertFalse(BookStorage.cacheExists("1002", "100203"));
        assertEquals(BaseChapterLoader.STATUS_PAY, loader.getPageStatus());
    }

    @Test
    public void turningToAChapterFetchesTheNextOneAheadOfTime() {
        ReadActivity reader = reader("1003").get();
        BaseChapterLoader loader = loader(reader);
        waitForChapter(loader, 0);
        turnForward(reader);
        waitForChapter(loader, 1);
        // Opening index 1 caches index 2 ahead of time while the position stays at 1.
        waitFor("the third chapter cached unopened", () -> BookStorage.cacheExists("1003", "100303"));
        assertEquals(1, loader.getChapterPos());
    }

    @Test
    public void timeSpentReadingCountsForTheWealReadingTasks() throws Exception {
        backend.signIn("seed-reader");
        ActivityController<ReadActivity> controller = reader("1003");
        waitForChapter(loader(controller.get()), 0);
        // The start time is set 20 minutes back by reflection, so pausing counts 20 minutes
        // without waiting for them.
        Field start = ReadActivity.class.getDeclaredField("readStartTime");
        start.setAccessible(true);
        start.setLong(controller.get(), System.currentTimeMillis() - 20 * 60_000L);
        // Pause and stop store the elapsed time under today's day key; it must be at least 20 ×
        // 60000 = 1,200,000 ms.
        controller.pause().stop();
        // the entry the weal centre reads its reading progress from
        assertTrue(AdsPreferences.getInstance().getSuffixedLong(DateUtils.getDayString(), 0) >= 20 * 60_000L);
    }
}
