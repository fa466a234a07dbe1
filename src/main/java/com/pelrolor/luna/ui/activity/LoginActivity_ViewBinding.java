/*
 * Binds and releases LoginActivity's progress overlay for ButterKnife. The constructor requires
 * rlProgressbar to exist in the source view as a RelativeLayout, and unbind clears it.
 */
package com.pelrolor.luna.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.luna.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.rlProgressbar = Utils.findRequiredViewAsType(source, R.id.rlProgressbar, "field 'rlProgressbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlProgressbar = null;
  }
}
