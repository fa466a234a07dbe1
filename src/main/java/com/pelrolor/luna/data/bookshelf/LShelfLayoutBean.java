/*
 * Groups the two lists behind the bookshelf screen: the user's shelf entries as LShelfData and the
 * recommended books as LHomeBook. Both lists are stored and returned as the same references with
 * no copying, and each stays null until its setter is called.
 */
package com.pelrolor.luna.data.bookshelf;

import com.pelrolor.luna.data.homeData.LHomeBook;

import java.io.Serializable;
import java.util.List;

public class LShelfLayoutBean implements Serializable
{
    private static final long serialVersionUID = 7352558328225689275L;

    /**
     * 历史阅读
     */
    private List<LShelfData> shelfList;

    /**
     * 推荐书籍
     */
    private List<LHomeBook> topRecommendList;

    public List<LShelfData> getShelfList()
    {
        return shelfList;
    }

    public List<LHomeBook> getTopRecommendList()
    {
        return topRecommendList;
    }

    public void setShelfList(List<LShelfData> shelfList)
    {
        this.shelfList = shelfList;
    }

    public void setTopRecommendList(List<LHomeBook> topRecommendList)
    {
        this.topRecommendList = topRecommendList;
    }
}
