/*
 * Lazily created singleton that rewrites keys before passing them to PrefsStore. Ad values use the
 * key plus the literal suffix Ads, and per-user values use the key plus the current user id from
 * UserAccount. PrefsStore.init must already have run, since its getInstance returns whatever init
 * stored.
 */
package app.util2;

import app.bookshelf.UserAccount;

/**
 * 配置类
 */

public class AdsPreferences {

    private static AdsPreferences instance;

    public static synchronized AdsPreferences getInstance() {
        if (instance == null) {
            instance = new AdsPreferences();
        }
        return instance;
    }

    private AdsPreferences() {
    }

    public int getAdsInt(final String key, final int def) {
        // Key "limit" becomes "limitAds" for both reads and writes, and removeAds builds the same
        // form.
        String key1 = key + "Ads";
        return PrefsStore.getInstance().getIntWithDefault(key1, def);
    }

    public long getSuffixedLong(final String key, final long def) {
        // Plain concatenation with no empty-id check: key "last" and user id 42 give "last42",
        // which putSuffixedLong and removeSuffixed also build.
        String key1 = key + UserAccount.getInstance().getUserId();
        return PrefsStore.getInstance().getLong(key1, def);
    }

    public void putAdsInt(final String key, final int value) {
        String key1 = key + "Ads";
        PrefsStore.getInstance().putInt(key1, value);
    }

    public void putSuffixedLong(final String key, final long value) {
        String key1 = key + UserAccount.getInstance().getUserId();
        PrefsStore.getInstance().putLong(key1, value);
    }

    /**
     * 移除用户相关的配置
     */
    public void removeSuffixed(final String key) {
        String key1 = key + UserAccount.getInstance().getUserId();
        PrefsStore.getInstance().remove(key1);
    }

    /**
     * 移除广告相关的配置
     */
    public void removeAds(final String key) {
        String key1 = key + "Ads";
        PrefsStore.getInstance().remove(key1);
    }
}
