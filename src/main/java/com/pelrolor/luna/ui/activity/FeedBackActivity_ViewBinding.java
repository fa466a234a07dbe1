/*
 * Fills FeedBackActivity's text field and button from the root view, failing if either is missing
 * or has the wrong type. Unbind nulls both fields. Because target is cleared first, a second
 * unbind throws.
 */
package com.pelrolor.luna.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity target;

    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
        this.target = target;

        target.et_feedback = Utils.findRequiredViewAsType(source, 2131296555, "field 'et_feedback'", EditText.class);
        target.btnRead = Utils.findRequiredViewAsType(source, 2131296386, "field 'btnRead'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FeedBackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_feedback = null;
        target.btnRead = null;
    }
}
