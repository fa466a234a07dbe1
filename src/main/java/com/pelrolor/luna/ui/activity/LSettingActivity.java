/*
 * A settings screen that shows and clears the cache size on background threads, toggles auto
 * subscription, opens the about, language and account-removal screens, and offers the ads privacy
 * form when required. The logout button either sends an anonymous Firebase user to login, or shows
 * the loading dialog and asks the injected HomePresenter to verify the stored push token.
 * Presenter callbacks dismiss that dialog, and onAccountDeleteSuccess starts a FirebaseUI sign-out
 * whose success clears user data and finishes. The logout button is hidden when the user is logged
 * out or when EVENT_ACCOUNT_DELETE is posted.
 */
package com.pelrolor.luna.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.firebase.ui.auth.AuthUI;
import com.google.android.ads.GoogleMobileAdsConsentManager;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.luna.LunaApplication;
import com.pelrolor.luna.R;
import com.pelrolor.luna.base.OrgActivity;
import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.LBookLinkBean;
import com.pelrolor.luna.data.homeData.LHomeBook;
import com.pelrolor.luna.network.presenter.HomePresenter;
import com.pelrolor.luna.util.LEventEnums;
import com.pelrolor.luna.view.dialog.LoadingDialog;

import app.bookshelf.SearchHistoryCache;
import app.bookshelf.UserAccount;
import app.di.ActivityComponent;
import app.di.AppComponent;
import app.util2.AnalyticsLogger;
import app.util2.DeviceUtils;
import app.util2.DialogUtils;
import app.util2.LogUtils;
import app.util2.PrefsStore;
import app.util2.ToastUtils;
import contract.ActivityView;

import java.util.List;

import javax.inject.Inject;

public class LSettingActivity extends OrgActivity implements ActivityView {
    /**
     * Shown before a presenter request in switch_login, and dismissed by hideLoading and the
     * presenter's result callbacks.
     */
    private LoadingDialog loadingDialog;
    @BindView(R.id.tv_cache_size)
    TextView mTvCacheSize;
    @BindView(R.id.iv_switch_auto)
    @SuppressLint({"NonConstantResourceId", "UseSwitchCompatOrMaterialCode"})
    Switch mSwitchAuto;

    @BindView(R.id.tv_switch_login)
    TextView tvSwitchLogOut;

    @BindView(R.id.tv_european_ads_policy)
    TextView tvEuropeanAdsPolicy;
    @Inject
    HomePresenter presenter;

    @Override
    public void hideLoading() {
        DialogUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void initData() {
        presenter.attachView(this);
        // The cache size is measured off the main thread, and loadCacheSize posts the result back
        // because views may only be touched on the UI thread.
        new Thread(this::loadCacheSize).start();
    }

    private void signOut() {
        // Sign-out runs asynchronously, and its result arrives in onSignOutComplete.
        AuthUI.getInstance().signOut(LSettingActivity.this).addOnCompleteListener(this::onSignOutComplete);
    }

    private void showCacheSize(String size){
        mTvCacheSize.setText(size);
    }
    private void loadCacheSize(){
        String size = SearchHistoryCache.getInstance().getCacheSize();
        runOnUiThread(() ->{
            showCacheSize(size);
        });
    }

    /**
     * Picks VISIBLE or GONE by asking the consent manager again whether privacy options are
     * required.
     */
    private void updatePrivacyOptionVisibility(boolean isRequired) {
        tvEuropeanAdsPolicy.setVisibility(
                GoogleMobileAdsConsentManager.getInstance(LunaApplication.getContext())
                        .isPrivacyOptionsRequired() ? View.VISIBLE : View.GONE);
    }

    private void hideLogoutButton(Object ignored){
        // INVISIBLE keeps the row's space in the layout, unlike GONE. The event payload is not
        // used.
        tvSwitchLogOut.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setupToolbar() {
        setTitleText(getResources().getString(R.string.str_setting));
        // If the typeface cannot be created or applied, the error is logged and the title keeps
        // its default face.
        try {
            Typeface davantTypeFace = Typeface.create("sans-serif-medium", Typeface.NORMAL);
            titleView.setTypeface(davantTypeFace);
        }catch (Exception e){
            LogUtils.logError(e.toString());
        }
    }

    @Override
    public void bindViews() {
        loadingDialog = new LoadingDialog(this);
        // The saved state is set before the listener is attached, so this setChecked does not save
        // again or log an analytics event.
        mSwitchAuto.setChecked(UserAccount.getInstance().isAutoSubscription());
        mSwitchAuto.setOnCheckedChangeListener((buttonView, isChecked) -> {
            UserAccount.getInstance().setAutoSubscription(isChecked);
            // Only switching it on is logged; switching it off just saves the new value.
            if (isChecked){
                AnalyticsLogger.logEnumEvent(LEventEnums.OpenAutoPay);
            }
        });
        tvSwitchLogOut.setVisibility(UserAccount.getInstance().isLoggedIn() ? View.VISIBLE : View.INVISIBLE);

        // If options are already required, the entry is shown at once. Otherwise the consent
        // manager is asked, and it calls updatePrivacyOptionVisibility back.
        if (GoogleMobileAdsConsentManager.getInstance(LunaApplication.getContext()).isPrivacyOptionsRequired()) {
            tvEuropeanAdsPolicy.setVisibility(View.VISIBLE);
        } else {
            GoogleMobileAdsConsentManager.getInstance(LunaApplication.getContext())
                    .requestPrivacyOption(this, this::updatePrivacyOptionVisibility);
        }

        // Observing with this activity as the lifecycle owner ties the subscription to the
        // screen's lifetime.
        LiveEventBus.get("EVENT_ACCOUNT_DELETE").observe(this, this::hideLogoutButton);
    }

    @Override
    public void onUserInfoReady(AppComponent appComponent) {
        ActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.l_activity_setting;
    }

    @OnClick(R.id.tv_about_us)
    public void aboutUs() {
        LAboutActivity.start(LSettingActivity.this);
    }

    @Override
    public void onBookLinkResult(ReusltOK<LBookLinkBean> beans) {

    }

    @OnClick(R.id.iv_switch_account_cancel)
    public void account_cancel() {
        // A logged-out user gets a toast and no screen is opened.
        if (!UserAccount.getInstance().isLoggedIn()){
            ToastUtils.showShort(getString(R.string.str_please_login));
            return;
        }
        LAccountRemoveActivity.start(this);
    }

    @OnClick(R.id.tv_european_ads_policy)
    public void changeEuropeanAdsPolicy() {
        GoogleMobileAdsConsentManager.getInstance(LunaApplication.getContext())
                .showPrivacyOptionsForm(
                        this,
                        formError -> {
                            if (formError != null) {
                                LogUtils.logError(String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
                            }
                        });
    }

    @OnClick(R.id.tv_changelang)
    public void changeLanguage() {
        LangChangeActivity.start(LSettingActivity.this, false);
    }

    private void onSignOutComplete(@NonNull Task<Void> task) {
        // Only a successful sign-out clears user data and closes the screen. A failed task leaves
        // the screen open without a message.
        if (task.isSuccessful()) {
            clearUserData();
            finish();
        }
    }

    @Override
    public void onHomeBooksLoaded(List<LHomeBook> beans) {

    }

    @Override
    public void onRequestFailed(int errorCode) {
        DialogUtils.dismissDialog(loadingDialog);
        // Closes the dialog first so it does not stay up behind whatever handleErrorCode shows for
        // the code.
        handleErrorCode(context, errorCode);
    }

    @Override
    public void onAccountDeleteSuccess() {
        // signOut returns at once, so the dialog closes and the toast shows before sign-out
        // completes; finish follows later in onSignOutComplete.
        signOut();
        DialogUtils.dismissDialog(loadingDialog);
        ToastUtils.showShort(getString(R.string.str_delete_success));
    }

    @Override
    public void onAccountDeleteFailed() {
        DialogUtils.dismissDialog(loadingDialog);
        ToastUtils.showShort(getString(R.string.str_try_later));
    }

    private void showCacheSizeAfterClean(String size) {
        mTvCacheSize.setText(size);
    }

    @OnClick(R.id.rl_clean_cache)
    public void onClickCleanCache() {
        new Thread(this::clearCache).start();
    }
    private void clearCache(){
        // Glide's disk cache clearing must run off the main thread, which is why onClickCleanCache
        // starts a new thread for it.
        com.bumptech.glide.Glide.get(DeviceUtils.getContext()).clearDiskCache();
        // Measured after clearing, so the label shows what remains rather than what was removed.
        String size = SearchHistoryCache.getInstance().getCacheSize();
        runOnUiThread(() -> showCacheSizeAfterClean(size));
    }

    @OnClick(R.id.tv_switch_login)
    public void switch_login() {
        if (!UserAccount.getInstance().isLoggedIn()){
            return;
        }
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser user = auth.getCurrentUser();
        // Anonymous Firebase users get a dialog offering login instead of the logout flow. The
        // negative button only closes the dialog.
        if (user != null && user.isAnonymous()){
            DialogUtils.showDialog(new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.str_tip))
                    .setMessage(getResources().getString(R.string.str_setting_anonymous))
                    .setPositiveButton(getResources().getString(R.string.str_go_to_login),
                            (dialog, which) -> goToLogin(dialog, which)
                    ).setNegativeButton(getResources().getString(R.string.cancel),
                            (dialog, which) -> {

                            })
                    .create());
        } else {
            DialogUtils.showDialog(loadingDialog);
            // The loading dialog stays up until a presenter callback dismisses it.
            String token = PrefsStore.getInstance().getString("FIREBASE_MESSAGE_TOKEN");
            presenter.verifyPushToken(token);
        }
    }

    private void goToLogin(DialogInterface dialog, int which){
        LoginActivity.start(this);
    }

    /**
     * Shares tv_changelang with changeLanguage, and the binding calls changeLanguage first and
     * then this empty handler.
     */
    @OnClick(R.id.tv_changelang)
    public void onClickChangeLang() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null){
            presenter.detachView();
        }
    }

    /**
     * Starts the screen as a normal activity, not for a result.
     */
    public static void start2(Context context){
        context.startActivity(new Intent(context, LSettingActivity.class));
    }
}
