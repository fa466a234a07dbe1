/*
 * Drives a BaseChapterLoader subclass over three chapters (free, unpaid, paid) whose text is
 * always served from memory, and checks that only the pay check decides whether a chapter is split
 * into pages. The listener installed in setUp records every position handed to checkChapterPay and
 * every chapter id handed out for preloading, and it refuses only UNPAID_CHAPTER. setUp must give
 * the view its size, the chapter list and the listener before openBook, because openBook runs the
 * first load. The last test covers the other order, where the loader waits in loading until it
 * learns the display size.
 */
package com.pelrolor.luna.ui.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.pelrolor.luna.data.bookDetail.LChaptersBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import app.util2.PrefsStore;

/**
 * The reader asks before opening a chapter; a chapter the user has not paid for stays closed, even
 * when its text is on the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaidChapterTest {
    /**
     * String ids passed to onPreloadRequested; an empty list after turning to the unpaid chapter
     * shows it was never handed out for preloading.
     */
    private final List<String> requested = new ArrayList<>();
    /**
     * Positions passed to checkChapterPay, in call order, so a test can prove the check ran for a
     * given chapter.
     */
    private final List<Integer> payAsked = new ArrayList<>();
    private TestLoader loader;

    /**
     * Loader with no network: text comes from openChapterReader, nothing is downloadable, and
     * readiness loads the current chapter directly.
     */
    static class TestLoader extends BaseChapterLoader {
        TestLoader(LPageView view) {
            super(view, null);
        }

        @Override
        protected BufferedReader openChapterReader(LChaptersBean bean) {
            // every chapter's text is cached, paid or not
            return new BufferedReader(new StringReader("Texto del capitulo " + bean.getTitle() + ".\nSegunda linea."));
        }

        /**
         * False for every chapter, so the pay outcome never depends on a download path.
         */
        @Override
        protected boolean isChapterDownloadable(LChaptersBean bean) {
            return false;
        }

        /**
         * The flag is set first, then the current chapter loads at once, with no wait for any
         * other readiness signal.
         */
        @Override
        public void onBookChaptersReady() {
            chaptersReady = true;
            loadCurrentChapter();
        }

        /**
         * Chapter list updates are ignored; the tests fill loader.chapters by hand.
         */
        @Override
        public void onBookChaptersUpdated() {
        }
    }

    /**
     * The title is "c" plus the id, so chapter 2 is titled "c2" and its cached text reads "Texto
     * del capitulo c2."; assertions identify a chapter by this title.
     */
    private static LChaptersBean chapter(long id, int payState) {
        LChaptersBean bean = new LChaptersBean();
        bean.setId(id);
        bean.setTitle("c" + id);
        bean.setPayState(payState);
        return bean;
    }

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // Preferences get their own store name and are set up before any reader object is built.
        PrefsStore.init(context, "reader_test", Context.MODE_PRIVATE);
        LPageView view = new LPageView(context);
        loader = new TestLoader(view);
        // The size is given before openBook so the first chapter can be split at once; without it
        // the status stays STATUS_LOADING, as the last test shows.
        loader.prepareDisplay(600, 900);
        // Positions 0, 1 and 2 hold ids 1, 2 and 3; getChapterPos and checkChapterPay work with
        // positions, so the unpaid chapter is position 1.
        loader.chapters = new ArrayList<>();
        loader.chapters.add(chapter(1, LChaptersBean.FREE_CHAPTER));
        loader.chapters.add(chapter(2, LChaptersBean.UNPAID_CHAPTER));
        loader.chapters.add(chapter(3, LChaptersBean.PAID_CHAPTER));
        loader.setOnPageChangeListener(new BaseChapterLoader.OnPageChangeListener() {
            @Override
            public void onChapterChange(int position) {
            }

            @Override
            public void onChaptersLoaded(List<LChaptersBean> chapters) {
            }

            @Override
            public void onPreloadRequested(List<LChaptersBean> chapters) {
                for (LChaptersBean bean : chapters) {
                    requested.add(bean.getStringId());
                }
            }

            @Override
            public void onPageCountChange(int count) {
            }

            @Override
            public void onPageChange(int page, int total) {
            }

            @Override
            public void onBookFinished() {
            }

            // The locked flag is ignored; only the pay state decides, so FREE_CHAPTER and
            // PAID_CHAPTER pass and UNPAID_CHAPTER is refused.
            @Override
            public boolean checkChapterPay(int payState, int position, boolean locked) {
                payAsked.add(position);
                // as the reader does for a user who is neither premium nor has bought the chapter
                return payState != LChaptersBean.UNPAID_CHAPTER;
            }
        });
        // Opened last, so the first chapter's pay check already goes through the recording
        // listener.
        loader.openBook();
    }

    @Test
    public void anUnpaidChapterStaysClosedWhenTurnedTo() {
        // Position 0 is free, so opening the book builds its page and finishes.
        assertEquals(BaseChapterLoader.STATUS_FINISH, loader.getPageStatus());
        assertNotNull(loader.getCurPage());
        // the free chapter has one page: turning forward reaches the unpaid chapter
        assertTrue(loader.skipToNextPage());
        // Position 1 is chapter id 2; STATUS_PAY with a null page means the cached text was not
        // shown.
        assertEquals(1, loader.getChapterPos());
        assertEquals(BaseChapterLoader.STATUS_PAY, loader.getPageStatus());
        assertNull(loader.getCurPage());
        assertTrue(payAsked.contains(1));
        assertTrue(requested.isEmpty());
    }

    @Test
    public void skippingToAnUnpaidChapterOpensNothingUntilItIsPaid() {
        // Skipping alone leaves the chapter closed, and an explicit openChapter retry still runs
        // into the same refusal.
        loader.skipToChapter(1);
        assertNull(loader.getCurPage());
        loader.openChapter();
        assertNull(loader.getCurPage());
        assertEquals(BaseChapterLoader.STATUS_PAY, loader.getPageStatus());

        // the server accepted the order: the reader marks the chapter paid, then it opens
        loader.updateChapterPayState(1, 1);
        // Skipping again reruns the pay check, which no longer refuses after the update, so the
        // page is built.
        loader.skipToChapter(1);
        assertEquals(BaseChapterLoader.STATUS_FINISH, loader.getPageStatus());
        // The first page line is the title line (titleLines is 1 in the last test), so it starts
        // with the title "c2" rather than the body text.
        assertTrue(loader.getCurPage().lines.get(0).startsWith("c2"));
    }

    @Test
    public void aPaidChapterAfterTheLockedOneOpens() {
        // Position 2 is PAID_CHAPTER, so the check passes and the page has lines.
        loader.skipToChapter(2);
        assertEquals(BaseChapterLoader.STATUS_FINISH, loader.getPageStatus());
        assertFalse(loader.getCurPage().lines.isEmpty());
        // turning back from it lands on the locked chapter, which stays closed
        assertTrue(loader.skipToPrePage());
        assertEquals(1, loader.getChapterPos());
        assertNull(loader.getCurPage());
    }

    @Test
    public void aChapterIsSplitOnlyOnceTheViewHasItsSize() {
        // This view never gets prepareDisplay; the loader gets its own copy of the chapter list.
        TestLoader early = new TestLoader(new LPageView(RuntimeEnvironment.getApplication()));
        early.chapters = new ArrayList<>(loader.chapters);
        early.openBook();
        assertNull(early.getCurPage());
        // Without a size the chapter is neither shown nor refused: it waits in STATUS_LOADING.
        assertEquals(BaseChapterLoader.STATUS_LOADING, early.getPageStatus());
        // Giving the size afterwards completes the pending split without another openBook.
        early.prepareDisplay(600, 900);
        assertEquals(BaseChapterLoader.STATUS_FINISH, early.getPageStatus());
        // The title "c1" fits on one line at 600 pixels wide.
        assertEquals(1, early.getCurPage().titleLines);
    }
}
