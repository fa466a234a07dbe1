/*
 * Base activity that applies the stored language and a reset font scale, sets white immersive
 * bars, inflates the subclass layout and then calls the subclass hooks in a fixed order:
 * onUserInfoReady with the application's AppComponent, setupToolbar only when an R.id.toolbar view
 * exists, initData, then bindViews. Layouts that include the normal and error containers get retry
 * and profile buttons wired up, and switchState moves between the two containers. The night-mode
 * flag read at creation is compared on each resume, and a change resets the default night mode and
 * recreates the activity. Static helpers turn server error codes into toasts and wipe local
 * account data.
 */
package com.pelrolor.luna.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.luna.LunaApplication;
import com.pelrolor.luna.R;
import com.pelrolor.luna.ui.mine.LProfileFragment;

import app.di.AppComponent;

import app.bookshelf.BookCollectionStore;
import app.bookshelf.UserAccount;

import app.util2.PrefsStore;
import app.util2.StatusBarUtils;
import app.util2.SavedStateUtils;
import app.util2.ToastUtils;
import app.util2.LangPrefs;
import app.util2.FontScaleUtils;
import app.util2.LogUtils;

import app.core.CachePaths;

public abstract class OrgActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate after the content view and ButterKnife binding, so it is
     * null before then.
     */
    protected Context context;
    @Nullable
    public TextView titleView;
    @Nullable
    public Toolbar toolbar;
    /**
     * Snapshot of the "isNight" preference taken at the end of onCreate; onResume compares it with
     * the current preference to decide whether to recreate.
     */
    private boolean nightMode;
    /**
     * Container found at R.id.viewsWhenNormal and shown by switchState(0); setLayoutBackground and
     * switchState do nothing unless both containers were found.
     */
    private LinearLayout primaryLayout;
    private LinearLayout secondaryLayout;
    private ImageView icon;
    private TextView hintView;
    /**
     * Assigned only when the layout contains the error container; otherwise it stays null.
     */
    protected LinearLayout bottomLayout;

    /**
     * First subclass hook, called after ButterKnife binding but before toolbar, title and state
     * containers are looked up, so those fields are still null inside it.
     */
    protected abstract void onUserInfoReady(AppComponent appComponent);

    /**
     * Maps a server error code to a toast: the expired-token code also asks Firebase for a forced
     * ID-token refresh if a user is signed in, the need-login code posts EVENT_NEED_LOGIN, and any
     * other code shows the busy text with the code appended, so 503 gives the busy text followed
     * by " code:503".
     */
    public static void handleErrorCode(Context context, int errCode) {
        if (errCode == CachePaths.tokenExpiredCode) {
            ToastUtils.showShort(context.getString(R.string.please_refresh_account));
            FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
            if (currentUser != null) {
                currentUser.getIdToken(true);
            }

        } else if (errCode == CachePaths.needLoginCode) {
            ToastUtils.showShort(context.getString(R.string.please_login_first));
            LiveEventBus.get("EVENT_NEED_LOGIN").post("");
        } else {
            ToastUtils.showShort(context.getResources().getString(R.string.system_busy) + " code:" + errCode);
        }

    }

    /**
     * Called from onCreate only when R.id.toolbar exists, and before setSupportActionBar, so
     * toolbar is already assigned here.
     */
    public abstract void setupToolbar();

    private void onRetryButtonClick(View v) {
        this.onRetryClick();
    }

    private void onProfileClick(View v) {
        LProfileFragment.openFacebookHelp(this);
    }

    /**
     * Resets balance, premium, upload, unread and login values in PrefsStore, updates UserAccount
     * and clears the book collection, posting each related event only after the value it concerns
     * has changed; last, it clears the user data held by the Facebook AppEventsLogger. Static, so
     * it needs no activity instance.
     */
    public static void clearUserData() {
        PrefsStore.getInstance().putInt("bid_balance", 0);
        PrefsStore.getInstance().putInt("bid_beans", 0);
        PrefsStore.getInstance().putBoolean("isPremium", false);
        PrefsStore.getInstance().putBoolean("USER_UPLOADED", false);
        UserAccount.getInstance().updatePremium(false);
        PrefsStore.getInstance().putInt("unreadCount", 0);
        PrefsStore.getInstance().putBoolean("MARK_LOGIN", false);
        LiveEventBus.get("EVENT_UPDATE_PREMUIM").post("");
        LiveEventBus.get("EVENT_UPDATE_HISTORY").post("");
        BookCollectionStore.getInstance().clearAll();
        LiveEventBus.get("EVENT_REFRESH_COLLECTION").post("");
        AppEventsLogger.setUserData(null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * Empty by default; subclasses override it to react to the retry button inside the error
     * container.
     */
    protected void onRetryClick() {
    }

    /**
     * Sets each non-null view to GONE so it also gives up its layout space; a null or empty array
     * does nothing.
     */
    protected void hideViews(View... views) {
        if (views != null && views.length > 0) {
            View[] viewArray = views;
            int length = views.length;

            for(int index = 0; index < length; ++index) {
                View v = viewArray[index];
                if (v != null) {
                    v.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Requires a non-null view; INVISIBLE and GONE both return false.
     */
    protected boolean isViewVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Uses white status and navigation bars with dark icons and text, then also asks
     * StatusBarUtils for light bars on the window; onCreate calls it before the layout is
     * inflated.
     */
    public void initStatusBar() {
                        ImmersionBar.with(this)
                .statusBarColor(com.just.agentweb.R.color.white)
                .navigationBarColor(com.just.agentweb.R.color.white)
                .navigationBarDarkIcon(true)
                .statusBarDarkFont(true).init();
        StatusBarUtils.setLightBars(this.getWindow(), true);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the saved language to the base context before the superclass attaches it, so
        // resources the activity resolves use that language; onCreate applies it again to the
        // activity itself.
        LangPrefs.applyLanguage(newBase, LangPrefs.getLanguage(newBase));
        super.attachBaseContext(newBase);
    }

    protected void setLayoutBackground(@ColorInt int color) {
        if (this.primaryLayout != null && this.secondaryLayout != null) {
            this.secondaryLayout.setBackgroundColor(color);
            this.primaryLayout.setBackgroundColor(color);
        }

    }

    /**
     * toolbar must be non-null here, since both branches use it. With a separate title view the
     * toolbar title is blanked so the text is not shown twice.
     */
    protected void setTitleText(String text) {
        if (this.titleView != null) {
            this.toolbar.setTitle("");
            this.titleView.setText(text);
        } else {
            this.toolbar.setTitle(text);
        }

        this.toolbar.setNavigationIcon(2131689472);
    }

    /**
     * 0 shows only the normal container, 1 only the error container, 2 hides both; any other
     * value, or a layout lacking either container, leaves visibility unchanged.
     */
    protected void switchState(int position) {
        if (this.primaryLayout != null && this.secondaryLayout != null) {
            if (position == 0) {
                this.primaryLayout.setVisibility(View.VISIBLE);
                this.secondaryLayout.setVisibility(View.GONE);
            } else if (1 == position) {
                this.primaryLayout.setVisibility(View.GONE);
                this.secondaryLayout.setVisibility(View.VISIBLE);
            } else if (2 == position) {
                this.primaryLayout.setVisibility(View.GONE);
                this.secondaryLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Same rules as hideViews, setting VISIBLE instead.
     */
    protected void showViews(View... views) {
        if (views != null && views.length > 0) {
            View[] viewArray = views;
            int length = views.length;

            for(int index = 0; index < length; ++index) {
                View v = viewArray[index];
                if (v != null) {
                    v.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public Resources getResources() {
        return FontScaleUtils.resetFontScale(super.getResources());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calls the overridden getResources so the font-scale reset runs before the superclass
        // handles the new configuration; the returned Resources object is not used.
        if (FontScaleUtils.isFontScaleLarge(newConfig)) {
            this.getResources();
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // SavedStateUtils receives the bundle before super.onCreate does.
        SavedStateUtils.onPreCreate(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        LangPrefs.applyLanguage(this, LangPrefs.getLanguage(this));
        this.initStatusBar();
        // Inflated with no parent and then set as content; getLayoutId must return a valid layout
        // resource.
        View v = this.getLayoutInflater().inflate(this.getLayoutId(), null);
        this.setContentView(v);
        this.context = this;
        // Binding follows setContentView so ButterKnife can find the views of the inflated layout.
        ButterKnife.bind(this);
        this.onUserInfoReady(LunaApplication.getInstance().getAppComponent());
        this.toolbar = v.findViewById(R.id.toolbar);
        this.titleView = v.findViewById(R.id.title);
        if (this.toolbar != null) {
            this.setupToolbar();
            this.setSupportActionBar(this.toolbar);
        }

        this.primaryLayout = v.findViewById(R.id.viewsWhenNormal);
        this.secondaryLayout = v.findViewById(R.id.viewsWhenError);
        // When the error container exists the layout must also contain R.id.retry and
        // R.id.profile, because their listeners are set without null checks; icon, hint and bottom
        // layout may be absent.
        if (this.secondaryLayout != null) {
            this.icon = v.findViewById(R.id.icon);
            this.hintView = v.findViewById(R.id.hint);
            Button retry = v.findViewById(R.id.retry);
            retry.setOnClickListener((view) -> {
                this.onRetryButtonClick(view);
            });
            this.bottomLayout = v.findViewById(R.id.bottom_layout);
            TextView profile = v.findViewById(R.id.profile);
            profile.setOnClickListener((view) -> {
                this.onProfileClick(view);
            });
        }

        // initData runs before bindViews and is not guarded, so its exceptions propagate out of
        // onCreate.
        this.initData();

        // Any Throwable from bindViews is printed and logged instead of ending onCreate, so the
        // night flag below is still recorded.
        try {
            this.bindViews();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            LogUtils.logVerbose("configView error!");
        }

        this.nightMode = PrefsStore.getInstance().getBoolean("isNight");
    }

    public abstract void bindViews();

    public abstract void initData();

    public abstract int getLayoutId();

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This fixed id closes the activity and consumes the event; every other item goes to the
        // superclass.
        if (item.getItemId() == 16908332) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate read the flag with getBoolean while this check defaults to false; when they
        // differ, the stored value becomes the app-wide default night mode and the activity is
        // recreated, which runs onCreate again and takes a new snapshot.
        if (PrefsStore.getInstance().getBooleanWithDefault("isNight", false) != this.nightMode) {
            if (PrefsStore.getInstance().getBooleanWithDefault("isNight", false)) {
                AppCompatDelegate.setDefaultNightMode(2);
            } else {
                AppCompatDelegate.setDefaultNightMode(1);
            }

            this.recreate();
        }

    }

    @Override
    @Nullable
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33, registration without flags goes through the three-argument overload below
        // with flag 4 added; older versions call the framework directly.
        return Build.VERSION.SDK_INT >= 33 ? this.registerReceiver(receiver, filter, 4) : super.registerReceiver(receiver, filter);
    }

    @Override
    @Nullable
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter, int flags) {
        if (Build.VERSION.SDK_INT >= 33) {
            // Both booleans are true when their bit is absent: flags 0 makes both true and
            // registers with 0 | 4 = 4, while flags 2 makes isSystemAction false and passes 2
            // through unchanged.
            boolean isSystemAction = (flags & 2) != 2;
            boolean isRuntimeAction = (flags & 4) != 4;

            // Failures during registration are logged and reported as a null return rather than
            // thrown.
            try {
                // no export flag given: register as not exported
                if (isSystemAction && isRuntimeAction) {
                    return super.registerReceiver(receiver, filter, flags | 4);
                } else {
                    return super.registerReceiver(receiver, filter, flags);
                }
            } catch (Throwable throwable) {
                LogUtils.logError(throwable.toString());
                return null;
            }
        } else {
            return super.registerReceiver(receiver, filter, flags);
        }
    }
}
