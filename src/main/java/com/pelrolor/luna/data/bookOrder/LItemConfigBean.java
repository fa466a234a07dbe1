/*
 * Describes one purchasable range of chapters: its start index, chapter count, code string,
 * chapter id, and original and discounted prices. getLastPos and haveDiscount derive their results
 * from these fields, and getStringId gives the chapter id as text.
 */
package com.pelrolor.luna.data.bookOrder;

import java.io.Serializable;

public class LItemConfigBean implements Serializable
{
    private static final long serialVersionUID = -2571843158422889464L;

    private int startIndex;// 开始位置.

    private int size;// 章节个数个数信息

    private String code;// 当前位置和个数所打包的

    private long chapterId;// 章节的id，本章购买时使用

    private int originResourceCount;// 原点

    private int discountResourceCount;

    public long getChapterId()
    {
        return chapterId;
    }

    public String getCode()
    {
        return code;
    }

    public int getDiscountResourceCount()
    {
        return discountResourceCount;
    }

    /**
     * Sum of start and count, which is an exclusive end when indices are consecutive: startIndex
     * 10 with size 5 gives 15, so the range covers 10 to 14.
     */
    public int getLastPos()
    {
        return this.startIndex + size;
    }

    public int getOriginResourceCount()
    {
        return originResourceCount;
    }

    public int getSize()
    {
        return size;
    }

    public int getStartIndex()
    {
        return startIndex;
    }

    public String getStringId()
    {
        // Decimal text of chapterId, e.g. 1024 gives "1024".
        return "" + this.chapterId;
    }

    // 是否有优惠.
    public boolean haveDiscount()
    {
        // Strict comparison: equal prices such as 50 and 50 count as no discount, and a discounted
        // price above the original also returns false.
        return originResourceCount > discountResourceCount;
    }

    public void setChapterId(long chapterId)
    {
        this.chapterId = chapterId;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setDiscountResourceCount(int discountResourceCount)
    {
        this.discountResourceCount = discountResourceCount;
    }

    public void setOriginResourceCount(int originResourceCount)
    {
        this.originResourceCount = originResourceCount;
    }

    public void setSize(int size)
    {
        this.size = size;
    }

    public void setStartIndex(int startIndex)
    {
        this.startIndex = startIndex;
    }

}
