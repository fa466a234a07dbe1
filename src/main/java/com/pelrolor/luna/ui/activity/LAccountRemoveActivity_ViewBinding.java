/*
 * Wires the removal screen's description text and button row into LAccountRemoveActivity, and
 * clears both on unbind. The activity's bindViews dereferences both fields, so this binding must
 * have run before it.
 */
package com.pelrolor.luna.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.luna.R;

/**
 * Binds the remove-account entry screen.
 */
public class LAccountRemoveActivity_ViewBinding implements Unbinder {
    private LAccountRemoveActivity target;

    @UiThread
    public LAccountRemoveActivity_ViewBinding(LAccountRemoveActivity target, View source) {
        this.target = target;

        // Both lookups are required, so a layout lacking either id fails here rather than in
        // bindViews.
        target.tvAccountDes3 = Utils.findRequiredViewAsType(source, R.id.tv_account_des3, "field 'tvAccountDes3'", TextView.class);
        target.rlAccountBtn = Utils.findRequiredViewAsType(source, R.id.rl_account_btn, "field 'rlAccountBtn'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LAccountRemoveActivity target = this.target;
        // A second unbind finds the target already null and throws, so each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAccountDes3 = null;
        target.rlAccountBtn = null;
    }
}
