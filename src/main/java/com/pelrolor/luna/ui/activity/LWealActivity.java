/*
 * Runs a rewards screen with a rolling coin total, a seven-column daily check-in grid, an optional
 * newcomer task list, a daily task list, a native ad and a rewarded ad. The injected
 * WealCenterPresenter does the loading. onResume and retries ask it for the gift center and,
 * unless isNewUser is set, the newcomer list. It answers through the WealView callbacks, which
 * refill the shared lists and refresh their adapters. Check-in and claim taps go to the presenter.
 * A rewarded-ad impression reports read time to it and sets the reward task to state 2. Coin,
 * balance and premium results are cached in PrefsStore and announced on LiveEventBus.
 */
package com.pelrolor.luna.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.GoogleMobileAdsConsentManager;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.FormError;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.luna.LunaApplication;
import com.pelrolor.luna.R;
import com.pelrolor.luna.ads.RemoteConfigManager;
import com.pelrolor.luna.base.OrgActivity;
import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.wealCenter.LCheckInBean;
import com.pelrolor.luna.data.wealCenter.LDailyCheckBean;
import com.pelrolor.luna.data.wealCenter.LGiftCenterBean;
import com.pelrolor.luna.data.wealCenter.LWealBean;
import com.pelrolor.luna.network.presenter.WealCenterPresenter;
import com.pelrolor.luna.util.LEventEnums;
import com.pelrolor.luna.view.dialog.LoadingDialog;
import com.yy.mobile.rollingtextview.RollingTextView;

import app.adapter.CheckInAdapter;
import app.adapter.TaskListAdapter;
import com.pelrolor.luna.ads.AdsManager;
import app.ads.AdListener;
import app.ads.AdModel;
import app.bookshelf.FacebookSupport;
import app.bookshelf.UserAccount;
import app.core.CachePaths;
import app.core.LunaConfigKeys;
import app.core.OnItemEventListener;
import decoration.SpaceItemDecoration;
import app.di.ActivityComponent;
import app.di.AppComponent;
import app.util2.DialogUtils;
import app.util2.LogUtils;
import app.util2.PrefsStore;
import app.util2.ScreenUtils;
import app.util2.StatusBarUtils;
import app.util2.ToastUtils;
import contract.WealView;
import com.yy.mobile.rollingtextview.strategy.Strategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class LWealActivity extends OrgActivity implements WealView {
    /**
     * Used as the log tag when opening the store page fails in rateApp.
     */
    public static final String CLASS_NAME = LWealActivity.class.getName();
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.tv_user_total_coupon)
    RollingTextView tvUserTotalCoupon;
    @BindView(R.id.rv_check_in_days)
    RecyclerView rvCheckInDays;
    @BindView(R.id.tv_check_in_button)
    TextView tv_check_in_button;
    @BindView(R.id.ad_view_parent)
    RelativeLayout adViewParent;
    @BindView(R.id.fb_native_ad_layout)
    NativeAdLayout fbNativeAdLayout;
    @BindView(R.id.admob_view)
    TemplateView admobView;
    @BindView(R.id.tv_check_in_time)
    TextView tvCheckInTime;
    @BindView(R.id.rv_new_comer_task)
    RecyclerView rvNewComer;
    @BindView(R.id.rv_daily_task)
    RecyclerView rvDailyComer;
    @BindView(R.id.iv_detail_bg)
    ImageView ivDetailBg;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    /**
     * Passed to AdsManager.isReady with the rewarded ad key and replaced by the server value in
     * onGiftCenterLoaded. showRewardAd divides it by 60 for its wait toast, so the default 1800
     * reads as 30 minutes.
     */
    public int rewardAdInterval = 1800;
    /**
     * These three lists back their adapters and are refilled in place with clear and addAll, so
     * each adapter keeps the same list reference.
     */
    private final List<LCheckInBean> checkInList = new ArrayList<>();
    private final List<LWealBean> dailyTaskList = new ArrayList<>();
    private final List<LWealBean> newComerTaskList = new ArrayList<>();
    private CheckInAdapter checkInAdapter;
    private TaskListAdapter newComerAdapter;
    private LoadingDialog loadingDialog;
    @Inject
    WealCenterPresenter wealPresenter;
    private TaskListAdapter dailyComerAdapter;
    /**
     * Set true when a rewarded ad fails and false on an impression. While it is true, showRewardAd
     * skips the isReady wait check.
     */
    private boolean rewardAdShown = false;
    public long lastRewardTime = 0;
    /**
     * Read from the NEW_USER_FINISH_WEAL_TASK preference in initData. When it is true, the
     * newcomer list is hidden, its adapter is never created and its data is never requested.
     */
    private boolean isNewUser;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LWealActivity.class));
    }

    /**
     * Inflates item_toast to show "+count", then updates the rolling total and the cached
     * balances. For count 20 and total_coin 520, the toast reads +20 and the counter rolls to 520.
     */
    private void showRewardToast(int count, int total_coin, int usd, boolean vip) {
        View toastView = getLayoutInflater().inflate(R.layout.item_toast, null);
        TextView text = toastView.findViewById(R.id.toast_content);
        text.setText(String.format(Locale.getDefault(), "+%d", count));
        ToastUtils.showView(toastView, 1);
        showTotalCoupon(total_coin);
        updateBalance(total_coin, usd, vip);
    }

    /**
     * Stores the values under bid_beans, bid_balance and isPremium, then posts an empty
     * EVENT_UPDATE_BALANCE event so observers can reread them.
     */
    private void updateBalance(int total_coin, int usd, boolean vip) {
        PrefsStore.getInstance().putInt("bid_beans", total_coin);
        PrefsStore.getInstance().putInt("bid_balance", usd);
        PrefsStore.getInstance().putBoolean("isPremium", vip);
        LiveEventBus.get("EVENT_UPDATE_BALANCE").post("");
    }

    /**
     * Number of check-in days up to and including today. It is set only when today's entry is
     * already checked and is not reset here, so otherwise it keeps its last value.
     */
    int checkInDays = 0;

    /**
     * Finds the first entry flagged as today, records whether it is checked and selects it in the
     * adapter. If today is at index 2 and checked, checkInDays becomes 3. With no today entry,
     * nothing changes, including checkedInToday.
     */
    private void updateCheckInToday(List<LCheckInBean> list) {
        for (int i = 0; i < list.size(); i++) {
            LCheckInBean bean = list.get(i);
            if (bean.isToday()) {
                checkedInToday = bean.isHasCheck();
                if (checkedInToday) {
                    checkInDays = i + 1;
                }
                checkInAdapter.setSelectedPosition(i);
                return;
            }
        }
    }

    /**
     * Written by updateCheckInToday and read by updateCheckInButton.
     */
    boolean checkedInToday = false;

    /**
     * Picks one of three button states. An already-checked day shows grey checked text. Otherwise
     * signState, the gift center's isPresentValid, chooses the sign-in text over the refill text.
     */
    private void updateCheckInButton(boolean signState) {
        if (checkedInToday) {
            tv_check_in_button.setTextColor(getResources().getColor(R.color.gray_pressed));
            tv_check_in_button.setText(getResources().getString(R.string.text_checked));
        } else if (signState) {
            tv_check_in_button.setText(getResources().getString(R.string.click_here_to_sign));
        } else {
            tv_check_in_button.setText(getResources().getString(R.string.refill));
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void bindCheckInDays(List<LCheckInBean> data) {
        // Runs on the incoming list before it replaces checkInList, so the selected position and
        // flags are set before the adapter redraws.
        updateCheckInToday(data);
        checkInList.clear();
        checkInList.addAll(data);
        checkInAdapter.notifyDataSetChanged();
    }

    private void showCheckInTime() {
        // The label is left untouched while checkInDays is 0.
        if (checkInDays > 0) {
            tvCheckInTime.setText(String.format(getResources().getString(R.string.you_have_already_sign_up_times), checkInDays));
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void bindDailyTasks(List<LWealBean> list) {
        dailyTaskList.clear();
        // A synthetic bean flagged as a section title goes in at index 0, so every real task sits
        // one position later in the adapter.
        LWealBean sectionTitleBean = new LWealBean();
        sectionTitleBean.setSectionTitle(true);
        sectionTitleBean.setTitle(getString(R.string.everyday_task));
        dailyTaskList.add(sectionTitleBean);
        dailyTaskList.addAll(list);
        dailyComerAdapter.notifyDataSetChanged();
    }

    private void showTotalCoupon(int total) {
        tvUserTotalCoupon.setText(String.valueOf(total));
    }

    private void onAdsInitialized(InitializationStatus init_status) {
        // Ads SDK callbacks can arrive after the activity has closed, so this returns early
        // instead of touching its views.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        adViewParent.setVisibility(View.VISIBLE);
        // Passes both the Facebook and AdMob views, and registers this activity as listener;
        // onDestroy removes it.
        AdsManager.getInstance().loadNativeAd(this, LunaConfigKeys.nativeAdsKey, fbNativeAdLayout, admobView, adViewParent, null, this);
    }

    /**
     * Callback of the consent form shown when the screen opens. It logs any form error but still
     * initializes ads whenever the consent manager allows requests, which leads to the native ad.
     */
    private void handleConsentResult(FormError formError) {
        if (isDestroyed() || isFinishing()) {
            return;
        }

        if (formError != null) {
            LogUtils.logError(String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
        }
        if (GoogleMobileAdsConsentManager.getInstance(LunaApplication.getContext()).canRequestAds()) {
            initializeMobileAds(this::onAdsInitialized);
        }
    }

    /**
     * Final step of the rewarded-ad chain started by tapping a task with code 1006.
     */
    private void onAdsInitializedAfterConsent(InitializationStatus init_status) {
        if (isDestroyed() || isFinishing()) {
            return;
        }

        showRewardAd();
    }

    /**
     * Mirrors handleConsentResult, but on success continues to the rewarded ad instead of the
     * native ad.
     */
    private void handleConsentFormDismissed(FormError formError) {
        if (isDestroyed() || isFinishing()) {
            return;
        }

        if (formError != null) {
            LogUtils.logError(String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
        }
        if (GoogleMobileAdsConsentManager.getInstance(LunaApplication.getContext()).canRequestAds()) {
            initializeMobileAds(this::onAdsInitializedAfterConsent);
        }
    }

    /**
     * Requests the newcomer gift list only when isNewUser is false. That is the same condition
     * under which setupNewComerTasks creates the newComerAdapter that onNewComerTasksLoaded
     * refreshes.
     */
    private void requestCheckInData() {
        if (!isNewUser) {
            wealPresenter.loadNewUserGift();
        }
    }

    /**
     * Entry point of the rewarded-ad chain. It shows the consent form and continues in
     * handleConsentFormDismissed.
     */
    private void showConsentFormAfterFailure() {
        GoogleMobileAdsConsentManager.getInstance(LunaApplication.getContext())
                .showConsent(this, this::handleConsentFormDismissed);
    }

    private void initializeMobileAds(@NonNull OnInitializationCompleteListener onInitializationCompleteListener) {
        // Initialize the Google Mobile Ads SDK only once.
        GoogleMobileAdsConsentManager googleMobileAdsConsentManager =
                GoogleMobileAdsConsentManager.getInstance(LunaApplication.getContext());
        // If initialization was already started, the listener is called at once with an empty
        // adapter status map, so the caller's next step runs synchronously.
        if (googleMobileAdsConsentManager.getIsMobileAdsInitializeCalled()) {
            onInitializationCompleteListener.onInitializationComplete(() -> new HashMap<>());
            return;
        }
        // The flag is set before the asynchronous initialize call, so a second call made during
        // initialization takes the immediate path above.
        googleMobileAdsConsentManager.setIsMobileAdsInitializeCalled(true);

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, onInitializationCompleteListener);
    }

    private void setupCheckInList() {
        // Seven columns, so every seven check-in entries fill one row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 7);
        rvCheckInDays.setLayoutManager(layoutManager);
        checkInAdapter = new CheckInAdapter(context, checkInList);
        rvCheckInDays.setAdapter(checkInAdapter);
        // Puts 8 dp gaps between cells but none along the outer edges.
        SpaceItemDecoration decoration = new SpaceItemDecoration(ScreenUtils.dpToPx(8));
        decoration.setIncludeEdge(false);
        rvCheckInDays.addItemDecoration(decoration);
    }

    private void setupDailyTasks() {
        // Each list gets its own listener, so completion requests carry EveryDayTask or
        // NewUserTask.
        dailyComerAdapter = new TaskListAdapter(this, dailyTaskList, new TaskClickListener(LEventEnums.EveryDayTask));
        rvDailyComer.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvDailyComer.setAdapter(dailyComerAdapter);
    }

    private void setupNewComerTasks() {
        // Returns before any adapter is made, so newComerAdapter stays null when isNewUser is
        // true. isNewUser must therefore be read in initData before this runs.
        int visibility = isNewUser ? View.GONE : View.VISIBLE;
        rvNewComer.setVisibility(visibility);
        if (isNewUser) {
            return;
        }
        newComerAdapter = new TaskListAdapter(this, newComerTaskList, new TaskClickListener(LEventEnums.NewUserTask));
        rvNewComer.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvNewComer.setAdapter(newComerAdapter);
    }

    private void onCheckInClicked(View v) {
        // Login comes first. A tap when today's entry is already checked does nothing. Otherwise
        // the loading dialog is shown before the daily check-in request.
        if (!UserAccount.getInstance().isLoggedIn()) {
            LoginActivity.start(this);
            return;
        }
        for (LCheckInBean leaf : checkInList) {
            if (leaf.isToday() && leaf.isHasCheck()) {
                return;
            }
        }
        DialogUtils.showDialog(loadingDialog);
        wealPresenter.loadDailyCheckIn();
    }


    @Override
    public void onCheckInSuccess(LDailyCheckBean checkInBean) {
        wealPresenter.loadWealCenter();
        requestCheckInData();
        DialogUtils.dismissDialog(loadingDialog);
        showRewardToast(checkInBean.getAddCount(), checkInBean.getCouponBalance(), checkInBean.getBidBalance(), checkInBean.isVip());
        if (checkInBean.getGiftCode() == 1006) {
            PrefsStore.getInstance().putBoolean("GET_CONIS", false);
        }
    }

    @Override
    public void initData() {
        // The view is attached before any load request and detached in onDestroy.
        wealPresenter.attachView(this);
        isNewUser = PrefsStore.getInstance().getBooleanWithDefault("NEW_USER_FINISH_WEAL_TASK", false);
    }

    @Override
    public void setupToolbar() {}

    @Override
    public void bindViews() {
        StatusBarUtils.setBottomInsetPadding(rlRoot, 0);
        RemoteConfigManager.getInstance().fetchConfig(this, false);
        // Shows the cached total at once, so the counter has a value before the network reply.
        int totalBeans = PrefsStore.getInstance().getIntWithDefault("bid_beans", 0);
        showTotalCoupon(totalBeans);
        setupCheckInList();
        setupNewComerTasks();
        setupDailyTasks();
        // Configures the rolling counter: a 750 ms animation through the digit order 0 to 9,
        // easing in and out.
        tvUserTotalCoupon.setAnimationDuration(750L);
        tvUserTotalCoupon.setCharStrategy(Strategy.NormalAnimation());
        tvUserTotalCoupon.addCharOrder("0123456789");
        tvUserTotalCoupon.setAnimationInterpolator(new AccelerateDecelerateInterpolator());
        tv_check_in_button.setOnClickListener(this::onCheckInClicked);
        // Consent, and with it the native ad, is requested only when AdsManager reports ads
        // enabled.
        showConsentIfNeeded();
        loadingDialog = new LoadingDialog(this);
        setLayoutBackground(getResources().getColor(R.color.btn_tts_next_pressed));
        // The switchState values used in this class are 0 here and on retry, 1 in onError, and 2
        // in onGiftCenterLoaded.
        switchState(0);
    }

    private void showConsentIfNeeded() {
        if (AdsManager.getInstance().isAdsEnabled()) {
            GoogleMobileAdsConsentManager.getInstance(LunaApplication.getContext()).showConsent(this, this::handleConsentResult);
        }
    }

    @Override
    protected void onUserInfoReady(AppComponent appComponent) {
        // Injects wealPresenter, which stays null until this runs; onDestroy checks for that.
        ActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_weal;
    }

    @Override
    public void initStatusBar() {
        // Transparent status bar with light text, and a white navigation bar with dark icons.
        ImmersionBar.with(this).transparentStatusBar().navigationBarColor(com.just.agentweb.R.color.white).navigationBarDarkIcon(true).statusBarDarkFont(false).init();
        StatusBarUtils.setLightStatusAndNavBars(getWindow(), false, true);
    }

    @Override
    protected void onRetryClick() {
        switchState(0);
        wealPresenter.loadWealCenter();
        requestCheckInData();
    }

    @OnClick(R.id.nav_back)
    public void goBack() {
        finish();
    }

    @Override
    public void onError(int code) {
        DialogUtils.dismissDialog(loadingDialog);
        switchState(1);
        handleErrorCode(context, code);
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n", "NotifyDataSetChanged"})
    @Override
    public void onGiftCenterLoaded(ReusltOK<LGiftCenterBean> reusltOK) {
        DialogUtils.dismissDialog(loadingDialog);
        // Reveals the content, switches to state 2 and fixes the header background at 360 dp
        // before binding data.
        rl_content.setVisibility(View.VISIBLE);
        switchState(2);
        ViewGroup.LayoutParams layoutParams = ivDetailBg.getLayoutParams();
        layoutParams.height = ScreenUtils.dpToPx(360);
        ivDetailBg.setLayoutParams(layoutParams);
        LGiftCenterBean lGiftCenterBean = reusltOK.getData();
        // Must run before updateCheckInButton and showCheckInTime, which read the checkedInToday
        // and checkInDays values it sets.
        bindCheckInDays(lGiftCenterBean.getDailyCheckList());
        updateCheckInButton(lGiftCenterBean.isPresentValid());
        showCheckInTime();
        // The server interval replaces the 1800 default used by showRewardAd.
        rewardAdInterval = lGiftCenterBean.getRewardAdInterval();
        List<LWealBean> list = wealPresenter.addReadTasksSection(lGiftCenterBean.getDailyGiftList());
        bindDailyTasks(list);
    }

    @Override
    public void onDestroy() {
        AdsManager.getInstance().removeListener(this);
        DialogUtils.dismissDialog(loadingDialog);
        if (wealPresenter != null) {
            wealPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        wealPresenter.loadWealCenter();
        requestCheckInData();
        super.onResume();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void markRewardTaskCompleted() {
        for (LWealBean bean : dailyTaskList) {
            if (bean.getCode() == 1006) {
                bean.setCompleteStateCode(2);
                break;
            }
        }

        PrefsStore.getInstance().putBoolean("GET_CONIS", true);
        dailyComerAdapter.notifyDataSetChanged();
    }

    /**
     * Handles taps in one task list. eventType tags the presenter's completion calls with the list
     * the tap came from.
     */
    private class TaskClickListener implements OnItemEventListener<LWealBean> {

        private LEventEnums eventType;

        public TaskClickListener(LEventEnums maskType) {
            eventType = maskType;
        }


        /**
         * Requires login, then opens the line through FacebookSupport and stores LINE_FINISH_TAG.
         */
        private void joinLine() {
            if (!UserAccount.getInstance().isLoggedIn()) {
                LoginActivity.start(LWealActivity.this);
                return;
            }

            FacebookSupport.getInstance().openLine(context);
            PrefsStore.getInstance().putBoolean("LINE_FINISH_TAG", true);
        }

        /**
         * Maps a task code to its action for tasks in complete state 1, and any unlisted code
         * finishes this activity. Code 1006 starts the consent, SDK initialization and rewarded-ad
         * chain after login. Codes 2000 and 2003 only prompt login and do nothing for a signed-in
         * user.
         */
        private void handleTaskCode(int code) {
            switch (code) {
                case 2004:
                    shareApp();
                    break;
                case 2008:
                    joinLine();
                    break;
                case 1003:
                case 2002:
                    openPurchase();
                    break;
                case -1000:
                    // Opens MainActivity with mainSelectTab set to 1.
                    Intent i = new Intent(LWealActivity.this, MainActivity.class);
                    i.putExtra("mainSelectTab", 1);
                    startActivity(i);
                    break;
                case 1006: {
                    if (!UserAccount.getInstance().isLoggedIn()) {
                        LoginActivity.start(LWealActivity.this);
                    } else {
                        showConsentFormAfterFailure();
                    }
                }
                break;
                case 2005:
                    openSearch();
                    break;
                case 2000:
                case 2003:
                    requireLogin();
                    break;
                case 2006:
                    rateApp();
                    break;
                default:
                    finish();
                    break;
            }
        }

        // Shares the app's Play Store link
        private void shareApp() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, LWealActivity.this.getResources().getString(R.string.share_to));
            intent.putExtra(Intent.EXTRA_TEXT, LWealActivity.this.context.getResources().getString(R.string.share_info)
                    + "\n\nhttps://play.google.com/store/apps/details?id=" + LWealActivity.this.context.getPackageName());
            intent.setType("text/html");
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.app_name)));
            // The flag is stored as soon as the chooser starts, whether or not anything is shared.
            PrefsStore.getInstance().putBoolean("SHARE_FINISH_TAG", true);
        }

        private void requireLogin() {
            if (!UserAccount.getInstance().isLoggedIn()) {
                LoginActivity.start(LWealActivity.this);
            }
        }

        private void openPurchase() {
            if (!UserAccount.getInstance().isLoggedIn()) {
                LoginActivity.start(LWealActivity.this);
            } else {
                LPurchaseActivity.launch(LWealActivity.this);
            }
        }

        private void openSearch() {
            if (!UserAccount.getInstance().isLoggedIn()) {
                LoginActivity.start(LWealActivity.this);
            } else {
                SearchBookActivity.start(LWealActivity.this, "");
            }
        }

        private void rateApp() {
            // startActivity throws when no app handles the market URI. The catch logs it, and
            // WEAL_ALREADY_RATE_US is then not stored.
            try {
                Uri uri = Uri.parse("market://details?id=" + LWealActivity.this.context.getPackageName());
                Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goMarket);
                PrefsStore.getInstance().putBoolean("WEAL_ALREADY_RATE_US", true);
            } catch (Exception e) {
                LogUtils.logErrorTagged(LWealActivity.CLASS_NAME, e.toString());
            }
        }

        @Override
        public void onItemEvent(View view, int position, LWealBean bean) {
            int code = bean.getCode();
            if (bean.getCompleteStateCode() == 1) {
                handleTaskCode(code);
            } else if (bean.getCompleteStateCode() == 2) {
                if (!UserAccount.getInstance().isLoggedIn()) {
                    LoginActivity.start(LWealActivity.this);
                    return;
                }
                DialogUtils.showDialog(loadingDialog);
                List<LWealBean> readTasks = bean.getReadTasks();
                if (readTasks == null) {
                    wealPresenter.completeTask(code, eventType);
                } else {
                    wealPresenter.completeTasks(readTasks, eventType);
                }
            }
        }
    }

    @Override
    public void onCheckInResult(ReusltOK<LDailyCheckBean> bean) {
        DialogUtils.dismissDialog(loadingDialog);
        if (bean.getCode() == CachePaths.statusCode500) {
            ToastUtils.showLong(bean.getMsg());
        } else if (bean.getCode() == CachePaths.statusCode100) {
            LoginActivity.start(this);
        } else {
            wealPresenter.loadWealCenter();
            LDailyCheckBean lDailyCheckBean = bean.getData();
            showRewardToast(lDailyCheckBean.getAddCount(), lDailyCheckBean.getCouponBalance(), lDailyCheckBean.getBidBalance(), lDailyCheckBean.isVip());
        }
    }

    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    @Override
    public void onNewComerTasksLoaded(List<LWealBean> list) {
        newComerTaskList.clear();
        // A section-title bean heads the newcomer list, shifting real tasks down by one position
        // as in bindDailyTasks.
        LWealBean sectionTitleBean = new LWealBean();
        sectionTitleBean.setSectionTitle(true);
        sectionTitleBean.setTitle(getString(R.string.new_comer_task));
        newComerTaskList.add(sectionTitleBean);
        newComerTaskList.addAll(list);
        newComerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRewardCleared() {
    }

    /**
     * When isReady is false and the last attempt did not fail, shows a wait toast in whole
     * minutes; for an interval of 90 it says 1 because of integer division. Otherwise it shows the
     * loading dialog, requests the ad and shows it once loaded.
     */
    public void showRewardAd() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // The minimum interval between rewarded ads is skipped after a failed attempt
        boolean isReady = AdsManager.getInstance().isReady(LunaConfigKeys.rewardCoinsKey, rewardAdInterval);
        if (!isReady && !rewardAdShown) {
            int minutes = rewardAdInterval / 60;
            ToastUtils.showLong(String.format(getResources().getString(R.string.more_coins_interval), minutes));
            return;
        }

        DialogUtils.showDialog(loadingDialog);
        AdsManager.getInstance().showAd(this, LunaConfigKeys.rewardCoinsKey, new AdListener() {
            @Override
            public void onAdLoaded(AdModel model) {
                DialogUtils.dismissDialog(loadingDialog);
                model.show();
            }

            @Override
            public void onAdDismissed() {

            }

            @Override
            public void onAdFailed(int errorCode, AdModel baseAdModel) {
                // Lets the next tap bypass the interval check.
                rewardAdShown = true;
                DialogUtils.dismissDialog(loadingDialog);
                ToastUtils.showLong(LWealActivity.this.getString(R.string.fetch_more_coins_failed));
            }

            @Override
            public void onAdShown() {

            }

            @Override
            public void onAdImpression(AdModel baseAdModel) {
                // Clears the failure flag, reports one unit of read time and sets the reward task
                // to state 2.
                rewardAdShown = false;

                wealPresenter.addReadTime(1);
                markRewardTaskCompleted();
            }

            @Override
            public void onAdClicked() {

            }
        });
    }

}
