/*
 * Wires the account info activity to its layout. The constructor looks up six views in the given
 * source view by id and stores each one into a field of the target, and unbind clears those same
 * fields. Binding and unbinding form a single cycle: unbind drops its own target reference first,
 * so a second call finds it null and throws.
 */
package com.pelrolor.luna.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.luna.R;
import com.pelrolor.luna.view.ClearEditText;

/**
 * Binds the account info screen views.
 */
public class LAccountInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind, and null afterwards; that null is how a repeated
     * unbind is detected.
     */
    private LAccountInfoActivity target;

    @UiThread
    public LAccountInfoActivity_ViewBinding(LAccountInfoActivity target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a view of another type fails here with an
        // exception instead of leaving a null field for the activity to trip over later.
        target.tv_heande_id_value = Utils.findRequiredViewAsType(source, R.id.tv_heande_id_value, "field 'tv_heande_id_value'", TextView.class);
        // Typed as ClearEditText, so the layout must provide that custom view under this id, not a
        // plain TextView.
        target.tvHeanderNameValue = Utils.findRequiredViewAsType(source, R.id.tv_heande_name_value, "field 'tvHeanderNameValue'", ClearEditText.class);
        target.ivProfile = Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'ivProfile'", ImageView.class);
        target.tvNameMailValue = Utils.findRequiredViewAsType(source, R.id.tv_name_mail_value, "field 'tvNameMailValue'", TextView.class);
        target.rlAccountId = Utils.findRequiredViewAsType(source, R.id.rl_account_id, "field 'rlAccountId'", RelativeLayout.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LAccountInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_heande_id_value = null;
        target.tvHeanderNameValue = null;
        target.ivProfile = null;
        target.tvNameMailValue = null;
        target.rlAccountId = null;
        target.btnSave = null;
    }
}
