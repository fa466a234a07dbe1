/*
 * Binding class for ReportUserDlg: the constructor assigns its four row views from the given root
 * by id, and unbind sets them back to null. unbind works once; calling it again throws
 * IllegalStateException.
 */
package com.pelrolor.luna.ui.report;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolor.luna.R;

public class ReportUserDlg_ViewBinding implements Unbinder {
  private ReportUserDlg target;

  @UiThread
  public ReportUserDlg_ViewBinding(ReportUserDlg target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the root or the view is not a RelativeLayout,
    // naming the field in the message.
    target.rlReportItemCancel = Utils.findRequiredViewAsType(source, R.id.rl_report_item_cancel, "field 'rlReportItemCancel'", RelativeLayout.class);
    target.rlReportItem1 = Utils.findRequiredViewAsType(source, R.id.rl_report_item_1, "field 'rlReportItem1'", RelativeLayout.class);
    target.rlReportItem2 = Utils.findRequiredViewAsType(source, R.id.rl_report_item_2, "field 'rlReportItem2'", RelativeLayout.class);
    target.rlReportItem3 = Utils.findRequiredViewAsType(source, R.id.rl_report_item_3, "field 'rlReportItem3'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportUserDlg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlReportItemCancel = null;
    target.rlReportItem1 = null;
    target.rlReportItem2 = null;
    target.rlReportItem3 = null;
  }
}
