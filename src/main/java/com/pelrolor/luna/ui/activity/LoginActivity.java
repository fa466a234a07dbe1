/*
 * Hosts the sign-in flow. On start it does one of three things: it resumes an email sign-in link,
 * opens an email verification link in a web view, or launches the FirebaseUI picker with a custom
 * layout. The picker's result comes back under request code 100. After a successful sign-in it
 * records analytics and account data, broadcasts refresh events over LiveEventBus and finishes.
 * LINE login runs alongside: a token arriving on LINE_LOGIN_RESULT is sent to the server,
 * LineLoginObserver completes the Firebase sign-in, and the outcome is posted on
 * LINE_LOGIN_RESULT_HANDLE_COMPLETE. A one-shot bus observer resizes the picker page when that
 * page announces itself.
 */
package com.pelrolor.luna.ui.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.facebook.appevents.AppEventsLogger;
import com.firebase.ui.auth.AuthMethodPickerLayout;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.data.model.User;
import com.gyf.immersionbar.ImmersionBar;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.ActionCodeResult;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.ActionCodeUrl;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.luna.R;
import com.pelrolor.luna.ads.RemoteConfigManager;
import com.pelrolor.luna.base.OrgActivity;
import com.pelrolor.luna.data.LAppUpdateInfoBean;
import com.pelrolor.luna.util.LEventEnums;

import app.bookshelf.UserAccount;
import api.ApiService;
import app.di.ActivityComponent;
import app.di.AppComponent;
import app.result.Resource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import app.util2.AnalyticsLogger;
import app.util2.DeviceUtils;
import utils.FirebaseMessageTokens;
import app.util2.LogUtils;
import app.util2.PrefsStore;
import app.util2.ScreenUtils;
import app.util2.StatusBarUtils;
import app.util2.ToastUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class LoginActivity extends OrgActivity {

    /**
     * Filled in by onUserInfoReady through the activity component; loginWithLineToken needs it to
     * be set.
     */
    @Inject
    ApiService loginRepository;

    @BindView(R.id.rlProgressbar)
    RelativeLayout rlProgressbar;
    /**
     * Created lazily by addDisposable and dropped by clearDisposables, so it stays null until the
     * first LINE login subscription arrives.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Kept in a field so that onDestroy can detach it if the picker page never sent its event.
     */
    private Observer<Activity> authPageObserver;

    private final String normalFinishKey = "isNormalFinish";
    /**
     * Becomes false only when the activity is rebuilt from a bundle written by
     * onSaveInstanceState; initData then finishes at once instead of starting a second sign-in.
     */
    private boolean normalFinish = true;

    private static long lastClickTime;//记录上一次点击时间

    /**
     * Ignores a call that comes within 1000 ms of the last accepted one. With lastClickTime at
     * 5000, a call at 5800 returns (800 ≤ 1000), while a call at 6001 opens the screen. onDestroy
     * resets the time to 0 so that reopening after a close is not blocked.
     */
    public static void start(Context context) {
        long curTime = System.currentTimeMillis();
        if (curTime - lastClickTime <= 1000) {
            return;
        }
        lastClickTime = curTime;

        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    //供LineLoginObserver调用
    static void forwardDisposable(LoginActivity activity, Disposable pDisposable) {
        activity.addDisposable(pDisposable);
    }

    /**
     * Exposes the private buildIdpResponse to LineLoginObserver, which lives outside this class.
     */
    static IdpResponse toIdpResponse(LoginActivity activity, FirebaseUser pUser) {
        return activity.buildIdpResponse(pUser);
    }

    /**
     * A null throwable means success; postLoginResult turns the pair into a Resource.
     */
    static void forwardLoginResult(LoginActivity activity, IdpResponse pIdpResponse, Throwable pThrowable) {
        activity.postLoginResult(pIdpResponse, pThrowable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {
        //从保存状态重建时，finish掉自身
        if (!normalFinish) {
            finish();
            return;
        }

        // This runs before any branch, so remote config is requested even when this activity hands
        // off and finishes.
        RemoteConfigManager.getInstance().fetchConfig(this, false);

        // The observer is bound to this activity's lifecycle, so incoming tokens are handled
        // through this instance only while it lives.
        observeLineLoginResult();

        // When FirebaseUI recognises the launch intent as an email sign-in link, the link is
        // extracted and sign-in resumes with it instead of showing the picker.
        if (AuthUI.canHandleIntent(getIntent())) {
            try {
                String link = "";
                Uri pLink = getIntent().getData();
                if (pLink != null) {

                    // For this host the real sign-in link travels in the link query parameter; any
                    // other URI is itself the link. No data, or a missing parameter, leaves link
                    // empty or null, and then nothing is started.
                    if ("applinks.example".equals(pLink.getHost())) {
                        link = pLink.getQueryParameter("link");
                    } else {
                        link = pLink.toString();
                    }
                }
                if (!TextUtils.isEmpty(link)) {
                    Intent signInIntent =
                            AuthUI.getInstance()
                                    .createSignInIntentBuilder()
                                    .setEmailLink(link)
                                    .setAvailableProviders(getAuthProviders())
                                    .build();

                    // Uses the same request code 100 as the picker, so onActivityResult handles
                    // both flows the same way.
                    startActivityForResult(signInIntent, 100);
                }
            } catch (Exception e) {
                // A failure while building or starting the link intent is only logged.
                LogUtils.logError(e.toString());
            }
        } else {
            // A link that parses as an email verification action code opens in the web view. This
            // activity then finishes.
            if (isEmailLinkSignIn()) {
                Intent intent = new Intent(LoginActivity.this, LWebViewActivity.class);
                intent.putExtra("title", getString(R.string.verify_email));
                intent.putExtra("url", getIntent().getData().toString());
                startActivity(intent);
                finish();
            } else {
                startFirebaseAuthUi();
            }
        }

        // Reached on every branch except the restored-state exit, including branches that already
        // called finish; onDestroy removes the observer again.
        observeAuthPageEvent();



        // onActivityResult posts this when the signed-in provider is email. Bringing the main task
        // forward and finishing then returns the user from the link flow to the app.
        LiveEventBus.get("EMAIL_LINK_SUCCESS").observe(this, this::onEmailLinkSuccess);
    }

    @Override
    public void bindViews() {

    }

    @Override
    protected void onUserInfoReady(AppComponent pAppComponent) {
        // Builds the activity component from the app component and injects loginRepository into
        // this activity.
        ActivityComponent.builder()
                .appComponent(pAppComponent)
                .build()
                .inject(this);
    }

    @Override
    public void setupToolbar() {
        setTitleText(getResources().getString(R.string.app_name));
    }

    private IdpResponse buildIdpResponse(@NonNull FirebaseUser pUser) {
        // Tags the result with provider id line.me and copies the email, display name and photo
        // from the Firebase user. The user is already signed in by then, so only this profile is
        // carried.
        User tUser = new User.Builder("line.me", pUser.getEmail())
                .setName(pUser.getDisplayName())
                .setPhotoUri(pUser.getPhotoUrl())
                .build();
        return new IdpResponse
                .Builder(tUser)
                .build();
    }

    private String privacyPolicyUrl() {
        return "https://policies.example/privacy-policy";
    }

    private String termsOfServiceUrl() {
        return "https://policies.example/terms-of-service";
    }

    /**
     * Returns true only for an intent whose data parses as a Firebase action code link with the
     * VERIFY_EMAIL operation. A missing intent, missing data or an unparseable link gives false.
     */
    private boolean isEmailLinkSignIn() {
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            ActionCodeUrl tActionCodeUrl = ActionCodeUrl.parseLink(intent.getData().toString());
            if (tActionCodeUrl != null && tActionCodeUrl.getOperation() == ActionCodeResult.VERIFY_EMAIL) {
                return true;
            }
        }
        return false;
    }

    private void onEmailLinkSuccess(Object pO) {
        bringMainTaskToFront();
        finish();
    }

    private void loginWithLineToken(String pToken) {
        // Runs the server call on the io scheduler and delivers the reply on the main thread.
        // There, LineLoginObserver starts the Firebase sign-in and registers its Disposable
        // through forwardDisposable.
        loginRepository.lineLogin(pToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LineLoginObserver(this));
    }

    /**
     * Looks for a task that is this activity's own and whose root is either a MAIN launch intent
     * or MainActivity. It moves the first match to the front and stops. Any exception is logged
     * and ignored.
     */
    private void bringMainTaskToFront() {
        try {
            ActivityManager tActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> appTasks = tActivityManager.getAppTasks();
            for (ActivityManager.AppTask appTask : appTasks) {
                //bring the main task to front
                ActivityManager.RecentTaskInfo taskInfo = appTask.getTaskInfo();
                if ((TextUtils.equals(taskInfo.baseIntent.getAction(), Intent.ACTION_MAIN)
                        || (taskInfo.baseActivity != null
                        && TextUtils.equals(taskInfo.baseActivity.getClassName(), MainActivity.class.getName())))
                        && (getTaskId() == taskInfo.id)) {
                    appTask.moveToFront();
                    return;
                }
            }
        } catch (Exception e) {
            LogUtils.logError(e.toString());
        }
    }

    private void postLoginResult(IdpResponse pIdpResponse, Throwable pThrowable) {
        // Any throwable is wrapped in a new Exception for Resource.error; otherwise the response
        // becomes the success value. The whole Resource is what listeners on the completion key
        // receive.
        Resource<IdpResponse> tResource = pThrowable != null ? Resource.error(new Exception(pThrowable)) : Resource.success(pIdpResponse);
        LiveEventBus.get("LINE_LOGIN_RESULT_HANDLE_COMPLETE").post(tResource);
    }

    private void observeAuthPageEvent() {
        // Acts on the first EVENT_OPEN_FIREBASE_AUTH_PAGE event only: it removes itself before
        // doing anything, and a null activity is ignored after that removal. It then sizes the
        // picker page's views from the screen dimensions.
        authPageObserver = new Observer<Activity>() {
            @Override
            public void onChanged(Activity pActivity) {
                LiveEventBus.get("EVENT_OPEN_FIREBASE_AUTH_PAGE", Activity.class).removeObserver(this);
                if (pActivity == null) {
                    return;
                }

                View decorView = pActivity.getWindow().getDecorView();

                ImageView backImg = decorView.findViewById(R.id.backImg);
                ImmersionBar.with(pActivity)
                        .transparentStatusBar()
                        .titleBar(backImg)
                        .navigationBarColor(R.color.white)
                        .statusBarDarkFont(true)
                        .navigationBarDarkIcon(true)
                        .init();

                StatusBarUtils.setLightBars(getWindow(), true);

                double buttonWHR = 0.18;
                float designHeight = 755.0f;
                // Scale factor against a 755-pixel-high design. A 1510 px tall screen gives 2.0,
                // so the icon's bottom margin becomes 72 px, the title and description top margins
                // 24 px, and the privacy margins 32 px each.
                float ratioWidth = ScreenUtils.getScreenHeight() / designHeight;

                RelativeLayout topLl = decorView.findViewById(R.id.top_ll);
                ViewGroup.LayoutParams topLayoutParams = topLl.getLayoutParams();
                // Half the screen height plus the status bar height; for example, 1510 / 2 + 72 =
                // 827 px when the bar is 72 px high.
                topLayoutParams.height = ScreenUtils.getScreenHeight() / 2 + ScreenUtils.getStatusBarHeight(LoginActivity.this);
                topLl.setLayoutParams(topLayoutParams);

                ImageView bgImg = decorView.findViewById(R.id.bgImg);
                ViewGroup.LayoutParams bgLayoutParams = bgImg.getLayoutParams();
                // Keeps the background at 1.29 times the screen width; a 1080 px wide screen gives
                // (int) 1393.2 = 1393 px.
                bgLayoutParams.height = (int) (ScreenUtils.getScreenWidth() * 1.29f);
                bgImg.setLayoutParams(bgLayoutParams);

                ImageView icon1 = decorView.findViewById(R.id.icon1);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) icon1.getLayoutParams();
                // The icon is one third of the screen width, with height at 0.53 of that width. A
                // 1080 px screen gives 360 by (int) 190.8 = 190 px.
                layoutParams.width = ScreenUtils.getScreenWidth() / 3;
                layoutParams.height = (int) (layoutParams.width * 0.53);
                layoutParams.bottomMargin = (int) (36 * ratioWidth);
                icon1.setLayoutParams(layoutParams);

                TextView title = decorView.findViewById(R.id.title);
                TextView desc = decorView.findViewById(R.id.desc);
                RelativeLayout.LayoutParams tParam1 = (RelativeLayout.LayoutParams) title.getLayoutParams();
                RelativeLayout.LayoutParams tParam2 = (RelativeLayout.LayoutParams) desc.getLayoutParams();
                tParam1.topMargin = tParam2.topMargin = (int) (12 * ratioWidth);
                title.setLayoutParams(tParam1);
                desc.setLayoutParams(tParam2);

                RelativeLayout loginBtn1 = decorView.findViewById(R.id.login_btn1);
                RelativeLayout loginBtn2 = decorView.findViewById(R.id.login_btn2);
                RelativeLayout loginBtn3 = decorView.findViewById(R.id.login_btn3);
                RelativeLayout loginBtn4 = decorView.findViewById(R.id.login_btn4);
                RelativeLayout.LayoutParams llParam1 = (RelativeLayout.LayoutParams) loginBtn1.getLayoutParams();
                RelativeLayout.LayoutParams llParam2 = (RelativeLayout.LayoutParams) loginBtn2.getLayoutParams();
                RelativeLayout.LayoutParams llParam3 = (RelativeLayout.LayoutParams) loginBtn3.getLayoutParams();
                RelativeLayout.LayoutParams llParam4 = (RelativeLayout.LayoutParams) loginBtn4.getLayoutParams();
                // All four provider buttons share one height: 0.18 of the screen width minus 40
                // dp. At 1080 px wide and 3x density this is (1080 - 120) * 0.18 = 172.8, which
                // truncates to 172.
                int btnH = (int) ((ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(40)) * buttonWHR);
                llParam1.height = btnH;
                llParam2.height = btnH;
                llParam3.height = btnH;
                llParam4.height = btnH;
                loginBtn1.setLayoutParams(llParam1);
                loginBtn2.setLayoutParams(llParam2);
                loginBtn3.setLayoutParams(llParam3);
                loginBtn4.setLayoutParams(llParam4);

                TextView privacy = decorView.findViewById(R.id.privacy);
                RelativeLayout.LayoutParams tParam3 = (RelativeLayout.LayoutParams) privacy.getLayoutParams();
                tParam3.topMargin = (int) (16 * ratioWidth);
                tParam3.bottomMargin = (int) (16 * ratioWidth);
                privacy.setLayoutParams(tParam3);

                // The privacy row can only be placed below the description after the description
                // has a measured bottom. The listener removes itself, so the placement happens
                // only once.
                desc.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        desc.removeOnLayoutChangeListener(this);
                        // Posting defers the margin change until the current layout pass ends. The
                        // top margin is the description's bottom edge plus 10 scaled pixels, for
                        // example 900 + 20 = 920 at a ratio of 2.
                        desc.post(() -> {
                            View privacy_ll = decorView.findViewById(R.id.privacy_ll);
                            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) privacy_ll.getLayoutParams();
                            p.topMargin = (int) (bottom + 10 * ratioWidth);
                            privacy_ll.setLayoutParams(p);
                        });
                    }
                });
                // The back image finishes this activity first and then the picker page.
                backImg.setOnClickListener((pV) -> {
                    finishBoth(pActivity, pV);
                });

                layoutLoginOptions(decorView);
            }

            private void finishBoth(Activity pActivity, View pView) {
                LoginActivity.this.finish();
                pActivity.finish();
            }
        };

        // observeForever is not tied to a lifecycle, so the observer removes itself on first use
        // and onDestroy removes it as well.
        LiveEventBus.get("EVENT_OPEN_FIREBASE_AUTH_PAGE", Activity.class).observeForever(authPageObserver);
    }

    private void observeLineLoginResult() {
        LiveEventBus.get("LINE_LOGIN_RESULT", String.class).observe(this, this::loginWithLineToken);
    }

    private void clearDisposables() {
        // Disposing and then nulling means a later addDisposable starts a fresh container; a
        // disposed CompositeDisposable would dispose anything added to it straight away.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    private void addDisposable(Disposable pDisposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(pDisposable);
    }

    /**
     * Places the google_select view over the button of the last clicked provider, using the index
     * from UserAccount and the button ids set in startFirebaseAuthUi. Index 0 is LINE on
     * login_btn4, 1 is Google on login_btn1, 2 is Facebook on login_btn2, and 3 is email on
     * login_btn3. Any other index hides the view and shows the login gift text instead.
     */
    private void layoutLoginOptions(View pContentView) {
        View vGoogle = pContentView.findViewById(R.id.google_select);

        RelativeLayout.LayoutParams googleParam = (RelativeLayout.LayoutParams) vGoogle.getLayoutParams();
        if (googleParam == null) {
            return;
        }

        int tClickIdpIndex = UserAccount.getInstance().getClickIdpIndex();
        switch (tClickIdpIndex) {
            case 0:
                googleParam.addRule(RelativeLayout.ALIGN_TOP, R.id.login_btn4);
                googleParam.addRule(RelativeLayout.ALIGN_END, R.id.login_btn4);

                vGoogle.setLayoutParams(googleParam);
                vGoogle.setVisibility(View.VISIBLE);
                break;
            case 1:
                googleParam.addRule(RelativeLayout.ALIGN_TOP, R.id.login_btn1);
                googleParam.addRule(RelativeLayout.ALIGN_END, R.id.login_btn1);

                vGoogle.setLayoutParams(googleParam);
                vGoogle.setVisibility(View.VISIBLE);
                break;
            case 2:
                googleParam.addRule(RelativeLayout.ALIGN_TOP, R.id.login_btn2);
                googleParam.addRule(RelativeLayout.ALIGN_END, R.id.login_btn2);

                vGoogle.setLayoutParams(googleParam);
                vGoogle.setVisibility(View.VISIBLE);
                break;
            case 3:
                googleParam.addRule(RelativeLayout.ALIGN_TOP, R.id.login_btn3);
                googleParam.addRule(RelativeLayout.ALIGN_END, R.id.login_btn3);

                vGoogle.setLayoutParams(googleParam);
                vGoogle.setVisibility(View.VISIBLE);
                break;
            default:
                vGoogle.setVisibility(View.INVISIBLE);

                TextView tFacebookTv = pContentView.findViewById(R.id.facebook_tv);
                showLoginGiftCount(tFacebookTv);
                break;
        }
    }

    private void showLoginGiftCount(TextView pFacebookTv) {
        // Update info is cached per app version under request_update_info plus the version code,
        // for example request_update_info42. The text is shown only when the cached gift count is
        // above zero; otherwise its visibility is left as it was.
        LAppUpdateInfoBean tUpdateInfo = PrefsStore.getInstance().getObject("request_update_info" + DeviceUtils.getVersionCode(), LAppUpdateInfoBean.class);
        if (tUpdateInfo != null && tUpdateInfo.getLoginByFbGiftCount() > 0) {
            pFacebookTv.setVisibility(View.VISIBLE);
            pFacebookTv.setText(getString(R.string.txt_get_popcorn, tUpdateInfo.getLoginByFbGiftCount()));
        }
    }


    public void startFirebaseAuthUi() {
        // Binds the custom layout's buttons to providers: Google to login_btn1, Facebook to
        // login_btn2, email to login_btn3 and LINE to login_btn4, with the terms and privacy text
        // in privacy. layoutLoginOptions and the Facebook reward check both rely on this mapping.
        AuthMethodPickerLayout tCustomLayout = new AuthMethodPickerLayout
                .Builder(R.layout.custom_auth_layout)
                .setGoogleButtonId(R.id.login_btn1)
                .setEmailButtonId(R.id.login_btn3)
                .setFacebookButtonId(R.id.login_btn2)
                .setTosAndPrivacyPolicyId(R.id.privacy)
                .setLineButtonId(R.id.login_btn4)
                .build();

        Intent signInIntent = AuthUI.getInstance()
                .createSignInIntentBuilder()
                .setAvailableProviders(getAuthProviders())
                .setLogo(R.mipmap.app_logo)
                //当前登录的账号，用于预先在邮箱输入框上填写是谁以前登录过
                .setLastLoginEmail(UserAccount.getInstance().getLastLoginEmail())
                .setClickIdpIndex(UserAccount.getInstance().getClickIdpIndex())
                .setTosAndPrivacyPolicyUrls(termsOfServiceUrl(),
                        privacyPolicyUrl())
                .setAuthMethodPickerLayout(tCustomLayout)
                .setTheme(R.style.GreenTheme)
                .build();

        startActivityForResult(signInIntent, 100);
    }

    public List<AuthUI.IdpConfig> getAuthProviders() {

        // Both branches list the providers in the same order: LINE, Google, Facebook, email. The
        // stored flag only decides whether email uses FirebaseUI's default password sign-in or
        // email link sign-in.
        boolean tNeedCloseEmailDpLogin = PrefsStore.getInstance().getBooleanWithDefault("need_close_email_dp_login", false);

        if (tNeedCloseEmailDpLogin) {
            return Arrays.asList(
                    new AuthUI.IdpConfig.LineBuilder().build(),
                    new AuthUI.IdpConfig.GoogleBuilder().build(),
                    new AuthUI.IdpConfig.FacebookBuilder().build(),
                    new AuthUI.IdpConfig.EmailBuilder().build()
            );
        }

        // Email links are handled in this app, with installation of the package requested if it is
        // missing and no minimum version. They return through the link branch in initData.
        ActionCodeSettings tActionCodeSettings = ActionCodeSettings.newBuilder()
                .setAndroidPackageName("com.pelrolor.luna", true, null)
                .setHandleCodeInApp(true)
                .setUrl("https://signin-host.example")
                .build();
        AuthUI.IdpConfig nEmailIdpConfig = new AuthUI.IdpConfig.EmailBuilder().enableEmailLinkSignIn().setActionCodeSettings(tActionCodeSettings).build();
        return Arrays.asList(
                new AuthUI.IdpConfig.LineBuilder().build(),
                new AuthUI.IdpConfig.GoogleBuilder().build(),
                new AuthUI.IdpConfig.FacebookBuilder().build(),
                nEmailIdpConfig
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 100 covers both the picker and the email link flow. Any other request code, and any
        // result other than RESULT_OK, finishes the activity.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                rlProgressbar.setVisibility(View.VISIBLE);
                final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                // The token is fetched to learn the sign-in provider; passing false allows a
                // cached token instead of forcing a refresh.
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(@NonNull Task<GetTokenResult> pTask) {
                        try {
                            rlProgressbar.setVisibility(View.GONE);
                            PrefsStore.getInstance().putString("FIREBASE_MESSAGE_TOKEN", "");
                            String tCountryCode = FirebaseMessageTokens.getToken();
                            AppEventsLogger.setUserData(user.getEmail(), null, null, null, null, null, null, null, null, tCountryCode);

                            // The new-user flag comes from the IdpResponse that FirebaseUI puts in
                            // the extras. Missing data, missing extras or a value that is not an
                            // IdpResponse counts as not new.
                            boolean tIsNewUser = data != null
                                    && data.getExtras() != null
                                    && data.getExtras().getParcelable("extra_idp_response") instanceof IdpResponse
                                    && ((IdpResponse) data.getExtras().getParcelable("extra_idp_response")).isNewUser();
                            if (tIsNewUser) {
                                AnalyticsLogger.logRegistrationEvent();
                            }

                            AnalyticsLogger.logEnumEvent(LEventEnums.LoginSucc);
                            UserAccount.getInstance().saveLastLoginEmail();
                            ToastUtils.showShort(getString(R.string.txt_login_succ));
                            //GetTokenResult中获取登录的Idp类型
                            GetTokenResult tResult = pTask.getResult();
                            // If the token task failed, getResult throws. The outer catch swallows
                            // the error and the activity still finishes, skipping the provider,
                            // reward and refresh steps.
                            if (tResult != null) {
                                UserAccount.getInstance().setLoginProvider(tResult.getSignInProvider());
                                // Index 2 is the Facebook button. The reward flag for this uid
                                // moves from 0 to 1 only once, and a value that is already set is
                                // kept.
                                if (UserAccount.getInstance().getClickIdpIndex() == 2
                                        && UserAccount.getInstance().getFbLoginRewards(user.getUid()) == 0) {
                                    UserAccount.getInstance().setFbLoginRewards(user.getUid(), 1);
                                }
                            }
                            // Each post is a bare signal with an empty payload, sent to whatever
                            // screens observe these keys so they reload after login.
                            LiveEventBus.get("EVENT_UPDATE_BALANCE").post("");
                            LiveEventBus.get("EVENT_UPDATE_PREMUIM").post("");
                            LiveEventBus.get("EVENT_UPDATE_BALANCE_FOR_LOGIN").post("");
                            PrefsStore.getInstance().putBoolean("MARK_LOGIN", true);
                            LiveEventBus.get("TAG_UPDATE_HOME_PULL_REFRESH").post("");
                            LiveEventBus.get("EVENT_UPDATE_HISTORY").post("");
                            LiveEventBus.get("EVENT_REFRESH_COLLECTION").post("");

                            // An email-provider sign-in also fires EMAIL_LINK_SUCCESS, which
                            // initData observes to bring the main task forward.
                            if (tResult != null && TextUtils.equals(tResult.getSignInProvider(), EmailAuthProvider.PROVIDER_ID)) {
                                LiveEventBus.get("EMAIL_LINK_SUCCESS").post(null);
                            }

                            // The crash-report keys are set in their own try block, so a failure
                            // there is only logged and the rest of the success path is not
                            // affected.
                            try {
                                FirebaseCrashlytics.getInstance().setCustomKey("uid", UserAccount.getInstance().getUserId());
                                FirebaseCrashlytics.getInstance().setCustomKey("user_country", tCountryCode);
                            } catch (Exception e) {
                                LogUtils.logError(e.toString());
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        // Runs after the success path and after any caught error alike.
                        LoginActivity.this.finish();
                    }
                });
            } else {
                IdpResponse tIdpResponse = IdpResponse.fromResultIntent(data);
                Map<String, String> tExtra = null;
                // When there is no error detail, only the result code is logged. Otherwise the
                // error code and provider type are sent as properties.
                if (tIdpResponse == null || tIdpResponse.getError() == null) {
                    AnalyticsLogger.logEnumEventWithParam(LEventEnums.LoginError, "code", resultCode + "");
                } else {
                    tExtra = new HashMap<>();
                    tExtra.put("code", tIdpResponse.getError().getErrorCode() + "");
                    tExtra.put("providerKey", tIdpResponse.getProviderType());
                    AnalyticsLogger.logEnumEventWithProps(LEventEnums.LoginError, tExtra);
                }
                this.finish();
            }
        } else {
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only a bundle written by onSaveInstanceState holds false. The default of true keeps a
        // first launch, or a bundle without the key, on the normal path.
        if (savedInstanceState != null && !savedInstanceState.getBoolean(normalFinishKey, true)) {
            normalFinish = false;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending LINE login work, detaches the forever observer, and lets start open the
        // screen again without waiting out the click window.
        clearDisposables();
        if (authPageObserver != null) {
            LiveEventBus.get("EVENT_OPEN_FIREBASE_AUTH_PAGE", Activity.class).removeObserver(authPageObserver);
        }
        lastClickTime = 0;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Always false, so any recreation from saved state finishes the activity in initData
        // rather than starting sign-in again over the restored one.
        outState.putBoolean(normalFinishKey, false);
    }
}
