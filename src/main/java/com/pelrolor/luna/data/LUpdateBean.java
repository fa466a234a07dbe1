/*
 * Serializable pair of title and version id; setVeri is the setter that writes verid, and both
 * fields are package-private.
 */
package com.pelrolor.luna.data;

import java.io.Serializable;

public class LUpdateBean implements Serializable {
    private static final long serialVersionUID = -4799415220182651390L;
    /**
     * title
     */
    String title;

    /**
     * 版本号
     */
    String verid;

    public String getTitle() {
        return title;
    }

    public String getVerid( ) {
        return verid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Writes the verid field that getVerid returns.
     */
    public void setVeri(String veri) {
        this.verid = veri;
    }
}
