/*
 * Payment options payload; LProductsBean carries one instance of it next to its product lists.
 */
package com.pelrolor.luna.data.payment;

import java.io.Serializable;
import java.util.List;

/**
 * Other payment methods offered beside Google Play, and whether they are offered first.
 */
public class LDataVO implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<OtherItem> otherItems;

    public boolean firstV;

    /**
     * Entry for one option: ID and name are private with getters, while url is a public field read
     * and written directly.
     */
    public static class OtherItem implements Serializable {

        private static final long serialVersionUID = 1L;

        private String ID;

        private String name;

        public String url;

        public String getID() {
            return ID;
        }

        public String getName() {
            return name;
        }
    }
}
