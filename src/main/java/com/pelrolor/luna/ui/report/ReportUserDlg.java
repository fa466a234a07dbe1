/*
 * Bottom-anchored dialog offering three report options for a comment. setReportTarget stores the
 * comment and listener; each option click reports its number (1, 2 or 3) with that comment and
 * dismisses, and cancel only dismisses. onCreate binds the views before the listeners are
 * attached.
 */
package com.pelrolor.luna.ui.report;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrolor.luna.R;
import com.pelrolor.luna.data.bookDetail.LComment;

import app.util2.DialogUtils;

import app.core.OnItemEventListener;

public class ReportUserDlg extends Dialog {

    @BindView(R.id.rl_report_item_1)
    RelativeLayout rlReportItem1;
    @BindView(R.id.rl_report_item_2)
    RelativeLayout rlReportItem2;
    @BindView(R.id.rl_report_item_3)
    RelativeLayout rlReportItem3;
    @BindView(R.id.rl_report_item_cancel)
    RelativeLayout rlReportItemCancel;

    /**
     * Passed back unchanged to the listener; still null if setReportTarget was not called.
     */
    LComment comment = null;
    private OnItemEventListener<LComment> listener = null;

    /**
     * 用户举报
     */
    public ReportUserDlg(@NonNull Activity context) {
        super(context, R.style.customDialogTheme);
    }


    private void bindListeners() {
        rlReportItemCancel.setOnClickListener(this::onCancelClick);
        rlReportItem1.setOnClickListener(this::onReportItem1Click);
        rlReportItem2.setOnClickListener(this::onReportItem2Click);
        rlReportItem3.setOnClickListener(this::onReportItem3Click);
    }

    private void onCancelClick(View view) {
        DialogUtils.dismissDialog(this);
    }

    private void onReportItem1Click(View view) {
        // Without a listener the click does nothing and the dialog stays open; with one, the event
        // goes out before dismissal.
        if (listener != null){
            // The first argument is null here; the number tells which of the three rows was
            // tapped.
            listener.onItemEvent(null,1,comment);
            DialogUtils.dismissDialog(this);
        }
    }

    private void onReportItem2Click(View view) {
        if (listener != null){
            listener.onItemEvent(null,2,comment);
            DialogUtils.dismissDialog(this);
        }
    }

    private void onReportItem3Click(View view) {
        if (listener != null){
            listener.onItemEvent(null,3,comment);
            DialogUtils.dismissDialog(this);
        }
    }

    private void configureWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Anchored to the bottom edge at full width, unlike the centered ReportContextDlg.
        params.gravity = Gravity.BOTTOM;

        window.setAttributes(params);
    }

    public void setReportTarget(LComment comment, OnItemEventListener<LComment> listener) {
        this.comment = comment;
        this.listener = listener;
    }

    public void onShown() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report_user);
        // Views are looked up after setContentView so the bound fields are non-null by the time
        // bindListeners runs.
        ButterKnife.bind(this);

        configureWindow();
        bindListeners();
    }

    @Override
    public void show() {
        super.show();
        onShown();
    }
}
