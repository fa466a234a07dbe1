/*
 * Binds the catalog activity's view fields to views found under a source view, and clears them
 * again on unbind. The constructor looks up each id as a required view of the expected type, and a
 * failed lookup names the field. unbind may run only once, since a second call throws.
 */
package com.pelrolor.luna.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.luna.R;

public class LBookCatelogActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; cleared there, which is how a repeated unbind is caught.
   */
  private LBookCatelogActivity target;

  @UiThread
  public LBookCatelogActivity_ViewBinding(LBookCatelogActivity target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'mLvContent'", ListView.class);
    target.tv_chapter_count = Utils.findRequiredViewAsType(source, R.id.tv_chapter_count, "field 'tv_chapter_count'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mIvBookCover = Utils.findRequiredViewAsType(source, R.id.rivAvatarCover, "field 'mIvBookCover'", ImageView.class);
    target.rlContentList = Utils.findRequiredViewAsType(source, R.id.rl_content_list, "field 'rlContentList'", RelativeLayout.class);
    target.rl_list_top = Utils.findRequiredViewAsType(source, R.id.rl_list_top, "field 'rl_list_top'", RelativeLayout.class);
    target.tvChaptersOrder = Utils.findRequiredViewAsType(source, R.id.tvChaptersOrder, "field 'tvChaptersOrder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The binding lets go of the activity before each of its view fields is set back to null.
    LBookCatelogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mLvContent = null;
    target.tv_chapter_count = null;
    target.tv_title = null;
    target.mIvBookCover = null;
    target.rlContentList = null;
    target.rl_list_top = null;
    target.tvChaptersOrder = null;
  }
}
