/*
 * Binds TextActivity's three text views by id from a source view, failing if any of them is
 * missing or of the wrong type, and unbind sets them back to null. unbind may be called only once:
 * it clears target first, so a second call throws IllegalStateException.
 */
package com.pelrolor.luna.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.luna.R;

public class TextActivity_ViewBinding implements Unbinder {
  private TextActivity target;

  @UiThread
  public TextActivity_ViewBinding(TextActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tvDesc = null;
  }
}
