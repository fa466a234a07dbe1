/*
 * Carries a book's table of contents: the chapter list, a chapter total, the completion code, a
 * comment count and a flag for reporting content errors. Values are set and read through plain
 * accessors, and isCompleteBook interprets the completion code.
 */
package com.pelrolor.luna.data.bookDetail;

import java.io.Serializable;
import java.util.List;

/**
 * 书籍目录的bean
 */

public class LTableBean implements Serializable {
    private static final long serialVersionUID = 8018958207206625135L;

    private int bookCompleteState; // 书籍完结状态   0：连载中，1：已完结
    /**
     * An int flag rather than a boolean; this class never interprets its values.
     */
    private int canUploadContentError;// 是否可以上报内容错误
    private List<LChaptersBean> chapters; // 小说章节列表
    private int commentCount = 0;// 评论的数量
    /**
     * Stored separately from chapters, so it can differ from chapters.size(), and it stays 0 when
     * unset.
     */
    private int total;// 小说章节列表长度

    public LTableBean() {
    }

    public int getBookCompleteState() {
        return bookCompleteState;
    }

    public int getCanUploadContentError() {
        return canUploadContentError;
    }

    public List<LChaptersBean> getChapters() {
        return chapters;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getTotal() {
        return total;
    }

    /**
     * True only when the code is exactly 1; any other value counts as not finished.
     */
    public boolean isCompleteBook() {
        return bookCompleteState == 1;
    }

    public void setBookCompleteState(int bookCompleteState) {
        this.bookCompleteState = bookCompleteState;
    }

    public void setCanUploadContentError(int canUploadContentError) {
        this.canUploadContentError = canUploadContentError;
    }

    public void setChapters(List<LChaptersBean> chapters) {
        this.chapters = chapters;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
