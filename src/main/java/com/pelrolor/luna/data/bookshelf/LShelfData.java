/*
 * Serializable bookshelf entry for one book, holding its cover, title, last chapter, chapter
 * count, read flag and page. Two conversion methods build objects for other types: clone(int)
 * makes an LReco.RemBooks for the shelf list, and cloneRecord makes an LHistoryBean in the same
 * way as LReadHistory.clone.
 */
package com.pelrolor.luna.data.bookshelf;

import com.pelrolor.luna.data.bookDetail.LHistoryBean;

import java.io.Serializable;

public class LShelfData implements Serializable
{
    /**
     * SHELF_READ and SHELF_UNREAD are the named values for hasRead; setHasRead accepts any int
     * without checking it against them.
     */
    public static final int SHELF_READ = 1;

    public static final int SHELF_UNREAD = 0;

    private static final long serialVersionUID = 7771547506568313592L;

    private String bookCover;

    private long bookId;

    private String bookTitle;

    private long chapterId;

    private int chapterSize;

    private String chapterTitle;

    private int hasRead;

    private int page = 0;

    public LReco.RemBooks clone(int newChaptersCount)
    {
        LReco.RemBooks b = new LReco.RemBooks();
        b._id = getBookId() + "";
        b.author = getBookId() + "";
        b.newChaptersCount = newChaptersCount;
        b.isSeleted = false;
        b.isTop = false;
        b.cover = getBookCover();
        b.hasCp = false;
        b.title = getBookTitle();
        b.shortIntro = getBookTitle();
        b.hasRead = getHasRead();
        b.updated = "";
        // True only when newChaptersCount is nonzero and below chapterSize: with chapterSize 20, a
        // count of 5 gives true, while 0 or 20 gives false.
        b.showRefresh = getChapterSize() > newChaptersCount
                && newChaptersCount != 0;
        b.lastReadChapter = getChapterTitle();
        b.isJoinCollection = true;
        return b;
    }

    public LHistoryBean cloneRecord()
    {
        // Maps the book id as text, the chapter id, a fixed 0, the page, the cover and the title;
        // chapterTitle, chapterSize and hasRead are not carried over.
        LHistoryBean historyBean = new LHistoryBean(String.valueOf(this.getBookId()), this.getChapterId(), 0, page, this.bookCover, this.bookTitle);
        return historyBean;
    }

    public String getBookCover()
    {
        return bookCover;
    }

    /**
     * Decimal text of bookId, e.g. 42 gives "42".
     */
    public String getBookIDStrinng()
    {
        return bookId + "";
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

    public int getChapterSize()
    {
        return chapterSize;
    }

    public String getChapterTitle()
    {
        return chapterTitle;
    }

    public int getHasRead()
    {
        return hasRead;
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

    public void setChapterSize(int chapterSize)
    {
        this.chapterSize = chapterSize;
    }

    public void setChapterTitle(String chapterTitle)
    {
        this.chapterTitle = chapterTitle;
    }

    public void setHasRead(int hasRead)
    {
        this.hasRead = hasRead;
    }

    public void setPage(int page)
    {
        this.page = page;
    }

}
