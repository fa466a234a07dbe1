/*
 * Holds Android animation resource IDs as compile-time int constants; six consecutive entries,
 * 0x7f01002e through 0x7f010033, share one type byte.
 */
package com.pelrolor.luna;

public final class R$anim {
        public static final int slide_bottom_in=0x7f01002e;
        public static final int slide_bottom_out=0x7f01002f;
        public static final int slide_left_in=0x7f010030;
        public static final int slide_right_out=0x7f010031;
        public static final int slide_top_in=0x7f010032;
        public static final int slide_top_out=0x7f010033;

    private R$anim() {}
}
