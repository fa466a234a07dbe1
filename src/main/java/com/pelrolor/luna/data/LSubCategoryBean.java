/*
 * Serializable summary of a book in a subcategory listing: id, name, category name, cover, intro,
 * word count and completion state, with plain getters and setters.
 */
package com.pelrolor.luna.data;

import java.io.Serializable;

public class LSubCategoryBean implements Serializable {
    /**
     * Fixed version ID for Java serialization of this bean.
     */
    private static final long serialVersionUID = 4252490713424423648L;
    /**
     * Kept as an int code; 0 until set, and no values are checked.
     */
    private int bookCompleteState;
    /**
     * Book identity as a long; 0 until set.
     */
    private long bookId;
    private String bookName;
    private String cateName;
    private String cover;
    private String intro;
    /**
     * An int, so counts above Integer.MAX_VALUE cannot be stored.
     */
    private int wordCount;

    public int getBookCompleteState() {
        return bookCompleteState;
    }

    public long getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCateName() {
        return cateName;
    }

    public String getCover() {
        return cover;
    }

    public String getIntro() {
        return intro;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setBookCompleteState(int bookCompleteState) {
        this.bookCompleteState = bookCompleteState;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }
}
