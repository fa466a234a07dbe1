/*
 * Adds the filter radio group to the base list binding. The constructor lets the parent bind its
 * views first, and unbind clears this field before calling the parent's unbind, throwing if called
 * twice.
 */
package com.pelrolor.luna.ui.ranking;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.pelrolor.luna.R;
import com.pelrolor.luna.base.LunaRVFragment_ViewBinding;

public class PRankItemFragment_ViewBinding extends LunaRVFragment_ViewBinding {
  private PRankItemFragment target;

  @UiThread
  public PRankItemFragment_ViewBinding(PRankItemFragment target, View source) {
    super(target, source);
    this.target = target;

    target.rg_state_mode = Utils.findRequiredViewAsType(source, R.id.rg_state_mode, "field 'rg_state_mode'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    PRankItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg_state_mode = null;

    super.unbind();
  }
}
