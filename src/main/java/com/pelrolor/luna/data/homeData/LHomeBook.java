/*
 * Home book card: bookId has only a getter, while bookName, cover and intro each have a setter, so
 * a card's text and image can be replaced after the instance is built but its id cannot.
 */
package com.pelrolor.luna.data.homeData;

import java.io.Serializable;

public class LHomeBook implements Serializable {

    private static final long serialVersionUID = 1L;

    private long bookId;
    private String bookName;
    private String cover;
    private String intro;

    public long getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCover() {
        return cover;
    }

    public String getIntro() {
        return intro;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
