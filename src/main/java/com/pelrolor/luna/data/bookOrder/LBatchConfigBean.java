/*
 * Serializable batch option with a code, a title, a discount value and a flag for whether to show
 * that discount. It has getters only, so its fields are filled by deserialization.
 */
package com.pelrolor.luna.data.bookOrder;

import java.io.Serializable;

public class LBatchConfigBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String title;
    private int discount;
    private boolean showDiscount;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public int getDiscount() {
        return discount;
    }

    public boolean isShowDiscount() {
        return showDiscount;
    }
}
