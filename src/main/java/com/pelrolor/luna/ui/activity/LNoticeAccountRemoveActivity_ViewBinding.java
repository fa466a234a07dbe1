/*
 * Assigns LNoticeAccountRemoveActivity's start button and confirmation checkbox from the layout by
 * id, and clears both fields again on unbind.
 */
package com.pelrolor.luna.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.luna.R;

public class LNoticeAccountRemoveActivity_ViewBinding implements Unbinder {
  private LNoticeAccountRemoveActivity target;

  @UiThread
  public LNoticeAccountRemoveActivity_ViewBinding(LNoticeAccountRemoveActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another view type, so the layout must provide
    // both views.
    target.btnNoticeStart = Utils.findRequiredViewAsType(source, R.id.btn_notice_start, "field 'btnNoticeStart'", Button.class);
    target.cbNoticeCheck = Utils.findRequiredViewAsType(source, R.id.cb_notice_check, "field 'cbNoticeCheck'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LNoticeAccountRemoveActivity target = this.target;
    // Calling unbind twice fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNoticeStart = null;
    target.cbNoticeCheck = null;
  }
}
