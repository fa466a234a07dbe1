/*
 * Holds the data for a batch chapter purchase: a list of LBatchConfigBean entries, the user's two
 * balances and a VIP flag. Values go in through setters and come back through getters, and
 * getTextBalance joins both balances into one display string.
 */
package com.pelrolor.luna.data.bookOrder;

import java.io.Serializable;
import java.util.List;

public class LBatchContent implements Serializable
{
    private static final long serialVersionUID = -1677937754629983699L;

    /**
     * Written only by setData; there is no setter named after this field.
     */
    private List<LBatchConfigBean> config;

    private int bidBalance;// 用户书帀余额

    private int couponBalance;// 用户书豆余额

    private boolean vip;// 用户是否是VIP

    public int getBidBalance()
    {
        return bidBalance;
    }

    public List<LBatchConfigBean> getConfig()
    {
        return config;
    }

    public int getCouponBalance()
    {
        return couponBalance;
    }

    public String getTextBalance()
    {
        // Puts bidBalance first and couponBalance in parentheses, e.g. 120 and 30 give
        // "120書幣(30書豆)".
        return bidBalance + "書幣" + "(" + couponBalance + "書豆" + ")";
    }

    public boolean getVip()
    {
        return vip;
    }

    public void setBidBalance(int bidBalance)
    {
        this.bidBalance = bidBalance;
    }

    public void setCouponBalance(int couponBalance)
    {
        this.couponBalance = couponBalance;
    }

    public void setData(List<LBatchConfigBean> config)
    {
        this.config = config;
    }

    public void setVip(boolean vip)
    {
        this.vip = vip;
    }
}
