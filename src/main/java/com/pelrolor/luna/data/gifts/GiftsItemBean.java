/*
 * Read-only gift entry with an int id, a count and an icon string, exposed through getters and no
 * setters.
 */
package com.pelrolor.luna.data.gifts;

import java.io.Serializable;

public class GiftsItemBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private int count;
    private String icon;

    public int getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public String getIcon() {
        return icon;
    }
}
