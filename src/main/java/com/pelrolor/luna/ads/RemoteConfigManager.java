/*
 * Fetches the remote configuration, stores its Android config string in preferences for
 * AdConfigManager to parse, and announces the outcome on LiveEventBus. A lazily created singleton
 * applies the fetch settings once. fetchConfig throttles itself with a saved last-success time,
 * posts update events on success and posts an error event on failure.
 */
package com.pelrolor.luna.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.core.LunaConfigKeys;
import app.util2.LogUtils;
import app.util2.PrefsStore;

public class RemoteConfigManager {
    private static volatile RemoteConfigManager instance;
    FirebaseRemoteConfig remoteConfig;

    private RemoteConfigManager() {
        initRemoteConfig();
    }

    private void initRemoteConfig() {
        this.remoteConfig = FirebaseRemoteConfig.getInstance();
        // Within 21600 seconds (six hours) of the last fetch, the library serves cached values
        // instead of fetching again, and each fetch times out after 5 seconds.
        this.remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(21600L).setFetchTimeoutInSeconds(5L).build());
    }

    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            synchronized (RemoteConfigManager.class) {
                if (instance == null) {
                    instance = new RemoteConfigManager();
                }
            }
        }
        return instance;
    }

    public void fetchConfig(Activity activity, boolean force) {
        if (this.remoteConfig == null) {
            initRemoteConfig();
        }
        // With no stored time, the default of 0 makes the elapsed value the full current epoch
        // time.
        long lastFetchTime = PrefsStore.getInstance().getLong(LunaConfigKeys.lastFetchTimeKey, 0L);
        // Skip fetching while the last fetch is recent enough, unless forced
        if (System.currentTimeMillis() - lastFetchTime <= LunaConfigKeys.fetchIntervalMillis && !force) {
            return;
        }
        // The listener is tied to the activity, so the Tasks API drops it once the activity stops,
        // and that call then posts no events.
        this.remoteConfig.fetchAndActivate().addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                if (task.isSuccessful()) {
                    // The time is saved only on success, so a failed fetch is retried on the next
                    // call.
                    PrefsStore.getInstance().putLong(LunaConfigKeys.lastFetchTimeKey, System.currentTimeMillis());
                    String string = RemoteConfigManager.this.remoteConfig.getString(LunaConfigKeys.androidConfigName);
                    // The raw JSON saved here is what AdConfigManager.getConfigData parses on its
                    // next read.
                    PrefsStore.getInstance().putString(LunaConfigKeys.adsConfigPrefsName, string);
                    LiveEventBus.get("EVENT_NEED_UPDATE").post("");
                    // The flag defaults to true and is cleared here, so the refresh and web-update
                    // events go out only after the first successful fetch.
                    if (PrefsStore.getInstance().getBooleanWithDefault(LunaConfigKeys.firstFetchKey, true)) {
                        PrefsStore.getInstance().putBoolean(LunaConfigKeys.firstFetchKey, false);
                        LiveEventBus.get("TAG_UPDATE_HOME_PULL_REFRESH").post("");
                        LogUtils.logInfoTagged("web2native", "第一次获取firebase远程配置");
                        LiveEventBus.get("EVENT_WEB_UPDATE").post("");
                        return;
                    }
                    return;
                }
                // On failure, the stored config and last-fetch time stay as they were.
                LiveEventBus.get("EVENT_FIREBASE_ERROR").post("");
            }
        });
    }
}
