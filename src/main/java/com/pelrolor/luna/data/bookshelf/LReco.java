/*
 * Bookshelf data: LReco only groups the nested RemBooks, a serializable shelf entry whose identity
 * is its _id and which holds reading progress, chapter counts and display flags for the shelf
 * list.
 */
package com.pelrolor.luna.data.bookshelf;

import com.pelrolor.luna.data.bookDetail.LChaptersBean;

import java.io.Serializable;
import java.util.List;

public class LReco
{
/**
 * Public mutable fields are read and written directly; equals and hashCode look only at _id, so
 * two entries for the same book with different progress or flags count as one in a set or map.
 */
public static class RemBooks implements Serializable
{
    private static final long serialVersionUID = 5581312271216439483L;

    public String _id;

    public String cover;

    /**
     * 是否置顶
     */
    public boolean isTop = false;

    /**
     * 是否选中
     */
    public boolean isSeleted = false;

    public boolean showCheckBox = false;

    public int hasRead = 0;

    /**
     * 上次刷新时间
     */
    public String updated = "";

    /**
     * 本地书籍的标题
     */
    public String title;

    /**
     * 本地书籍作者，这个字段没啥用
     */
    public String author;

    public String shortIntro;

    /**
     * 阅读记录，可能为null，阅读过的就不为null
     */
    public String lastChapter;

    /**
     * 最后阅读的章节
     */
    public String lastReadChapter;

    public int bookCompleteState;

    public boolean hasCp;

    public int chaptersCount;

    public int newChaptersCount;

    /**
     * 本地章节信息目录
     */
    private List<LChaptersBean> bookChapterList;

    /**
     * 是否显示刷新框
     */
    public boolean showRefresh;

    /**
     * 是否加入私人阅读空间
     */
    public boolean isJoinCollection = false;

    /**
     * Entries are equal when their _id strings match; a null _id on this side throws
     * NullPointerException. Other types fall back to identity.
     */
    @Override public boolean equals(Object o)
    {
        if (o instanceof RemBooks)
        {
            RemBooks ab = (RemBooks) o;
            return this._id.equals(ab._id);
        }

        return super.equals(o);
    }

    /**
     * Returns the list the setter stored, not a copy, and null until the setter has been called.
     */
    public List<LChaptersBean> getBookChapters()
    {
        return bookChapterList;
    }

    /**
     * Matches equals. _id must be set before the entry goes into a hash set or map and must not
     * change while it is there.
     */
    @Override public int hashCode()
    {
        return this._id.hashCode();
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getBookChapters.
     */
    public void setBookChapters(List<LChaptersBean> bookChapterList)
    {
        this.bookChapterList = bookChapterList;
    }

}
}
