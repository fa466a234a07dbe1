/*
 * Target of a message's jump, held by MessageListItemBean.jumpData: all seven fields are strings
 * with getters only, so bookId is a String here, unlike the long ids of LHomeBook and
 * LSearchResult.
 */
package com.pelrolor.luna.data.messageCenter;

import java.io.Serializable;

public class JumpDataBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String bookId;
    private String bookName;
    private String cover;
    private String code;
    private String title;
    private String subtitle;
    private String url;

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCover() {
        return cover;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUrl() {
        return url;
    }
}
