/*
 * Runs the app's main screen: a pager of four tab fragments tied to a bottom navigation bar, plus
 * the startup work around it. initData builds the fragments and the pager adapter and routes the
 * launch intent. bindViews then attaches the presenters that onUserInfoReady injected, wires the
 * pager and nav bar, subscribes to LiveEventBus events, and starts the update check, push token
 * upload, deferred-link handling, billing and a periodic worker. Deep links, deferred links and
 * clipboard links all store a book id under APPLINK_BOOKID. openAppLinkBook sends that id to the
 * home presenter, whose onBookLinkResult callback shows a book dialog and saves the book.
 * onDestroy undoes the billing, presenter and worker setup.
 */
package com.pelrolor.luna.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import butterknife.BindView;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.applinks.AppLinkData;
import com.google.android.ads.GoogleMobileAdsConsentManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.luna.LunaApplication;
import com.pelrolor.luna.R;
import com.pelrolor.luna.ads.AdConfigManager;
import com.pelrolor.luna.ads.RemoteConfigManager;
import com.pelrolor.luna.base.AppTaskWorker;
import com.pelrolor.luna.base.OrgActivity;
import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.LAppUpdateInfoBean;
import com.pelrolor.luna.data.LBookLinkBean;
import com.pelrolor.luna.data.bookshelf.LReco;
import com.pelrolor.luna.data.homeData.LHomeBook;
import com.pelrolor.luna.network.presenter.AppUpdatePresenter;
import com.pelrolor.luna.network.presenter.HomePresenter;
import com.pelrolor.luna.ui.discover.DBookLinkDialog;
import com.pelrolor.luna.ui.discover.DStoreFragment;
import com.pelrolor.luna.ui.labrary.LShelfFragment;
import com.pelrolor.luna.ui.mine.LProfileFragment;
import com.pelrolor.luna.ui.ranking.LRankListFragment;
import com.pelrolor.luna.util.LEventEnums;
import com.pelrolor.luna.view.MainScrollPager;

import app.bookshelf.BillingManager;
import app.bookshelf.BookCollectionStore;
import app.bookshelf.ChapterPresenterHolder;
import app.bookshelf.SearchHistory;
import app.bookshelf.UserAccount;
import contract.ActivityView;
import contract.AppUpdateView;
import app.core.LunaConfigKeys;
import app.core.ThrottledClickListener;
import app.di.ActivityComponent;
import app.di.AppComponent;
import app.util2.AnalyticsLogger;
import app.util2.DeviceUtils;
import app.util2.DialogUtils;
import app.util2.JsonUtils;
import app.util2.LogUtils;
import app.util2.PrefsStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Serves as the view for both presenters, so their results arrive through the overridden callbacks
 * below, such as onBookLinkResult, onHomeBooksLoaded and onUpdateInfoLoaded.
 */
public class MainActivity extends OrgActivity implements ActivityView, AppUpdateView {
    /**
     * Used as the log tag in fetchFcmToken.
     */
    public final static String CLASS_NAME = MainActivity.class.getName();
    /**
     * Filled in by MainActivity_ViewBinding, which assigns the field directly, so it cannot be
     * private.
     */
    @BindView(R.id.nav_view)
    BottomNavigationView navView;
    @BindView(R.id.main_viewpager)
    MainScrollPager mViewPager;

    /**
     * Set only by the injection in onUserInfoReady; until then it is null, which is why onDestroy
     * checks it before detaching.
     */
    @Inject
    HomePresenter mainPresenter;
    @Inject
    AppUpdatePresenter updatePresenter;

    /**
     * Time of the last back press that was swallowed; dispatchKeyEvent finishes the activity only
     * on a second press within 2000 ms of it.
     */
    private long lastBackPressTime = 0;
    /**
     * The list order fixes the pager indices: 0 shelf, 1 store, 2 ranking, 3 profile.
     * selectTabFromMenu and onPageSelected both assume the nav menu follows the same order.
     */
    private List<Fragment> fragments;
    /**
     * Kept so that a later update check can dismiss a dialog that is still showing before it opens
     * a new one.
     */
    private AlertDialog updateDialog;
    /**
     * Makes the first checkUpdate of each activity instance ask the server, even when the cached
     * result is under twelve hours old.
     */
    private boolean isFirstUpdateCheck = true;
    private androidx.fragment.app.FragmentPagerAdapter pagerAdapter;

    /**
     * Static, so it outlives this activity instance. Once checkClipboardDelayed sets it, onResume
     * stops posting EVENT_WEB_UPDATE for the rest of the process.
     */
    private static boolean webLaunched = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Takes a pager index from 0 to 3; the page listener then checks the matching nav item.
     */
    public void selectTab(int position) {
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarColor(com.just.agentweb.R.color.white).fitsSystemWindows(true).
                statusBarDarkFont(true).init();
        // Third-party setup is chained here, so it runs whenever the base class styles the status
        // bar.
        initThirdParty();
    }

    @Override
    public void onAccountDeleteFailed() {

    }

    /**
     * Uses two link sources: the "target_url" extra of the launch intent, handled at once, and the
     * deferred app link, which is fetched asynchronously and handled in its callback.
     */
    public void handleDeferredLink() {

        Uri deeplinkUrl = getIntent().getParcelableExtra("target_url");
        if (deeplinkUrl != null) {
            handleAppLink(deeplinkUrl);
        }
        AppLinkData.fetchDeferredAppLinkData(this,
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                        if (appLinkData != null && appLinkData.getTargetUri() != null) {
                            //do deeplink flow
                            handleAppLink(appLinkData.getTargetUri());
                        } else {
                            // Records that this install had no deferred link.
                            AnalyticsLogger.logEnumEvent(LEventEnums.UserNoneAppLink);
                        }
                    }
                });
    }

    /**
     * Saves the whole query as JSON under APPLINK_JSON before it checks for a book, so even a
     * failed book link keeps its parameters. Both bookid and type must be present. For example,
     * ?bookid=42&type=book stores 42, refreshes home and opens the book; type=list stores 42 and
     * refreshes without opening. Any exception is logged and swallowed.
     */
    private void handleAppLink(Uri deeplinkUrl) {
        AnalyticsLogger.logEnumEvent(LEventEnums.UserFromAppLink);
        try {
            LogUtils.logVerboseTagged("AppLinkTest", deeplinkUrl.toString() + ".......");
            String query = deeplinkUrl.getQuery();
            String ujson = JsonUtils.queryToJson(query);
            if (!TextUtils.isEmpty(ujson)) {
                PrefsStore.getInstance().putString("APPLINK_JSON", ujson);
            }
            String bookId = deeplinkUrl.getQueryParameter("bookid");
            String type = deeplinkUrl.getQueryParameter("type");
            if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(type)) {
                AnalyticsLogger.logEnumEventWithParam(LEventEnums.AppLinkFail, "book", deeplinkUrl.toString());
                return;
            }
            PrefsStore.getInstance().putString("APPLINK_BOOKID", bookId);
            // onRefreshHome receives this event and reloads the home books.
            LiveEventBus.get("TAG_UPDATE_HOME_PULL_REFRESH").post("");
            AnalyticsLogger.logEnumEvent(LEventEnums.AppLinkSucc);
            if (type.equalsIgnoreCase("book")) {
                openAppLinkBook();
            }
        } catch (Throwable e) {
            LogUtils.logError(e.toString());
        }
    }


    @Override
    public void initData() {

        // The fragments are created once per activity instance and handed to the adapter as is.
        fragments = new ArrayList<>();
        fragments.add(new LShelfFragment());
        fragments.add(new DStoreFragment());
        fragments.add(new LRankListFragment());
        fragments.add(new LProfileFragment());

        // getItem returns the prebuilt instance for each position rather than creating a new
        // fragment.
        pagerAdapter = new androidx.fragment.app.FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };

        // Launch extras may start a second screen on top of this one at once.
        routeIntent(getIntent());
    }

    /**
     * Maps the "type" extra to a target screen. For example, type "list" with a title and code
     * opens LBookListActivity. For recharge, account and systemMessage, a logged-out user is sent
     * to LoginActivity instead. Missing extras, or a type not matched here, start nothing.
     */
    private void routeIntent(Intent intent) {

        //根据type打开不同页面
        Bundle extras = intent.getExtras();
        if (extras != null) {
            Intent i = new Intent();
            String type = extras.getString("type");
            if (TextUtils.equals("book", type)) {
                i.setClass(this, LBookDetailActivity.class);
                i.putExtra("bookId", extras.getString("bookId"));
            } else if (TextUtils.equals("web", type)) {
                i.setClass(this, LWebViewActivity.class);
                i.putExtra("url", extras.getString("url"));
                i.putExtra("title", extras.getString("title"));
            } else if (TextUtils.equals("recharge", type)) {
                if (UserAccount.getInstance().isLoggedIn()) {
                    i.setClass(this, LPurchaseActivity.class);
                } else {
                    i.setClass(this, LoginActivity.class);
                }
            } else if (TextUtils.equals("account", type)) {
                if (UserAccount.getInstance().isLoggedIn()) {
                    i.setClass(this, LWalletActivity.class);
                } else {
                    i.setClass(this, LoginActivity.class);
                }
            } else if (TextUtils.equals("list", type)) {
                i.setClass(this, LBookListActivity.class);
                i.putExtra("title", extras.getString("title"));
                i.putExtra("code", extras.getString("code"));
            } else if (TextUtils.equals("systemMessage", type)) {
                if (UserAccount.getInstance().isLoggedIn()) {
                    i.setClass(this, LMessageCenterActivity.class);
                } else {
                    i.setClass(this, LoginActivity.class);
                }
            } else {
                return;
            }
            startActivity(i);
        }
    }

    @Override
    public void setupToolbar() {

    }

    @Override
    public void bindViews() {
        // Both presenters must be attached before checkUpdate, which calls updatePresenter.
        mainPresenter.attachView(this);
        updatePresenter.attachView(this);
        checkUpdate();
        RemoteConfigManager.getInstance().fetchConfig(this, false);

        // pagerAdapter is built in initData; if bindViews ran first, the pager would get null.
        mViewPager.setAdapter(pagerAdapter);
        // With four pages and a limit of 3, every page stays within range of the current one, so
        // all four fragments stay alive.
        mViewPager.setOffscreenPageLimit(3);
        navView.setOnNavigationItemSelectedListener(item -> {
            selectTabFromMenu(item);
            // Returning false leaves the item unchecked by the nav view itself; onPageSelected
            // checks it once the pager has moved.
            return false;
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {//页面切换的监听
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The menu item index is used as the pager index, so the menu order must match the
                // fragment list.
                navView.getMenu().getItem(i).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        navView.setItemIconTintList(null);
        // The screen opens on the store tab.
        selectTab(1);

        // Each subscription below uses observe(this, ...), so it ends with this activity's
        // lifecycle.
        LiveEventBus.get("EVENT_RIGISTER_MESSAGE_TOKEN").observe(this, this::uploadPushToken);
        LiveEventBus.get("EVENT_UPDATE_BALANCE_FOR_LOGIN", String.class).observe(this, this::onBalanceUpdated);

        LiveEventBus.get("EVENT_DP_SUCCESS").observe(this, this::onDpSuccess);

        LiveEventBus.get("EVENT_NEED_LOGIN").observe(this, this::onNeedLogin);
        LiveEventBus.get("EVENT_NEED_UPDATE").observe(this, this::onNeedUpdate);

        LiveEventBus.get("TAG_UPDATE_HOME_PULL_REFRESH").observe(this, this::onRefreshHome);
        LiveEventBus.get("EVENT_WEB_UPDATE").observe(this, this::onWebUpdate);

        //app从后台切到前台
        LiveEventBus.get("EVENT_L_APP_RETURN_FOREGROUND").observe(this, this::onForegroundReturn);
        fetchFcmToken();
        handleDeferredLink();
        // Home books load here only once firstFetchKey holds false; with the default of true,
        // nothing loads while the key is unset.
        if (!PrefsStore.getInstance().getBooleanWithDefault(LunaConfigKeys.firstFetchKey, true)) {
            mainPresenter.loadHomeBooks();
        }
        // Paired with endConnection in onDestroy.
        BillingManager.getInstance().startConnection();
        // KEEP leaves an already scheduled job of this name untouched rather than restarting it.
        // Fifteen minutes is WorkManager's minimum periodic interval. onDestroy cancels the job by
        // its tag.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("TAG_PERIODIC_WORK_REQUEST", ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(AppTaskWorker.class, 15, TimeUnit.MINUTES).addTag("TAG_PERIODIC_WORK_REQUEST").build());
    }


    /**
     * Maps menu ids to pager indices; any other id does nothing.
     */
    private void selectTabFromMenu(MenuItem item) {
        if (item.getItemId() == R.id.navigation_home) {
            selectTab(0);
        } else if (item.getItemId() == R.id.navigation_dashboard) {
            selectTab(1);
        } else if (item.getItemId() == R.id.navigation_ranking) {
            selectTab(2);
        } else if (item.getItemId() == R.id.navigation_mine) {
            selectTab(3);
        }
    }

    /**
     * Ignores the event payload and uploads the token last saved by fetchFcmToken, along with the
     * current search text.
     */
    private void uploadPushToken(Object token) {
        String fcmToken = PrefsStore.getInstance().getString("FIREBASE_MESSAGE_TOKEN");
        mainPresenter.uploadPushToken(fcmToken, SearchHistory.getInstance().getSearchText());
    }

    /**
     * A login balance event triggers a fresh token fetch and upload; the amount itself is unused.
     */
    private void onBalanceUpdated(String amount) {

        fetchFcmToken();
    }

    /**
     * Refreshes home and then opens any book id stored under APPLINK_BOOKID.
     */
    private void onDpSuccess(Object token) {

        LiveEventBus.get("TAG_UPDATE_HOME_PULL_REFRESH").post("");
        openAppLinkBook();
    }

    /**
     * Session data is cleared before the login screen opens.
     */
    private void onNeedLogin(Object token) {
        clearUserData();
        LoginActivity.start(this);
    }

    /**
     * Shows the update dialog only when AdConfigManager reports an update for this version.
     */
    private void onNeedUpdate(Object token) {

        showAdIfReady();
    }

    private void onRefreshHome(Object token) {
        mainPresenter.loadHomeBooks();
    }

    private void onWebUpdate(Object token) {
        checkClipboardDelayed();
    }

    private void onForegroundReturn(Object token) {
        checkUpdate();
    }

    /**
     * Turns the linked book into a shelf entry marked as collected. Its updated field holds the
     * current time in milliseconds as a string, and a fixed resource string stands in for the last
     * read chapter. The book is saved to the collection at once, while its dialog appears 500 ms
     * later. Null results do nothing.
     */
    @Override
    public void onBookLinkResult(ReusltOK<LBookLinkBean> resData) {

        if (resData != null && resData.getData() != null) {
            LBookLinkBean bookBean = resData.getData();
            final LReco.RemBooks book = new LReco.RemBooks();
            book.title = bookBean.getBookTitle();
            book._id = "" + bookBean.getBookId();
            book.cover = bookBean.getBookCover();
            book.bookCompleteState = bookBean.getBookCompleteState();
            book.updated = "" + System.currentTimeMillis();
            book.isJoinCollection = true;
            book.lastReadChapter = getResources().getString(R.string.LShelfFragment_3);
            book.shortIntro = bookBean.getBookDesc();
            book.showRefresh = false;
            //存储搜索提示词
            PrefsStore.getInstance().putString("APPLINK_SEARCH_HINT", book.title);
            //弹出applink吊起图书弹窗
            DBookLinkDialog bookLinkDialog = new DBookLinkDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("applinkBook", book);
            new Handler().postDelayed(() -> showBookLinkDialog(bookLinkDialog, bundle), 500);
            //添加书籍到书库
            saveRecommendedBook(book);
        }
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Injection must finish before bindViews, which uses both presenters.
     */
    @Override
    protected void onUserInfoReady(AppComponent appComponent) {

        ActivityComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    /**
     * A back key down is consumed when the last swallowed press is more than 2000 ms old. For
     * example, presses at t=0, t=1500 and t=4000 give: consumed, finish, consumed again. The menu
     * key is always consumed.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else {
                finish();
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Opens any URI with ACTION_VIEW. Parse errors or a missing handler are caught and printed,
     * never thrown.
     */
    public void openUrlInBrowser(String url) {
        try {
            Uri uri = Uri.parse(url);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the id that handleAppLink or checkClipboardLink stored; when none is stored, nothing
     * happens. The result comes back through onBookLinkResult.
     */
    public void openAppLinkBook() {

        String bookId = PrefsStore.getInstance().getStringWithDefault("APPLINK_BOOKID", null);
        if (bookId != null) {
            mainPresenter.linkBook(bookId);
        }
    }

    @Override
    protected void onDestroy() {
        BillingManager.getInstance().endConnection();
        if (mainPresenter != null) {
            mainPresenter.detachView();
        }

        if (updatePresenter != null) {
            updatePresenter.detachView();
        }

        // Stops the periodic job scheduled in bindViews.
        WorkManager.getInstance().cancelAllWorkByTag("TAG_PERIODIC_WORK_REQUEST");
        ChapterPresenterHolder.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void onUpdateInfoLoaded(LAppUpdateInfoBean data) {
        // Both keys include the version code, so after an app upgrade the old cache is ignored and
        // checkUpdate asks the server again.
        PrefsStore.getInstance().putLong("request_update_time" + DeviceUtils.getVersionCode(), System.currentTimeMillis());
        PrefsStore.getInstance().putObject("request_update_info" + DeviceUtils.getVersionCode(), data);

        // Stores the server's isOkVersion flag under need_close_email_dp_login.
        PrefsStore.getInstance().putBoolean("need_close_email_dp_login", data.isOkVersion());
        showUpdateDialog(data);
    }

    /**
     * show can throw once the activity state has been saved, for example if the 500 ms delay ends
     * after the app went to the background; the catch keeps that from crashing.
     */
    private void showBookLinkDialog(DBookLinkDialog bookLinkDialog, Bundle bundle) {
        try {
            bookLinkDialog.setArguments(bundle);
            bookLinkDialog.show(getSupportFragmentManager(), DBookLinkDialog.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHomeBooksLoaded(List<LHomeBook> books) {
        // The hot book list is replaced wholesale rather than merged.
        BookCollectionStore.getInstance().clearHotBooks();
        BookCollectionStore.getInstance().saveHotBooks(books);

    }

    @Override
    public void onAccountDeleteSuccess() {

    }

    @Override
    public void onRequestFailed(int newPageNum) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The mainSelectTab extra defaults to 1, the store tab, before the intent is routed.
        selectTab(intent.getIntExtra("mainSelectTab", 1));
        routeIntent(intent);
    }

    /**
     * Acts only on clipboard text starting with "luna:", parsed as a URI. It also needs
     * isSubVersion99 and a traceid; then it stores the traceid and clears the clipboard. A bookid
     * together with a type is stored as well, and type "book" opens the book. Without a traceid
     * the clipboard is left untouched.
     */
    private void checkClipboardLink() {

        LogUtils.logVerboseTagged("web2native", "开始获取剪切板内容");
        String content = DeviceUtils.getClipboardText(context);
        if (content.startsWith("luna:")) {
            LogUtils.logVerboseTagged("web2native", "剪切板内容符合处理条件");
            Uri uri = Uri.parse(content);
            String bookId = uri.getQueryParameter("bookid");
            String type = uri.getQueryParameter("type");
            String traceId = uri.getQueryParameter("traceid");
            if (AdConfigManager.getInstance().isSubVersion99() && traceId != null) {
                PrefsStore.getInstance().putString("WEB2NATIVE_TRACEID", traceId);
                if (bookId != null && type != null) {
                    PrefsStore.getInstance().putString("APPLINK_BOOKID", bookId);
                    AnalyticsLogger.logEnumEvent(LEventEnums.Web2NativeShowSuccess);
                    if (type.equalsIgnoreCase("book")) {
                        openAppLinkBook();
                    }
                }
                DeviceUtils.clearClipboard(context);
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!webLaunched && !PrefsStore.getInstance().getBooleanWithDefault(LunaConfigKeys.firstFetchKey, true)) {//如果webLaunced已经走过,则不用再走,代表已经打开web.否则,第一次走这个逻辑,并且不是第一次打开app
            LogUtils.logVerboseTagged("web2native", "已经获取firebase远程配置，app第一次启动");
            // onWebUpdate handles this event and calls checkClipboardDelayed, which sets
            // webLaunched.
            LiveEventBus.get("EVENT_WEB_UPDATE").post("");
        }
    }

    private void checkClipboardDelayed() {
        try {
            // Setting the flag before scheduling means later resumes do not queue a second check.
            webLaunched = true;
            //检查剪切板,获取用户通过web吊起app时,用户点击的图书
            new Handler().postDelayed(this::checkClipboardLink, 500);

        } catch (Throwable e) {
            LogUtils.logError(e.toString());
        }
    }

    /**
     * Compares the age of the cached request with twelve hours. For example, with the last request
     * 3 h ago, the cached info is shown, and only the first call per instance also asks the
     * server. At 13 h, or with no stored time (default 0), only the server is asked, and
     * onUpdateInfoLoaded shows its answer.
     */
    private void checkUpdate() {

        boolean isNeedRequestUpdate =
                (System.currentTimeMillis() - PrefsStore.getInstance().getLong("request_update_time" + DeviceUtils.getVersionCode(), 0)) > LunaConfigKeys.twelveHoursMillis;
        if (!isNeedRequestUpdate) {
            showUpdateDialog(PrefsStore.getInstance().getObject("request_update_info" + DeviceUtils.getVersionCode(), LAppUpdateInfoBean.class));
        }
        if (isFirstUpdateCheck || isNeedRequestUpdate) {
            isFirstUpdateCheck = false;
            updatePresenter.checkAppUpdate();
        }
    }

    /**
     * Update type 0 closes any open update dialog. Type 1 is optional and shown once per app
     * version, through the show_update_dialog_version flag. Type 2 is forced: it shows every time,
     * has no "next time" button and cannot be cancelled. Other types, null data or a null upgrade
     * do nothing.
     */
    private void showUpdateDialog(LAppUpdateInfoBean data) {
        if (data != null) {
            final LAppUpdateInfoBean.LUpdateInfoBean upgradeInfo = data.getUpgrade();
            if (upgradeInfo != null) {
                if (upgradeInfo.getType() == 0) {
                    if (DialogUtils.isDialogShowing(updateDialog)) {
                        DialogUtils.dismissDialog(updateDialog);
                    }
                } else {
                    boolean isForced = false;
                    boolean shouldShow = false;
                    if (upgradeInfo.getType() == 1) {
                        shouldShow = !PrefsStore.getInstance().getBooleanWithDefault("show_update_dialog_version" + DeviceUtils.getVersionCode(), false);
                    } else if (upgradeInfo.getType() == 2) {
                        shouldShow = true;
                        isForced = true;
                    }
                    if (shouldShow) {
                        if (DialogUtils.isDialogShowing(updateDialog)) {
                            DialogUtils.dismissDialog(updateDialog);
                        }
                        PrefsStore.getInstance().putBoolean("show_update_dialog_version" + DeviceUtils.getVersionCode(), true);

                        // The positive button has a null listener here; a listener set after show
                        // replaces it, so a click does not dismiss the dialog automatically.
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this).setTitle(upgradeInfo.getTitle()).setMessage(upgradeInfo.getDetail()).setPositiveButton(getResources().getString(R.string.all_update_now), null);
                        if (!isForced) {
                            builder.setNegativeButton(getResources().getString(R.string.next_time_update), null);
                        }
                        updateDialog = builder.create();

                        updateDialog.setCancelable(!isForced);
                        updateDialog.setCanceledOnTouchOutside(!isForced);
                        DialogUtils.showDialog(updateDialog);
                        try {
                            boolean finalIsForced = isForced;
                            // getButton returns the button only after the dialog has been shown,
                            // which is why this follows showDialog.
                            updateDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ThrottledClickListener() {
                                @Override
                                protected void onThrottledClick(View v) {
                                    openUrlInBrowser(upgradeInfo.getAppStoreUrl());
                                    // A forced dialog stays open after the store link opens.
                                    if (!finalIsForced) {
                                        DialogUtils.dismissDialog(updateDialog);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            LogUtils.logError(e.toString());
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks the new-user task finished once more than 7 days have passed since FRIST_TIME;
     * 7*24*60*60*1000 = 604,800,000 ms, which fits in an int. If FRIST_TIME is missing (-1), the
     * difference is the current time plus 1, so the flag is set at once.
     */
    private void checkNewUserTask() {

        //新用户领福利任务,如果之前未领取完成,则检查一次
        if (!PrefsStore.getInstance().getBooleanWithSuffix("NEW_USER_FINISH_WEAL_TASK", false)) {//如果已经完成一次，则不用进行下列流程
            //获取第一次进入安装时间戳
            long firstInstallL = PrefsStore.getInstance().getLong("FRIST_TIME", -1);
            //获取当前时间戳
            Calendar calendar = Calendar.getInstance();
            long nowInstallL = calendar.getTimeInMillis();

            //是否超过7天
            if ((nowInstallL - firstInstallL) > (7 * 24 * 60 * 60 * 1000)) {

                PrefsStore.getInstance().putBoolean("NEW_USER_FINISH_WEAL_TASK", true);
            }
        }
    }


    private void initThirdParty() {

        GoogleMobileAdsConsentManager googleMobileAdsConsentManager =
                GoogleMobileAdsConsentManager.getInstance(LunaApplication.getContext());
        googleMobileAdsConsentManager.prepareConsent(this, null);
        AudienceNetworkAds.initialize(this);
        // Crashlytics setup is posted to run after the current step, and the uid key is added only
        // for a logged-in user.
        new Handler().post(() -> {
            FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
            firebaseCrashlytics.setCrashlyticsCollectionEnabled(true);
            if (UserAccount.getInstance().isLoggedIn()) {
                firebaseCrashlytics.setCustomKey("uid", UserAccount.getInstance().getUserId());
            }
        });
        checkNewUserTask();

    }

    /**
     * Asynchronous: on success the token is saved and then uploaded with the search text. A
     * failure is only logged.
     */
    private void fetchFcmToken() {

        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        LogUtils.logVerboseTagged(CLASS_NAME, "getInstanceId failed");
                        return;
                    }
                    String token = task.getResult();
                    PrefsStore.getInstance().putString("FIREBASE_MESSAGE_TOKEN", token);
                    mainPresenter.uploadPushToken(token, SearchHistory.getInstance().getSearchText());
                    LogUtils.logVerboseTagged(CLASS_NAME, "Token received");
                });
    }

    private void saveRecommendedBook(LReco.RemBooks newBook) {
        if (newBook != null) {
            // chaptersCount is copied from newChaptersCount before the book is stored.
            newBook.chaptersCount = newBook.newChaptersCount;
            BookCollectionStore.getInstance().addBook(newBook);
        }
    }

    private void showAdIfReady() {

        if (AdConfigManager.getInstance().hasUpdateForCurrentVersion()) {
            // The dialog is always shown on the UI thread.
            runOnUiThread(() -> {
                //show dialog
                showAdDialog();
            });
        }
    }

    private void showAdDialog() {

        String updateText = AdConfigManager.getInstance().getUpdateTitle();
        // A null or empty title falls back to the update_ads string.
        if (updateText == null || updateText.length() == 0) {
            updateText = getResources().getString(R.string.update_ads);
        }
        DialogUtils.showDialog(new AlertDialog.Builder(MainActivity.this).setTitle(getResources().getString(R.string.update_title)).setMessage(updateText).setPositiveButton(getResources().getString(R.string.all_update_now), (dialog, which) -> {
            openMarket(dialog, which);
        }).setNegativeButton(getResources().getString(R.string.next_time_update), (dialog, which) -> {
            //do nothing
        }).create());

    }

    private void openMarket(DialogInterface dialog, int which) {
        // Opens the store page for this package through a market: URI; openUrlInBrowser catches a
        // failure to open it.
        openUrlInBrowser("market://details?id=" + context.getPackageName());
    }
}
