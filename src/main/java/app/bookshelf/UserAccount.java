/*
 * Reads and writes account settings as PrefsStore keys (bid balance and beans, premium and paid
 * flags, auto-subscription, login provider index, last email, language, reward flags) and reads
 * profile fields from FirebaseAuth's current user. Changing the balance or premium flag posts a
 * LiveEventBus event so listeners can refresh; the other setters write without notice. The
 * Firebase getters return "" when no user is signed in.
 */
package app.bookshelf;

import android.content.Context;

import app.common.StringUtils;

import app.util2.LogUtils;
import app.util2.PrefsStore;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelrolor.luna.R;

public class UserAccount {
    private static volatile UserAccount instance;
    private UserAccount() {}
    public static UserAccount getInstance() {
        if (instance == null) {
            synchronized (UserAccount.class) {
                if (instance == null) {
                    instance = new UserAccount();
                }
            }
        }
        return instance;
    }
    /**
     * -1 when nothing is stored; setLoginProvider only stores 0 to 3.
     */
    public int getClickIdpIndex() {
        return PrefsStore.getInstance().getIntWithDefault("CLICK_IDP_INDEX", -1);
    }
    public int getBidBalance() {
        return PrefsStore.getInstance().getIntWithDefault("bid_balance", 0);
    }
    public int getBidBeans() {
        return PrefsStore.getInstance().getIntWithDefault("bid_beans", 0);
    }
    /**
     * Sums the two stored values; hasBidBelow compares this sum, so balance 30 plus beans 20
     * against 60 gives 50 < 60, true.
     */
    public int getTotalBid() { return getBidBalance() + getBidBeans(); }
    public void setBidBalance(int balance) {
        PrefsStore.getInstance().putInt("bid_balance", balance);
        // Listeners on EVENT_UPDATE_BALANCE get an empty string; setBidBeans posts nothing, so a
        // beans change alone sends no event.
        LiveEventBus.get("EVENT_UPDATE_BALANCE").post("");
    }
    public void setBidBeans(int beans) {
        PrefsStore.getInstance().putInt("bid_beans", beans);
    }
    public void setAutoSubscription(boolean b) {
        PrefsStore.getInstance().putBoolean("Auto_Subscription", b);
    }
    public boolean isAutoSubscription() {
        return PrefsStore.getInstance().getBooleanWithDefault("Auto_Subscription", false);
    }
    public boolean isPremium() {
        return PrefsStore.getInstance().getBooleanWithDefault("isPremium", false);
    }
    public void setPremium(boolean premium) {
        PrefsStore.getInstance().putBoolean("isPremium", premium);
        LiveEventBus.get("EVENT_UPDATE_PREMUIM").post("");
    }
    /**
     * Writes and posts the premium event only when the value differs from the stored one, so
     * repeated calls send no extra events.
     */
    public void updatePremium(boolean premium) {
        if (premium != isPremium()) {
            setPremium(premium);
        }
    }
    public void setPaid(boolean b) {
        PrefsStore.getInstance().putBoolean("USER_PAID", b);
    }
    /**
     * Signed-in state comes only from FirebaseAuth, not from any stored preference.
     */
    public boolean isLoggedIn() {
        return FirebaseAuth.getInstance().getCurrentUser() != null;
    }
    public boolean hasBidBelow(int min) {return getTotalBid()<min;}
    /**
     * Matched by substring in this order: "google" 1, "facebook" 2, "password" or "email" 3, else
     * 0; "google.com" gives 1.
     */
    private int getLoginType(String loginType) {
        if(loginType.contains("google")) {
            return 1;
        }else if(loginType.contains("facebook")) {
            return 2;
        }else if(loginType.contains("password") ||loginType.contains("email")) {
            return 3;
        }else {
            return 0;
        }
    }
    public String getCurrentEmail() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if(user!=null)
            return user.getEmail(); // 邮箱
        return "";
    }
    public void setLoginProvider(String loginType) {
        int index = getLoginType(loginType);
        PrefsStore.getInstance().putInt("CLICK_IDP_INDEX", index);

    }
    public void saveLastLoginEmail() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if(user == null) return;
        String email = user.getEmail(); // 邮箱
        PrefsStore.getInstance().putString("LAST_LOGIN_EMAIL", email);
    }
    /**
     * Refreshes the Firebase profile and posts EVENT_UPDATE_PROFILE only on success; a failed
     * reload sends nothing.
     */
    public void reloadProfile() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if(user == null) return;
        user.reload().addOnSuccessListener(aVoid -> {
            LiveEventBus.get("EVENT_UPDATE_PROFILE").post("");
        });
    }

    public String getLastLoginEmail() {
        return PrefsStore.getInstance().getStringWithDefault("LAST_LOGIN_EMAIL", "");
    }

    /**
     * "" when no user or on any exception (logged); an empty display name falls back to the
     * localized anonymous string.
     */
    public String getDisplayName(Context ctx) {
        try {
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if(user == null) return "";
            if(StringUtils.isNotEmpty(user.getDisplayName())) {
                return user.getDisplayName(); // 呢称
            }else {
                return ctx.getResources().getString(R.string.lang_anonymous);
            }
        }catch(Exception e) {
            LogUtils.logError(e.toString());
        }
        return "";
    }
    public String getPhotoUrl() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if(user == null) return "";
        if(user.getPhotoUrl() == null) return "";
        return user.getPhotoUrl().toString(); // 头像 URL
    }
    public String getUserId() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if(user == null) return "";
        return user.getUid();
    }

    /**
     * The key is the prefix plus the platform, so each platform keeps its own value, default 0.
     */
    public void setFbLoginRewards(String postPlatform, int isRewards) {
        PrefsStore.getInstance().putInt("l_is_fb_login_rewards"+postPlatform, isRewards);
    }
    public int getFbLoginRewards(String postPlatform) {
        return PrefsStore.getInstance().getIntWithDefault("l_is_fb_login_rewards"+postPlatform, 0);
    }
    /**
     * The stored key gets its suffix inside PrefsStore; getUploadContentError reads it the same
     * way.
     */
    public void setUploadContentError(int isRewards) {
        PrefsStore.getInstance().putIntWithSuffix("canUploadContentError", isRewards);
    }

    public int getUploadContentError() {
        return PrefsStore.getInstance().getIntWithSuffix("canUploadContentError", 0);
    }
    public void setLanguage(String lang) {
        PrefsStore.getInstance().putString("current_lang", lang);
    }
    /**
     * Defaults to "es" when no language is stored.
     */
    public String getLanguage() {
        return PrefsStore.getInstance().getStringWithDefault("current_lang", "es");
    }
}
