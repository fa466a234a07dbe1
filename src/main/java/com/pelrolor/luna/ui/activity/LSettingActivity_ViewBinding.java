/*
 * Binds the settings screen: it looks up the required views, stores the ones the activity reads in
 * its fields, and wires click listeners that call the activity's click handlers. Views that only
 * carry a listener are kept in private fields here so unbind can remove their listeners. unbind
 * nulls both the activity fields and these references, and it may be called only once.
 */
package com.pelrolor.luna.ui.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolor.luna.R;

public class LSettingActivity_ViewBinding implements Unbinder {
  private LSettingActivity target;

  /**
   * Each view* field keeps a clickable view alive in the binding so unbind can clear its listener
   * after the activity's own fields are nulled.
   */
  private View viewEuropeanAdsPolicy;

  private View viewSwitchLogin;

  private View viewChangeLang;

  private View viewAboutUs;

  private View viewCleanCache;

  private View viewAccountCancel;

  @UiThread
  public LSettingActivity_ViewBinding(final LSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
    // One lookup serves both the field and the click handler, and castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_european_ads_policy, "field 'tvEuropeanAdsPolicy' and method 'changeEuropeanAdsPolicy'");
    target.tvEuropeanAdsPolicy = Utils.castView(view, R.id.tv_european_ads_policy, "field 'tvEuropeanAdsPolicy'", TextView.class);
    viewEuropeanAdsPolicy = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeEuropeanAdsPolicy();
      }
    });
    target.mSwitchAuto = Utils.findRequiredViewAsType(source, R.id.iv_switch_auto, "field 'mSwitchAuto'", Switch.class);
    view = Utils.findRequiredView(source, R.id.tv_switch_login, "field 'tvSwitchLogOut' and method 'switch_login'");
    target.tvSwitchLogOut = Utils.castView(view, R.id.tv_switch_login, "field 'tvSwitchLogOut'", TextView.class);
    viewSwitchLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switch_login();
      }
    });
    // Two click handlers are bound to tv_changelang, so one listener calls both in turn:
    // changeLanguage, then onClickChangeLang.
    view = Utils.findRequiredView(source, R.id.tv_changelang, "method 'changeLanguage' and method 'onClickChangeLang'");
    viewChangeLang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeLanguage();
        target.onClickChangeLang();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'aboutUs'");
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.aboutUs();
      }
    });
    // A method-only binding: no activity field is set, and only the listener is attached.
    view = Utils.findRequiredView(source, R.id.rl_clean_cache, "method 'onClickCleanCache'");
    viewCleanCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCleanCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch_account_cancel, "method 'account_cancel'");
    viewAccountCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.account_cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LSettingActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCacheSize = null;
    target.tvEuropeanAdsPolicy = null;
    target.mSwitchAuto = null;
    target.tvSwitchLogOut = null;

    // Removing each listener stops a later click from calling into the activity after its fields
    // are cleared.
    viewEuropeanAdsPolicy.setOnClickListener(null);
    viewEuropeanAdsPolicy = null;
    viewSwitchLogin.setOnClickListener(null);
    viewSwitchLogin = null;
    viewChangeLang.setOnClickListener(null);
    viewChangeLang = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewCleanCache.setOnClickListener(null);
    viewCleanCache = null;
    viewAccountCancel.setOnClickListener(null);
    viewAccountCancel = null;
  }
}
