/*
 * Product page payload: the dProduct list, the recProduct list of LRecProduct entries, and an
 * LDataVO returned by getO.
 */
package com.pelrolor.luna.data.payment;

import java.io.Serializable;
import java.util.List;

public class LProductsBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<LProduct> dProduct;
    private List<LRecProduct> recProduct;
    private LDataVO o;

    public List<LProduct> getDProduct() {
        return dProduct;
    }

    public List<LRecProduct> getRecProduct() {
        return recProduct;
    }

    public LDataVO getO() {
        return o;
    }
}
