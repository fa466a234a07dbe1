/*
 * Links ReadActivity's twenty-five view fields to views found under a layout root, and clears them
 * again on unbind. The constructor resolves each id against source in a fixed order. unbind clears
 * its own target reference and then nulls the same twenty-five fields, so after teardown the
 * activity no longer points at any of these views.
 */
package com.pelrolor.luna.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.pelrolor.luna.R;
import com.pelrolor.luna.ui.reader.LPageView;

public class ReadActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind. A null value marks the binding as already cleared.
   */
  private ReadActivity target;

  @UiThread
  public ReadActivity_ViewBinding(ReadActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.ivOfflineBooks = Utils.findRequiredViewAsType(source, R.id.iv_offline_books, "field 'ivOfflineBooks'", ImageView.class);
    target.read_tv_comment = Utils.findRequiredViewAsType(source, R.id.read_tv_comment, "field 'read_tv_comment'", TextView.class);
    // The only lookup without a type check: read_line comes back as a plain View, so any view
    // class placed there fits.
    target.readLine = Utils.findRequiredView(source, R.id.read_line, "field 'readLine'");
    // The slide-out drawer must be an androidx DrawerLayout, or the cast check fails.
    target.mDlSlide = Utils.findRequiredViewAsType(source, R.id.dl_slide, "field 'mDlSlide'", DrawerLayout.class);
    target.mAblTopMenu = Utils.findRequiredViewAsType(source, R.id.abl_top_menu, "field 'mAblTopMenu'", AppBarLayout.class);
    // The page view is checked against the custom LPageView class, so the layout has to declare
    // that exact type at pv_page.
    target.mPvPage = Utils.findRequiredViewAsType(source, R.id.pv_page, "field 'mPvPage'", LPageView.class);
    target.mTvPageTip = Utils.findRequiredViewAsType(source, R.id.tv_page_tip, "field 'mTvPageTip'", TextView.class);
    target.mTvBookTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_title, "field 'mTvBookTitle'", TextView.class);
    target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'mLlBottomMenu'", LinearLayout.class);
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'mTvCategory'", TextView.class);
    target.mTvNightMode = Utils.findRequiredViewAsType(source, R.id.tv_night_mode, "field 'mTvNightMode'", TextView.class);
    target.mTvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'mTvSetting'", TextView.class);
    target.tv_chapter_name = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'tv_chapter_name'", TextView.class);
    target.tv_chapter_count = Utils.findRequiredViewAsType(source, R.id.tv_chapter_count, "field 'tv_chapter_count'", TextView.class);
    target.read_cmt_count = Utils.findRequiredViewAsType(source, R.id.read_cmt_count, "field 'read_cmt_count'", TextView.class);
    target.mBookReadTop = Utils.findRequiredViewAsType(source, R.id.book_read_top, "field 'mBookReadTop'", RelativeLayout.class);
    // Chapter list container is a LinearLayout, while the list it holds, lv_category, is bound
    // separately below as a ListView.
    target.mChapterList = Utils.findRequiredViewAsType(source, R.id.chapter_list, "field 'mChapterList'", LinearLayout.class);
    target.ll_pageview = Utils.findRequiredViewAsType(source, R.id.ll_pageview, "field 'll_pageview'", LinearLayout.class);
    target.ivAddShelf = Utils.findRequiredViewAsType(source, R.id.iv_add_shelf, "field 'ivAddShelf'", ImageView.class);
    target.ivReport = Utils.findRequiredViewAsType(source, R.id.iv_report, "field 'ivReport'", ImageView.class);
    target.llGuide = Utils.findRequiredViewAsType(source, R.id.ll_guide, "field 'llGuide'", LinearLayout.class);
    target.ivGuideOk = Utils.findRequiredViewAsType(source, R.id.iv_guide_ok, "field 'ivGuideOk'", ImageView.class);
    target.mLvCategory = Utils.findRequiredViewAsType(source, R.id.lv_category, "field 'mLvCategory'", ListView.class);
    target.ivChaptersOrder = Utils.findRequiredViewAsType(source, R.id.iv_chapters_order, "field 'ivChaptersOrder'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.ivOfflineBooks = null;
    target.read_tv_comment = null;
    target.readLine = null;
    target.mDlSlide = null;
    target.mAblTopMenu = null;
    target.mPvPage = null;
    target.mTvPageTip = null;
    target.mTvBookTitle = null;
    target.mLlBottomMenu = null;
    target.mTvCategory = null;
    target.mTvNightMode = null;
    target.mTvSetting = null;
    target.tv_chapter_name = null;
    target.tv_chapter_count = null;
    target.read_cmt_count = null;
    target.mBookReadTop = null;
    target.mChapterList = null;
    target.ll_pageview = null;
    target.ivAddShelf = null;
    target.ivReport = null;
    target.llGuide = null;
    target.ivGuideOk = null;
    target.mLvCategory = null;
    target.ivChaptersOrder = null;
  }
}
