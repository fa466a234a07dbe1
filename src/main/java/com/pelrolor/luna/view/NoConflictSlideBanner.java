/*
 * Banner that, when nested in a ViewPager or ViewPager2, stops the outer pager from taking over
 * its swipes. Each intercepted touch first looks up the nearest pager ancestor, which is cached in
 * parentViewPager, and then asks the parents not to intercept.
 */
package com.pelrolor.luna.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.to.aboomy.pager2banner.Banner;

public class NoConflictSlideBanner extends Banner {
    private ViewGroup parentViewPager;

    public NoConflictSlideBanner(Context context) {
        super(context);
    }

    public NoConflictSlideBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoConflictSlideBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void requestParentDisallowIntercept(MotionEvent event) {
        getParentViewPager();
        // Outside any pager the event passes through untouched, and the lookup is tried again on
        // later events.
        if (parentViewPager == null) return;
        if (getViewPager2().isUserInputEnabled()) {
            final int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                // Only down and move events make this request; the parent chain passes it upward,
                // and the framework clears it when the gesture ends.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    private void getParentViewPager() {
        if (parentViewPager != null) return;
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof ViewPager || parent instanceof ViewPager2) {
                parentViewPager = (ViewGroup) parent;
                return;
            }
            parent = parent.getParent();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        requestParentDisallowIntercept(ev);
        return super.onInterceptTouchEvent(ev);
    }
}
