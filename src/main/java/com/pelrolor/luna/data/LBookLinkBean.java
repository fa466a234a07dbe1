/*
 * Serializable data holder for a linked book: id, title, cover, completion state and description.
 * It has getters only, so its values come from deserialization.
 */
package com.pelrolor.luna.data;

import java.io.Serializable;

public class LBookLinkBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private long bookId;
    private String bookTitle;
    private String bookCover;
    /**
     * Kept as the raw int from the data; no meaning is given to its values here.
     */
    private int bookCompleteState;
    private String bookDesc;

    public long getBookId() {
        return bookId;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public String getBookCover() {
        return bookCover;
    }

    public int getBookCompleteState() {
        return bookCompleteState;
    }

    public String getBookDesc() {
        return bookDesc;
    }
}
