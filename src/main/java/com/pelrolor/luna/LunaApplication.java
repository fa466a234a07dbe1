/*
 * Sets up process-wide services when the app starts: Firebase and analytics, the Facebook SDK, a
 * dependency component, device helpers, preferences, night mode, an event bus, a foreground
 * observer, activity tracking and a global error handler. onCreate runs these steps in a fixed
 * order, and later steps rely on earlier ones, for example night mode reads preferences that must
 * already be initialized. A static instance exposes the application, and lifecycle callbacks keep
 * weak references to activities. Receiver registration is overridden so that calls without an
 * export flag get one on Android 13 and later.
 */
package com.pelrolor.luna;

import app.core.LunaConfigKeys;
import app.di.AppComponent;
import app.di.AppComponentFactory;
import app.modules.HttpModule;
import app.plugins.ErrorPlugins;
import app.util2.DeviceUtils;
import app.util2.LogUtils;
import app.util2.PrefsStore;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.facebook.FacebookSdk;
import com.firebase.ui.auth.ui.idp.AuthMethodPickerActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.luna.network.module.LunaModule;
import com.pelrolor.luna.ui.activity.MainActivity;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketException;

public class LunaApplication extends MultiDexApplication {

    /**
     * Null until onCreate assigns it, so getContext and getInstance return null before then.
     */
    private static LunaApplication instance;
    private AppComponent appComponent;
    /**
     * Replaced by whichever activity was most recently resumed, of any type; held weakly so it
     * doesn't keep a finished activity in memory.
     */
    private WeakReference<Activity> mainActivityRef;
    /**
     * Holds only MainActivity instances, set on creation and cleared on destruction.
     */
    private WeakReference<Activity> currentActivityRef;
    public FirebaseAnalytics firebaseAnalytics;

    public static Context getContext() {
        return instance;
    }

    public static LunaApplication getInstance() {
        return instance;
    }

    private void initAppComponent() {
        // Builds the component with an HTTP module and a module bound to this application.
        appComponent = AppComponentFactory.builder()
                .setHttpModule(new HttpModule())
                .setLunaModule(new LunaModule(this))
                .build();
    }

    private void initFacebookSdk() {
        try {
            // The application ID is set before initialization; any failure here is only logged, so
            // startup continues.
            FacebookSdk.setApplicationId(getResources().getString(R.string.facebook_app_id));
            // Skips initialization when the SDK is already initialized.
            if (!FacebookSdk.isInitialized()) {
                FacebookSdk.sdkInitialize(this);
            }
            FacebookSdk.setAutoLogAppEventsEnabled(true);
        } catch (Exception e) {
            LogUtils.logError(e.toString());
        }
    }

    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                if (activity instanceof MainActivity) {
                    currentActivityRef = new WeakReference<>(activity);
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                if (activity instanceof AuthMethodPickerActivity) {
                    // Posts the auth picker activity itself on the bus after a 100 ms delay.
                    LiveEventBus.get("EVENT_OPEN_FIREBASE_AUTH_PAGE").postDelay(activity, 100);
                }
                mainActivityRef = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Clears the reference when any MainActivity is destroyed, whether or not it is
                // the one currently held.
                if (activity instanceof MainActivity) {
                    currentActivityRef = null;
                }
            }
        });
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public Activity getCurrentActivity() {
        // Returns null if no MainActivity was created, if one was destroyed, or if the weak
        // reference has been cleared.
        if (currentActivityRef == null) {
            return null;
        }
        return currentActivityRef.get();
    }
    
    protected void applyNightMode() {
        // A missing "isNight" value counts as false, so the default is light mode.
        if (PrefsStore.getInstance().getBooleanWithDefault("isNight", false)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    protected void initPreferences() {
        // The preferences file is named after the package with a "_prefs" suffix and opened with
        // the multi-process mode flag.
        PrefsStore.init(getApplicationContext(), getPackageName() + "_prefs", Context.MODE_MULTI_PROCESS);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        initFacebookSdk();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // Assigned only after Firebase, Facebook and analytics setup, so code run by those steps
        // gets null from getInstance.
        LunaApplication.instance = this;
        initAppComponent();
        DeviceUtils.init(this);
        // Preferences must be initialized before applyNightMode reads them on the next line.
        initPreferences();
        applyNightMode();
        // Bus observers stay active regardless of lifecycle, and events are not auto-cleared.
        LiveEventBus.config()
                .setContext(this)
                .lifecycleObserverAlwaysActive(true)
                .autoClear(false);

        //notify listeners when the app returns to the foreground
        ProcessLifecycleOwner.get().getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            try {
                if (event == Lifecycle.Event.ON_START) {
                    LiveEventBus.get("EVENT_L_APP_RETURN_FOREGROUND").post(null);
                    // The key defaults to true, so the web update event is posted only after the
                    // stored value has been set to false.
                    if (!PrefsStore.getInstance().getBooleanWithDefault(LunaConfigKeys.firstFetchKey, true)) {
                        LogUtils.logVerboseTagged("web2native", "已经获取firebase远程配置，app切换到前台");
                        LiveEventBus.get("EVENT_WEB_UPDATE").post("");
                    }
                }
            } catch (Exception e) {
                // Any exception in the observer is printed, so a failed post does not propagate
                // out of the lifecycle callback.
                e.printStackTrace();
            }
        });

        //register activity callbacks
        registerActivityCallbacks();

        DeviceUtils.clearWebViewLocks();

        //exception handling: network and interrupt errors are ignored, the rest is reported
        ErrorPlugins.setErrorHandler(throwable -> {
            // Network and interrupt errors are dropped; everything else goes to Crashlytics, and
            // any failure while recording is logged instead.
            if (throwable instanceof IOException) return;
            if (throwable instanceof SocketException) return;
            if (throwable instanceof InterruptedException) return;
            try {
                FirebaseCrashlytics.getInstance().recordException(throwable);
            } catch (Exception e) {
                LogUtils.logError(e.toString());
            }
        });
    }

    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter) {
        // On Android 13 and later this delegates to the three-argument override below with
        // RECEIVER_NOT_EXPORTED; older versions register unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        return super.registerReceiver(receiver, filter);
    }

    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // A flag counts as present only when all its bits are set. With flags 0, both are
            // missing, so RECEIVER_NOT_EXPORTED is added; with RECEIVER_EXPORTED set, the flags
            // pass through unchanged.
            boolean exportedMissing = (flags & Context.RECEIVER_EXPORTED) != Context.RECEIVER_EXPORTED;
            boolean notExportedMissing = (flags & Context.RECEIVER_NOT_EXPORTED) != Context.RECEIVER_NOT_EXPORTED;
            try {
                // Android 13+ requires an export flag; default to not exported
                if (exportedMissing && notExportedMissing) {
                    return super.registerReceiver(receiver, filter, flags | Context.RECEIVER_NOT_EXPORTED);
                }
                return super.registerReceiver(receiver, filter, flags);
            } catch (Throwable t) {
                // Registration errors are logged and the caller gets null instead of an exception.
                LogUtils.logError(t.toString());
            }
            return null;
        }
        // Before Android 13 the flags are passed through unchanged.
        return super.registerReceiver(receiver, filter, flags);
    }
}
