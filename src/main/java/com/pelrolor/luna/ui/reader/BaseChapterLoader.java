/*
 * Subclasses supply chapter text through openChapterReader and fill the chapters list, while this
 * class keeps the paging state (status, pages, curPage, pendingPage) and redraws by asking
 * pageView to draw its current page. The constructor restores the saved chapter and page from
 * BookStorage, and every navigation call funnels into loadChapter, which calls splitPages once
 * both text and view size exist. prepareDisplay must report the view size before a chapter can be
 * split; until then loadChapter only sets waitingForSize. splitPages measures lines and drawPage
 * advances baselines with the same line, paragraph and title spacing, so the two must change
 * together.
 */
package com.pelrolor.luna.ui.reader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.pelrolor.luna.data.bookDetail.LChaptersBean;
import com.pelrolor.luna.data.bookDetail.LHistoryBean;
import com.pelrolor.luna.data.bookshelf.LReco;

import app.bookshelf.BookStorage;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reader engine: splits the current chapter's text into TxtPage pages that fit the page view, turns
 * pages and chapters, and asks the listener before opening a chapter (checkChapterPay) and for
 * chapters it has no text of (onPreloadRequested). A chapter the listener refuses stays closed.
 */
public abstract class BaseChapterLoader {
    /**
     * Values of status: LOADING while text or the view size is missing, FINISH once pages exist,
     * ERROR on a read failure, EMPTY for an empty chapter list, PAY when the listener refuses the
     * chapter.
     */
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_EMPTY = 4;
    public static final int STATUS_PAY = 5;

    protected LPageView pageView;
    protected LReco.RemBooks book;
    protected OnPageChangeListener chapterListener;
    protected List<LChaptersBean> chapters = new ArrayList<>();
    protected boolean chaptersReady = false;
    /**
     * Index into chapters of the open chapter; it may start beyond the list from a saved record
     * and is clamped in loadChapter.
     */
    protected int currentIndex = 0;
    protected int selectedIndex = 0;
    // 0: no preloading, 1: the chapters next to the current one, 2: the two ahead or behind
    protected int loadState = 1;

    private final Context context;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pages of the open chapter, null while a chapter is loading and after closeBook; curPage
     * indexes it.
     */
    private List<TxtPage> pages;
    private int curPage = 0;
    /**
     * Page to show the next time a chapter is split: set from the saved record or by openChapter,
     * then clamped to the page count and reset to 0.
     */
    private int pendingPage = 0;
    private int status = STATUS_LOADING;
    private int viewWidth;
    private int viewHeight;
    private int batteryLevel = 100;
    private boolean nightMode;
    /**
     * When true, isCurrentChapterLoaded reports false even with pages present; loadChapter clears
     * it after a successful split.
     */
    private boolean needRefresh = false;
    /**
     * Set when a chapter's text was ready before the view had a size; prepareDisplay then splits
     * it.
     */
    private boolean waitingForSize = false;
    private PageTypeStyle pageTypeStyle;
    /**
     * Side and top/bottom margins in pixels, fixed at construction from 16 and 28 dp.
     */
    private final int marginWidth;
    private final int marginHeight;

    public BaseChapterLoader(LPageView pageView, LReco.RemBooks book) {
        this.pageView = pageView;
        this.book = book;
        this.context = pageView.getContext();
        ReadSettingManager settings = ReadSettingManager.getInstance();
        nightMode = settings.isNightMode();
        pageTypeStyle = settings.getPageTypeStyle();
        marginWidth = dp(16);
        marginHeight = dp(28);
        tipPaint.setTextSize(sp(12));
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        applyFontSize(settings.getFontSize());
        pageView.setPageMode(settings.getPageViewMode());
        // Without a book no record is read; a saved chapter index or page below 0 is raised to 0.
        LHistoryBean record = book == null ? null : BookStorage.getInstance().readRecord(book._id);
        if (record != null) {
            pageView.setChapterId(record.getChapterId());
            currentIndex = selectedIndex = Math.max(0, record.getChapter());
            pendingPage = Math.max(0, record.getPagePos());
        }
    }

    // ##########################  hooks for subclasses  ##########################

    protected abstract BufferedReader openChapterReader(LChaptersBean bean) throws Exception;

    /**
     * A true result makes loadChapter show the cached text it opened and still request that
     * chapter again through onPreloadRequested.
     */
    protected abstract boolean isChapterDownloadable(LChaptersBean bean);

    public abstract void onBookChaptersReady();

    public abstract void onBookChaptersUpdated();

    /**
     * A page turned forward inside the chapter.
     */
    boolean onFlipNext() {
        return true;
    }

    /**
     * Paging forward past the last page: opens the next chapter at its first page.
     */
    boolean onScrollForward() {
        // With no chapter after the current one nothing changes and false is returned; next()
        // reports the book's end itself only when chaptersReady is set.
        if (currentIndex + 1 >= chapters.size()) {
            return false;
        }
        currentIndex = selectedIndex = currentIndex + 1;
        openCurrent(false);
        return true;
    }

    /**
     * Paging back before the first page: opens the previous chapter at its last page.
     */
    boolean onScrollBackward() {
        if (currentIndex <= 0) {
            return false;
        }
        currentIndex = selectedIndex = currentIndex - 1;
        openCurrent(true);
        return true;
    }

    /**
     * Drops the pages and returns to loading but keeps pendingPage and the chapter index, so the
     * next load still lands on the restored page.
     */
    public void onReset() {
        pages = null;
        curPage = 0;
        status = STATUS_LOADING;
    }

    // ##########################  book and chapters  ##########################

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.chapterListener = listener;
    }

    public LReco.RemBooks getBook() {
        return book;
    }

    public void openBook() {
        onBookChaptersReady();
    }

    /**
     * The book's chapter list was replaced: the first list opens the book, later ones update it.
     */
    public void refreshChapterList() {
        // closeBook clears chaptersReady, so after it the next list opens the book again instead
        // of updating it.
        if (chaptersReady) {
            onBookChaptersUpdated();
        } else {
            onBookChaptersReady();
        }
    }

    public LChaptersBean getChapter(int position) {
        return chapters.get(position);
    }

    public LChaptersBean getCurChapter() {
        if (chapters == null || currentIndex < 0 || currentIndex >= chapters.size()) {
            return null;
        }
        return chapters.get(currentIndex);
    }

    public int getChapterPos() {
        return currentIndex;
    }

    public boolean isCurrentChapter(String chapterId) {
        LChaptersBean bean = getCurChapter();
        return bean != null && bean.getStringId().equals(chapterId);
    }

    public int getPayState(int position) {
        return chapters.get(position).getPayState();
    }

    public boolean isLocked(int position) {
        return chapters.get(position).isNeedLogin();
    }

    public void updateChapterPayState(int start, int size) {
        // Marks chapters start through start+size-1 as paid, stopping at the list's end: start 3,
        // size 5 with 6 chapters marks 3, 4 and 5. The open chapter is not reloaded here.
        for (int i = start; i < start + size && i < chapters.size(); i++) {
            chapters.get(i).setPayState(LChaptersBean.PAID_CHAPTER);
        }
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    protected boolean isCurrentChapterLoaded() {
        return !needRefresh && status == STATUS_FINISH && pages != null;
    }

    protected void loadCurrentChapter() {
        openCurrent(false);
    }

    public void skipToChapter(int position) {
        if (position < 0 || position >= chapters.size()) {
            return;
        }
        // Out-of-range positions are ignored; a valid one opens at pendingPage, which is 0 unless
        // a restored page is still pending.
        currentIndex = selectedIndex = position;
        openCurrent(false);
    }

    /**
     * Reads the current chapter again from the cache, staying on the same page when it was shown.
     */
    public void openChapter() {
        // Only a shown chapter keeps its page; otherwise pendingPage stays as it is, such as the
        // page restored from the record.
        if (status == STATUS_FINISH) {
            pendingPage = curPage;
        }
        loadChapter(false);
    }

    /**
     * Fetches the current chapter again from the server.
     */
    public void reloadChapter() {
        LChaptersBean bean = getCurChapter();
        if (bean == null) {
            return;
        }
        // The old pages stay, but a non-FINISH status makes drawPage show the loading tip and
        // makes next and prev move whole chapters.
        status = STATUS_LOADING;
        pageView.drawCurPage();
        if (chapterListener != null) {
            chapterListener.onPreloadRequested(Collections.singletonList(bean));
        }
    }

    public void chapterError() {
        status = STATUS_ERROR;
        pageView.drawCurPage();
    }

    public int getPageStatus() {
        return status;
    }

    public TxtPage getCurPage() {
        if (pages == null || pages.isEmpty()) {
            return null;
        }
        return pages.get(Math.min(curPage, pages.size() - 1));
    }

    public void saveRecord() {
        LChaptersBean bean = getCurChapter();
        if (book == null || bean == null) {
            return;
        }
        // The page saved is curPage for a shown chapter and otherwise pendingPage, so saving
        // during a load keeps the page that is about to be restored.
        BookStorage.getInstance().saveRecord(new LHistoryBean(book._id, bean.getId(), currentIndex,
                status == STATUS_FINISH ? curPage : pendingPage, book.cover,
                book.title));
        app.util2.PrefsStore.getInstance().putStringWithSuffix("lastReadBookId", book._id); // the store's "continue reading" tip
    }

    public void closeBook() {
        chapterListener = null;
        pages = null;
        chaptersReady = false;
    }

    private void openCurrent(boolean lastPage) {
        if (chapterListener != null && currentIndex < chapters.size()) {
            chapterListener.onChapterChange(currentIndex);
        }
        loadChapter(lastPage);
    }

    private void loadChapter(boolean lastPage) {
        // Cleared first so that drawing after any early return below shows a tip, not the previous
        // chapter's page.
        pages = null;
        if (chapters == null || chapters.isEmpty()) {
            status = STATUS_EMPTY;
            pageView.drawCurPage();
            return;
        }
        // Clamps a stale index: index 12 from a record with 10 chapters becomes 9.
        currentIndex = Math.max(0, Math.min(currentIndex, chapters.size() - 1));
        LChaptersBean bean = chapters.get(currentIndex);
        // Without a listener no pay check runs and the chapter opens; a refusal leaves status PAY
        // and reads no text.
        if (chapterListener != null
                && !chapterListener.checkChapterPay(bean.getPayState(), currentIndex, bean.isNeedLogin())) {
            status = STATUS_PAY;
            pageView.drawCurPage();
            return;
        }
        BufferedReader reader = null;
        try {
            boolean expired = isChapterDownloadable(bean);
            reader = openChapterReader(bean);
            // The reader opened here is still closed by finally; prepareDisplay opens it again
            // once the size is known.
            if (reader != null && (viewWidth <= 0 || viewHeight <= 0)) {
                // not laid out yet: the chapter is split once the view has its size
                waitingForSize = true;
                status = STATUS_LOADING;
                return;
            }
            // No cached text: stay loading and ask the listener for this chapter; nothing in this
            // method reopens it when the text arrives.
            if (reader == null) {
                status = STATUS_LOADING;
                pageView.drawCurPage();
                if (chapterListener != null) {
                    chapterListener.onPreloadRequested(Collections.singletonList(bean));
                }
                return;
            }
            pages = splitPages(bean.getTitle(), reader, titlePaint, textPaint, visibleWidth(), visibleHeight(),
                    titleLineSpace(), textLineSpace(), paragraphSpace(), titleSpace());
            // An old cached copy is shown at once and fetched again in the background.
            if (expired && chapterListener != null) {
                chapterListener.onPreloadRequested(Collections.singletonList(bean));
            }
        } catch (Exception e) {
            // Any exception from the hooks or the split ends in ERROR; the finally block still
            // closes the reader.
            e.printStackTrace();
            status = STATUS_ERROR;
            pageView.drawCurPage();
            return;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        needRefresh = false;
        status = STATUS_FINISH;
        // splitPages always returns at least one page, so size - 1 is never negative. Backward
        // paging lands on the last page; otherwise a saved page 7 in a chapter now split into 5
        // pages opens page 4.
        curPage = lastPage ? pages.size() - 1 : Math.min(pendingPage, pages.size() - 1);
        pendingPage = 0;
        if (chapterListener != null) {
            chapterListener.onPageCountChange(pages.size());
            chapterListener.onPageChange(curPage, pages.size());
        }
        pageView.drawCurPage();
    }

    // ##########################  paging  ##########################

    boolean next() {
        // Flips inside the chapter only when it is fully split; in loading, error, empty or pay
        // states next goes straight to chapter navigation.
        if (status == STATUS_FINISH && pages != null && curPage + 1 < pages.size()) {
            curPage++;
            onFlipNext();
            if (chapterListener != null) {
                chapterListener.onPageChange(curPage, pages.size());
            }
            pageView.drawCurPage();
            return true;
        }
        // At the last chapter of a ready list, the listener is told the book is finished and
        // nothing moves.
        if (chaptersReady && currentIndex + 1 >= chapters.size()) {
            if (chapterListener != null) {
                chapterListener.onBookFinished();
            }
            return false;
        }
        return onScrollForward();
    }

    boolean prev() {
        if (status == STATUS_FINISH && pages != null && curPage > 0) {
            curPage--;
            if (chapterListener != null) {
                chapterListener.onPageChange(curPage, pages.size());
            }
            pageView.drawCurPage();
            return true;
        }
        return onScrollBackward();
    }

    public boolean skipToNextPage() {
        return next();
    }

    public boolean skipToPrePage() {
        return prev();
    }

    // ##########################  display settings  ##########################

    void prepareDisplay(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        // A chapter waiting for the size is split now at pendingPage; a shown chapter is split
        // again keeping its page number; otherwise only a redraw happens.
        if (waitingForSize) {
            waitingForSize = false;
            loadChapter(false);
        } else if (status == STATUS_FINISH) {
            openChapter();
        } else {
            pageView.drawCurPage();
        }
    }

    public void setFontSize(int fontSize) {
        ReadSettingManager.getInstance().setFontSize(fontSize);
        applyFontSize(fontSize);
        // Only a shown chapter is split again; a chapter still loading picks up the new size when
        // it finishes.
        if (status == STATUS_FINISH) {
            openChapter();
        }
    }

    public int getTextSize() {
        return (int) textPaint.getTextSize();
    }

    public void setNightMode(boolean nightMode) {
        ReadSettingManager.getInstance().setNightMode(nightMode);
        // Colors are chosen in drawPage, so night mode and page style need only a redraw, not a
        // new split.
        this.nightMode = nightMode;
        pageView.drawCurPage();
    }

    public void setPageTypeStyle(PageTypeStyle style) {
        ReadSettingManager.getInstance().setPageTypeStyle(style);
        pageTypeStyle = style;
        pageView.drawCurPage();
    }

    public void setPageViewMode(PageViewMode mode) {
        ReadSettingManager.getInstance().setPageViewMode(mode);
        pageView.setPageMode(mode);
    }

    public void updateBattery(int level) {
        batteryLevel = level;
        pageView.drawCurPage();
    }

    public void updateTime() {
        pageView.drawCurPage();
    }

    private void applyFontSize(int fontSize) {
        textPaint.setTextSize(sp(fontSize));
        titlePaint.setTextSize(sp(fontSize + 4));
    }

    private int visibleWidth() {
        return Math.max(1, viewWidth - 2 * marginWidth);
    }

    private int visibleHeight() {
        return Math.max(1, viewHeight - 2 * marginHeight);
    }

    /**
     * Half the text size: at 48 px text, lines are spaced by 24 px, paragraphs get 24 px more, and
     * 48 px follows the title.
     */
    private int textLineSpace() {
        return (int) (textPaint.getTextSize() / 2);
    }

    private int titleLineSpace() {
        return (int) (titlePaint.getTextSize() / 2);
    }

    private int paragraphSpace() {
        return (int) (textPaint.getTextSize() / 2);
    }

    private int titleSpace() {
        return (int) textPaint.getTextSize();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private float sp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.getResources().getDisplayMetrics());
    }

    // ##########################  drawing  ##########################

    void drawPage(Canvas canvas) {
        // Night mode overrides the style's background, and either one switches text and tips to
        // the dark palette.
        boolean dark = nightMode || pageTypeStyle.isDark();
        int bg = nightMode ? 0xFF1A1A1A : ContextCompat.getColor(context, pageTypeStyle.getBgColor());
        int textColor = dark ? 0xFF8C8C8C : 0xFF333333;
        canvas.drawColor(bg);
        textPaint.setColor(textColor);
        titlePaint.setColor(textColor);
        tipPaint.setColor(dark ? 0xFF666666 : 0xFF888888);
        float tipBase = marginHeight / 2f + tipPaint.getTextSize() / 2;
        LChaptersBean bean = getCurChapter();
        if (bean != null && bean.getTitle() != null) {
            canvas.drawText(bean.getTitle(), marginWidth, tipBase, tipPaint);
        }
        float bottom = viewHeight - marginHeight / 2f + tipPaint.getTextSize() / 2;
        // A new formatter is built on every draw, so updateTime needs only a redraw to show the
        // current minute.
        canvas.drawText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()) + "  " + batteryLevel + "%",
                marginWidth, bottom, tipPaint);
        TxtPage page = getCurPage();
        // Any state other than a finished split, or a missing page, draws one centered tip instead
        // of text: one for error, one for pay, dots otherwise.
        if (status != STATUS_FINISH || page == null) {
            String tip = status == STATUS_ERROR ? "!" : status == STATUS_PAY ? "\uD83D\uDD12" : "...";
            float width = textPaint.measureText(tip);
            canvas.drawText(tip, (viewWidth - width) / 2, viewHeight / 2f, textPaint);
            return;
        }
        String pageTip = (curPage + 1) + "/" + pages.size();
        canvas.drawText(pageTip, viewWidth - marginWidth - tipPaint.measureText(pageTip), bottom, tipPaint);
        // Starts at the top margin; each line first advances y by its text size to reach its
        // baseline, then by the same spacing splitPages reserved.
        float y = marginHeight;
        for (int i = 0; i < page.lines.size(); i++) {
            boolean title = i < page.titleLines;
            Paint paint = title ? titlePaint : textPaint;
            y += paint.getTextSize();
            String line = page.lines.get(i);
            if (line.endsWith("\n")) {
                line = line.substring(0, line.length() - 1);
            }
            canvas.drawText(line, marginWidth, y, paint);
            if (title) {
                // Only the last title line gets titleSpace after it, matching the single
                // titleSpace splitPages subtracts after the title.
                y += titleLineSpace() + (i == page.titleLines - 1 ? titleSpace() : 0);
            } else {
                y += textLineSpace() + (page.lines.get(i).endsWith("\n") ? paragraphSpace() : 0);
            }
        }
    }

    // ##########################  page splitting  ##########################

    /**
     * Splits a chapter into pages of at most height pixels and lines of at most width pixels. The
     * first page starts with the title lines (titleLines). Blank lines are dropped, every other
     * line of the text is trimmed and its last piece ends with "\n", so joining the content lines
     * of all pages in order gives back the text.
     */
    static List<TxtPage> splitPages(String title, BufferedReader reader, Paint titlePaint, Paint textPaint, int width,
                                    int height, int titleLineSpace, int textLineSpace, int paraSpace, int titleSpace)
            throws IOException {
        List<TxtPage> pages = new ArrayList<>();
        ArrayList<String> lines = new ArrayList<>();
        int titleLines = 0;
        // rest is the height left on the current page; each line costs its text size plus its line
        // space.
        int rest = height;
        boolean inTitle = title != null && title.trim().length() > 0;
        String para = inTitle ? title.trim() : null;
        // While inTitle is true the condition short-circuits, so the title is handled as a first
        // paragraph without reading.
        while (inTitle || (para = reader.readLine()) != null) {
            if (!inTitle) {
                para = para.trim();
                if (para.isEmpty()) {
                    continue;
                }
            }
            Paint paint = inTitle ? titlePaint : textPaint;
            int lineHeight = (int) paint.getTextSize() + (inTitle ? titleLineSpace : textLineSpace);
            while (para.length() > 0) {
                // A page is closed only when it already has a line, so a line taller than the page
                // still goes on a page of its own and the loop always advances. With height 100
                // and line cost 30, rest goes 100, 70, 40, 10, and the fourth line opens a new
                // page.
                if (rest < lineHeight && !lines.isEmpty()) {
                    pages.add(newPage(pages.size(), title, lines, titleLines));
                    lines = new ArrayList<>();
                    titleLines = 0;
                    rest = height;
                }
                int count = breakLine(para, paint, width);
                lines.add(para.substring(0, count));
                if (inTitle) {
                    titleLines++;
                }
                rest -= lineHeight;
                para = para.substring(count);
            }
            if (inTitle) {
                rest -= titleSpace;
                inTitle = false;
            } else {
                // Marks the paragraph end on its last piece; drawPage strips it and adds paraSpace
                // below.
                lines.set(lines.size() - 1, lines.get(lines.size() - 1) + "\n");
                rest -= paraSpace;
            }
        }
        // The last partly filled page is kept, and an empty chapter without a title still yields
        // one page with no lines, so callers always get at least one page.
        if (!lines.isEmpty() || pages.isEmpty()) {
            pages.add(newPage(pages.size(), title, lines, titleLines));
        }
        return pages;
    }

    /**
     * Takes ownership of lines: splitPages starts a fresh list after each call instead of clearing
     * it.
     */
    private static TxtPage newPage(int position, String title, ArrayList<String> lines, int titleLines) {
        TxtPage page = new TxtPage();
        page.position = position;
        page.title = title == null ? "" : title;
        page.lines = lines;
        page.titleLines = titleLines;
        return page;
    }

    /**
     * How many leading characters of text fit in width (at least one), ending at a space when the
     * cut would fall inside a word.
     */
    static int breakLine(String text, Paint paint, int width) {
        // Binary search for the longest prefix within width, starting from 1 so even a too-wide
        // first character is taken. At 10 px per char and width 35 on "abcdef": mid 4 fails, 2 and
        // 3 pass, giving 3.
        int lo = 1;
        int hi = text.length();
        while (lo < hi) {
            int mid = (lo + hi + 1) / 2;
            if (paint.measureText(text, 0, mid) <= width) {
                lo = mid;
            } else {
                hi = mid - 1;
            }
        }
        int count = lo;
        // Never splits a surrogate pair: a cut right after a high surrogate moves back one char.
        if (count < text.length() && Character.isHighSurrogate(text.charAt(count - 1)) && count > 1) {
            count--;
        }
        // Inside a word the cut moves back past the last space, which stays at the line's end:
        // "hello world" cut at 8 becomes 6, giving "hello " and "world". A space only at index 0,
        // or none, keeps the hard cut.
        if (count < text.length() && !Character.isWhitespace(text.charAt(count))) {
            int space = text.lastIndexOf(' ', count - 1);
            if (space > 0) {
                count = space + 1;
            }
        }
        return count;
    }

    /**
     * onPreloadRequested always receives a one-chapter list in this class, and onPageCountChange
     * then onPageChange follow every successful split.
     */
    public interface OnPageChangeListener {
        void onChapterChange(int position);

        void onChaptersLoaded(List<LChaptersBean> chapters);

        void onPreloadRequested(List<LChaptersBean> chapters);

        void onPageCountChange(int count);

        void onPageChange(int page, int total);

        void onBookFinished();

        /**
         * Asked before a chapter opens; false keeps it closed (the listener then asks for payment
         * or login).
         */
        boolean checkChapterPay(int payState, int position, boolean locked);
    }
}
