/*
 * Binds ten views of the finish chapter layout to LFinishChapterActivity's fields by resource id
 * and clears them again on unbind. No click listeners are set here, because the activity attaches
 * its own in bindViews. Each lookup fails at once, with a message quoting the field name, if the
 * id is missing or the view has the wrong type. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.pelrolor.luna.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.luna.R;

public class LFinishChapterActivity_ViewBinding implements Unbinder {
  private LFinishChapterActivity target;

  @UiThread
  public LFinishChapterActivity_ViewBinding(LFinishChapterActivity target, View source) {
    this.target = target;

    target.tv_last_title = Utils.findRequiredViewAsType(source, R.id.tv_last_title, "field 'tv_last_title'", TextView.class);
    target.tv_last_content = Utils.findRequiredViewAsType(source, R.id.tv_last_content, "field 'tv_last_content'", TextView.class);
    target.tv_last_name = Utils.findRequiredViewAsType(source, R.id.tv_last_name, "field 'tv_last_name'", TextView.class);
    target.tv_last_chapter_title = Utils.findRequiredViewAsType(source, R.id.tv_last_chapter_title, "field 'tv_last_chapter_title'", TextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    target.mBtn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'mBtn_pay'", Button.class);
    target.btn_read = Utils.findRequiredViewAsType(source, R.id.btn_read, "field 'btn_read'", Button.class);
    target.rv_rebook_list = Utils.findRequiredViewAsType(source, R.id.rv_rebook_list, "field 'rv_rebook_list'", RecyclerView.class);
    target.rlRecommendContent = Utils.findRequiredViewAsType(source, R.id.rlRecommendContent, "field 'rlRecommendContent'", RelativeLayout.class);
    // Bound as a plain View, so no type check is made for viewLine.
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LFinishChapterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so that a repeated unbind is caught by the check
    // above.
    this.target = null;

    target.tv_last_title = null;
    target.tv_last_content = null;
    target.tv_last_name = null;
    target.tv_last_chapter_title = null;
    target.tv_des = null;
    target.mBtn_pay = null;
    target.btn_read = null;
    target.rv_rebook_list = null;
    target.rlRecommendContent = null;
    target.viewLine = null;
  }
}
