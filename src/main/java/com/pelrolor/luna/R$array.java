/*
 * Holds the single array resource ID as a compile-time int constant.
 */
package com.pelrolor.luna;

public final class R$array {
        public static final int customer_service_choice=0x7f030003;

    private R$array() {}
}
