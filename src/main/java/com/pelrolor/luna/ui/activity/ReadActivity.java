/*
 * Runs the book reading screen: it takes a book and an optional start chapter from the intent,
 * builds a page loader from the page view, and fills the chapter list from the stored table or
 * from the chapter presenter. Presenter results arrive through the CatalogView and BatchView
 * callbacks, which cache chapter text, update balances, show the pay or batch dialogs and mark
 * chapters as paid. When the loader or a catalog tap reaches a chapter that is not open,
 * requestChapterConfig fetches its price; the result either orders the chapter at once or opens
 * the pay dialog, and a successful order jumps to the chapter. Shared fields such as isCollected,
 * isNightMode, isChapterOrderAsc and pageIndex are read and written by many listeners, and a
 * Handler with numbered messages moves some UI steps to a later turn of the main loop. bindViews
 * needs the injected presenters and recBook to be set, and it creates the loader and dialogs
 * before it wires the listeners that use them.
 */
package com.pelrolor.luna.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import cn.hutool.crypto.Mode;
import cn.hutool.crypto.Padding;
import cn.hutool.crypto.symmetric.AES;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.luna.ads.AdConfigManager;
import com.pelrolor.luna.base.OrgActivity;
import com.pelrolor.luna.base.ReusltOK;
import com.pelrolor.luna.data.bookDetail.LChaptersBean;
import com.pelrolor.luna.data.bookDetail.LTableBean;
import com.pelrolor.luna.data.bookOrder.LBatchContent;
import com.pelrolor.luna.data.bookOrder.LBatchOrderBean;
import com.pelrolor.luna.data.bookOrder.LChapterOrder;
import com.pelrolor.luna.data.bookOrder.LItemConfigBean;
import com.pelrolor.luna.data.bookshelf.LReco;
import com.pelrolor.luna.data.chapterDetail.LChapterConfig;
import com.pelrolor.luna.data.chapterDetail.LChapterDetail;
import com.pelrolor.luna.network.presenter.BatchPresenter;
import com.pelrolor.luna.network.presenter.ChapterPresenter;
import com.pelrolor.luna.ui.reader.BaseChapterLoader;
import com.pelrolor.luna.ui.reader.ChapterListAdapter;
import com.pelrolor.luna.ui.reader.LBatchPayDialog;
import com.pelrolor.luna.ui.reader.LPageView;
import com.pelrolor.luna.ui.reader.PSettingDialog;
import com.pelrolor.luna.ui.reader.PayChapterDialogL;
import com.pelrolor.luna.ui.reader.ReadSettingManager;
import com.pelrolor.luna.ui.reader.TxtPage;
import com.pelrolor.luna.util.LEventEnums;
import com.pelrolor.luna.view.dialog.LoadingDialog;

import common.AppConstants;
import app.core.ThrottledClickListener;
import common.ResponseCode;

import app.di.AppComponent;
import app.di.ActivityComponent;

import contract.BatchView;
import contract.CatalogView;

import encoding.CharsetConstants;

import app.util2.LogUtils;
import app.util2.BrightnessController;
import app.util2.PrefsStore;
import app.util2.AdsPreferences;
import app.util2.DateUtils;
import app.util2.DialogUtils;
import app.util2.AnalyticsLogger;
import app.util2.ScreenUtils;
import helper.ShadowHelper;
import app.util2.ToastUtils;
import app.util2.DeviceUtils;

import app.bookshelf.BookStorage;
import app.bookshelf.BookCollectionStore;
import app.bookshelf.BookshelfStore;
import app.bookshelf.ChapterPresenterHolder;
import app.bookshelf.UserAccount;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class ReadActivity extends OrgActivity implements CatalogView, BatchView {
    public static final String TAG = "com.pelrolor.luna.ui.activity.ReadActivity";
    private Animation bottomInAnim;
    private PSettingDialog settingDialog;
    private PayChapterDialogL payChapterDialog;
    private Animation bottomOutAnim;
    private ChapterListAdapter chapterListAdapter;
    /**
     * Injected in onUserInfoReady; bindViews calls attachView on it, and onDestroy detaches it.
     */
    @Inject
    ChapterPresenter chapterPresenter;
    private LBatchPayDialog batchPayDialog;
    @Inject
    BatchPresenter batchPresenter;
    /**
     * Read from the intent in initData. Most methods use its _id directly, so the screen expects
     * the intent to carry a book.
     */
    private LReco.RemBooks recBook;
    private LoadingDialog loadingDialog;
    /**
     * Created in bindViews from the page view; onDestroy closes the book and sets this back to
     * null.
     */
    private BaseChapterLoader pageLoader;
    private Animation topInAnim;
    /**
     * Built in initData as AES in CBC mode with PKCS5 padding; it decrypts chapter content flagged
     * as encrypted before that content is cached.
     */
    AES aes;
    @BindView(2131296648)
    ImageView ivAddShelf;
    @BindView(2131296669)
    ImageView ivChaptersOrder;
    @BindView(2131296684)
    ImageView ivGuideOk;
    @BindView(2131296653)
    ImageView ivOfflineBooks;
    @BindView(2131296707)
    ImageView ivReport;
    private Animation topOutAnim;
    @BindView(2131296749)
    LinearLayout llGuide;
    @BindView(2131296756)
    LinearLayout ll_pageview;
    @BindView(2131296956)
    AppBarLayout mAblTopMenu;
    @BindView(2131296732)
    RelativeLayout mBookReadTop;
    @BindView(2131296740)
    LinearLayout mChapterList;
    @BindView(2131296960)
    DrawerLayout mDlSlide;
    @BindView(2131296649)
    ImageView mIvBack;
    @BindView(2131296963)
    LinearLayout mLlBottomMenu;
    @BindView(2131296961)
    ListView mLvCategory;
    @BindView(2131296964)
    LPageView mPvPage;
    @BindView(2131297231)
    TextView mTvBookTitle;
    @BindView(2131296976)
    TextView mTvCategory;
    @BindView(2131296978)
    TextView mTvNightMode;
    @BindView(2131296979)
    TextView mTvPageTip;
    @BindView(2131296980)
    TextView mTvSetting;
    @BindView(2131296962)
    View readLine;
    @BindView(2131296959)
    TextView read_cmt_count;
    @BindView(2131296977)
    TextView read_tv_comment;
    @BindView(2131297287)
    TextView tv_chapter_count;
    @BindView(2131297288)
    TextView tv_chapter_name;
    /**
     * System settings watched by brightObserver; a change to the mode setting alone is ignored in
     * onChange.
     */
    private final Uri brightnessModeUri = Settings.System.getUriFor("screen_brightness_mode");
    private final Uri brightnessUri = Settings.System.getUriFor("screen_brightness");
    private final Uri brightnessAdjUri = Settings.System.getUriFor("screen_auto_brightness_adj");
    /**
     * Start chapter from the intent. -1 means none was given, which is what the two-argument start
     * passes, and in that case initData saves no history.
     */
    private int chapterPos = 0;
    /**
     * Page within the current chapter: onPageChange sets it, onChapterChange resets it to 0, and
     * both progress reports send it.
     */
    private int pageIndex = 0;
    /**
     * onClick goes ahead only while this is 0.
     */
    private int clickState = 0;
    /**
     * Time of the last accepted requestChapterConfig call, used to drop calls that come less than
     * 2000 ms apart.
     */
    public long lastConfigRequestTime = 0L;
    /**
     * Time of the last finish page that was opened, so that repeated onBookFinished calls within
     * 2000 ms open only one.
     */
    public long lastFinishTime = 0L;
    /**
     * Start of the current reading-time window; onStart sets it and every saveReadTime moves it
     * forward.
     */
    long readStartTime = 0L;
    private boolean isCollected = false;
    private boolean isNightMode = false;
    private boolean isFullScreen = false;
    /**
     * Keeps registerBrightObserver and unregisterBrightObserver from acting twice in a row.
     */
    private boolean isBrightObserverRegistered = false;
    private boolean isCompleteBook = false;
    /**
     * When false, the adapter's items have been reversed in place, and list positions must go
     * through getChapterIndex to become chapter indexes.
     */
    private boolean isChapterOrderAsc = true;

    // 1: select current chapter, 2: open chapter, 3: show pay dialog, 4: show loading
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // The no-argument Handler runs on the looper of the thread that built the activity, so
            // callbacks that send these codes have the work done on a later pass of that loop
            // instead of inside their own call.
            switch (message.what) {
                case 1:
                    // Selects the loader's chapter position in the catalog list after a preload
                    // request.
                    mLvCategory.setSelection(pageLoader.getChapterPos());
                    break;
                case 2:
                    pageLoader.openChapter();
                    break;
                case 3:
                    DialogUtils.showDialog(payChapterDialog);
                    // The theme is applied after the dialog is shown, and it follows the saved
                    // night-mode setting, not the isNightMode field.
                    payChapterDialog.applyTheme(ReadSettingManager.getInstance().isNightMode());
                    break;
                case 4:
                    DialogUtils.showDialog(loadingDialog);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Passes battery level and clock ticks from the system to the page loader; bindViews registers
     * it and onDestroy unregisters it.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.BATTERY_CHANGED")) {
                // Falls back to 0 when the broadcast has no level extra.
                int level = intent.getIntExtra("level", 0);
                pageLoader.updateBattery(level);
                return;
            }
            if (intent.getAction().equals("android.intent.action.TIME_TICK")) {
                pageLoader.updateTime();
            }
        }
    };

    /**
     * Copies system brightness changes to this window while the settings dialog says the system
     * brightness is followed.
     */
    private ContentObserver brightObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // Passes a null uri. A null uri matches none of the three URIs, so a call without a
            // uri changes nothing.
            onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange);
            // Skips changes made by this observer itself, changes to the mode setting, and every
            // change while the reader uses its own brightness.
            if (!selfChange && settingDialog.isSystemBrightness() && !brightnessModeUri.equals(uri)) {
                // In manual mode, a new system brightness value is read back and applied to the
                // window.
                if (brightnessUri.equals(uri) && !BrightnessController.isAutoBrightness(ReadActivity.this)) {
                    BrightnessController.setBrightness(ReadActivity.this,
                            BrightnessController.getScreenBrightness(ReadActivity.this));
                    return;
                }
                // In auto mode, a change to the auto-adjust value restarts automatic brightness.
                if (brightnessAdjUri.equals(uri) && BrightnessController.isAutoBrightness(ReadActivity.this)) {
                    BrightnessController.startAutoBrightness(ReadActivity.this);
                }
            }
        }
    };

    private void toLogin() {
        LoginActivity.start(this);
    }

    /**
     * Asks for an in-app review only when rating is enabled in the remote config, the user has
     * bought something, and no rating has been recorded.
     */
    private void requestReview() {
        if (!AdConfigManager.getInstance().getConfigData().getEnableRating()
                || !PrefsStore.getInstance().getBooleanWithDefault("IS_PURCHASED", false)
                || PrefsStore.getInstance().getBooleanWithDefault("IS_RATING", false)) {
            return;
        }
        ReviewManager manager = ReviewManagerFactory.create(this);
        manager.requestReviewFlow().addOnCompleteListener(requestTask -> {
            if (requestTask.isSuccessful()) {
                manager.launchReviewFlow(this, requestTask.getResult()).addOnCompleteListener(flowTask -> {
                    if (flowTask.isSuccessful()) {
                        // IS_RATING is stored only after the review flow completes successfully,
                        // so a failed request or launch is tried again on a later open.
                        PrefsStore.getInstance().putBoolean("IS_RATING", true);
                    }
                });
            }
        });
    }

    /**
     * Saves the loader's record and reports the current chapter with pageIndex and a true flag.
     * finishWithResult calls it, so this is the report sent when the reader leaves.
     */
    private void saveReadProgress() {
        if (pageLoader != null) {
            pageLoader.saveRecord();
            LChaptersBean bean = pageLoader.getCurChapter();
            if (bean != null) {
                ChapterPresenterHolder.getInstance().loadChapter(bean.getStringId(), pageIndex, true);
                LogUtils.logInfoTagged(TAG, "postStatisticRead pos:  " + pageIndex);
            }
        }
    }

    /**
     * Reports a chapter once per value of the PostStaticRead key. initData resets the key to -1,
     * so the first chapter of each session is always sent. The argument is only the duplicate key;
     * the chapter id sent comes from the loader's current chapter.
     */
    private void postStatisticRead(int chapter) {
        if (pageLoader != null && chapter != PrefsStore.getInstance().getIntWithDefault("PostStaticRead", -1)) {
            LChaptersBean bean = pageLoader.getCurChapter();
            if (bean != null) {
                PrefsStore.getInstance().putInt("PostStaticRead", chapter);
                ChapterPresenterHolder.getInstance().loadChapter(bean.getStringId(), pageIndex, false);
                LogUtils.logInfoTagged(TAG, "postStatisticRead:  " + pageIndex);
            }
        }
    }

    /**
     * Unregisters before registering so the observer is never attached twice. Each URI is watched
     * on its own (descendants off), and any failure is logged and skipped.
     */
    private void registerBrightObserver() {
        try {
            if (brightObserver != null && !isBrightObserverRegistered) {
                ContentResolver contentResolver = getContentResolver();
                contentResolver.unregisterContentObserver(brightObserver);
                contentResolver.registerContentObserver(brightnessModeUri, false, brightObserver);
                contentResolver.registerContentObserver(brightnessUri, false, brightObserver);
                contentResolver.registerContentObserver(brightnessAdjUri, false, brightObserver);
                isBrightObserverRegistered = true;
            }
        } catch (Throwable e) {
            LogUtils.logDebugTagged(TAG, "register mBrightObserver error! " + e);
        }
    }

    /**
     * The report button shows only when the server value is exactly 1.
     */
    private void setReportVisible(int canUploadContentError) {
        ivReport.setVisibility(canUploadContentError == 1 ? View.VISIBLE : View.GONE);
    }

    private void initCategoryList() {
        chapterListAdapter = new ChapterListAdapter();
        mLvCategory.setAdapter(chapterListAdapter);
    }

    /**
     * Counterpart of hideSystemBar; errors from the bar library are printed and ignored.
     */
    private void showSystemBar() {
        try {
            ImmersionBar.with(this).navigationBarColor(2131100525).init();
            ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).init();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the reader with request code 101, the code finishWithResult returns. A position of -1
     * means no start chapter. The extra keys must match the spelling initData reads.
     */
    public static void start(Activity activity, LReco.RemBooks book) {
        activity.startActivityForResult(new Intent(activity, ReadActivity.class).putExtra("BookBean", book)
                .putExtra("CHATPER_POS", -1), 101);
    }

    public static void start(Activity activity, LReco.RemBooks book, int chapterPos, long chapterId) {
        activity.startActivityForResult(new Intent(activity, ReadActivity.class).putExtra("BookBean", book)
                .putExtra("CHATPER_ID", chapterId).putExtra("CHATPER_POS", chapterPos), 101);
    }

    /**
     * On confirm, marks the book as collected. A logged-out user is sent to login and the reader
     * stays open. Otherwise the book is added on the server and in the local collection, a refresh
     * event is posted, and the reader finishes. Cancel finishes without adding.
     */
    private void showAddShelfDialog() {
        DialogUtils.showDialog(new AlertDialog.Builder(this).setTitle(getResources().getString(2131886194))
                .setMessage(getResources().getString(2131886706))
                .setPositiveButton(getResources().getString(2131886194), (dialog, which) -> {
                    // Set before the login check, so a logged-out user who comes back from login
                    // and presses back leaves without being asked again.
                    isCollected = true;
                    LReco.RemBooks book = recBook;
                    if (book != null) {
                        book.chaptersCount = book.newChaptersCount;
                        if (!UserAccount.getInstance().isLoggedIn()) {
                            LoginActivity.start(this);
                            return;
                        }
                        chapterPresenter.addToShelf(recBook._id);
                        BookCollectionStore.getInstance().addBook(recBook);
                        LiveEventBus.get("EVENT_REFRESH_COLLECTION").post("");
                        updateShelfIcon();
                        ToastUtils.showShort(String.format(getString(2131886184), recBook.title));
                    }
                    finishWithResult();
                })
                .setNegativeButton(getResources().getString(2131886704), (dialog, which) -> finishWithResult())
                .create());
    }

    /**
     * Closes the menus if the top bar is showing, or opens both menus otherwise. hideBar only
     * matters when closing: the settings button passes false so the bars stay up until its dialog
     * is dismissed. Opening always shows the system bars.
     */
    private void toggleMenu(boolean hideBar) {
        // The animations are loaded on first use; later calls return at once.
        initAnimations();
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            mAblTopMenu.startAnimation(topOutAnim);
            mLlBottomMenu.startAnimation(bottomOutAnim);
            mAblTopMenu.setVisibility(View.GONE);
            mLlBottomMenu.setVisibility(View.GONE);
            // The page tip is only hidden here, never shown.
            mTvPageTip.setVisibility(View.GONE);
            if (hideBar) {
                hideSystemBar();
            }
            return;
        }
        mAblTopMenu.setVisibility(View.VISIBLE);
        mLlBottomMenu.setVisibility(View.VISIBLE);
        mAblTopMenu.startAnimation(topInAnim);
        mLlBottomMenu.startAnimation(bottomInAnim);
        showSystemBar();
    }

    /**
     * Rethemes the menus, catalog panel and icons for the current isNightMode. The status bar uses
     * dark text only in day mode. The adapter is notified at the end so the catalog rows are
     * redrawn.
     */
    private void updateNightMode() {
        ImmersionBar.with(this).statusBarDarkFont(!isNightMode).init();
        if (isNightMode) {
            mTvNightMode.setText(getResources().getString(2131886641));
            mTvNightMode.setTextColor(ContextCompat.getColor(this, 2131100526));
            Drawable drawable = ContextCompat.getDrawable(this, 2131231043);
            mTvNightMode.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            mChapterList.setBackgroundColor(ContextCompat.getColor(this, 2131100525));
            tv_chapter_name.setTextColor(ContextCompat.getColor(this, 2131099718));
            tv_chapter_count.setTextColor(ContextCompat.getColor(this, 2131099718));
            mLlBottomMenu.setBackgroundColor(ContextCompat.getColor(this, 2131100525));
            mAblTopMenu.setBackgroundColor(ContextCompat.getColor(this, 2131100525));
            mTvCategory.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, 2131231031), null,
                    null);
            read_tv_comment.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, 2131231096),
                    null, null);
            mTvSetting.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, 2131231029), null,
                    null);
            mTvCategory.setTextColor(ContextCompat.getColor(this, 2131100526));
            read_tv_comment.setTextColor(ContextCompat.getColor(this, 2131100526));
            mTvSetting.setTextColor(ContextCompat.getColor(this, 2131100526));
            mIvBack.setImageDrawable(ContextCompat.getDrawable(this, 2131231046));
            readLine.setVisibility(View.GONE);
            mTvBookTitle.setTextColor(ContextCompat.getColor(this, 2131100526));
            mIvBack.setImageDrawable(ContextCompat.getDrawable(this, 2131231013));
            ivOfflineBooks.setImageDrawable(ContextCompat.getDrawable(this, 2131231099));
            updateShelfIcon();
        } else {
            mTvNightMode.setText(getResources().getString(2131886642));
            mTvNightMode.setTextColor(ContextCompat.getColor(this, 2131099706));
            Drawable drawable = ContextCompat.getDrawable(this, 2131231044);
            mTvNightMode.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            mChapterList.setBackgroundColor(ContextCompat.getColor(this, com.just.agentweb.R.color.white));
            tv_chapter_name.setTextColor(ContextCompat.getColor(this, 2131099717));
            tv_chapter_count.setTextColor(ContextCompat.getColor(this, 2131099717));
            mLlBottomMenu.setBackgroundColor(ContextCompat.getColor(this, 2131100508));
            mAblTopMenu.setBackgroundColor(ContextCompat.getColor(this, 2131100508));
            mTvCategory.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, 2131231032), null,
                    null);
            read_tv_comment.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, 2131231097),
                    null, null);
            mTvSetting.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, 2131231030), null,
                    null);
            mTvCategory.setTextColor(ContextCompat.getColor(this, 2131099706));
            read_tv_comment.setTextColor(ContextCompat.getColor(this, 2131099706));
            mTvSetting.setTextColor(ContextCompat.getColor(this, 2131099706));
            readLine.setVisibility(View.VISIBLE);
            mTvBookTitle.setTextColor(ContextCompat.getColor(this, 2131099706));
            mIvBack.setImageDrawable(ContextCompat.getDrawable(this, 2131231045));
            ivOfflineBooks.setImageDrawable(ContextCompat.getDrawable(this, 2131231098));
            updateShelfIcon();
        }
        chapterListAdapter.notifyDataSetChanged();
    }

    private void unregisterBrightObserver() {
        try {
            if (brightObserver != null && isBrightObserverRegistered) {
                getContentResolver().unregisterContentObserver(brightObserver);
                isBrightObserverRegistered = false;
            }
        } catch (Throwable e) {
            LogUtils.logDebugTagged(TAG, "unregister BrightnessObserver error! " + e);
        }
    }

    /**
     * Handles the EVENT_ADD_SHELF event. Nothing happens if the book is already collected or
     * missing. Unlike the exit dialog, a logged-out user is sent to login without being marked as
     * collected.
     */
    private void addToShelf() {
        if (!isCollected && recBook != null) {
            if (!UserAccount.getInstance().isLoggedIn()) {
                LoginActivity.start(this);
                return;
            }
            LReco.RemBooks book = recBook;
            book.chaptersCount = book.newChaptersCount;
            chapterPresenter.addToShelf(book._id);
            BookCollectionStore.getInstance().addBook(recBook);
            LiveEventBus.get("EVENT_REFRESH_COLLECTION").post("");
            ToastUtils.showShort(String.format(getString(2131886184), recBook.title));
            isCollected = true;
            updateShelfIcon();
        }
    }

    /**
     * The icon follows night mode, and the button is disabled once the book is collected so it
     * cannot be added twice.
     */
    private void updateShelfIcon() {
        if (isNightMode) {
            ivAddShelf.setImageResource(2131230909);
        } else {
            ivAddShelf.setImageResource(2131230910);
        }
        ivAddShelf.setEnabled(!isCollected);
    }

    // Adds the time since the last save to today's reading time and drops yesterday's entry.
    private void saveReadTime() {
        // Example: with readStartTime at 10:00:00 and a page turn at 10:00:30, 30000 ms are added
        // to today's total and the window restarts at 10:00:30, so the next save counts only from
        // then. Saves run on each page turn and in onStop.
        long duration = System.currentTimeMillis() - readStartTime;
        String today = DateUtils.getDayString();
        String yesterday = DateUtils.getPreviousDayString();
        // Only the previous day's key is removed; the check skips the removal when nothing was
        // stored for that day.
        if (AdsPreferences.getInstance().getSuffixedLong("" + yesterday, 0L) != 0L) {
            AdsPreferences.getInstance().removeSuffixed("" + yesterday);
        }
        long total = AdsPreferences.getInstance().getSuffixedLong("" + today, 0L) + duration;
        AdsPreferences.getInstance().putSuffixedLong("" + today, total);
        readStartTime = System.currentTimeMillis();
        AdsPreferences.getInstance().getSuffixedLong("" + today, 0L);
    }

    /**
     * Premium users get no offline-download button.
     */
    private void updateOfflineVisibility() {
        if (UserAccount.getInstance().isPremium()) {
            ivOfflineBooks.setVisibility(View.GONE);
            return;
        }
        ivOfflineBooks.setVisibility(View.VISIBLE);
    }

    /**
     * Shown when an order fails for lack of balance. Confirm opens the purchase screen, and cancel
     * only closes the dialog.
     */
    private void showRechargeDialog() {
        DialogUtils.showDialog(new AlertDialog.Builder(this).setTitle(getResources().getString(2131886504))
                .setMessage(getResources().getString(2131886503))
                .setPositiveButton(getResources().getString(2131886496),
                        (dialog, which) -> LPurchaseActivity.launch(this))
                .setNegativeButton(getResources().getString(2131886495), (dialog, which) -> {}).create());
    }

    /**
     * Saves progress and returns result code 101 with the collected flag. It calls
     * super.onBackPressed because this class's own onBackPressed would ask about the shelf again.
     */
    private void finishWithResult() {
        saveReadProgress();
        Intent intent = new Intent();
        intent.putExtra("RESULT_IS_COLLECTED", isCollected);
        setResult(101, intent);
        super.onBackPressed();
    }

    /**
     * Returns 0 when the loader has no current chapter, for example before the chapter table is
     * loaded.
     */
    private long getCurrentChapterId() {
        LChaptersBean bean = pageLoader.getCurChapter();
        if (bean == null) {
            return 0L;
        }
        return bean.getId();
    }

    // Converts between list position and chapter index when the chapter list is shown in reverse order.
    private int getChapterIndex(int position) {
        if (isChapterOrderAsc) {
            return position;
        }
        // Example: with 10 items, position 0 maps to chapter 9 and position 9 to chapter 0. The
        // mapping is its own inverse, so it also turns a chapter index into a list position.
        int index = chapterListAdapter.getCount() - 1 - position;
        // An index that reaches count can only come from a negative position. For example, -1
        // gives 10, which is clamped to 9. With an empty adapter, position 0 gives -1.
        if (index >= chapterListAdapter.getCount()) {
            return chapterListAdapter.getCount() - 1;
        }
        return index;
    }

    /**
     * Called on every page touch. It always hides the system bars, then closes the top menu or the
     * settings dialog. It returns true when something was closed, so onTouch reports false for a
     * touch that only closed a menu.
     */
    private boolean dismissMenus() {
        hideSystemBar();
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
            return true;
        }
        if (settingDialog.isShowing()) {
            DialogUtils.dismissDialog(settingDialog);
            return true;
        }
        return false;
    }

    private void hideSystemBar() {
        try {
            ImmersionBar.with(this).navigationBarColor(2131100525).init();
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is cleared as soon as the guide is shown, so it appears only on the first open,
     * even if OK is never tapped.
     */
    private void showGuideIfNeeded() {
        if (PrefsStore.getInstance().getBooleanWithDefault("show_read_guide", true)) {
            PrefsStore.getInstance().putBoolean("show_read_guide", false);
            llGuide.setVisibility(View.VISIBLE);
            ivGuideOk.setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void onThrottledClick(View view) {
                    llGuide.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * topInAnim serves as the loaded marker for all four animations. The two closing animations
     * are cut to 150 ms.
     */
    private void initAnimations() {
        if (topInAnim != null) {
            return;
        }
        topInAnim = AnimationUtils.loadAnimation(this, com.pelrolor.luna.R.anim.slide_top_in);
        topOutAnim = AnimationUtils.loadAnimation(this, com.pelrolor.luna.R.anim.slide_top_out);
        bottomInAnim = AnimationUtils.loadAnimation(this, com.pelrolor.luna.R.anim.slide_bottom_in);
        bottomOutAnim = AnimationUtils.loadAnimation(this, com.pelrolor.luna.R.anim.slide_bottom_out);
        topOutAnim.setDuration(150L);
        bottomOutAnim.setDuration(150L);
    }

    /**
     * Pads the top menu by the status bar height so its content sits below the status bar.
     */
    private void initTopMenuPadding() {
        mAblTopMenu.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
    }

    @Override
    public void showBatchContent(ReusltOK<LBatchContent> result) {
        batchPayDialog.onBatchContent(result.getData());
    }

    /**
     * Code 0: updates coupon, balance and premium state. With auto subscription on, the chapter is
     * ordered at once, unless the result has no invest flag, in which case the purchase screen
     * opens and the reader finishes. Without auto subscription, the pay dialog is filled and then
     * shown through handler message 3. Other codes go to login, the shared error handler, or a
     * toast, and failures are logged to analytics.
     */
    @Override
    public void showChapterConfigResult(ReusltOK<LChapterConfig> result, int position) {
        DialogUtils.dismissDialog(loadingDialog);
        if (result.getCode() == 0) {
            LChapterConfig data = result.getData();
            UserAccount.getInstance().setBidBeans(data.getCouponBalance());
            UserAccount.getInstance().setBidBalance(data.getBidBalance());
            UserAccount.getInstance().updatePremium(data.getVip());
            if (UserAccount.getInstance().isAutoSubscription()) {
                if (!data.isInvest()) {
                    LPurchaseActivity.launch(this);
                    finish();
                    return;
                }
                chapterPresenter.orderChapter(data.getStringId(), position);
                return;
            }
            DialogUtils.dismissDialog(loadingDialog);
            Log.d("PageView", "showChapterConfigResult pos:" + data.getChapterIndex() + "\n");
            payChapterDialog.setChapter(pageLoader.getChapter(position), data, position);
            payChapterDialog.refreshViews();
            handler.sendEmptyMessage(3);
            return;
        }
        if (result.getCode() == ResponseCode.NEED_LOGIN) {
            toLogin();
            return;
        }
        if (result.getCode() == ResponseCode.ACCOUNT_ABNORMAL) {
            OrgActivity.handleErrorCode(context, result.getCode());
            AnalyticsLogger.logEnumEventWithParam(LEventEnums.ChapterConfigFail, "code", String.valueOf(result.getCode()));
            return;
        }
        ToastUtils.showShort(result.getMsg());
        AnalyticsLogger.logEnumEventWithParam(LEventEnums.ChapterConfigFail, "code", String.valueOf(result.getCode()));
    }

    @Override
    public void complete() {}

    /**
     * Throttled to one call per 2000 ms: a second call 500 ms after the first does nothing. The
     * timestamp is updated before the login check, so a call that goes to login also blocks calls
     * for the next two seconds. Work is sent only when the loading dialog was not already showing.
     */
    public void requestChapterConfig(int position) {
        if (System.currentTimeMillis() - lastConfigRequestTime > 2000L) {
            LogUtils.logInfoTagged("debug", "getChapterConfig");
            lastConfigRequestTime = System.currentTimeMillis();
            DialogUtils.dismissDialog(loadingDialog);
            if (!UserAccount.getInstance().isLoggedIn()) {
                toLogin();
                return;
            }
            if (!loadingDialog.isShowing()) {
                DialogUtils.showDialog(loadingDialog);
                if (!UserAccount.getInstance().isLoggedIn()) {
                    toLogin();
                    return;
                }
                String stringId = pageLoader.getChapter(position).getStringId();
                // With auto subscription the chapter is ordered without a price check; otherwise
                // its config is fetched and showChapterConfigResult decides what happens next.
                if (UserAccount.getInstance().isAutoSubscription()) {
                    chapterPresenter.orderChapter(stringId, position);
                    return;
                }
                chapterPresenter.loadChapterConfig(stringId, position);
            }
        }
    }

    /**
     * Uses the stored chapter table when there is one, so the list fills without waiting for the
     * network. If none is stored, the table is fetched and showBookTable opens the book. If one is
     * stored and BookStorage.isReady is true for the book, a fresh copy is also fetched.
     */
    protected void loadChapterTable() {
        LTableBean bean = BookStorage.getInstance().readChapters(recBook._id);
        if (bean == null) {
            chapterPresenter.loadBookTable(recBook._id);
            return;
        }
        pageLoader.getBook().setBookChapters(bean.getChapters());
        batchPayDialog.setChapters(bean.getChapters());
        String text = String.format(getResources().getString(2131886705), bean.getTotal());
        tv_chapter_count.setText(text);
        pageLoader.refreshChapterList();
        if (BookStorage.isReady(recBook._id)) {
            chapterPresenter.loadBookTable(recBook._id);
        }
    }

    /**
     * On success, updates coupon and balance, marks the single chapter at position as paid, and
     * jumps to it. No balance opens the recharge dialog, and the other codes go to login, the
     * shared error handler, or a toast with an analytics event.
     */
    @Override
    public void showChapterOrderResult(ReusltOK<LChapterOrder> result, int position) {
        DialogUtils.dismissDialog(loadingDialog);
        if (result.getCode() == ResponseCode.SUCCESS) {
            LChapterOrder data = result.getData();
            UserAccount.getInstance().setBidBeans(data.getCouponBalance());
            UserAccount.getInstance().setBidBalance(data.getBidBalance());
            updatePaidChapters(position, 1);
            pageLoader.skipToChapter(position);
            return;
        }
        if (result.getCode() == ResponseCode.INSUFFICIENT_BALANCE) {
            showRechargeDialog();
            return;
        }
        if (result.getCode() == ResponseCode.NEED_LOGIN) {
            toLogin();
            return;
        }
        if (result.getCode() == ResponseCode.ACCOUNT_ABNORMAL) {
            OrgActivity.handleErrorCode(context, result.getCode());
            AnalyticsLogger.logEnumEventWithParam(LEventEnums.ChapterOrderFail, "code", String.valueOf(result.getCode()));
            return;
        }
        ToastUtils.showShort(result.getMsg());
        AnalyticsLogger.logEnumEventWithParam(LEventEnums.ChapterOrderFail, "code", String.valueOf(result.getCode()));
    }

    /**
     * FLAG_SECURE keeps the window out of screenshots and non-secure displays, and
     * FLAG_KEEP_SCREEN_ON stops the screen from sleeping while reading.
     */
    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        aes = new AES(Mode.CBC, Padding.PKCS5Padding, AppConstants.AES_KEY.getBytes(), AppConstants.AES_IV.getBytes());
        recBook = (LReco.RemBooks) getIntent().getSerializableExtra("BookBean");
        chapterPos = getIntent().getIntExtra("CHATPER_POS", -1);
        long chapterId = getIntent().getLongExtra("CHATPER_ID", 0L);
        if (recBook != null) {
            String title = recBook.title;
            if (title != null) {
                mTvBookTitle.setText(title);
            }
        }
        // Reset here so postStatisticRead sends the first chapter of this session even if it
        // matches the last one reported before.
        PrefsStore.getInstance().putInt("PostStaticRead", -1);
        isNightMode = ReadSettingManager.getInstance().isNightMode();
        isFullScreen = ReadSettingManager.getInstance().isFullScreen();
        if (recBook != null) {
            // The book counts as collected if it says so itself or if the local collection already
            // holds its id. It is also put into the local bookshelf store each time it is opened.
            isCollected = recBook.isJoinCollection;
            BookshelfStore.getInstance().addBook(recBook);
            if (BookCollectionStore.getInstance().containsBook(recBook._id)) {
                isCollected = true;
            }
            updateShelfIcon();
            if (chapterPos != -1) {
                BookStorage.getInstance().saveHistory(chapterPos, recBook._id, chapterId, recBook.cover,
                        recBook.title);
            }
        }
    }

    /**
     * The back arrow and the title both leave through exitRead, which asks about the shelf first.
     */
    public void initListener() {
        mIvBack.setOnClickListener(view -> exitRead());
        mTvBookTitle.setOnClickListener(view -> exitRead());
    }

    /**
     * The order matters here. The loader must exist before the settings dialog, which takes it.
     * The dialogs must exist before loadChapterTable fills the batch dialog and before
     * initPageListeners sets their listeners. initCategoryList must run before updateNightMode,
     * which notifies the adapter.
     */
    @Override
    public void bindViews() {
        chapterPresenter.attachView(this);
        batchPresenter.attachView(this);
        initListener();
        ShadowHelper.apply(mLlBottomMenu, ScreenUtils.dpToPx(8));
        pageLoader = mPvPage.getPageLoader(recBook);
        mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDlSlide.setFocusableInTouchMode(false);
        settingDialog = new PSettingDialog(this, pageLoader);
        payChapterDialog = new PayChapterDialogL(this);
        batchPayDialog = new LBatchPayDialog(this, batchPresenter);
        loadingDialog = new LoadingDialog(this);
        batchPayDialog.setupPayment(chapterPos, getCurrentChapterId(), recBook._id);
        initCategoryList();
        updateNightMode();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.BATTERY_CHANGED");
        filter.addAction("android.intent.action.TIME_TICK");
        // From API 33, the variant with RECEIVER_NOT_EXPORTED is used; older versions register
        // without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        BrightnessController.setBrightness(this, ReadSettingManager.getInstance().getBrightness(this));
        // Posting to the page view hides the bars again after the view has been laid out; the
        // direct call below covers the current frame.
        mPvPage.post(() -> hideSystemBar());
        initTopMenuPadding();
        initPageListeners();
        updateOfflineVisibility();
        loadChapterTable();
        hideSystemBar();
        requestReview();
        // A content report needs a current page; without one the tap does nothing. The text size
        // is passed along with the page.
        ivReport.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onThrottledClick(View view) {
                TxtPage page = pageLoader.getCurPage();
                if (page != null) {
                    LReportBookSelectContentActivity.start(ReadActivity.this, page, pageLoader.getTextSize(),
                            recBook._id, getCurrentChapterId());
                }
            }
        });
        setReportVisible(UserAccount.getInstance().getUploadContentError());
        showGuideIfNeeded();
    }

    /**
     * Injects the presenters; bindViews can only use them after this has run.
     */
    @Override
    protected void onUserInfoReady(AppComponent appComponent) {
        ActivityComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return 2131492913;
    }

    @Override
    public void showBatchOrderResult(ReusltOK<LBatchOrderBean> result) {
        batchPayDialog.onOrderResult(result.getData());
    }

    /**
     * Stores the range as paid, broadcasts it, and marks the loader for refresh, then updates the
     * catalog rows. In ascending order it marks start to start+size-1, stopping at the list end:
     * with 10 rows, start 8 and size 5 marks rows 8 and 9. In reversed order start becomes a list
     * position and the loop walks down: start 2 and size 3 gives rows 7, 6 and 5, which are
     * chapters 2, 3 and 4.
     */
    public void updatePaidChapters(int start, int size) {
        BookStorage.getInstance().markChaptersPaid(recBook._id, start, size);
        LBatchOrderBean bean = new LBatchOrderBean();
        bean.setChapterIndex(start);
        bean.setSize(size);
        LiveEventBus.get("EVENT_UPDATE_CHAPTER", LBatchOrderBean.class).post(bean);
        pageLoader.setNeedRefresh(true);
        pageLoader.updateChapterPayState(start, size);
        if (chapterListAdapter == null) {
            return;
        }
        if (isChapterOrderAsc) {
            int count = chapterListAdapter.getCount();
            int end = size + start;
            for (; start < end && start < count; start++) {
                chapterListAdapter.getItem(start).setPayState(1);
            }
        } else {
            int index = getChapterIndex(start);
            int end = index - size;
            for (; index > end && index >= 0; index--) {
                chapterListAdapter.getItem(index).setPayState(1);
            }
        }
        chapterListAdapter.notifyDataSetChanged();
    }

    /**
     * Uncollected books get the add-to-shelf prompt; collected ones finish straight away.
     */
    public void exitRead() {
        if (!isCollected) {
            showAddShelfDialog();
            return;
        }
        finishWithResult();
    }

    /**
     * Decrypts the content if it is flagged as encrypted, caches it as that chapter's file, and
     * then hands the detail to the batch dialog.
     */
    @Override
    public void showBatchChapterDetail(ReusltOK<LChapterDetail> result) {
        LChapterDetail data = result.getData();
        String content = data.getContent();
        String text = data.isEncrypted() ? aes.decryptStr(content, CharsetConstants.DEFAULT) : content;
        BookStorage.getInstance().saveCacheFile(recBook._id, data.getStringId(), text);
        batchPayDialog.onChapterDetail(data);
    }

    @Override
    public void setupToolbar() {}

    /**
     * Re-checks the cache file only for chapters whose pay state is not -1 and that are not yet
     * marked as downloaded, so a chapter that is marked stays marked.
     */
    public void refreshDownloadState() {
        List<LChaptersBean> bookChapters = pageLoader.getBook().getBookChapters();
        for (int i = 0; i < bookChapters.size(); i++) {
            LChaptersBean bean = bookChapters.get(i);
            if (bean.getPayState() != -1 && !bean.isDownload) {
                if (BookStorage.cacheExists(recBook._id, bean.getStringId())) {
                    bean.isDownload = true;
                } else {
                    bean.isDownload = false;
                }
            }
        }
    }

    /**
     * Stores the report flag and complete-book state, gives the chapters to the loader and batch
     * dialog, and refreshes the download flags. BookStorage.isReady decides between refreshing the
     * list and opening the book. The comment badge is capped, so 150 comments show as +99. Finally
     * the table is saved for loadChapterTable next time.
     */
    @Override
    public void showBookTable(ReusltOK<LTableBean> result) {
        LTableBean data = result.getData();
        int canUploadContentError = data.getCanUploadContentError();
        UserAccount.getInstance().setUploadContentError(canUploadContentError);
        setReportVisible(canUploadContentError);
        DialogUtils.dismissDialog(loadingDialog);
        isCompleteBook = data.isCompleteBook();
        List<LChaptersBean> chapters = data.getChapters();
        pageLoader.getBook().setBookChapters(chapters);
        batchPayDialog.setChapters(chapters);
        refreshDownloadState();
        String text = String.format(getResources().getString(2131886705), data.getTotal());
        tv_chapter_count.setText(text);
        if (BookStorage.isReady(recBook._id)) {
            pageLoader.refreshChapterList();
        } else {
            pageLoader.openBook();
        }
        int commentCount = data.getCommentCount();
        if (commentCount > 0) {
            read_cmt_count.setText(String.format(Locale.getDefault(), "+%d", commentCount > 99 ? 99 : commentCount));
            read_cmt_count.setVisibility(View.VISIBLE);
        } else {
            read_cmt_count.setVisibility(View.GONE);
        }
        BookStorage.getInstance().saveChapters(data, recBook._id);
    }

    /**
     * Shows the chapter error only when the loader's page status is 1.
     */
    public void handleLoadError() {
        if (pageLoader.getPageStatus() == 1) {
            pageLoader.chapterError();
        }
    }

    /**
     * Reopens the chapter through handler message 2 only when the fetched chapter is the one being
     * shown; the catalog is redrawn either way.
     */
    public void refreshChapter(String chapterId) {
        if (pageLoader.isCurrentChapter(chapterId)) {
            handler.sendEmptyMessage(2);
            LogUtils.logDebugTagged("requestChapters", "send msg chapter");
        }
        chapterListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showItemConfig(ReusltOK<LItemConfigBean> result) {
        batchPayDialog.showItem(result.getData());
    }

    /**
     * Opens the finish page with the current chapter title, or an empty title if there is none,
     * and then finishes the reader with its result.
     */
    public void openFinishPage() {
        LChaptersBean bean = pageLoader.getCurChapter();
        LFinishChapterActivity.start(this, bean != null ? bean.getTitle() : "", recBook._id, isCompleteBook,
                getCurrentChapterId());
        finishWithResult();
    }

    @Override
    public void onOrgOpen(int code) {
        batchPayDialog.onOrgOpen(code);
    }

    /**
     * Connects the loader, page view, buttons, dialogs and event-bus events to this activity. The
     * event-bus observers are tied to this activity's lifecycle.
     */
    protected void initPageListeners() {
        pageLoader.setOnPageChangeListener(new BaseChapterLoader.OnPageChangeListener() {
            @Override
            public void onChaptersLoaded(List<LChaptersBean> list) {
                chapterListAdapter.setItems(list);
            }

            @Override
            public void onPageCountChange(int count) {}

            @Override
            public void onBookFinished() {
                long currentTimeMillis = System.currentTimeMillis();
                // The loader may report the end more than once; only the first call in any 2000 ms
                // opens the finish page.
                if (currentTimeMillis - lastFinishTime > 2000L) {
                    lastFinishTime = System.currentTimeMillis();
                    openFinishPage();
                }
            }

            // Fetches the requested chapters, selects the current one in the catalog through
            // handler message 1, and hides the page tip.
            @Override
            public void onPreloadRequested(List<LChaptersBean> list) {
                chapterPresenter.loadAllChapters(list);
                handler.sendEmptyMessage(1);
                mTvPageTip.setVisibility(View.GONE);
            }

            @Override
            public void onChapterChange(int position) {
                // Turns the loader's chapter index into a list position when the list is reversed,
                // then clamps it to the list: position 12 with 10 rows becomes 9. An empty list
                // returns early.
                if (!isChapterOrderAsc) {
                    position = getChapterIndex(position);
                }
                if (chapterListAdapter.getCount() == 0) {
                    return;
                }
                if (position >= chapterListAdapter.getCount()) {
                    position = chapterListAdapter.getCount() - 1;
                }
                if (position < 0) {
                    position = 0;
                }
                chapterListAdapter.setCurrentChapterId(chapterListAdapter.getItem(position).getId());
                mLvCategory.setSelection(position);
                pageIndex = 0;
                // Copied to a new variable because position is reassigned above and the lambda can
                // only capture an effectively final value; the report is sent 100 ms later.
                int chapter = position;
                DeviceUtils.postDelayed(() -> postStatisticRead(chapter), 100L);
            }

            // Premium users always pass. Login is needed only for a locked chapter while logged
            // out. Example: logged out, pay state 0 and locked means login is needed, so the
            // chapter config is requested (which goes to login) and false blocks the page.
            @Override
            public boolean checkChapterPay(int payState, int position, boolean locked) {
                batchPayDialog.setupPayment(position, getCurrentChapterId(), recBook._id);
                if (UserAccount.getInstance().isPremium()) {
                    return true;
                }
                boolean needLogin = UserAccount.getInstance().isLoggedIn() ? false : locked;
                if (payState != -1 && !needLogin) {
                    return true;
                }
                requestChapterConfig(position);
                return false;
            }

            @Override
            public void onPageChange(int page, int total) {
                pageIndex = page;
                LogUtils.logDebugTagged(TAG, "Page: " + pageIndex);
            }
        });
        // Both page turns save reading time, and a tap in the center toggles the menus.
        mPvPage.setTouchListener(new LPageView.TouchListener() {
            @Override
            public boolean onTouch() {
                return !dismissMenus();
            }

            @Override
            public void prePage() {
                saveReadTime();
            }

            @Override
            public void center() {
                toggleMenu(true);
            }

            @Override
            public void nextPage() {
                saveReadTime();
            }

            @Override
            public void cancel() {}
        });
        // Opens the batch dialog at the loader's chapter on the download tab; logged-out users go
        // to login.
        ivOfflineBooks.setOnClickListener(view -> {
            if (!UserAccount.getInstance().isLoggedIn()) {
                toLogin();
                return;
            }
            batchPayDialog.setupPayment(pageLoader.getChapterPos(), getCurrentChapterId(), recBook._id);
            DialogUtils.showDialog(batchPayDialog);
            batchPayDialog.showDownloadTab();
        });
        mLvCategory.setOnItemClickListener((parent, view, position, id) -> {
            // The adapter list is reversed along with the order, so the id comes from the list
            // position while the loader calls use the chapter index.
            int index = getChapterIndex(position);
            batchPayDialog.setupPayment(index, chapterListAdapter.getItem(position).getId(), recBook._id);
            int payState = pageLoader.getPayState(index);
            boolean locked = pageLoader.isLocked(index);
            boolean needLogin = UserAccount.getInstance().isLoggedIn() ? false : locked;
            // Open chapters jump at once. Otherwise a logged-out user goes to login, and a
            // logged-in user has the drawer closed and the chapter's config requested.
            if (payState != -1 && !needLogin) {
                mDlSlide.closeDrawer(Gravity.START);
                pageLoader.skipToChapter(index);
                return;
            }
            if (!UserAccount.getInstance().isLoggedIn()) {
                toLogin();
                return;
            }
            mDlSlide.closeDrawer(Gravity.START);
            requestChapterConfig(index);
        });
        // Selects the loader's chapter in the list, closes the menus and opens the catalog drawer.
        mTvCategory.setOnClickListener(view -> {
            if (chapterListAdapter.getCount() > 0) {
                mLvCategory.setSelection(pageLoader.getChapterPos());
            }
            toggleMenu(true);
            mDlSlide.openDrawer(Gravity.START);
        });
        mTvSetting.setOnClickListener(view -> {
            // Passes false so the system bars stay while the settings dialog is open; its dismiss
            // listener hides them again.
            toggleMenu(false);
            DialogUtils.showDialog(settingDialog);
            settingDialog.applyTheme(isNightMode);
        });
        read_tv_comment.setOnClickListener(
                view -> CommentListActivity.start(this, recBook._id, getCurrentChapterId()));
        mTvNightMode.setOnClickListener(view -> {
            isNightMode = !isNightMode;
            pageLoader.setNightMode(isNightMode);
            updateNightMode();
        });
        // Closing any dialog hides the system bars again.
        settingDialog.setOnDismissListener(dialog -> hideSystemBar());
        payChapterDialog.setOnDismissListener(dialog -> hideSystemBar());
        batchPayDialog.setOnDismissListener(dialog -> hideSystemBar());
        loadingDialog.setOnDismissListener(dialog -> hideSystemBar());
        // Closes the pay dialog, shows loading through handler message 4, and orders the chapter;
        // showChapterOrderResult completes the step.
        payChapterDialog.setPayListener(new OnPayChapterListener() {
            @Override
            public void onPay(String chapterId, int position) {
                DialogUtils.dismissDialog(payChapterDialog);
                handler.sendEmptyMessage(4);
                chapterPresenter.orderChapter(chapterId, position);
            }
        });
        batchPayDialog.setCallback(new OnBatchPayListener() {
            @Override
            public void onDownloadFinished() {
                refreshDownloadState();
                chapterListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPaySuccess(int start, int size) {
                updatePaidChapters(start, size);
            }
        });
        ivAddShelf.setOnClickListener(view -> {
            LReco.RemBooks book = recBook;
            if (book != null) {
                book.chaptersCount = book.newChaptersCount;
                if (UserAccount.getInstance().isLoggedIn()) {
                    chapterPresenter.addToShelf(recBook._id);
                    BookCollectionStore.getInstance().addBook(recBook);
                    LiveEventBus.get("EVENT_REFRESH_COLLECTION").post("");
                    ToastUtils.showShort(String.format(getString(2131886184), recBook.title));
                    isCollected = true;
                    updateShelfIcon();
                    return;
                }
                LoginActivity.start(this);
            }
        });
        // A balance change refreshes whichever pay dialog is showing.
        LiveEventBus.get("EVENT_UPDATE_BALANCE", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                if (payChapterDialog.isShowing()) {
                    payChapterDialog.refreshViews();
                }
                if (batchPayDialog.isShowing()) {
                    batchPayDialog.refreshCoins();
                }
            }
        });
        // A premium change closes both pay dialogs, redraws the catalog, and reloads the table
        // behind the loading dialog, so the new access rights are applied to the chapter list.
        LiveEventBus.get("EVENT_UPDATE_PREMUIM", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                updateOfflineVisibility();
                chapterListAdapter.notifyDataSetChanged();
                if (payChapterDialog.isShowing()) {
                    payChapterDialog.refreshViews();
                    DialogUtils.dismissDialog(payChapterDialog);
                }
                if (batchPayDialog.isShowing()) {
                    batchPayDialog.refreshCoins();
                    DialogUtils.dismissDialog(batchPayDialog);
                }
                DialogUtils.showDialog(loadingDialog);
                chapterPresenter.loadBookTable(recBook._id);
            }
        });
        // Reloads the current chapter behind the loading dialog.
        LiveEventBus.get("EVENT_LOADING_CHAPTER", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                DialogUtils.showDialog(loadingDialog);
                pageLoader.reloadChapter();
            }
        });
        LiveEventBus.get("EVENT_ADD_SHELF", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                addToShelf();
            }
        });
        // The button's activated state shows whether the list is ascending. Each tap reverses the
        // adapter's items in place, and getChapterIndex handles the mapping from then on.
        ivChaptersOrder.setActivated(isChapterOrderAsc);
        ivChaptersOrder.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onThrottledClick(View view) {
                isChapterOrderAsc = !isChapterOrderAsc;
                ivChaptersOrder.setActivated(isChapterOrderAsc);
                Collections.reverse(chapterListAdapter.getItems());
                chapterListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Every code goes to the shared error handler first. Code 1001 then only shows a toast, and
     * all other codes may move the loader to its chapter error page.
     */
    @Override
    public void showError(int code) {
        DialogUtils.dismissDialog(loadingDialog);
        OrgActivity.handleErrorCode(context, code);
        if (code == 1001) {
            ToastUtils.showShort(getString(2131886237));
            return;
        }
        handleLoadError();
    }

    /**
     * After request code 1 returns, the full-screen setting is read again into isFullScreen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {
            boolean fullScreen = ReadSettingManager.getInstance().isFullScreen();
            if (isFullScreen != fullScreen) {
                isFullScreen = fullScreen;
            }
        }
    }

    /**
     * With the menu showing, back closes it unless full screen is on, in which case it goes on to
     * leave. With the menu hidden, back first closes the settings dialog or the drawer. Leaving
     * asks about the shelf for uncollected books.
     */
    @Override
    public void onBackPressed() {
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            if (!ReadSettingManager.getInstance().isFullScreen()) {
                toggleMenu(true);
                return;
            }
        } else {
            if (settingDialog != null && settingDialog.isShowing()) {
                DialogUtils.dismissDialog(settingDialog);
                return;
            }
            if (mDlSlide.isDrawerOpen(Gravity.START)) {
                mDlSlide.closeDrawer(Gravity.START);
                return;
            }
        }
        if (!isCollected) {
            showAddShelfDialog();
            return;
        }
        finishWithResult();
    }

    /**
     * Opens the batch dialog at the loader's chapter for logged-in users, and only while
     * clickState is 0.
     */
    public void onClick(View view) {
        if (clickState != 0) {
            return;
        }
        if (!UserAccount.getInstance().isLoggedIn()) {
            toLogin();
            return;
        }
        batchPayDialog.setupPayment(pageLoader.getChapterPos(), getCurrentChapterId(), recBook._id);
        DialogUtils.showDialog(batchPayDialog);
    }

    @Override
    protected void onDestroy() {
        try {
            // Wrapped because unregisterReceiver throws if the receiver is not registered; the
            // error is only logged.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            LogUtils.logError(e.toString());
        }
        // Removes all queued handler codes so none runs after the loader below is closed and set
        // to null.
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);
        if (pageLoader != null) {
            pageLoader.closeBook();
            pageLoader = null;
        }
        if (chapterPresenter != null) {
            chapterPresenter.detachView();
        }
        if (batchPresenter != null) {
            batchPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When volume flipping is on, volume up and down turn pages and the loader's result is
        // returned. Otherwise the key goes to the default handling.
        boolean volumeFlip = ReadSettingManager.getInstance().isVolumeFlipEnable();
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && volumeFlip) {
                return pageLoader.skipToNextPage();
            }
        } else if (volumeFlip) {
            return pageLoader.skipToPrePage();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Saves the reading record whenever the screen leaves the foreground, and not only on
        // exit.
        if (pageLoader != null) {
            pageLoader.saveRecord();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Starts watching brightness and opens a new reading-time window.
        registerBrightObserver();
        readStartTime = System.currentTimeMillis();
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Saves the time read since the last page turn before the observer is removed.
        saveReadTime();
        unregisterBrightObserver();
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Caches the fetched chapter, decrypted first if flagged, then reopens it if it is the one
     * being shown and refreshes the download flags and the catalog.
     */
    @Override
    public void showChapterDetail(ReusltOK<LChapterDetail> result) {
        LChapterDetail data = result.getData();
        String content = data.getContent();
        String text = data.isEncrypted() ? aes.decryptStr(content, CharsetConstants.DEFAULT) : content;
        BookStorage.getInstance().saveCacheFile(recBook._id, data.getStringId(), text);
        refreshChapter(data.getStringId());
        refreshDownloadState();
        chapterListAdapter.notifyDataSetChanged();
    }

    /**
     * Implemented in initPageListeners for the pay dialog's confirm action.
     */
    public interface OnPayChapterListener {
        void onPay(String chapterId, int position);
    }

    /**
     * Implemented in initPageListeners: a finished download refreshes the download flags, and a
     * successful payment marks the range as paid.
     */
    public interface OnBatchPayListener {
        void onDownloadFinished();

        void onPaySuccess(int start, int size);
    }
}
