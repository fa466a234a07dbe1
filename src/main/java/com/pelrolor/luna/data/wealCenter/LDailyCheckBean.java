/*
 * Serializable result of a daily check-in, holding the tokens added, bidBalance, the coupon
 * balance, a gift code, the vip flag and whether an interstitial ad should be shown. Every field
 * is read and written through plain accessors without validation, so any int, including a negative
 * one, is stored as given.
 */
package com.pelrolor.luna.data.wealCenter;

import java.io.Serializable;

public class LDailyCheckBean implements Serializable {

    private static final long serialVersionUID = -3037014363278046918L;
    //签到赠送代币数目
    private int addCount;
    private int bidBalance;
    //当前券余额
    private int couponBalance;
    //礼品编码
    private int giftCode;
    //是否vip
    private boolean vip;
    //是否展示插屏广告
    private boolean showInterstitialAds = false;

    public int getAddCount() {
        return addCount;
    }

    public int getBidBalance() {
        return bidBalance;
    }

    public int getCouponBalance() {
        return couponBalance;
    }

    public int getGiftCode() {
        return giftCode;
    }

    /**
     * Reports false until setShowInterstitialAds(true) is called or the field is otherwise filled,
     * because the field starts as false.
     */
    public boolean isShowInterstitialAds() {
        return showInterstitialAds;
    }

    public boolean isVip() {
        return vip;
    }

    public void setAddCount(int addCount) {
        this.addCount = addCount;
    }

    public void setBidBalance(int bidBalance) {
        this.bidBalance = bidBalance;
    }

    public void setCouponBalance(int couponBalance) {
        this.couponBalance = couponBalance;
    }

    public void setGiftCode(int giftCode) {
        this.giftCode = giftCode;
    }

    public void setShowInterstitialAds(boolean showInterstitialAds) {
        this.showInterstitialAds = showInterstitialAds;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
