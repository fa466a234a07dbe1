/*
 * Loads a book's chapters for the reader from the BookStorage cache and asks for missing chapters
 * ahead of the reader's position. Page-turn callbacks from the base loader trigger preloading
 * whose reach depends on loadState. With 1 it covers the current chapter and its neighbors. With 2
 * it covers the next two chapters when scrolling forward, or the previous two plus the current one
 * when scrolling backward. When the book's chapter list arrives, the loader finds the chapter the
 * page view was opened at, reports the list to chapterListener and loads that chapter if needed.
 * Preload requests leave out cached and unpaid chapters.
 */
package com.pelrolor.luna.ui.reader;

import com.pelrolor.luna.data.bookDetail.LChaptersBean;
import com.pelrolor.luna.data.bookshelf.LReco;

import app.bookshelf.BookStorage;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.List;

public class ReaderChapterLoader extends BaseChapterLoader {


    public ReaderChapterLoader(LPageView pageView, LReco.RemBooks book) {
        super(pageView, book);
    }

    // #################################  接口回调  ###########################################

    @Override
    boolean onFlipNext() {
        boolean next = super.onFlipNext();
        if (loadState == 1) {
            preloadNextChapter();
        }
        return next;
    }

    @Override
    boolean onScrollForward() {
        boolean next = super.onScrollForward();

        if (loadState == 2) {
            //预加载后面两章
            preloadNextTwoChapters();
        } else if (loadState == 1) {
            //预加载下一章
            preloadNextChapter();
        }
        return next;
    }

    @Override
    boolean onScrollBackward() {
        boolean next = super.onScrollBackward();
        if (loadState == 2) {
            //预加载前面两章
            preloadPreviousTwoChapters();
        } else if (loadState == 1) {
            //预加载下一章
            preloadNextChapter();
        }
        return next;
    }

    @Override
    public void onBookChaptersReady() {
        // A null chapter list is ignored, leaving chaptersReady and the chapter list as they were.
        if (book.getBookChapters() != null){
            chapters = book.getBookChapters();
            // Runs before chaptersReady is set and before the listener hears of the list, so both
            // see the resolved currentIndex.
            locateCurrentChapter();
            chaptersReady = true;
            if (chapterListener != null)
                chapterListener.onChaptersLoaded(chapters);
            // Loads the located chapter only if the base loader reports it is not loaded yet.
            if (!isCurrentChapterLoaded()) {
                loadCurrentChapter();
            }
        }
    }

    @Override
    public void onBookChaptersUpdated() {
        if (book.getBookChapters() != null){
            // The list swap takes this object's lock; unlike onBookChaptersReady, this path
            // neither sets chaptersReady nor loads a chapter.
            synchronized (this) {
                chapters = book.getBookChapters();
            }
            locateCurrentChapter();
            if (chapterListener != null)
                chapterListener.onChaptersLoaded(chapters);
        }
    }

    @Override
    public void onReset() {
        super.onReset();
    }

    // #################################  方法重写  ###########################################

    /**
     * 检查章节缓存是否过期
     *
     * @param bean
     * @return
     */
    @Override
    protected boolean isChapterDownloadable(LChaptersBean bean) {
        return BookStorage.isExpired(book._id, bean.getStringId());
    }

    /**
     * A chapter counts here when its cache file exists. Preloading passes on only chapters that
     * have none.
     */
    protected boolean isChapterCached(LChaptersBean bean) {
        return BookStorage.cacheExists(book._id, bean.getStringId());
    }

    @Override
    protected BufferedReader openChapterReader(LChaptersBean bean) throws Exception {
        return BookStorage.openReader(book._id, bean.getStringId());
    }

    // #################################  预加载逻辑  ###########################################

    /**
     * 预加载下一章节
     */
    private void preloadNextChapter() {
        if (chapterListener == null) {
            return;
        }
        // Requests the chapters around currentIndex. With index 5 in 10 chapters the range is 4 to
        // 6; at index 0 it is 0 to 1; at index 9 the end of 10 is clamped to 9, giving 8 to 9; an
        // empty list gives no range.
        int start = this.currentIndex;
        int end = start < this.chapters.size() ? start + 1 : start;
        if (end >= this.chapters.size())
            end = this.chapters.size() - 1;
        if (start != 0)
            if (--start < 0)
                start = 0;
        preloadChapterRange(start, end);
    }

    /**
     * 预加载下一两章节
     */
    private void preloadNextTwoChapters() {
        if (chapterListener == null) {
            return;
        }
        // With currentIndex 5 of 10 chapters this requests 6 to 7; at 8 the end of 10 is clamped
        // by preloadChapterRange to 9; at the last chapter nothing is requested.
        int start = currentIndex;
        int next = currentIndex + 1;
        int end = start + 2;
        if (next < chapters.size()) {
            preloadChapterRange(next, end > chapters.size() ? chapters.size() - 1 : end);
        }
    }

    /**
     * 预加载前面两章
     */
    private void preloadPreviousTwoChapters() {
        if (chapterListener == null) {
            return;
        }
        // The range includes the current chapter: index 5 gives 3 to 5 and index 1 gives 0 to 1.
        int end = currentIndex;
        int start = currentIndex - 2;
        if (start < 0) {
            start = 0;
        }
        preloadChapterRange(start, end);
    }

    /**
     * 通知{@link #chapterListener} 去下载文件
     *
     * @param start
     * @param end
     */
    private void preloadChapterRange(int start, int end) {
        // Clamps both ends to the list, so callers may pass out-of-range bounds; an empty list or
        // a start past the end produces no request.
        if (start < 0)
            start = 0;
        if (end >= chapters.size())
            end = chapters.size() - 1;
        List<LChaptersBean> downloadList = new ArrayList<>();
        while (start <= end) {
            LChaptersBean chaptersBean = chapters.get(start);
            // An unpaid chapter is left to checkChapterPay, which opens it once it is paid for.
            if (!isChapterCached(chaptersBean) && !chaptersBean.isUnPaidChapter()) {
                downloadList.add(chaptersBean);
            }
            start++;
        }
        if (!downloadList.isEmpty()) {
            // Called only with a non-empty list whose chapters all lack a cache file and are not
            // unpaid.
            chapterListener.onPreloadRequested(downloadList);
        }
    }

    //##########################    获取目录数据    #########################

    private void locateCurrentChapter() {
        // When the page view's chapter id is 0 or less the search is skipped, and currentIndex and
        // selectedIndex are left unchanged.
        if (pageView.getChapterId() <= 0) return;
        for (int i = 0; i < chapters.size(); i++) {
            LChaptersBean bean = chapters.get(i);
            if (pageView.getChapterId() == bean.getId()) {
                // The first chapter with a matching id wins; if none matches, both indexes keep
                // their earlier values.
                currentIndex = selectedIndex = i;
                break;
            }
        }
    }
}
