/*
 * Assigns LHistoryActivity's mViewPager from the layout by id and clears it again on unbind;
 * calling unbind twice throws.
 */
package com.pelrolor.luna.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.luna.R;

public class LHistoryActivity_ViewBinding implements Unbinder {
  private LHistoryActivity target;

  @UiThread
  public LHistoryActivity_ViewBinding(LHistoryActivity target, View source) {
    this.target = target;

    // The lookup throws if view_pager is missing or is not a ViewPager, so the layout must provide
    // one.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
