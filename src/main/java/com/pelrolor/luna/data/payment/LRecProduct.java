/*
 * LProduct with rec and countdown flags added; it inherits every price, count and setter.
 */
package com.pelrolor.luna.data.payment;

public class LRecProduct extends LProduct {

    private static final long serialVersionUID = 1L;

    private boolean rec;
    private boolean countdown;

    public boolean isRec() {
        return rec;
    }

    public boolean isCountdown() {
        return countdown;
    }
}
