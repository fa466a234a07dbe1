/*
 * Account balance snapshot: bidBalance and couponBalance as ints, an unreadCount, enableAds and
 * vip flags, and a productId with a price kept as a string, shown as received rather than computed
 * on.
 */
package com.pelrolor.luna.data.payment;

import java.io.Serializable;

public class LBalanceBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int bidBalance;
    private int couponBalance;
    private boolean enableAds;
    private int unreadCount;
    private boolean vip;
    private String productId;
    private String price;

    public int getBidBalance() {
        return bidBalance;
    }

    public int getCouponBalance() {
        return couponBalance;
    }

    public boolean isEnableAds() {
        return enableAds;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isVip() {
        return vip;
    }

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }
}
