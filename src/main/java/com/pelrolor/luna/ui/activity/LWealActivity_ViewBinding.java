/*
 * Binds LWealActivity's annotated view fields and its back-button click. The constructor looks up
 * each required view in the source view, checks its type and assigns it to the activity, and
 * unbind reverses this. The target reference is the only state, and clearing it makes a second
 * unbind throw.
 */
package com.pelrolor.luna.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.pelrolor.luna.R;
import com.yy.mobile.rollingtextview.RollingTextView;

public class LWealActivity_ViewBinding implements Unbinder {
  private LWealActivity target;

  private View viewGoBack;

  @UiThread
  public LWealActivity_ViewBinding(final LWealActivity target, View source) {
    this.target = target;

    // Holder for views bound to methods rather than to fields.
    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.tvUserTotalCoupon = Utils.findRequiredViewAsType(source, R.id.tv_user_total_coupon, "field 'tvUserTotalCoupon'", RollingTextView.class);
    target.rvCheckInDays = Utils.findRequiredViewAsType(source, R.id.rv_check_in_days, "field 'rvCheckInDays'", RecyclerView.class);
    target.tv_check_in_button = Utils.findRequiredViewAsType(source, R.id.tv_check_in_button, "field 'tv_check_in_button'", TextView.class);
    target.adViewParent = Utils.findRequiredViewAsType(source, R.id.ad_view_parent, "field 'adViewParent'", RelativeLayout.class);
    target.fbNativeAdLayout = Utils.findRequiredViewAsType(source, R.id.fb_native_ad_layout, "field 'fbNativeAdLayout'", NativeAdLayout.class);
    target.admobView = Utils.findRequiredViewAsType(source, R.id.admob_view, "field 'admobView'", TemplateView.class);
    target.tvCheckInTime = Utils.findRequiredViewAsType(source, R.id.tv_check_in_time, "field 'tvCheckInTime'", TextView.class);
    target.rvNewComer = Utils.findRequiredViewAsType(source, R.id.rv_new_comer_task, "field 'rvNewComer'", RecyclerView.class);
    target.rvDailyComer = Utils.findRequiredViewAsType(source, R.id.rv_daily_task, "field 'rvDailyComer'", RecyclerView.class);
    target.ivDetailBg = Utils.findRequiredViewAsType(source, R.id.iv_detail_bg, "field 'ivDetailBg'", ImageView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    // nav_back is kept in viewGoBack so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.nav_back, "method 'goBack'");
    viewGoBack = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling goBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LWealActivity target = this.target;
    // The target is cleared before its fields, so any later unbind call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.rl_content = null;
    target.tvUserTotalCoupon = null;
    target.rvCheckInDays = null;
    target.tv_check_in_button = null;
    target.adViewParent = null;
    target.fbNativeAdLayout = null;
    target.admobView = null;
    target.tvCheckInTime = null;
    target.rvNewComer = null;
    target.rvDailyComer = null;
    target.ivDetailBg = null;
    target.rlRoot = null;

    // Removes the click listener so it no longer reaches the cleared target.
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
  }
}
