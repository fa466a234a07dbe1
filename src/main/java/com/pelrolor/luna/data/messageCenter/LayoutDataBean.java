/*
 * Display fields of a message, held by MessageListItemBean.layoutData: title, subtitle, cover and
 * imageUrl strings, readable only through getters.
 */
package com.pelrolor.luna.data.messageCenter;

import java.io.Serializable;

public class LayoutDataBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String subtitle;
    private String cover;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCover() {
        return cover;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
