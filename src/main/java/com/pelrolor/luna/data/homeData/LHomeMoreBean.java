/*
 * Result for a home module's more list: a title plus books typed as LSubCategoryBean rather than
 * as untyped maps.
 */
package com.pelrolor.luna.data.homeData;

import com.pelrolor.luna.data.LSubCategoryBean;
import java.io.Serializable;
import java.util.List;

public class LHomeMoreBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private List<LSubCategoryBean> books;

    public String getTitle() {
        return title;
    }

    public List<LSubCategoryBean> getBooks() {
        return books;
    }
}
