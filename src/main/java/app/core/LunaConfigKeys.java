/*
 * Shared constants: names of preference files and remote-config entries, the cipher material for
 * chapter content, and fetch or refresh intervals in milliseconds. The class holds no state, and
 * its private constructor blocks instances.
 */
package app.core;

/**
 * Remote-config and preference keys, ad space names, the chapter cipher and refresh intervals.
 */
public final class LunaConfigKeys {
    public static final String androidConfigName = "android_config";
    public static final String adsConfigPrefsName = "ads_config";
    public static final String configFileName = "ads_config.json";
    public static final String firstFetchKey = "first_fetch_config";
    public static final String lastFetchTimeKey = "last_fetch_config_time";
    public static final String nativeAdsKey = "native_weal";
    public static final String rewardCoinsKey = "reward_coins";
    // AES/CBC/PKCS5Padding key and IV of encrypted chapter content, shared with the server.
    public static final String cipherKey = "lunaStubChapKey1";
    public static final String cipherIv = "lunaStubChapIv01";
    /**
     * 60 × 60 × 1000 = 3,600,000 ms, one hour between config fetches.
     */
    public static final long fetchIntervalMillis = 60 * 60 * 1000L;
    /**
     * 4 × 3,600,000 = 14,400,000 ms.
     */
    public static final long fourHoursMillis = 4 * 60 * 60 * 1000L;
    /**
     * 12 × 3,600,000 = 43,200,000 ms.
     */
    public static final long twelveHoursMillis = 12 * 60 * 60 * 1000L;

    private LunaConfigKeys() {
    }
}
