package com.pelrolor.luna.ui.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.luna.R;
import com.pelrolor.luna.base.OrgActivity;
import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.payment.LBalanceBean;
import com.pelrolor.luna.network.presenter.BalancePresenter;
import com.pelrolor.luna.ui.activity.FeedBackActivity;
import com.pelrolor.luna.ui.activity.LAccountInfoActivity;
import com.pelrolor.luna.ui.activity.LHistoryActivity;
import com.pelrolor.luna.ui.activity.LMessageCenterActivity;
import com.pelrolor.luna.ui.activity.LPurchaseActivity;
import com.pelrolor.luna.ui.activity.LSettingActivity;
import com.pelrolor.luna.ui.activity.LWalletActivity;
import com.pelrolor.luna.ui.activity.LWealActivity;
import com.pelrolor.luna.ui.activity.LoginActivity;

import app.bookshelf.FacebookSupport;
import app.bookshelf.UserAccount;

import contract.BalanceView;

import transform.CircleTransform;

import app.di.ActivityComponent;
import app.di.AppComponent;

import base.BaseFragment;

import app.core.LunaConfigKeys;

import app.util2.LogUtils;
import app.util2.PrefsStore;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Profile tab. Name, avatar, balance and coupon count are drawn from cached prefs first, so the
 * tab shows figures before any network reply. BalancePresenter then refreshes them.
 */
public class LProfileFragment extends BaseFragment implements BalanceView {
    public static final String TAG = LProfileFragment.class.getName();
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rl_login)
    RelativeLayout rl_login;
    @BindView(R.id.iv_profile)
    ImageView iv_profile;
    @BindView(R.id.tvLoginName)
    TextView tvLoginName;
    @BindView(R.id.iv_recharge_go)
    Button iv_recharge_go;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_balance_des)
    TextView tv_balance_des;
    @BindView(R.id.tv_bean)
    TextView tv_bean;
    @BindView(R.id.tv_bean_des)
    TextView tv_bean_des;
    @BindView(R.id.tvReadHistory)
    TextView tvReadHistory;
    @BindView(R.id.tvFacebookHelp)
    TextView tvFacebookHelp;
    @BindView(R.id.tvRechargeHistory)
    TextView tvRechargeHistory;
    @BindView(R.id.llBalance)
    LinearLayout llBalance;
    @BindView(R.id.llCoupon)
    LinearLayout llCoupon;
    @BindView(R.id.rlWealCenter)
    RelativeLayout rlWealCenter;
    @BindView(R.id.tvReadSetting)
    TextView tvReadSetting;
    @BindView(R.id.tvMessageCenter)
    TextView tvMessageCenter;
    @BindView(R.id.vUnreadTip)
    View vUnreadTip;
    @Inject
    BalancePresenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.luna_pro_fragment;
    }

    @Override
    protected void onUserInfoReady(AppComponent appComponent) {
        ActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    /**
     * Time of the last balance request or load, in epoch millis. Zero forces the next onResume to
     * fetch, since the current time minus 0 always exceeds the interval.
     */
    public long lastRefreshTime = 0L;

    @Override
    public void onResume() {
        super.onResume();
        // The binding class nulls this field on unbind, so this check also covers a destroyed
        // view.
        if (tv_balance == null) {
            return; // views may not be bound yet
        }
        boolean isLoggedIn = UserAccount.getInstance().isLoggedIn();
        if (isLoggedIn) {
            // Limits fetches to one per LunaConfigKeys.fourHoursMillis, and only for logged-in
            // users. The time is stamped before the call, so resuming while a request is in flight
            // doesn't start another.
            if (System.currentTimeMillis() - lastRefreshTime > LunaConfigKeys.fourHoursMillis) {
                lastRefreshTime = System.currentTimeMillis();
                presenter.getBalance();
            }
        }
    }

    /**
     * The balance, coupon and recharge-history entries all lead to the wallet through openWallet.
     */
    private void setupClickListeners() {
        /**登录*/
        rl_login.setOnClickListener(this::onAccountInfoClick);
        /**充值*/
        iv_recharge_go.setOnClickListener(this::onRechargeClick);
        /**阅读历史*/
        tvReadHistory.setOnClickListener(this::onReadHistoryClick);
        /**充值历史*/
        tvRechargeHistory.setOnClickListener(this::onRechargeHistoryClick);
        /**优惠券*/
        llCoupon.setOnClickListener(this::onCouponClick);
        /**余额*/
        llBalance.setOnClickListener(this::onBalanceClick);
        /**消息*/
        tvMessageCenter.setOnClickListener(this::onMessageCenterClick);
        /**活动*/
        rlWealCenter.setOnClickListener(this::onWealCenterClick);
        /**Facebook*/
        tvFacebookHelp.setOnClickListener(this::onFacebookHelpClick);
        /**设置*/
        tvReadSetting.setOnClickListener(this::onSettingClick);

    }

    /**
     * Static so other screens can open support with their own Activity.
     */
    public static void openFacebookHelp(Activity activity) {
        FacebookSupport.getInstance().showCustomerService(activity);
    }

    public static void openFeedback(Activity activity) {
        activity.startActivity(new Intent(activity, FeedBackActivity.class));
    }

    private void onBalanceClick(View view) {
        openWallet();
    }

    private void onMessageCenterClick(View view) {
        if (!UserAccount.getInstance().isLoggedIn()) {
            LoginActivity.start(getActivity());
            return;
        }
        LMessageCenterActivity.start(getActivity());
    }

    private void onWealCenterClick(View view) {
        LWealActivity.start(getActivity());
    }

    private void onFacebookHelpClick(View view) {
        openFacebookHelp(getActivity());
    }

    private void onSettingClick(View view) {
        LSettingActivity.start2(getActivity());
    }

    private void onAccountInfoClick(View view) {
        if (!UserAccount.getInstance().isLoggedIn()) {
            LoginActivity.start(getActivity());
            return;
        }
        LAccountInfoActivity.start(getActivity());
    }

    private void onRechargeClick(View view) {
        if (!UserAccount.getInstance().isLoggedIn()) {
            LoginActivity.start(getActivity());
            return;
        }
        LPurchaseActivity.launch(getActivity());
    }

    private void onReadHistoryClick(View view) {
        LHistoryActivity.start(getActivity());
    }

    private void onRechargeHistoryClick(View view) {
        openWallet();
    }

    private void onCouponClick(View view) {
        openWallet();

    }

    private void stopRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Pull-to-refresh. With a Firebase user, the balance is fetched once the ID token task
     * completes. Without one, local user data is cleared. The spinner stops after a fixed 2000 ms
     * whatever the requests do, though hideRefreshing and onError may stop it sooner.
     */
    private void onRefresh() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            // false returns the cached token unless it has expired, so no network refresh is
            // forced.
            user.getIdToken(false).addOnCompleteListener(new TokenRefreshListener(this));
        } else {
            OrgActivity.clearUserData();
        }
        UserAccount.getInstance().reloadProfile();
        new Handler().postDelayed(() -> stopRefreshing(), 2000);
    }

    /**
     * Only rewinds the throttle; the fetch itself happens on the next onResume. The message
     * payload is ignored.
     */
    private void resetRefreshTime(String msg) {
        lastRefreshTime = 0;
    }

    @Override
    public void bindViews() {
        // Attached first so any getBalance triggered below has a view to report to.
        presenter.attachView(this);
        setupClickListeners();
        /**下拉刷新*/
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        // These observers are tied to this fragment's lifecycle and stop delivering when it is
        // destroyed.
        LiveEventBus.get("EVENT_UPDATE_BALANCE_FOR_LOGIN", String.class).observe(this, this::resetRefreshTime);
        LiveEventBus.get("EVENT_UPDATE_PREMUIM", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String msg) {
                refreshUi(LProfileFragment.this);
            }
        });
        LiveEventBus.get("EVENT_UPDATE_BALANCE", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String balance) {
                refreshUi(LProfileFragment.this);
            }
        });
        LiveEventBus.get("EVENT_UPDATE_PROFILE", String.class).observe(this, msg -> onProfileUpdated(msg));
        LiveEventBus.get("EVENT_REFRESH_MESSAGE_TIP").observe(this, message -> onMessageTipRefresh(message));

        // Shows the cached prefs values right away; fresh numbers arrive through onBalanceLoaded.
        updateLoginStatus();
    }

    static void refreshUi(LProfileFragment profileFragment) {
        profileFragment.updateLoginStatus();
    }

    private void onProfileUpdated(String msg) {
        updateLoginStatus();
    }

    /**
     * The unread count comes back in the balance response, so refreshing the tip means reloading
     * the balance.
     */
    private void onMessageTipRefresh(Object o) {
        presenter.getBalance();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateLoginStatus() {
        LogUtils.logVerboseTagged(TAG, "updateLoginStatus");
        String strnickName = UserAccount.getInstance().getDisplayName(context);
        String urlPhoto = UserAccount.getInstance().getPhotoUrl();
        int bid_balance = PrefsStore.getInstance().getInt("bid_balance");
        int bid_beans = PrefsStore.getInstance().getInt("bid_beans");
        // %,d groups digits by the device locale: 1234567 shows as 1,234,567 in English and
        // 1.234.567 in German.
        tv_balance.setText(String.format(Locale.getDefault(), "%,d", bid_balance));
        tv_bean.setText(String.format(Locale.getDefault(), "%,d", bid_beans));
        // A null, empty or whitespace-only name counts as signed out and shows the sign-in prompt
        // without the arrow.
        if (strnickName != null && strnickName.trim().length() > 0) {
            tvLoginName.setText(strnickName);
            Drawable nav_m_down = getResources().getDrawable(R.drawable.profile_arrow_gray);
            // setCompoundDrawables draws at the drawable's bounds. Without setBounds the bounds
            // stay empty and the arrow would not appear.
            nav_m_down.setBounds(0, 0, nav_m_down.getMinimumWidth(), nav_m_down.getMinimumHeight());
            tvLoginName.setCompoundDrawables(null, null, nav_m_down, null);
        } else {
            tvLoginName.setText(context.getResources().getString(R.string.luna_ome_Sign_in));
            tvLoginName.setCompoundDrawables(null, null, null, null);
        }
        int unreadCount = PrefsStore.getInstance().getIntWithDefault("unreadCount", 0);
        // INVISIBLE rather than GONE keeps the dot's space, so the row layout doesn't shift.
        vUnreadTip.setVisibility(unreadCount == 0 ? View.INVISIBLE : View.VISIBLE);

        RequestOptions options = new RequestOptions()
                .transform(new CircleTransform());
        Glide.with(context)
                .load(urlPhoto)
                .placeholder(context.getResources().getDrawable(R.mipmap.ic_default_head))
                .apply(options)
                .into(iv_profile);
    }

    @Override
    public void hideRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onNoData() {
    }

    /**
     * The wallet needs a session; signed-out users go to login instead, as with the message,
     * account and recharge entries.
     */
    public void openWallet() {
        if (!UserAccount.getInstance().isLoggedIn()) {
            LoginActivity.start(getActivity());
            return;
        }
        LWalletActivity.start(getActivity());
    }

    /**
     * Every field is written to prefs before redrawing, because updateLoginStatus reads prefs, not
     * data. This also restarts the onResume throttle window.
     */
    @Override
    public void onBalanceLoaded(ReusltOK<LBalanceBean> data) {
        lastRefreshTime = System.currentTimeMillis();
        PrefsStore.getInstance().putInt("bid_balance", data.getData().getBidBalance());
        PrefsStore.getInstance().putInt("bid_beans", data.getData().getCouponBalance());
        PrefsStore.getInstance().putBoolean("bid_ads", data.getData().isEnableAds());
        PrefsStore.getInstance().putInt("unreadCount", data.getData().getUnreadCount());
        UserAccount.getInstance().updatePremium(data.getData().isVip());
        updateLoginStatus();
    }

    @Override
    public void onSessionCheck() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // With no Firebase user the local session is stale, so its data is cleared.
        if (user == null) {
            OrgActivity.clearUserData();
        } else {
            UserAccount.getInstance().saveLastLoginEmail();
        }
    }
    @Override
    public void onError(int code) {
        mSwipeRefreshLayout.setRefreshing(false);
        OrgActivity.handleErrorCode(context, code);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // POST_NOTIFICATIONS is a runtime permission only from API 33; earlier versions grant
        // notifications without asking.
        if (Build.VERSION.SDK_INT >= 33) {
            // -1 is PackageManager.PERMISSION_DENIED. The rationale check is false both before the
            // first request and after a permanent denial, and after a permanent denial the system
            // answers denied without a dialog. 100 is the request code handed back with the
            // result.
            if (ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS")
                    == -1
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.POST_NOTIFICATIONS")) {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 100);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // presenter is set only by injection or PresenterInjector. The guard lets detach finish if
        // neither ran.
        if (presenter != null) presenter.detachView();
    }
}
