/*
 * Records where a reader stopped in a book, namely chapter index, chapter id and page position,
 * plus the book's id, name and cover, and keeps that record in a file through Java object
 * serialization. save writes the whole object to the given path and read restores it, so both must
 * use the same path and a matching class version. Neither method throws: failures are printed, and
 * read then returns null.
 */
package com.pelrolor.luna.data.bookDetail;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import app.util2.FileUtils2;

/**
 * 阅读章节记录的bean
 */

public class LHistoryBean implements Serializable {
    /**
     * Must stay unchanged for files written by save to remain readable; a mismatch makes
     * readObject throw, and read then returns null.
     */
    private static final long serialVersionUID = 7216966131237452234L;
    private String bookId;// 书籍ID
    private String bookName;// 书名
    private int chapter;// 当前章数
    private long chapterId;// 当前章ID
    private int pagePos;// 当前页面位置
    private String cover;// 书籍封面URL

    /**
     * Sets the position fields to 0 explicitly, the same as their Java defaults; the string fields
     * stay null.
     */
    public LHistoryBean() {
        chapter = 0;
        pagePos = 0;
        chapterId = 0;
    }

    public LHistoryBean(String bookId, long chapterId, int chapter, int pagePos, String cover, String bookName) {
        this.bookId = bookId;
        this.chapter = chapter;
        this.pagePos = pagePos;
        this.chapterId = chapterId;
        this.cover = cover;
        this.bookName = bookName;
    }

    /**
     * Returns null both when FileUtils2.fileExists reports no file and when opening, reading or
     * casting fails, so callers cannot tell these cases apart.
     */
    public static LHistoryBean read(String path) {
        if (!FileUtils2.fileExists(path)) {
            return null;
        }
        LHistoryBean historyBean = null;
        try {
            ObjectInputStream in = new ObjectInputStream(
                    new FileInputStream(path));
            // The cast throws ClassCastException if the file holds another type; that is caught
            // below like any other error.
            historyBean = (LHistoryBean) in.readObject();
            in.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return historyBean;
    }

    /**
     * FileOutputStream opens path for writing from the start, replacing any earlier content; a
     * null historyBean is written as a null reference, which read later returns as null.
     */
    public static void save(String path, LHistoryBean historyBean) {
        try {
            ObjectOutputStream out = new ObjectOutputStream(
                    new FileOutputStream(path));
            out.writeObject(historyBean);
            out.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public int getChapter() {
        return chapter;
    }

    public long getChapterId() {
        return chapterId;
    }

    public String getCover() {
        return cover;
    }

    public int getPagePos() {
        return pagePos;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setPagePos(int pagePos) {
        this.pagePos = pagePos;
    }
}
