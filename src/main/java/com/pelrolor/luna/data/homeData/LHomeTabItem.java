/*
 * One home tab header: a title, a code string and a select flag, whose getter is named getSelect
 * rather than isSelect.
 */
package com.pelrolor.luna.data.homeData;

import java.io.Serializable;

public class LHomeTabItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String code;
    private boolean select;

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public boolean getSelect() {
        return select;
    }
}
