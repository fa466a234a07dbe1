/*
 * Connects the views of the book detail screen to fields of an LBookDetailActivity, routes taps on
 * seven of them to the activity's methods, and undoes all of it on unbind. The constructor looks
 * up each view by resource id inside the given root, casts it to the field's type and stores it on
 * the target. When a view also drives a method, the view is kept in a private field here so that
 * unbind can remove its listener later. Each listener is a DebouncingOnClickListener whose doClick
 * calls one target method. unbind may run only once; a second call throws IllegalStateException.
 */
package com.pelrolor.luna.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolor.luna.R;

/**
 * Implements ButterKnife's Unbinder so the activity holds a single handle that releases every
 * binding made in the constructor.
 */
public class LBookDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind; unbind nulls it first so that a
   * repeated call can be detected.
   */
  private LBookDetailActivity target;

  /**
   * Kept only so that unbind can clear this view's click listener; the six view fields below serve
   * the same purpose.
   */
  private View viewRead;

  private View viewJoinCollection;

  private View viewIntro;

  private View viewExpand;

  private View viewDownload;

  /**
   * The download, gift rank and send gift views have no matching activity field, so these private
   * fields are the only references to them.
   */
  private View viewGiftRank;

  private View viewSendGifts;

  @UiThread
  public LBookDetailActivity_ViewBinding(final LBookDetailActivity target, View source) {
    this.target = target;

    // Reused for every view that has both a field and a click method, so each value must be copied
    // to its private field before the next lookup overwrites it.
    View view;
    target.mIvBookCover = Utils.findRequiredViewAsType(source, R.id.iv_bookCover, "field 'mIvBookCover'", ImageView.class);
    target.mTvBookTitle = Utils.findRequiredViewAsType(source, R.id.tv_bookTitle, "field 'mTvBookTitle'", TextView.class);
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'mTvCategory'", TextView.class);
    target.mTvWordCount = Utils.findRequiredViewAsType(source, R.id.tv_wordCount, "field 'mTvWordCount'", TextView.class);
    // The description names both the field and the method, so a failure message points to both
    // uses of the id.
    view = Utils.findRequiredView(source, R.id.btn_read, "field 'mBtnRead' and method 'onClickRead'");
    // castView checks the view already found against Button instead of looking it up a second
    // time.
    target.mBtnRead = Utils.castView(view, R.id.btn_read, "field 'mBtnRead'", Button.class);
    viewRead = view;
    // The listener captures the final target parameter, not this.target, so nulling the field in
    // unbind does not stop it; only clearing the listener does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRead();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_join_collection, "field 'tvJoinCollection' and method 'onClickCollection'");
    target.tvJoinCollection = Utils.castView(view, R.id.tv_join_collection, "field 'tvJoinCollection'", TextView.class);
    viewJoinCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCollection();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_intro, "field 'tvIntro' and method 'collapseLongIntro'");
    target.tvIntro = Utils.castView(view, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    viewIntro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.collapseLongIntro();
      }
    });
    target.mTvRecommendBookList = Utils.findRequiredViewAsType(source, R.id.tv_recommend_book_list, "field 'mTvRecommendBookList'", TextView.class);
    target.tagStatus = Utils.findRequiredViewAsType(source, R.id.tag_status, "field 'tagStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_expand, "field 'tvExpand' and method 'collapseExpand'");
    target.tvExpand = Utils.castView(view, R.id.tv_expand, "field 'tvExpand'", TextView.class);
    viewExpand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.collapseExpand();
      }
    });
    // Bound as a plain View, so no type check is made for this id.
    target.tvExpand_bg = Utils.findRequiredView(source, R.id.tv_expand_bg, "field 'tvExpand_bg'");
    target.rvSimilarBook = Utils.findRequiredViewAsType(source, R.id.rv_similar_book, "field 'rvSimilarBook'", RecyclerView.class);
    target.tvChaptersCount = Utils.findRequiredViewAsType(source, R.id.tv_chapters_count, "field 'tvChaptersCount'", TextView.class);
    target.mRlCatelog = Utils.findRequiredViewAsType(source, R.id.rl_catelog, "field 'mRlCatelog'", RelativeLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llBottomContent = Utils.findRequiredViewAsType(source, R.id.ll_bottom_content, "field 'llBottomContent'", LinearLayout.class);
    target.rvBookTags = Utils.findRequiredViewAsType(source, R.id.rv_book_tags, "field 'rvBookTags'", RecyclerView.class);
    target.rl_comment_detail = Utils.findRequiredViewAsType(source, R.id.rl_comment_detail, "field 'rl_comment_detail'", RelativeLayout.class);
    target.tvEmptyComment = Utils.findRequiredViewAsType(source, R.id.tv_empty_comment, "field 'tvEmptyComment'", TextView.class);
    target.pbCommentLoading = Utils.findRequiredViewAsType(source, R.id.pb_comment_loading, "field 'pbCommentLoading'", ProgressBar.class);
    target.tvCommentMore = Utils.findRequiredViewAsType(source, R.id.tv_comment_more, "field 'tvCommentMore'", TextView.class);
    target.comment_list = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'comment_list'", RecyclerView.class);
    target.cmt_count = Utils.findRequiredViewAsType(source, R.id.cmt_count, "field 'cmt_count'", TextView.class);
    target.tvAuthorReport = Utils.findRequiredViewAsType(source, R.id.tv_author_report, "field 'tvAuthorReport'", TextView.class);
    target.tvAuthorCRValue = Utils.findRequiredViewAsType(source, R.id.tv_authorcr_value, "field 'tvAuthorCRValue'", TextView.class);
    target.tvAuthorPs = Utils.findRequiredViewAsType(source, R.id.tv_author_ps, "field 'tvAuthorPs'", TextView.class);
    target.tvAddComments = Utils.findRequiredViewAsType(source, R.id.tv_add_comments, "field 'tvAddComments'", TextView.class);
    target.rlCRDetail = Utils.findRequiredViewAsType(source, R.id.rl_cr_detail, "field 'rlCRDetail'", RelativeLayout.class);
    // The id rl_cr_content_0 fills the field rlCRContent; the names differ, so renaming either
    // side needs care.
    target.rlCRContent = Utils.findRequiredViewAsType(source, R.id.rl_cr_content_0, "field 'rlCRContent'", RelativeLayout.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.ivAuthorAvatar = Utils.findRequiredViewAsType(source, R.id.iv_author_avatar, "field 'ivAuthorAvatar'", ImageView.class);
    target.ivCopyRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_copyright_arrow, "field 'ivCopyRightArrow'", ImageView.class);
    target.llSendGiftUsers = Utils.findRequiredViewAsType(source, R.id.ll_send_gift_users, "field 'llSendGiftUsers'", LinearLayout.class);
    target.tvGiftsCount = Utils.findRequiredViewAsType(source, R.id.tv_gifts_count, "field 'tvGiftsCount'", TextView.class);
    // The last three views are found only for their click methods, which is why the descriptions
    // name a method and no field.
    view = Utils.findRequiredView(source, R.id.tv_download, "method 'showDownLoadDialog'");
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDownLoadDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gift_rank, "method 'openBookGiftRankActivity'");
    viewGiftRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openBookGiftRankActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_gift, "method 'openSendGiftsDialog'");
    viewSendGifts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openSendGiftsDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before this.target is nulled, so the lines below can still
    // reach the activity.
    LBookDetailActivity target = this.target;
    // A second unbind finds the field already null and throws, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound activity field is nulled, so the activity no longer refers to these views after
    // unbinding.
    target.mIvBookCover = null;
    target.mTvBookTitle = null;
    target.mTvCategory = null;
    target.mTvWordCount = null;
    target.mBtnRead = null;
    target.tvJoinCollection = null;
    target.tvIntro = null;
    target.mTvRecommendBookList = null;
    target.tagStatus = null;
    target.tvExpand = null;
    target.tvExpand_bg = null;
    target.rvSimilarBook = null;
    target.tvChaptersCount = null;
    target.mRlCatelog = null;
    target.llContent = null;
    target.llBottomContent = null;
    target.rvBookTags = null;
    target.rl_comment_detail = null;
    target.tvEmptyComment = null;
    target.pbCommentLoading = null;
    target.tvCommentMore = null;
    target.comment_list = null;
    target.cmt_count = null;
    target.tvAuthorReport = null;
    target.tvAuthorCRValue = null;
    target.tvAuthorPs = null;
    target.tvAddComments = null;
    target.rlCRDetail = null;
    target.rlCRContent = null;
    target.tvAuthor = null;
    target.ivAuthorAvatar = null;
    target.ivCopyRightArrow = null;
    target.llSendGiftUsers = null;
    target.tvGiftsCount = null;

    // Each listener is removed before its reference is dropped; because the listeners capture the
    // activity, leaving them attached would keep the activity reachable from the views.
    viewRead.setOnClickListener(null);
    viewRead = null;
    viewJoinCollection.setOnClickListener(null);
    viewJoinCollection = null;
    viewIntro.setOnClickListener(null);
    viewIntro = null;
    viewExpand.setOnClickListener(null);
    viewExpand = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewGiftRank.setOnClickListener(null);
    viewGiftRank = null;
    viewSendGifts.setOnClickListener(null);
    viewSendGifts = null;
  }
}
