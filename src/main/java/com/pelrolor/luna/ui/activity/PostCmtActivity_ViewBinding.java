/*
 * Connects PostCmtActivity's six view fields to views found under the given layout root, and later
 * clears them. The constructor looks up each id with findRequiredViewAsType, which throws an error
 * naming the field when a view is missing or has the wrong type. unbind nulls the same six fields
 * after dropping its own target.
 */
package com.pelrolor.luna.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.luna.R;

public class PostCmtActivity_ViewBinding implements Unbinder {
  private PostCmtActivity target;

  @UiThread
  public PostCmtActivity_ViewBinding(PostCmtActivity target, View source) {
    this.target = target;

    target.et_feedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'et_feedback'", EditText.class);
    target.tv_post_btn = Utils.findRequiredViewAsType(source, R.id.tv_post_btn, "field 'tv_post_btn'", TextView.class);
    target.tv_post_count = Utils.findRequiredViewAsType(source, R.id.tv_post_count, "field 'tv_post_count'", TextView.class);
    target.iv_post_back = Utils.findRequiredViewAsType(source, R.id.iv_post_back, "field 'iv_post_back'", ImageView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tv_comment_issue = Utils.findRequiredViewAsType(source, R.id.tv_comment_issue, "field 'tv_comment_issue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostCmtActivity target = this.target;
    // target is cleared before the fields are, so each binding can be unbound only once. A second
    // call ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_feedback = null;
    target.tv_post_btn = null;
    target.tv_post_count = null;
    target.iv_post_back = null;
    target.ratingBar = null;
    target.tv_comment_issue = null;
  }
}
