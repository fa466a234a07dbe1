/*
 * A purchasable product: price and priceGP are strings, bid and coupon counts are ints, and
 * LRecProduct extends it with recommendation flags.
 */
package com.pelrolor.luna.data.payment;

import java.io.Serializable;

public class LProduct implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String price;
    private String priceGP;
    private int bidCount;
    private int couponCount;
    private int totalCouponCount;
    private int totalGifts;

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceGP() {
        return priceGP;
    }

    public int getBidCount() {
        return bidCount;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public int getTotalCouponCount() {
        return totalCouponCount;
    }

    public int getTotalGifts() {
        return totalGifts;
    }

    /**
     * Only id, price and priceGP have setters, so the shown prices can be replaced after loading
     * while the counts and totals stay as received.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceGP(String priceGP) {
        this.priceGP = priceGP;
    }
}
