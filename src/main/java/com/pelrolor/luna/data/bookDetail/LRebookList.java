/*
 * Wraps the recommended books as one serializable object; the list is null until setRecommendBooks
 * is called, and each LReBookBean in it is serialized with the wrapper.
 */
package com.pelrolor.luna.data.bookDetail;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐的图书列表
 */

public class LRebookList implements Serializable{
    private static final long serialVersionUID = -3896432120333800682L;
    private List<LReBookBean> recommendBooks;// 推荐书籍

    public LRebookList(){

    }

    public List<LReBookBean> getRecommendBooks() {
        return recommendBooks;
    }

    public void setRecommendBooks(List<LReBookBean> recommendBooks) {
        this.recommendBooks = recommendBooks;
    }

}
