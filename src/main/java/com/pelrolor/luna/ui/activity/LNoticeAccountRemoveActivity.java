/*
 * Runs the account-cancellation flow. The start button only proceeds when the confirmation
 * checkbox is ticked; it then shows a loading dialog and asks AccountRemovePresenter to remove the
 * account. On success the dialog closes and the user is signed out through FirebaseUI's AuthUI.
 * Only a successful sign-out clears local user data, posts EVENT_ACCOUNT_DELETE and closes the
 * screen. On error the dialog closes and the code goes to handleErrorCode.
 */
package com.pelrolor.luna.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.BindView;

import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.Task;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.luna.R;
import com.pelrolor.luna.base.OrgActivity;
import com.pelrolor.luna.network.presenter.AccountRemovePresenter;
import com.pelrolor.luna.view.dialog.LoadingDialog;

import contract.AccountRemoveView;
import app.di.ActivityComponent;
import app.di.AppComponent;
import app.util2.DialogUtils;
import app.util2.StatusBarUtils;
import app.util2.ToastUtils;

import javax.inject.Inject;

/**
 * 描述：账号注销界面
 */
public class LNoticeAccountRemoveActivity extends OrgActivity implements AccountRemoveView {

    @BindView(R.id.btn_notice_start)
    Button btnNoticeStart;
    @BindView(R.id.cb_notice_check)
    CheckBox cbNoticeCheck;

    @Inject
    AccountRemovePresenter presenter;

    /**
     * Created in bindViews and shown before the presenter call, so both the success and error
     * callbacks must dismiss it.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void initData() {
        presenter.attachView(this);
    }

    @Override
    public void setupToolbar() {
        setTitleText(getResources().getString(R.string.apply_for_the_cancellation_of_central));
    }

    @Override
    public void bindViews() {
        loadingDialog = new LoadingDialog(this);
        btnNoticeStart.setOnClickListener(this::onStartClick);
    }

    @Override
    protected void onUserInfoReady(AppComponent appComponent) {
        ActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_remove;
    }

    /**
     * Gives a transparent status bar with dark text and a white navigation bar with dark icons;
     * the white colour comes from the agentweb library's resources.
     */
    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .navigationBarColor(com.just.agentweb.R.color.white)
                .navigationBarDarkIcon(true)
                .statusBarDarkFont(true)
                .init();
        StatusBarUtils.setLightBars(getWindow(), true);
    }

    private void onStartClick(View view) {
        if (!cbNoticeCheck.isChecked()) {
            ToastUtils.showShort(getString(R.string.please_get_check_anthenticate));
            return;
        }
        DialogUtils.showDialog(loadingDialog);
        presenter.removeAccount();
    }

    @Override
    public void complete() {

    }

    @Override
    public void onRemoveSuccess() {
        DialogUtils.dismissDialog(loadingDialog);
        ToastUtils.showShort(getString(R.string.request_submitted));
        AuthUI.getInstance().signOut(this).addOnCompleteListener(this::onDeleteComplete);
    }

    @Override
    public void showError(int code) {
        DialogUtils.dismissDialog(loadingDialog);
        handleErrorCode(context, code);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) presenter.detachView();
        super.onDestroy();
    }

    /**
     * On a failed sign-out nothing happens here: local data stays, no event is posted and the
     * screen stays open. On success the event carries an empty-string payload.
     */
    private void onDeleteComplete(Task task) {
        if (task.isSuccessful()) {
            clearUserData();
            LiveEventBus.get("EVENT_ACCOUNT_DELETE").post("");
            finish();
        }
    }

}
