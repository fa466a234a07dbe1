/*
 * Assigns and clears the three view fields of ReportContextDlg. The constructor looks each view up
 * by id in the given root, and unbind sets the fields back to null.
 */
package com.pelrolor.luna.ui.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.luna.R;

public class ReportContextDlg_ViewBinding implements Unbinder {
  private ReportContextDlg target;

  @UiThread
  public ReportContextDlg_ViewBinding(ReportContextDlg target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.rlReportItemCancel = Utils.findRequiredViewAsType(source, R.id.rl_report_item_cancel, "field 'rlReportItemCancel'", RelativeLayout.class);
    target.ivReportClose = Utils.findRequiredViewAsType(source, R.id.iv_report_close, "field 'ivReportClose'", ImageView.class);
    target.contentOption = Utils.findRequiredViewAsType(source, R.id.content_option, "field 'contentOption'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportContextDlg target = this.target;
    // Clearing target below makes a second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlReportItemCancel = null;
    target.ivReportClose = null;
    target.contentOption = null;
  }
}
