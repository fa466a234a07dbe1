/*
 * Binds the four report-screen views from the inflated layout into the activity's fields, and
 * unbind sets them back to null. Each lookup is required, so a missing view or one of the wrong
 * type fails at bind time with the field name in the message, rather than leaving a null field
 * behind.
 */
package com.pelrolor.luna.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.luna.R;

public class LReportBookActivity_ViewBinding implements Unbinder {
  private LReportBookActivity target;

  @UiThread
  public LReportBookActivity_ViewBinding(LReportBookActivity target, View source) {
    this.target = target;

    // Throws if rg_error_type is absent or is not a RadioGroup. The quoted field name appears in
    // that error.
    target.rgErrorType = Utils.findRequiredViewAsType(source, R.id.rg_error_type, "field 'rgErrorType'", RadioGroup.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", TextView.class);
    target.tvReportLineService = Utils.findRequiredViewAsType(source, R.id.tv_report_line_service, "field 'tvReportLineService'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LReportBookActivity target = this.target;
    // Clearing target first makes unbind single-use: a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgErrorType = null;
    target.etContent = null;
    target.tvPost = null;
    target.tvReportLineService = null;
  }
}
