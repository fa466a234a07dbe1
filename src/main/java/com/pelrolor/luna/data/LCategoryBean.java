/*
 * Serializable category record with an id and a title, exposed only through getters.
 */
package com.pelrolor.luna.data;

import java.io.Serializable;

public class LCategoryBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String title;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
