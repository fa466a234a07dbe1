/*
 * Connects LAuthorDetailActivity to its layout. The constructor finds eleven views by id into the
 * activity's fields and attaches click listeners that forward to collapseExpand, collapseLongIntro
 * and onClickFollow. unbind nulls those fields and removes the listeners. The three clickable
 * views are also kept in fields of this class, so unbind can still reach them after clearing the
 * activity's references.
 */
package com.pelrolor.luna.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolor.luna.R;

/**
 * Binds the author profile screen views.
 */
public class LAuthorDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; its null value makes a second unbind throw.
     */
    private LAuthorDetailActivity target;

    /**
     * Clickable views kept here only so that unbind can detach their listeners.
     */
    private View view2131297237;
    private View view2131297270;
    private View view2131296384;

    @UiThread
    public LAuthorDetailActivity_ViewBinding(LAuthorDetailActivity target, View source) {
        this.target = target;

        target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", FrameLayout.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        // For views with a click method, the failure message names both the field and the method,
        // and castView checks the type as a separate step.
        target.tvExpand = Utils.castView(Utils.findRequiredView(source, R.id.tvExpand, "field 'tvExpand' and method 'collapseExpand'"), R.id.tvExpand, "field 'tvExpand'", TextView.class);
        view2131297237 = target.tvExpand;
        target.mTvlongIntro = Utils.castView(Utils.findRequiredView(source, R.id.mTvlongIntro, "field 'mTvlongIntro' and method 'collapseLongIntro'"), R.id.mTvlongIntro, "field 'mTvlongIntro'", TextView.class);
        view2131297270 = target.mTvlongIntro;
        target.iv_author = Utils.findRequiredViewAsType(source, R.id.iv_author, "field 'iv_author'", ImageView.class);
        target.tvAuthor_name = Utils.findRequiredViewAsType(source, R.id.tvAuthor_name, "field 'tvAuthor_name'", TextView.class);
        target.tv_stories_value = Utils.findRequiredViewAsType(source, R.id.tv_stories_value, "field 'tv_stories_value'", TextView.class);
        target.tv_follow_value = Utils.findRequiredViewAsType(source, R.id.tv_follow_value, "field 'tv_follow_value'", TextView.class);
        target.rvAuthorBooks = Utils.findRequiredViewAsType(source, R.id.rv_authorBooks, "field 'rvAuthorBooks'", RecyclerView.class);
        target.tvAuthorBooks = Utils.findRequiredViewAsType(source, R.id.tvAuthorBooks, "field 'tvAuthorBooks'", TextView.class);
        target.btnFollow = Utils.castView(Utils.findRequiredView(source, R.id.btn_follow, "field 'btnFollow' and method 'onClickFollow'"), R.id.btn_follow, "field 'btnFollow'", Button.class);
        view2131296384 = target.btnFollow;

        // DebouncingOnClickListener filters rapid repeat clicks before they reach doClick.
        view2131297237.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                // Calls go to the constructor's target parameter, which the listener keeps even
                // after unbind clears this.target; that is why unbind also removes the listeners.
                target.collapseExpand();
            }
        });

        view2131297270.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.collapseLongIntro();
            }
        });

        // With debouncing, a fast double tap on follow does not call onClickFollow twice and so
        // does not send two requests.
        view2131296384.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClickFollow();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LAuthorDetailActivity target = this.target;
        // A second unbind finds the target already null and throws, so each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field the constructor set, including the three that also have click
        // methods.
        target.ll_parent = null;
        target.ll_content = null;
        target.tvExpand = null;
        target.mTvlongIntro = null;
        target.iv_author = null;
        target.tvAuthor_name = null;
        target.tv_stories_value = null;
        target.tv_follow_value = null;
        target.rvAuthorBooks = null;
        target.tvAuthorBooks = null;
        target.btnFollow = null;

        // Removing each listener drops its hold on the activity; the stored view reference is
        // cleared afterwards.
        view2131297237.setOnClickListener(null);
        view2131297237 = null;
        view2131297270.setOnClickListener(null);
        view2131297270 = null;
        view2131296384.setOnClickListener(null);
        view2131296384 = null;
    }
}
