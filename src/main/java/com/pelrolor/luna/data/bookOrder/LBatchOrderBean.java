/*
 * Carries the result of a batch chapter order as plain serializable fields: the chapter id and
 * index, the user's two balances, a combined consumption amount and a chapter count. Every member
 * is a bare getter or setter with no checks, so any field never set keeps its zero default.
 */
package com.pelrolor.luna.data.bookOrder;

import java.io.Serializable;

public class LBatchOrderBean implements Serializable
{
    private static final long serialVersionUID = -7893694506341339502L;

    private long chapterId;

    private int bidBalance;// 用户书帀余额

    private int couponBalance;// 用户书豆余额

    /**
     * One total for both currencies together; this class does not keep the split between them.
     */
    private int consumeCount;// 书帀 + 书豆 消耗值

    private int chapterIndex;// 章节的索引

    /**
     * Stored as given; no method here relates it to chapterIndex or consumeCount.
     */
    private int size;// 章节大小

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

    public int getSize()
    {
        return size;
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

    public void setSize(int size)
    {
        this.size = size;
    }
}
