/*
 * Checks the store's "continue reading" card for the last book read. The before-step deletes
 * cached books, releases the chapter presenter and signs in. readAndLeave opens ReadActivity on a
 * book, waits for the first chapter and closes it, so a read record exists. openStore builds
 * MainActivity, and comeBack restarts it so the store checks again for the card. The day stored
 * under "lastReadBookDay" decides whether the card shows. Setting it to yesterday makes today a
 * new day.
 */
package com.pelrolor.luna.jobs.store;

import static com.pelrolor.luna.jobs.store.StoreTesting.find;
import static com.pelrolor.luna.jobs.store.StoreTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.pelrolor.luna.R;
import com.pelrolor.luna.data.bookshelf.LReco;
import com.pelrolor.luna.testing.BackendRule;
import com.pelrolor.luna.ui.activity.MainActivity;
import com.pelrolor.luna.ui.activity.ReadActivity;
import com.pelrolor.luna.ui.discover.DStoreFragment;
import com.pelrolor.luna.ui.reader.BaseChapterLoader;
import com.pelrolor.luna.ui.reader.LPageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.bookshelf.BookStorage;
import app.bookshelf.ChapterPresenterHolder;
import app.core.CachePaths;
import app.util2.DateUtils;
import app.util2.PrefsStore;

/** The once-a-day "continue reading" card of the store for the last book read. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LastReadTipTest {
    /**
     * Provides the stub backend and the sign-in used in the before-step.
     */
    @Rule public BackendRule backend = new BackendRule();

    /**
     * Set only by openStore. store() and tip() read it, so openStore must run before them.
     */
    private MainActivity main;

    @Before
    public void signedInWithNoBooksKept() {
        // Removes every cached book file so no read record or book from another test can make the
        // card appear.
        deleteTree(new File(CachePaths.bookCachePath));
        ChapterPresenterHolder.getInstance().release();
        backend.signIn("seed-reader");
    }

    /**
     * Depth-first delete. listFiles returns null for a plain file or a missing path, so those go
     * straight to delete(). A directory is emptied before it is deleted.
     */
    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) deleteTree(c);
        f.delete();
    }

    /** Reads the first chapter of a book and leaves the reader, which keeps the place. */
    private static void readAndLeave(String bookId, String title) {
        // The book bean the reader gets as its "BookBean" extra. Only the id, title and cover are
        // filled.
        LReco.RemBooks book = new LReco.RemBooks();
        book._id = bookId;
        book.title = title;
        book.cover = "https://img.example/" + bookId + ".jpg";
        // setup() runs the reader through create, start and resume, so it starts loading the
        // chapter right away.
        ActivityController<ReadActivity> reader = Robolectric.buildActivity(ReadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class).putExtra("BookBean", book)
                        .putExtra("CHATPER_POS", -1)).setup();
        BaseChapterLoader loader = ((LPageView) reader.get().findViewById(R.id.pv_page)).getPageLoader(null);
        // Waits until the page loader reports STATUS_FINISH, so the chapter is shown before the
        // reader is left.
        waitFor(() -> loader.getPageStatus() == BaseChapterLoader.STATUS_FINISH);
        // Ends the reader's lifecycle. The read record checked next must exist by the time destroy
        // returns.
        reader.pause().stop().destroy();
        assertEquals(bookId, BookStorage.getInstance().readRecord(bookId).getBookId());
    }

    /** Opens the store and waits for the first tab's feed, which asks for the tip. */
    private ActivityController<MainActivity> openStore() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        main = home.get();
        // The first tab's feed asks for the tip, so the card can only be judged once that feed has
        // rows.
        waitFor(() -> StoreTesting.feedRows(store(), 0) > 0);
        // Runs main-looper tasks posted up to 100 ms ahead, such as the card's show or hide.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return home;
    }

    private DStoreFragment store() {
        return find(main.getSupportFragmentManager(), DStoreFragment.class);
    }

    private View tip() {
        return store().getView().findViewById(R.id.rl_last_book_tip);
    }

    /**
     * Restarting and resuming the stopped home makes the store check the card again without
     * building a new activity.
     */
    private void comeBack(ActivityController<MainActivity> home) {
        home.start().resume();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void theLastBookReadIsOfferedOnceADayAndOpensTheReader() {
        // nothing read yet: no tip, and today counts as offered
        ActivityController<MainActivity> home = openStore();
        // No book has been read yet, so no card shows. Opening the store still records today as
        // the offered day, so the next check is skipped.
        assertEquals(View.GONE, tip().getVisibility());
        home.pause().stop();
        readAndLeave("1001", "El contrato del invierno");
        comeBack(home);
        // A book is now read, but today is already marked, so the card stays hidden.
        assertEquals(View.GONE, tip().getVisibility());

        // the next day (today's visit put back a day) the store offers the book
        home.pause().stop();
        // Sets the stored day to yesterday, so this visit counts as the first of a new day.
        PrefsStore.getInstance().putStringWithSuffix("lastReadBookDay", DateUtils.getPreviousDayString());
        comeBack(home);
        View tip = tip();
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("El contrato del invierno", ((TextView) tip.findViewById(R.id.tv_read_book_name)).getText().toString());
        // The chapter line is the continue-reading string formatted with 1, because the reader
        // opened the first chapter.
        assertEquals(main.getString(R.string.str_read_book_continue_read, 1),
                ((TextView) tip.findViewById(R.id.tv_read_book_chapter)).getText().toString());

        // Tapping the card must start ReadActivity with the same book bean, as the id check below
        // shows.
        tip.performClick();
        Intent read = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1001", ((LReco.RemBooks) read.getSerializableExtra("BookBean"))._id);
        // The card hides after a delayed step, so the looper is run 1.5 s ahead before its
        // visibility is checked.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, tip.getVisibility());

        // not again the same day
        home.pause().stop();
        comeBack(home);
        assertEquals(View.GONE, tip.getVisibility());
    }
}
