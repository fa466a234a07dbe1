/*
 * Pager whose swiping is controlled by the scrollEnabled flag; no code here sets the flag to true,
 * so pages change only through code.
 */
package com.pelrolor.luna.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.util2.LogUtils;

/**
 * 防错，禁止左右滑动的ViewPager
 */
public class MainScrollPager extends ViewPager {

    private boolean scrollEnabled = false;

    public MainScrollPager(Context context) {
        super(context);
    }

    public MainScrollPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            // An exception thrown while dispatching is logged, and the event is then reported as
            // unhandled.
            return super.dispatchTouchEvent(event);
        } catch (Exception exception) {
            LogUtils.logError(exception.toString());
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollEnabled ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true consumes the touch, so it neither turns the page nor falls through to
        // views behind.
        return scrollEnabled ? super.onTouchEvent(ev) : true;
    }
}
