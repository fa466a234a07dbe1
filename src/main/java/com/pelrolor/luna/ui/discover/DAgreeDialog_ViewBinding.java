/*
 * Assigns DAgreeDialog's three annotated TextView fields from views found by id in the inflated
 * layout, and clears them again on unbind.
 */
package com.pelrolor.luna.ui.discover;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.luna.R;

public class DAgreeDialog_ViewBinding implements Unbinder {
  private DAgreeDialog target;

  @UiThread
  public DAgreeDialog_ViewBinding(DAgreeDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view is not a TextView; the field
    // description string is used in that error message.
    target.btnAgree_cancel = Utils.findRequiredViewAsType(source, R.id.btn_agree_cancel, "field 'btnAgree_cancel'", TextView.class);
    target.btnAgree = Utils.findRequiredViewAsType(source, R.id.btn_agree, "field 'btnAgree'", TextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DAgreeDialog target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAgree_cancel = null;
    target.btnAgree = null;
    target.tv_des = null;
  }
}
