/*
 * Serializable tag that carries just a name, read through its getter.
 */
package com.pelrolor.luna.data.bookDetail;

import java.io.Serializable;

public class LBookTag implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    public String getName() {
        return name;
    }
}
