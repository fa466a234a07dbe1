/*
 * Binds LRankListFragment's pager, tab layout and root layout by id from the inflated view,
 * casting each and failing if one is missing, then nulls them on unbind. Unbind works once;
 * because target is cleared first, a second call throws IllegalStateException.
 */
package com.pelrolor.luna.ui.ranking;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.luna.R;

import q.rorbin.verticaltablayout.VerticalTabLayout;

public class LRankListFragment_ViewBinding implements Unbinder {
  private LRankListFragment target;

  @UiThread
  public LRankListFragment_ViewBinding(LRankListFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", VerticalTabLayout.class);
    target.rlRootLayout = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'rlRootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LRankListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.rlRootLayout = null;
  }
}
