/*
 * Serializable data for a gift center: a list of LCheckInBean entries for daily check-ins, a list
 * of LWealBean gifts, the presentValid flag and the interval between reward-ad gifts. The lists
 * are stored and returned as the same references, with no copying or null replacement, so an unset
 * list reads as null.
 */
package com.pelrolor.luna.data.wealCenter;

import java.io.Serializable;
import java.util.List;

public class LGiftCenterBean implements Serializable {
    private static final long serialVersionUID = 446657706108851989L;


    /**
     * 签到任务列表
     */
    private List<LCheckInBean> dailyCheckList;
    /**
     * 每日签到礼品
     */
    private List<LWealBean> dailyGiftList;
    private boolean presentValid;
    /**
     * 看广告礼包的间隔
     */
    private int rewardAdInterval = 1800;

    public List<LCheckInBean> getDailyCheckList() {
        return dailyCheckList;
    }

    public List<LWealBean> getDailyGiftList() {
        return dailyGiftList;
    }

    /**
     * Gives 1800 unless setRewardAdInterval has stored another value.
     */
    public int getRewardAdInterval() {
        return rewardAdInterval;
    }

    public boolean isPresentValid() {
        return presentValid;
    }

    public void setDailyCheckList(List<LCheckInBean> dailyCheckList) {
        this.dailyCheckList = dailyCheckList;
    }

    public void setDailyGiftList(List<LWealBean> dailyGiftList) {
        this.dailyGiftList = dailyGiftList;
    }

    public void setPresentValid(boolean presentValid) {
        this.presentValid = presentValid;
    }

    public void setRewardAdInterval(int rewardAdInterval) {
        this.rewardAdInterval = rewardAdInterval;
    }
}
