/*
 * Binds the content text view, the guide overlay and its OK image from the inflated layout into
 * the activity, and unbind sets them back to null. Each lookup is required, so a missing view or
 * one of the wrong type fails at bind time and names the field.
 */
package com.pelrolor.luna.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.luna.R;

public class LReportBookSelectContentActivity_ViewBinding implements Unbinder {
  private LReportBookSelectContentActivity target;

  @UiThread
  public LReportBookSelectContentActivity_ViewBinding(LReportBookSelectContentActivity target,
      View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rlGuide = Utils.findRequiredViewAsType(source, R.id.rl_guide, "field 'rlGuide'", RelativeLayout.class);
    target.ivGuideOk = Utils.findRequiredViewAsType(source, R.id.iv_guide_ok, "field 'ivGuideOk'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LReportBookSelectContentActivity target = this.target;
    // unbind works only once: target is cleared before the fields, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the layout's views once they are
    // unbound.
    target.tvContent = null;
    target.rlGuide = null;
    target.ivGuideOk = null;
  }
}
