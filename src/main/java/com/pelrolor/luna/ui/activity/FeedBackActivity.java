/*
 * Collects free-text feedback and sends it through the injected presenter, from either the button
 * or the keyboard's send action. Both paths go through submitFeedback, which shows a loading
 * dialog before sending. onSuccess dismisses the dialog, logs the Feedback analytics event and
 * closes the screen. onFailure dismisses it and hands the error code to handleErrorCode.
 */
package com.pelrolor.luna.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.pelrolor.luna.base.OrgActivity;
import com.pelrolor.luna.network.presenter.FeedbackPresenter2;
import com.pelrolor.luna.util.LEventEnums;
import com.pelrolor.luna.view.dialog.LoadingDialog;

import app.di.ActivityComponent;
import app.di.AppComponent;
import app.util2.ToastUtils;
import app.util2.DialogUtils;
import app.util2.AnalyticsLogger;
import views.FeedBackView;

import javax.inject.Inject;

public class FeedBackActivity extends OrgActivity implements FeedBackView, TextView.OnEditorActionListener {


    @BindView(2131296555)
    EditText et_feedback;
    @BindView(2131296386)
    Button btnRead;

    private LoadingDialog loadingDialog;

    @Inject
    FeedbackPresenter2 presenter;

    private void submitFeedback() {
        // Blank or whitespace-only input only shows a toast; otherwise the text is sent untrimmed.
        if (et_feedback.getText().toString().trim().length() > 0) {
            DialogUtils.showDialog(loadingDialog);
            presenter.sendFeedback(et_feedback.getText().toString());
        } else {
            ToastUtils.showShort(getString(2131886858));
        }
    }

    @Override
    public void onSuccess() {
        DialogUtils.dismissDialog(loadingDialog);
        AnalyticsLogger.logEnumEvent(LEventEnums.Feedback);
        finish();
    }

    @Override
    public void showError() {
        ToastUtils.showShort(getString(2131886359));
    }

    @Override
    public void initData() {
        this.presenter.attachView(this);
    }

    @Override
    public void setupToolbar() {
        setTitleText(getResources().getString(2131886360));
    }

    @Override
    public void bindViews() {
        // The dialog must exist before any submit, since submitFeedback and the callbacks show and
        // dismiss it.
        loadingDialog = new LoadingDialog(this);
        this.et_feedback.setOnEditorActionListener(this);
        this.btnRead.setOnClickListener(view -> submitFeedback());
    }

    @Override
    protected void onUserInfoReady(AppComponent appComponent) {
        ActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return 2131492900;
    }

    @Override
    public void onFailure(int errorCode) {
        DialogUtils.dismissDialog(loadingDialog);
        handleErrorCode(this.context, errorCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.detachView();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND)
            submitFeedback();
        // Returns true for every editor action, so the field consumes all of them, not only send.
        return true;
    }
}
