/*
 * Serializable record for one entry of a check-in list: its day count, the token reward, whether
 * it is already checked and whether it is today's entry. Each field has a plain getter and setter
 * with no checks, and no defaults beyond Java's zero and false.
 */
package com.pelrolor.luna.data.wealCenter;

import java.io.Serializable;

public class LCheckInBean implements Serializable {
    private static final long serialVersionUID = -1195203885662447903L;
    //签到日期
    private int dayCount;
    //签到奖励代币
    private int giftCount;
    //是否已签到
    private boolean hasCheck;
    //是否是当天
    private boolean isToday;

    public int getDayCount() {
        return dayCount;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public boolean isHasCheck() {
        return hasCheck;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setHasCheck(boolean hasCheck) {
        this.hasCheck = hasCheck;
    }

    public void setToday(boolean today) {
        isToday = today;
    }
}
