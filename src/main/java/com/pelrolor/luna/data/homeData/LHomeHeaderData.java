/*
 * Home header data: the list of LHomeTabItem tabs, reachable only through getTabs.
 */
package com.pelrolor.luna.data.homeData;

import java.io.Serializable;
import java.util.List;

public class LHomeHeaderData implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<LHomeTabItem> tabs;

    public List<LHomeTabItem> getTabs() {
        return tabs;
    }
}
