/*
 * One module of a home tab: an int type, layout, title and code strings, a more flag, and data as
 * a list of untyped maps whose keys the caller reads by name.
 */
package com.pelrolor.luna.data.homeData;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class LHomeLayoutBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int type;
    private String layout;
    private String title;
    private String code;
    private boolean more;
    private List<Map<String, Object>> data;

    public int getType() {
        return type;
    }

    public String getLayout() {
        return layout;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public boolean isMore() {
        return more;
    }

    public List<Map<String, Object>> getData() {
        return data;
    }
}
