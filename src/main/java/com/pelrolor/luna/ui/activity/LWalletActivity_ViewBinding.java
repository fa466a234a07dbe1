/*
 * Wires LWalletActivity's six layout views into its fields and its two buttons to its purchase and
 * weal methods, with no parent binding to chain to. Each button is kept here so unbind can remove
 * its click listener. unbind also nulls every field it set and may run only once.
 */
package com.pelrolor.luna.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.pelrolor.luna.R;

public class LWalletActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws IllegalStateException.
   */
  private LWalletActivity target;

  /**
   * Kept so unbind can remove the click listener set below.
   */
  private View purchaseButtonView;

  private View wealButtonView;

  @UiThread
  public LWalletActivity_ViewBinding(final LWalletActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the id is missing from the layout or the view is not of the given
    // type, so the layout and these fields must stay in step.
    target.cdlRoot = Utils.findRequiredViewAsType(source, R.id.ctl_root, "field 'cdlRoot'", CoordinatorLayout.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvBean = Utils.findRequiredViewAsType(source, R.id.tv_bean, "field 'tvBean'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.abl_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.tlHistory = Utils.findRequiredViewAsType(source, R.id.tl_history, "field 'tlHistory'", TabLayout.class);
    target.vpHistory = Utils.findRequiredViewAsType(source, R.id.vp_history, "field 'vpHistory'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_coin, "method 'openPurchaseActivity'");
    purchaseButtonView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap opens the purchase screen
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPurchaseActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_weal, "method 'openWealActivity'");
    wealButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openWealActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cdlRoot = null;
    target.tvBalance = null;
    target.tvBean = null;
    target.appBarLayout = null;
    target.tlHistory = null;
    target.vpHistory = null;

    // Removing the listeners drops their hold on the activity through the captured target.
    purchaseButtonView.setOnClickListener(null);
    purchaseButtonView = null;
    wealButtonView.setOnClickListener(null);
    wealButtonView = null;
  }
}
