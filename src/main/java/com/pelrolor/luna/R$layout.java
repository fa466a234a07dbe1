/*
 * Holds the integer IDs of the app's layout resources, the values the platform takes when it
 * inflates a screen, dialog, list row or reusable view. Every constant shares the type byte 0x0c
 * and differs only in its entry index. As with the other resource-ID classes, the fields are
 * compile-time constants, so their numbers are copied into any class that reads them and change
 * there only after recompiling.
 */
package com.pelrolor.luna;

/**
 * Final, with only static constants and a private constructor; the numbers must agree with the
 * layout entries in the packaged resource table.
 */
public final class R$layout {
  /**
   * Decoding 0x7f0c001c: 0x7f is the application package, 0x0c the layout type, and 0x001c the
   * entry index, which is 28.
   */
  public static final int activity_account_detail = 0x7f0c001c;
  public static final int activity_account_remove = 0x7f0c001d;
  public static final int activity_author_detail = 0x7f0c001e;
  public static final int activity_book_detail = 0x7f0c001f;
  public static final int activity_chapter_list = 0x7f0c0020;
  public static final int activity_comment_list = 0x7f0c0021;
  public static final int activity_content_report = 0x7f0c0022;
  /**
   * The index skips from 0x0022 on the line above to 0x0024 here, so layout IDs are not a dense
   * sequence and must not be computed from each other.
   */
  public static final int activity_feedback = 0x7f0c0024;
  public static final int activity_finish_chapter = 0x7f0c0025;
  public static final int activity_firebase_auth_login_custom = 0x7f0c0026;
  public static final int activity_gift_rank = 0x7f0c0027;
  public static final int activity_history = 0x7f0c0028;
  public static final int activity_js_bridge = 0x7f0c0029;
  public static final int activity_language_change = 0x7f0c002a;
  public static final int activity_login = 0x7f0c002b;
  public static final int activity_main = 0x7f0c002c;
  public static final int activity_normal_list = 0x7f0c002d;
  public static final int activity_notice_account_remove = 0x7f0c002e;
  public static final int activity_post_comment = 0x7f0c002f;
  public static final int activity_purchase = 0x7f0c0030;
  public static final int activity_reader = 0x7f0c0031;
  public static final int activity_recharge_history = 0x7f0c0032;
  public static final int activity_report_book_content = 0x7f0c0033;
  public static final int activity_search = 0x7f0c0034;
  public static final int activity_setting = 0x7f0c0035;
  public static final int activity_shelf_edit = 0x7f0c0036;
  public static final int activity_splash = 0x7f0c0037;
  public static final int activity_store_list = 0x7f0c0038;
  public static final int activity_text = 0x7f0c0039;
  public static final int activity_weal = 0x7f0c003a;
  public static final int activity_web = 0x7f0c003b;
  public static final int activity_webview = 0x7f0c003c;
  public static final int ads_loading_layout = 0x7f0c003e;
  public static final int batch_chapter_dialog = 0x7f0c0040;
  /**
   * Values rise strictly from 0x7f0c001c at the top to 0x7f0c012c at the bottom, so every layout
   * ID in this class is distinct.
   */
  public static final int brvah_quick_view_load_more = 0x7f0c0043;
  public static final int common_empty_data = 0x7f0c0049;
  public static final int common_loading_data = 0x7f0c004a;
  public static final int common_net_error_view = 0x7f0c004b;
  public static final int common_recyclerview = 0x7f0c004c;
  public static final int common_toolbar = 0x7f0c004d;
  public static final int common_toolbar_transparent = 0x7f0c004e;
  public static final int dialog_send_gifts = 0x7f0c005f;
  public static final int dialog_send_gifts_success = 0x7f0c0060;
  /**
   * These three list-footer constants have consecutive indexes 0x0062, 0x0063 and 0x0064, yet each
   * is a separate layout that is passed on its own.
   */
  public static final int easy_recycler_more_data = 0x7f0c0062;
  public static final int easy_recycler_more_error_data = 0x7f0c0063;
  public static final int easy_recycler_nomore_data = 0x7f0c0064;
  public static final int fb_lager_native_ad_layout = 0x7f0c0065;
  public static final int fb_native_ad_layout = 0x7f0c0066;
  public static final int fb_native_middle_ad_unit = 0x7f0c0067;
  public static final int fragment_gender = 0x7f0c0069;
  public static final int fragment_gifts_fans = 0x7f0c006a;
  public static final int fragment_history = 0x7f0c006b;
  public static final int fragment_home = 0x7f0c006c;
  /**
   * Field names such as fragment_labrary and item_labrary_reomm must be used exactly as spelled
   * here, since the compiler resolves only this spelling.
   */
  public static final int fragment_labrary = 0x7f0c006d;
  public static final int fragment_mine = 0x7f0c006e;
  public static final int fragment_rank_item = 0x7f0c006f;
  public static final int fragment_ranking = 0x7f0c0070;
  public static final int fragment_wallet_history = 0x7f0c0071;
  public static final int gifts_fans_empty_data = 0x7f0c0082;
  public static final int item_account_view_header = 0x7f0c0089;
  public static final int item_author_follows = 0x7f0c008a;
  public static final int item_banner_image = 0x7f0c008b;
  public static final int item_batch_chapters = 0x7f0c008c;
  public static final int item_best_offer_payment = 0x7f0c008d;
  /**
   * The item_book_ family spans 0x008e to 0x009b; a drawable ID passed by mistake in place of one
   * of these would still compile, because both are plain ints.
   */
  public static final int item_book_big_c1 = 0x7f0c008e;
  public static final int item_book_big_scroll = 0x7f0c008f;
  public static final int item_book_big_single_cx = 0x7f0c0090;
  public static final int item_book_c1 = 0x7f0c0091;
  public static final int item_book_c2 = 0x7f0c0092;
  public static final int item_book_c3 = 0x7f0c0093;
  public static final int item_book_c4 = 0x7f0c0094;
  public static final int item_book_catalog = 0x7f0c0095;
  public static final int item_book_detail_like_list = 0x7f0c0096;
  public static final int item_book_gift_user = 0x7f0c0097;
  public static final int item_book_gridview = 0x7f0c0098;
  public static final int item_book_scroll = 0x7f0c0099;
  public static final int item_book_single_cx = 0x7f0c009a;
  public static final int item_book_tag = 0x7f0c009b;
  public static final int item_category = 0x7f0c009c;
  public static final int item_comment_detail = 0x7f0c009d;
  public static final int item_detail_copyright = 0x7f0c009e;
  public static final int item_edit_book_shelf = 0x7f0c009f;
  public static final int item_gifts_fans = 0x7f0c00a0;
  public static final int item_history_list = 0x7f0c00a1;
  public static final int item_home_banner = 0x7f0c00a2;
  public static final int item_home_c1 = 0x7f0c00a3;
  public static final int item_home_c3 = 0x7f0c00a4;
  public static final int item_home_c4 = 0x7f0c00a5;
  public static final int item_home_header = 0x7f0c00a6;
  public static final int item_home_list1 = 0x7f0c00a7;
  public static final int item_home_list2 = 0x7f0c00a8;
  public static final int item_home_list3 = 0x7f0c00a9;
  public static final int item_home_navi = 0x7f0c00aa;
  public static final int item_home_scroll = 0x7f0c00ab;
  public static final int item_home_single_x_c4 = 0x7f0c00ac;
  public static final int item_home_tag = 0x7f0c00ad;
  public static final int item_labrary_reomm = 0x7f0c00ae;
  public static final int item_message_center_banner = 0x7f0c00af;
  public static final int item_message_center_book = 0x7f0c00b0;
  public static final int item_message_center_text = 0x7f0c00b1;
  public static final int item_mine_recharge = 0x7f0c00b2;
  public static final int item_nav_gridview = 0x7f0c00b3;
  public static final int item_payment = 0x7f0c00b4;
  public static final int item_payment_error = 0x7f0c00b5;
  public static final int item_payment_list = 0x7f0c00b6;
  public static final int item_payment_normal = 0x7f0c00b7;
  public static final int item_payment_vo = 0x7f0c00b8;
  /**
   * The index jumps from 0x00b8 on the line above to 0x00ba here.
   */
  public static final int item_rank_list = 0x7f0c00ba;
  public static final int item_read_bg = 0x7f0c00bb;
  public static final int item_rebook = 0x7f0c00bc;
  public static final int item_recommend_list = 0x7f0c00bd;
  public static final int item_search_history = 0x7f0c00be;
  public static final int item_search_result = 0x7f0c00bf;
  public static final int item_search_tag = 0x7f0c00c0;
  public static final int item_send_gift = 0x7f0c00c1;
  public static final int item_sub_cate_list = 0x7f0c00c2;
  public static final int item_wallet_history = 0x7f0c00c3;
  public static final int item_wallet_tab = 0x7f0c00c4;
  public static final int item_weal_check_in = 0x7f0c00c5;
  public static final int item_weal_normal_task = 0x7f0c00c6;
  public static final int item_weal_read_task = 0x7f0c00c7;
  public static final int item_weal_task_section = 0x7f0c00c8;
  public static final int layout_about_us = 0x7f0c00c9;
  public static final int layout_applink_dlg = 0x7f0c00ca;
  public static final int layout_detail_chapter = 0x7f0c00cb;
  public static final int layout_detail_comment = 0x7f0c00cc;
  public static final int layout_detail_gifts = 0x7f0c00cd;
  public static final int layout_last_read_book_tip = 0x7f0c00ce;
  public static final int layout_progress_dlg = 0x7f0c00cf;
  public static final int layout_weal_toast = 0x7f0c00d2;
  /**
   * The index jumps from 0x00d2 to 0x011a here, 72 positions, so the spread between neighbours
   * says nothing about how related two layouts are.
   */
  public static final int pay_chapter_dlg = 0x7f0c011a;
  public static final int pay_select_dlg = 0x7f0c011b;
  public static final int read_setting_dlg = 0x7f0c011d;
  public static final int report_context_dlg = 0x7f0c011e;
  public static final int report_user_dlg = 0x7f0c011f;
  public static final int select_text_full_screen_windows = 0x7f0c0123;
  public static final int select_text_operate_windows = 0x7f0c0124;
  public static final int shelf_empty_data = 0x7f0c0125;
  public static final int starup_dialog_agree = 0x7f0c0126;
  public static final int view_message_center_toolbar_right = 0x7f0c0129;
  public static final int view_purchase_toolbar_right = 0x7f0c012a;
  public static final int view_select_text_operate = 0x7f0c012b;
  /**
   * At 0x012c this is the highest layout index in the class, 300 in decimal.
   */
  public static final int wallet_history_empty_data = 0x7f0c012c;

  /**
   * The private constructor keeps the class from being instantiated.
   */
  private R$layout() {}
}
