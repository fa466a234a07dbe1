/*
 * Hosts a lazily created ReaderChapterLoader, which does the actual page drawing and page turning,
 * and maps raw touch sequences onto it. getPageLoader creates the loader once and sizes it at once
 * if the view is already laid out; later size changes resize it through onSizeChanged. The loader
 * asks for a redraw through drawCurPage, which only invalidates, so onDraw hands the canvas back
 * to it. A touch is recorded on down, marked as a drag once it leaves the touch slop, and resolved
 * on up into center(), a forward turn or a back turn, and the listener is told whether the loader
 * actually turned.
 */
package com.pelrolor.luna.ui.reader;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.pelrolor.luna.data.bookshelf.LReco;

/**
 * Draws the loader's current page and turns taps and swipes into page turns: a tap in the middle
 * reports center(), taps on the left/top third go back, on the right/bottom third go forward, and
 * a swipe goes against its direction.
 */
public class LPageView extends View {
    private BaseChapterLoader pageLoader;
    private TouchListener touchListener;
    private PageViewMode pageMode = PageViewMode.COVER;
    private long chapterId = 0L;
    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean moved;
    private boolean canTouch = true;

    public LPageView(Context context) {
        this(context, null);
    }

    public LPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Only the first call's book is used; later calls return the existing loader whatever book
     * they pass. If the loader is created before layout, it is sized later by onSizeChanged,
     * because pageLoader is no longer null then.
     */
    public BaseChapterLoader getPageLoader(LReco.RemBooks book) {
        if (pageLoader == null) {
            pageLoader = new ReaderChapterLoader(this, book);
            if (getWidth() > 0 && getHeight() > 0) {
                pageLoader.prepareDisplay(getWidth(), getHeight());
            }
        }
        return pageLoader;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * The chapter to open first, matched by id once the chapter list arrives.
     */
    public long getChapterId() {
        return chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public PageViewMode getPageMode() {
        return pageMode;
    }

    void setPageMode(PageViewMode pageMode) {
        this.pageMode = pageMode;
    }

    void drawCurPage() {
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pageLoader != null) {
            pageLoader.prepareDisplay(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageLoader != null) {
            pageLoader.drawPage(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The super call's result is ignored and true is always returned, so the view keeps
        // receiving the MOVE and UP events of every gesture.
        super.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = x;
                startY = y;
                moved = false;
                // The listener may use the touch itself (closing a menu); then nothing turns.
                canTouch = touchListener == null || touchListener.onTouch();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once either axis passes the slop, the gesture stays a drag even if the finger
                // comes back near its start.
                if (Math.abs(x - startX) > touchSlop || Math.abs(y - startY) > touchSlop) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (canTouch) {
                    onTouchUp(x, y);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A touch already used up at down also suppresses the cancel callback.
                if (canTouch && touchListener != null) {
                    touchListener.cancel();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void onTouchUp(float x, float y) {
        boolean next;
        // The larger axis of the drag decides, and a left or up drag (negative delta) goes
        // forward: dx=-80, dy=30 turns to the next page, while dx=20, dy=60 goes back. A tie goes
        // to the horizontal axis.
        if (moved) {
            float dx = x - startX;
            float dy = y - startY;
            next = Math.abs(dx) >= Math.abs(dy) ? dx < 0 : dy < 0;
        } else {
            int w = getWidth();
            int h = getHeight();
            // A tap in the middle ninth, with both coordinates strictly between one and two
            // thirds, triggers the center action and turns nothing.
            if (x > w / 3f && x < w * 2 / 3f && y > h / 3f && y < h * 2 / 3f) {
                if (touchListener != null) {
                    touchListener.center();
                }
                return;
            }
            // Outside the centre, a tap goes forward in the right third or in the bottom third of
            // the middle column; the left third and the top of the middle column go back. On a
            // 900x1500 view, (450, 1200) is forward and (450, 300) is back.
            next = x >= w * 2 / 3f || (x > w / 3f && y >= h * 2 / 3f);
        }
        if (pageLoader == null) {
            return;
        }
        // A false result from the loader, meaning there is no page that way, makes the listener
        // receive cancel instead of a page change.
        boolean turned = next ? pageLoader.next() : pageLoader.prev();
        if (touchListener == null) {
            return;
        }
        if (!turned) {
            touchListener.cancel();
        } else if (next) {
            touchListener.nextPage();
        } else {
            touchListener.prePage();
        }
    }

    /**
     * Callbacks from the gesture handling. With no listener set, none are called, and touches
     * still turn pages because canTouch stays true.
     */
    public interface TouchListener {
        /**
         * Called on every touch down; false means the touch was used up and turns nothing.
         */
        boolean onTouch();

        void center();

        void prePage();

        void nextPage();

        void cancel();
    }
}
