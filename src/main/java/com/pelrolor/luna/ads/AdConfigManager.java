/*
 * Reads the app's ad and update configuration as JSON and answers questions about it. Every query
 * goes through getConfigData. That method prefers the JSON string saved in preferences, falls back
 * to a bundled asset file, and parses the result with Gson into a ConfigDataAd. The single
 * instance is created lazily.
 */
package com.pelrolor.luna.ads;

import com.google.gson.Gson;
import com.pelrolor.luna.LunaApplication;
import com.pelrolor.luna.data.LUpdateBean;
import com.pelrolor.luna.ui.activity.LAboutActivity;

import java.util.List;

import app.core.LunaConfigKeys;
import app.util2.DeviceUtils;
import app.util2.PrefsStore;

public class AdConfigManager {
    /**
     * The field is volatile so that other threads see the fully built instance published by the
     * double-checked lock in getInstance.
     */
    private static volatile AdConfigManager instance;
    private ConfigDataAd configData;

    private AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * A stored APPLINK_BOOKID value wins. Otherwise subVersions 99 yields "-2" and any other value
     * yields "". Any exception, such as a null parse result, also gives "".
     */
    public String getAppLinkBookId() {
        try {
            String stringWithDefault = PrefsStore.getInstance().getStringWithDefault("APPLINK_BOOKID", null);
            if (stringWithDefault != null) {
                return stringWithDefault;
            }
            if (getConfigData().subVersions == 99) {
                return "-2";
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Re-reads and re-parses on every call, so a config saved by RemoteConfigManager takes effect
     * on the next query. Each call also overwrites configData with the fresh result.
     */
    public ConfigDataAd getConfigData() {
        String stringWithDefault = PrefsStore.getInstance().getStringWithDefault(LunaConfigKeys.adsConfigPrefsName, "");
        // Fall back to the bundled config when no remote config is stored
        if (stringWithDefault == null || stringWithDefault.trim().length() == 0) {
            stringWithDefault = DeviceUtils.readAssetText(LunaConfigKeys.configFileName);
        }
        ConfigDataAd configDataAd = (ConfigDataAd) new Gson().fromJson(stringWithDefault, ConfigDataAd.class);
        this.configData = configDataAd;
        return configDataAd;
    }

    /**
     * Returns the title of the first update entry whose verid equals the installed version name,
     * ignoring case. Returns "" when no entry matches or when the list is absent.
     */
    public String getUpdateTitle() {
        String versionName = LAboutActivity.getVersionName(LunaApplication.getContext());
        List<LUpdateBean> updateList = getConfigData().getUpdateList();
        if (updateList == null) {
            return "";
        }
        for (LUpdateBean bean : updateList) {
            if (bean.getVerid().equalsIgnoreCase(versionName)) {
                return bean.getTitle();
            }
        }
        return "";
    }

    public boolean isSubVersion99() {
        return getConfigData().subVersions == 99;
    }

    /**
     * Uses the same case-insensitive verid match as getUpdateTitle but reports only whether a
     * match exists.
     */
    public boolean hasUpdateForCurrentVersion() {
        String versionName = LAboutActivity.getVersionName(LunaApplication.getContext());
        List<LUpdateBean> updateList = getConfigData().getUpdateList();
        if (updateList == null) {
            return false;
        }
        for (LUpdateBean bean : updateList) {
            if (bean.getVerid().equalsIgnoreCase(versionName)) {
                return true;
            }
        }
        return false;
    }
}
