// Stand-in for RollingTextView (com.yy.mobile:rollingtextview, not served).
package com.yy.mobile.rollingtextview.strategy;

public final class Strategy {
    private static final CharOrderStrategy NORMAL = new CharOrderStrategy() {
    };

    private Strategy() {
    }

    /**
     * Returns one shared empty marker, which this stub's RollingTextView only stores; the
     * library's normal strategy decides how characters roll.
     */
    public static CharOrderStrategy NormalAnimation() {
        return NORMAL;
    }
}
