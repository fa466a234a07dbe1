/*
 * Dialog that asks the user to pick one of four report reasons and hands the choice to a callback.
 * setReportTarget supplies the comment, a content type and the callback before the user submits,
 * and onCreate binds the views and wires the radio group and buttons. Submitting without a choice
 * shows a toast and keeps the dialog open.
 */
package com.pelrolor.luna.ui.report;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrolor.luna.R;
import com.pelrolor.luna.data.bookDetail.LComment;

import app.util2.DialogUtils;
import app.util2.ToastUtils;

import app.core.OnItemActionListener;

public class ReportContextDlg extends Dialog {

    @BindView(R.id.rl_report_item_cancel)
    RelativeLayout rlReportItemCancel;
    @BindView(R.id.iv_report_close)
    ImageView ivReportClose;
    @BindView(R.id.content_option)
    RadioGroup contentOption;

    LComment comment = null;
    private OnItemActionListener callback = null;

    private int contentType = -1;
    /**
     * Stays -1 until a radio button is checked; values 1 to 4 follow the four option ids.
     */
    private int selectedOption = -1;

    /**
     * 举报原因
     */
    public ReportContextDlg(@NonNull Activity context) {
        super(context, R.style.customDialogTheme);
    }


    private void bindListeners() {
        contentOption.setOnCheckedChangeListener((group, checkedId) -> {
            // An id outside the four options leaves the previous selection unchanged.
            switch (checkedId) {
                case R.id.rb_option_1:
                    selectedOption = 1;
                    break;
                case R.id.rb_option_2:
                    selectedOption = 2;
                    break;
                case R.id.rb_option_3:
                    selectedOption = 3;
                    break;
                case R.id.rb_option_4:
                    selectedOption = 4;
                    break;
            }
        });

        ivReportClose.setOnClickListener(this::onCloseClick);
        // The view bound as the cancel item triggers submission here, while the close icon only
        // dismisses.
        rlReportItemCancel.setOnClickListener(this::onSubmitClick);
    }

    private void onCloseClick(View view) {
        DialogUtils.dismissDialog(this);
    }

    private void onSubmitClick(View view) {
        if (selectedOption == -1) {
            ToastUtils.showShort(getContext().getResources().getString(R.string.please_select_reason));
            return;
        }
        if (callback != null) {
            // Arguments are the view (null here), the reason 1 to 4, the content type from
            // setReportTarget, then the comment; contentType is still -1 if setReportTarget was
            // never called.
            callback.onItemAction(null, selectedOption, contentType, comment);
        }
        DialogUtils.dismissDialog(this);
    }

    private void configureWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;

        window.setAttributes(params);
    }

    public void setReportTarget(LComment comment, int contentType, OnItemActionListener callback) {
        this.comment = comment;
        this.contentType = contentType;
        this.callback = callback;
    }

    public void onShown() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report_context);
        // The bound fields are null until this runs, and setContentView must come first so the
        // views exist; configureWindow and bindListeners rely on both.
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
