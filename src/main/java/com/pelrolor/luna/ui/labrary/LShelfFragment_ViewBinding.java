/*
 * ButterKnife binding for LShelfFragment. The constructor looks up each bound id in the given root
 * view and assigns the matching fragment field with its expected type. unbind clears target first
 * and then nulls every one of those fields, so a second unbind throws.
 */
package com.pelrolor.luna.ui.labrary;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.luna.R;

public class LShelfFragment_ViewBinding implements Unbinder {
    private LShelfFragment target;

    @UiThread
    public LShelfFragment_ViewBinding(LShelfFragment target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name if the id is missing from the layout or has
        // a different view type.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'mRvRecommend'", RecyclerView.class);
        target.rvBookShelf = Utils.findRequiredViewAsType(source, R.id.rv_book_shelf, "field 'rvBookShelf'", RecyclerView.class);
        target.rl_empty_view = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'rl_empty_view'", RelativeLayout.class);
        target.tv_edit_book = Utils.findRequiredViewAsType(source, R.id.tv_edit_book, "field 'tv_edit_book'", TextView.class);
        target.iv_labrary_gift = Utils.findRequiredViewAsType(source, R.id.iv_labrary_gift, "field 'iv_labrary_gift'", ImageView.class);
        target.iv_labrary_history = Utils.findRequiredViewAsType(source, R.id.iv_labrary_history, "field 'iv_labrary_history'", ImageView.class);
        target.btnToAdd = Utils.findRequiredViewAsType(source, R.id.btn_go_to_add, "field 'btnToAdd'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LShelfFragment localTarget = target;
        // A null target means unbind already ran once, so this call throws instead of clearing the
        // fields twice.
        if (localTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        localTarget.mSwipeRefreshLayout = null;
        localTarget.mRvRecommend = null;
        localTarget.rvBookShelf = null;
        localTarget.rl_empty_view = null;
        localTarget.tv_edit_book = null;
        localTarget.iv_labrary_gift = null;
        localTarget.iv_labrary_history = null;
        localTarget.btnToAdd = null;
    }
}
