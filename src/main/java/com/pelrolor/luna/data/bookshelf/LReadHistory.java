/*
 * Serializable reading-history entry for one book: cover, title, last chapter id and title, page
 * number and a creation timestamp. clone turns it into an LHistoryBean that carries the book id as
 * a string along with the chapter id, page, cover and title. getCreateTs returns the stored
 * timestamp multiplied by 1000.
 */
package com.pelrolor.luna.data.bookshelf;

import com.pelrolor.luna.data.bookDetail.LHistoryBean;

import java.io.Serializable;

public class LReadHistory implements Serializable
{
    private static final long serialVersionUID = -6958325586631108807L;

    private String bookCover;

    private long bookId;

    private String bookTitle;

    private long chapterId;

    private String chapterTitle;

    private long createTs;

    private int page;

    public String getBookCover()
    {
        return bookCover;
    }

    public long getBookId()
    {
        return bookId;
    }

    public String getBookTitle()
    {
        return bookTitle;
    }

    public long getChapterId()
    {
        return chapterId;
    }

    public String getChapterTitle()
    {
        return chapterTitle;
    }

    /**
     * Scales the stored value by 1000, e.g. 1600000 becomes 1600000000. setCreateTs stores its
     * argument without scaling, so passing a value read from here back into the setter multiplies
     * it by 1000 again.
     */
    public long getCreateTs()
    {
        return createTs * 1000;
    }

    public int getPage()
    {
        return page;
    }

    public void setBookCover(String bookCover)
    {
        this.bookCover = bookCover;
    }

    public void setBookId(long bookId)
    {
        this.bookId = bookId;
    }

    public void setBookTitle(String bookTitle)
    {
        this.bookTitle = bookTitle;
    }

    public void setChapterId(long chapterId)
    {
        this.chapterId = chapterId;
    }

    public void setChapterTitle(String chapterTitle)
    {
        this.chapterTitle = chapterTitle;
    }

    public void setCreateTs(long createTs)
    {
        this.createTs = createTs;
    }

    public void setPage(int page)
    {
        this.page = page;
    }

    /**
     * Overrides Object.clone with a return type that is not this class and never calls
     * super.clone, so no Cloneable check applies. chapterTitle and createTs are not copied, and
     * the third constructor argument is always 0.
     */
    @Override
    public LHistoryBean clone()
    {
        return new LHistoryBean(String.valueOf(this.getBookId()),
                this.getChapterId(), 0, this.page, this.bookCover,
                this.bookTitle);
    }
}
