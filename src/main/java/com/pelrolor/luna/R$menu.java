/*
 * Four compile-time menu resource IDs, all with type byte 0x0e, for platform menu inflation.
 */
package com.pelrolor.luna;

public final class R$menu {
  public static final int bottom_nav_menu = 0x7f0e0000;
  public static final int menu_message_center = 0x7f0e0001;
  public static final int menu_purchase = 0x7f0e0004;
  public static final int menu_search = 0x7f0e0005;

  private R$menu() {}
}
