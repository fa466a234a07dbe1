/*
 * Binds DStoreFragment's ten view fields by id from an inflated layout and clears them again on
 * unbind. The constructor does every lookup at once, and unbind may run only once per binding.
 */
package com.pelrolor.luna.ui.discover;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelrolor.luna.R;

public class DStoreFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null marks this binding as already released.
   */
  private DStoreFragment target;

  @UiThread
  public DStoreFragment_ViewBinding(DStoreFragment target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view has another type, and the error uses
    // the quoted field name. A broken layout therefore stops binding at the first failing field.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_home_discover, "field 'mViewPager'", ViewPager.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_discover_search, "field 'tvSearch'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_home_discover, "field 'mTabLayout'", TabLayout.class);
    target.rlRootLayout = Utils.findRequiredViewAsType(source, R.id.rl_root_layout, "field 'rlRootLayout'", RelativeLayout.class);
    target.ivReadBookTipClose = Utils.findRequiredViewAsType(source, R.id.iv_read_book_tip_close, "field 'ivReadBookTipClose'", ImageView.class);
    target.ivReadBookCover = Utils.findRequiredViewAsType(source, R.id.iv_read_book_cover, "field 'ivReadBookCover'", ImageView.class);
    target.rlLastBookTip = Utils.findRequiredViewAsType(source, R.id.rl_last_book_tip, "field 'rlLastBookTip'", RelativeLayout.class);
    target.tvReadBookName = Utils.findRequiredViewAsType(source, R.id.tv_read_book_name, "field 'tvReadBookName'", TextView.class);
    target.tvReadBookChapter = Utils.findRequiredViewAsType(source, R.id.tv_read_book_chapter, "field 'tvReadBookChapter'", TextView.class);
    target.btnContinueRead = Utils.findRequiredViewAsType(source, R.id.btn_continue_read, "field 'btnContinueRead'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DStoreFragment target = this.target;
    // A second unbind throws instead of nulling the fields of a fragment it no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the views lets the fragment release them while it lives on; any use of them after
    // this point meets null.
    target.mViewPager = null;
    target.tvSearch = null;
    target.mTabLayout = null;
    target.rlRootLayout = null;
    target.ivReadBookTipClose = null;
    target.ivReadBookCover = null;
    target.rlLastBookTip = null;
    target.tvReadBookName = null;
    target.tvReadBookChapter = null;
    target.btnContinueRead = null;
  }
}
