/*
 * One search hit: a long id, title, cover, intro and cateName strings, and bookCompleteState as an
 * int, the same int-typed field RemBooks has, all through getters only.
 */
package com.pelrolor.luna.data.search;

import java.io.Serializable;

public class LSearchResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String title;
    private String cover;
    private String intro;
    private String cateName;
    private int bookCompleteState;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getIntro() {
        return intro;
    }

    public String getCateName() {
        return cateName;
    }

    public int getBookCompleteState() {
        return bookCompleteState;
    }
}
