/*
 * Connects LangChangeActivity's five view fields to the inflated layout and later releases them.
 * The constructor looks up each id in the source view and assigns the typed view into the target's
 * field, and unbind sets those fields back to null.
 */
package com.pelrolor.luna.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.luna.R;

public class LangChangeActivity_ViewBinding implements Unbinder {
    private LangChangeActivity target;

    @UiThread
    public LangChangeActivity_ViewBinding(LangChangeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when an id is missing or has the wrong type, and its error
        // message names the field.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
        target.tvEn = Utils.findRequiredViewAsType(source, R.id.tv_en, "field 'tvEn'", TextView.class);
        target.tvPt = Utils.findRequiredViewAsType(source, R.id.tv_pt, "field 'tvPt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LangChangeActivity target = this.target;
        // Because target is cleared on the first call, a second unbind throws instead of quietly
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvConfirm = null;
        target.tvDefault = null;
        target.tvEn = null;
        target.tvPt = null;
    }
}
