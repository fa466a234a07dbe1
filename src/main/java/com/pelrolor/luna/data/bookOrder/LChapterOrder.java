/*
 * Serializable record of a single-chapter order: the chapter id and index, the user's two balances
 * and the combined consumption. It has the same fields as LBatchOrderBean except size. All members
 * are unchecked getters and setters, and any field never set stays zero.
 */
package com.pelrolor.luna.data.bookOrder;

import java.io.Serializable;

public class LChapterOrder implements Serializable
{
    private static final long serialVersionUID = -5663444389485014579L;

    private long chapterId;

    private int bidBalance;// 用户书帀余额

    private int couponBalance;// 用户书豆余额

    private int consumeCount;// 书帀 + 书豆 消耗值

    /**
     * Stored separately from chapterId; nothing here checks that the two refer to the same
     * chapter.
     */
    private int chapterIndex;

    public int getBidBalance()
    {
        return bidBalance;
    }

    public long getChapterId()
    {
        return chapterId;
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
}
