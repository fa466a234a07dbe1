/*
 * Carries the purchase state for reading one chapter: the ids and indices of this chapter and the
 * previous one, the user's two balances, current and original consumption values, and a VIP flag.
 * isInvest checks whether bidBalance alone covers consumeCount, and getStringId gives the chapter
 * id as text. The chapter id is written with setChapterId and read through geChapterId.
 */
package com.pelrolor.luna.data.chapterDetail;

import java.io.Serializable;

public class LChapterConfig implements Serializable
{
    private static final long serialVersionUID = -2493086444417718237L;

    private long chapterId;

    private int bidBalance;// 用户书帀余额

    private int couponBalance;// 用户书豆余额

    private int consumeCount;// 消耗书币值

    /**
     * Kept separate from consumeCount; nothing here keeps the two equal, and isInvest reads only
     * consumeCount.
     */
    private int originConsumeCount; // 原始计算值，没有任何改变的值

    private int chapterIndex;// 本章的索引

    private long lastChapterId;

    private int lastChapterIndex; // 上一章的索引

    private boolean vip;// 是否是vip

    public long geChapterId()
    {
        return chapterId;
    }

    public int getBidBalance()
    {
        return bidBalance;
    }

    public int getChapterIndex()
    {
        return chapterIndex;
    }

    public int getConsumeCount()
    {
        return consumeCount;
    }

    public int getCouponBalance()
    {
        return couponBalance;
    }

    public long getLastChapterId()
    {
        return lastChapterId;
    }

    public int getLastChapterIndex()
    {
        return lastChapterIndex;
    }

    public int getOriginConsumeCount()
    {
        return originConsumeCount;
    }

    public String getStringId()
    {
        // Decimal text of chapterId.
        return "" + chapterId;
    }

    public boolean getVip()
    {
        return vip;
    }

    /**
     * True when bidBalance alone covers consumeCount, ignoring couponBalance: 100 against 100
     * gives true, and 99 against 100 gives false whatever couponBalance holds.
     */
    public boolean isInvest()
    {
        return bidBalance >= consumeCount;
    }

    public void setBidBalance(int bidBalance)
    {
        this.bidBalance = bidBalance;
    }

    public void setChapterId(long chapterId)
    {
        this.chapterId = chapterId;
    }

    public void setChapterIndex(int chapterIndex)
    {
        this.chapterIndex = chapterIndex;
    }

    public void setConsumeCount(int consumeCount)
    {
        this.consumeCount = consumeCount;
    }

    public void setCouponBalance(int couponBalance)
    {
        this.couponBalance = couponBalance;
    }

    public void setLastChapterId(long lastChapterId)
    {
        this.lastChapterId = lastChapterId;
    }

    public void setLastChapterIndex(int lastChapterIndex)
    {
        this.lastChapterIndex = lastChapterIndex;
    }

    public void setOriginConsumeCount(int originConsumeCount)
    {
        this.originConsumeCount = originConsumeCount;
    }

    public void setVip(boolean vip)
    {
        this.vip = vip;
    }
}
