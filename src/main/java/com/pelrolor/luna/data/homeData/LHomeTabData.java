/*
 * Contents of one home tab: its LHomeLayoutBean modules in list order and a loadMore flag returned
 * by isLoadMore.
 */
package com.pelrolor.luna.data.homeData;

import java.io.Serializable;
import java.util.List;

public class LHomeTabData implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<LHomeLayoutBean> modules;
    private boolean loadMore;

    public List<LHomeLayoutBean> getModules() {
        return modules;
    }

    public boolean isLoadMore() {
        return loadMore;
    }
}
