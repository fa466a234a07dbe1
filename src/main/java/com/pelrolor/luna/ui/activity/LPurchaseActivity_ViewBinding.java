/*
 * Butter Knife binding for LPurchaseActivity. The constructor finds each bound view id in the
 * source view and stores it in the matching activity field. unbind clears those fields and forgets
 * the activity.
 */
package com.pelrolor.luna.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.pelrolor.luna.R;

public class LPurchaseActivity_ViewBinding implements Unbinder {
    private LPurchaseActivity target;

    @UiThread
    public LPurchaseActivity_ViewBinding(LPurchaseActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or its view has another type, naming
        // the field in the message.
        target.rv_buy_show = Utils.findRequiredViewAsType(source, R.id.rv_buy_show, "field 'rv_buy_show'", RecyclerView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", RelativeLayout.class);
        target.btn_purchase_line = Utils.findRequiredViewAsType(source, R.id.btn_purchase_line, "field 'btn_purchase_line'", TextView.class);
        target.tv_restore_btn = Utils.findRequiredViewAsType(source, R.id.tv_restore_btn, "field 'tv_restore_btn'", TextView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.ivTopBg, "field 'ivTopBg'", ImageView.class);
        target.nslContent = Utils.findRequiredViewAsType(source, R.id.nslContent, "field 'nslContent'", NestedScrollView.class);
        target.cdrRoot = Utils.findRequiredViewAsType(source, R.id.cdrRoot, "field 'cdrRoot'", CoordinatorLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LPurchaseActivity target = this.target;
        // A second unbind call finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_buy_show = null;
        target.llContent = null;
        target.btn_purchase_line = null;
        target.tv_restore_btn = null;
        target.appBarLayout = null;
        target.ivTopBg = null;
        target.nslContent = null;
        target.cdrRoot = null;
    }
}
