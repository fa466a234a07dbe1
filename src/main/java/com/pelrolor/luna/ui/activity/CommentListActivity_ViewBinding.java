/*
 * Binds CommentListActivity's count label, sort radio group, both sort buttons and post button by
 * id, after the superclass has bound the inherited views. findRequiredViewAsType fails with the
 * quoted field name if a view is missing or has another type. unbind clears the same fields and
 * then the inherited ones, and it may run only once.
 */
package com.pelrolor.luna.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.pelrolor.luna.R;
import com.pelrolor.luna.base.LunaRVActivity_ViewBinding;

public class CommentListActivity_ViewBinding extends LunaRVActivity_ViewBinding {
  private CommentListActivity target;

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.cmt_count = Utils.findRequiredViewAsType(source, R.id.cmt_count, "field 'cmt_count'", TextView.class);
    target.radio_comment = Utils.findRequiredViewAsType(source, R.id.radio_comment, "field 'radio_comment'", RadioGroup.class);
    target.radio_sort_hot = Utils.findRequiredViewAsType(source, R.id.radio_sort_hot, "field 'radio_sort_hot'", RadioButton.class);
    target.radio_sort_new = Utils.findRequiredViewAsType(source, R.id.radio_sort_new, "field 'radio_sort_new'", RadioButton.class);
    target.btnPostComment = Utils.findRequiredViewAsType(source, R.id.btnPostComment, "field 'btnPostComment'", Button.class);
  }

  @Override
  public void unbind() {
    CommentListActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cmt_count = null;
    target.radio_comment = null;
    target.radio_sort_hot = null;
    target.radio_sort_new = null;
    target.btnPostComment = null;

    super.unbind();
  }
}
