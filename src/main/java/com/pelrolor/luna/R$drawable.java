/*
 * Holds the integer IDs under which the app's drawable resources are looked up; each constant is a
 * number that view and adapter code hands to the Android resource APIs instead of naming an image
 * or shape directly. The class has no behaviour and is never instantiated: callers read a field,
 * and the platform resolves that number against the packaged resource table at run time. Because
 * every field is a static final int with a constant initializer, the Java compiler copies the
 * number into each class that reads it, so a changed value reaches those callers only after they
 * are recompiled.
 */
package com.pelrolor.luna;

/**
 * Final, with only static constants and a private constructor; each number must agree with the
 * resource table packaged with the app, or a lookup lands on a different entry or none at all.
 */
public final class R$drawable {
  /**
   * An Android resource ID packs three fields: the top byte 0x7f marks the application's own
   * package, the next byte 0x08 is the resource type shared by every constant in this class, and
   * the low 16 bits are the entry index, here 0x008e, which is 142.
   */
  public static final int ad_drawable_corner_bg_blue = 0x7f08008e;
  public static final int ad_drawable_corner_bg_gray = 0x7f08008f;
  public static final int add_on_shelf_night = 0x7f080093;
  public static final int add_on_shelf_normal = 0x7f080094;
  public static final int add_shelf_normal = 0x7f080095;
  /**
   * Entry indexes are not consecutive: 0x0095 on the line above is followed by 0x009c here, so an
   * ID must never be derived by adding an offset to a neighbouring constant.
   */
  public static final int batch_chapter_auto_unlock_selector = 0x7f08009c;
  public static final int bg_applink_content = 0x7f08009d;
  public static final int bg_batch_chapter_checked = 0x7f08009e;
  /**
   * Day and night versions are separate constants with adjacent indexes (0x009e and 0x009f); each
   * resolves to its own entry, so the night look is shown only when this constant is passed rather
   * than the one above.
   */
  public static final int bg_batch_chapter_checked_night = 0x7f08009f;
  /**
   * Values rise strictly from the top of this class to the bottom (0x7f08008e up to 0x7f08023b),
   * so no two constants share an ID and a switch over them has no duplicate labels.
   */
  public static final int bg_book_detail_user_pic = 0x7f0800a0;
  public static final int bg_btn_free_gifts = 0x7f0800a1;
  public static final int bg_btn_send_gifts = 0x7f0800a2;
  public static final int bg_chapter_pay_selector = 0x7f0800a3;
  public static final int bg_chapter_pay_selector_night = 0x7f0800a4;
  public static final int bg_check_in_dialog_white = 0x7f0800a5;
  public static final int bg_fb_first_login_rewards = 0x7f0800a6;
  public static final int bg_gift_amount = 0x7f0800a7;
  public static final int bg_gift_selected = 0x7f0800a8;
  public static final int bg_home_banner = 0x7f0800a9;
  public static final int bg_home_banner_indicator = 0x7f0800aa;
  public static final int bg_last_read_book = 0x7f0800ab;
  public static final int bg_log_out = 0x7f0800ac;
  public static final int bg_login_last_login_tip = 0x7f0800ad;
  public static final int bg_message_banner = 0x7f0800ae;
  public static final int bg_message_center_item_msg = 0x7f0800af;
  public static final int bg_picture_number = 0x7f0800b0;
  public static final int bg_purchase_best_tag = 0x7f0800b1;
  public static final int bg_purchase_flash_time = 0x7f0800b2;
  public static final int bg_purchase_item_error = 0x7f0800b3;
  public static final int bg_purchase_retry = 0x7f0800b4;
  public static final int bg_read_discount = 0x7f0800b5;
  public static final int bg_send_gifts_success = 0x7f0800b6;
  public static final int bg_splash_window = 0x7f0800b7;
  public static final int bg_weal_corner_top = 0x7f0800b8;
  public static final int book_cate_border = 0x7f0800b9;
  public static final int book_cate_border2 = 0x7f0800ba;
  public static final int book_cate_border3 = 0x7f0800bb;
  public static final int book_collection_icon_selector = 0x7f0800bc;
  public static final int book_collection_old_icon_night_selector = 0x7f0800bd;
  public static final int book_collection_old_icon_selector = 0x7f0800be;
  public static final int book_complete_ok_bg = 0x7f0800bf;
  public static final int book_tag_bg_red = 0x7f0800c0;
  public static final int bookshelf_empty_icon = 0x7f0800c1;
  public static final int bottom_mine_selector = 0x7f0800c2;
  public static final int bottom_ranking_selector = 0x7f0800c3;
  public static final int bottom_shelf_selector = 0x7f0800c4;
  public static final int bottom_store_selector = 0x7f0800c5;
  public static final int btn_gift_plus = 0x7f0800ca;
  public static final int btn_gift_subtract = 0x7f0800cb;
  public static final int btn_rank_checked = 0x7f0800d3;
  public static final int btn_rank_list_normal = 0x7f0800d4;
  public static final int btn_reader_guide_ok = 0x7f0800d5;
  public static final int chapter_scroller = 0x7f0800d9;
  public static final int chapters_order_icon_selector = 0x7f0800da;
  public static final int check_btn_bg2 = 0x7f0800db;
  public static final int check_weal_circular_bg = 0x7f0800dc;
  public static final int checkbox_style = 0x7f0800dd;
  public static final int comment_boder = 0x7f0800f1;
  public static final int comment_rating_bar_post = 0x7f0800f2;
  /**
   * All resource IDs are plain ints, so passing a drawable ID where a layout or menu ID is
   * expected still compiles; only the type byte, 0x08 here, shows that the value belongs to this
   * class.
   */
  public static final int cover_default = 0x7f080107;
  public static final int cover_pay = 0x7f080108;
  public static final int fb_radio_selector = 0x7f08010e;
  public static final int follows_border = 0x7f080111;
  public static final int font_auto_selector = 0x7f080112;
  /**
   * The three back icons are three distinct entries (0x0125, 0x0126 and 0x0127); choosing the one
   * that matches the current background is up to the code that reads them.
   */
  public static final int ic_back_dark = 0x7f080125;
  public static final int ic_back_normal = 0x7f080126;
  public static final int ic_back_white = 0x7f080127;
  public static final int ic_comment_report = 0x7f080130;
  public static final int ic_menu_settings_dark = 0x7f080135;
  public static final int ic_menu_settings_normal = 0x7f080136;
  public static final int ic_menu_toc_dark = 0x7f080137;
  public static final int ic_menu_toc_normal = 0x7f080138;
  public static final int ic_next = 0x7f08013d;
  public static final int ic_radio_normal = 0x7f080141;
  public static final int ic_radio_pressed = 0x7f080142;
  public static final int ic_read_menu_morning = 0x7f080143;
  public static final int ic_read_menu_night2 = 0x7f080144;
  public static final int ic_reader_back = 0x7f080145;
  public static final int ic_reader_back_night = 0x7f080146;
  public static final int ic_search_alpha = 0x7f080147;
  /**
   * Each tab icon comes as a plain and a checked constant with consecutive indexes, 0x0149 and
   * 0x014a here; showing the checked state means passing the second ID, since one ID maps to one
   * entry.
   */
  public static final int ic_tabbar_explore = 0x7f080149;
  public static final int ic_tabbar_explore_checked = 0x7f08014a;
  public static final int ic_tabbar_me = 0x7f08014b;
  public static final int ic_tabbar_me_checked = 0x7f08014c;
  public static final int ic_tabbar_ranking = 0x7f08014d;
  public static final int ic_tabbar_ranking_checked = 0x7f08014e;
  public static final int ic_tabbar_shelf = 0x7f08014f;
  public static final int ic_tabbar_shelf_checked = 0x7f080150;
  public static final int ic_user_comment_star = 0x7f080151;
  public static final int icon_add_shelf = 0x7f080152;
  public static final int icon_added_shelf = 0x7f080153;
  public static final int icon_arrow_red = 0x7f080154;
  public static final int icon_book_detail_user_gift_add = 0x7f080155;
  public static final int icon_book_download = 0x7f080156;
  public static final int icon_catalog_inverted_order = 0x7f080157;
  public static final int icon_catalog_lock = 0x7f080158;
  public static final int icon_catalog_positive_order = 0x7f080159;
  public static final int icon_chapter_unlock_on = 0x7f08015a;
  public static final int icon_close_grey = 0x7f08015b;
  public static final int icon_close_grey_medium = 0x7f08015c;
  public static final int icon_close_pink = 0x7f08015d;
  /**
   * The numeric order of these three IDs follows their spelling, so high is 0x015e, low 0x015f and
   * middle 0x0160; comparing the IDs therefore never ranks the amounts they are used for.
   */
  public static final int icon_coins_high = 0x7f08015e;
  public static final int icon_coins_low = 0x7f08015f;
  public static final int icon_coins_middle = 0x7f080160;
  public static final int icon_daily_pink = 0x7f080161;
  public static final int icon_daily_today = 0x7f080162;
  public static final int icon_fans_gift = 0x7f080163;
  public static final int icon_gift_ranking_first = 0x7f080164;
  public static final int icon_gift_ranking_second = 0x7f080165;
  public static final int icon_gift_ranking_third = 0x7f080166;
  public static final int icon_like_normal = 0x7f080167;
  public static final int icon_like_pressed = 0x7f080168;
  public static final int icon_login_fb = 0x7f080169;
  public static final int icon_login_google = 0x7f08016a;
  public static final int icon_login_line = 0x7f08016b;
  public static final int icon_login_mail = 0x7f08016c;
  public static final int icon_login_tip_1 = 0x7f08016d;
  public static final int icon_login_tip_2 = 0x7f08016e;
  public static final int icon_login_tip_3 = 0x7f08016f;
  public static final int icon_me_edit_normal = 0x7f080170;
  public static final int icon_notification = 0x7f080171;
  public static final int icon_pop_report = 0x7f080172;
  public static final int icon_profile_right_arrow_gray = 0x7f080173;
  public static final int icon_purchase_balance = 0x7f080174;
  public static final int icon_purchase_error = 0x7f080175;
  public static final int icon_radio_report_checked = 0x7f080176;
  public static final int icon_radio_report_uncheck = 0x7f080177;
  public static final int icon_reader_comment_dark = 0x7f080178;
  public static final int icon_reader_comment_light = 0x7f080179;
  public static final int icon_reader_download_light = 0x7f08017a;
  public static final int icon_reader_download_night = 0x7f08017b;
  public static final int icon_reader_report = 0x7f08017c;
  public static final int icon_reader_settings_left = 0x7f08017d;
  public static final int icon_reader_settings_left_night = 0x7f08017e;
  public static final int icon_reader_settings_right = 0x7f08017f;
  public static final int icon_reader_settings_right_night = 0x7f080180;
  public static final int icon_rose = 0x7f080181;
  public static final int icon_selected_default = 0x7f080182;
  public static final int icon_selected_default_dark = 0x7f080183;
  public static final int icon_selected_pressed = 0x7f080184;
  /**
   * The gray, half and pink star constants are 0x0185, 0x0186 and 0x0187; code that draws a rating
   * picks one per position and cannot turn a score into an ID by arithmetic.
   */
  public static final int icon_star_gray_normal = 0x7f080185;
  public static final int icon_star_half_normal = 0x7f080186;
  public static final int icon_star_pink_normal = 0x7f080187;
  public static final int icon_top_arrow = 0x7f080188;
  /**
   * Two red-dot constants exist, this one at 0x0189 and notification_red_dot at 0x01ed; they are
   * different entries, so replacing one image leaves views bound to the other unchanged.
   */
  public static final int icon_unread_red_dot = 0x7f080189;
  public static final int icon_welfare_normal = 0x7f08018a;
  public static final int img_author_bg = 0x7f08018b;
  public static final int img_batch_chapter_discount_tag = 0x7f08018c;
  public static final int img_gift_fans_empty = 0x7f08018d;
  public static final int img_gift_success_left = 0x7f08018e;
  public static final int img_gift_success_right = 0x7f08018f;
  public static final int img_login_bg_default = 0x7f080190;
  public static final int img_login_logo_normal = 0x7f080191;
  public static final int img_no_internet_default = 0x7f080192;
  public static final int img_purchase_bg = 0x7f080193;
  public static final int img_reader_guide_center = 0x7f080194;
  public static final int img_reader_guide_left = 0x7f080195;
  public static final int img_reader_guide_right = 0x7f080196;
  public static final int img_reader_report_guide = 0x7f080197;
  public static final int img_recharge_discount_tag = 0x7f080198;
  public static final int img_splash_logo = 0x7f080199;
  public static final int img_wallet_empty = 0x7f08019a;
  /**
   * The index jumps from 0x019a on the line above to 0x01ed here, another sign that neighbouring
   * constants are not numbered in fixed steps.
   */
  public static final int notification_red_dot = 0x7f0801ed;
  public static final int profile_header_bg = 0x7f0801f4;
  public static final int purchase_item_bg = 0x7f0801f5;
  public static final int purchase_item_bg_best_offer = 0x7f0801f6;
  public static final int radio_report_selector = 0x7f0801f7;
  public static final int rank_border1 = 0x7f0801f8;
  public static final int rank_border2 = 0x7f0801f9;
  public static final int rank_border3 = 0x7f0801fa;
  public static final int rank_border4 = 0x7f0801fb;
  public static final int search_item_bg = 0x7f0801fc;
  /**
   * Four thumb-related constants sit close together (seekbar_light_thumb 0x01fe,
   * seekbar_night_thumb 0x0200, seekbar_thumb_light 0x0201, seekbar_thumb_night 0x0202); their
   * names differ only in word order, so callers must copy the exact field they mean.
   */
  public static final int seekbar_light_bg = 0x7f0801fd;
  public static final int seekbar_light_thumb = 0x7f0801fe;
  public static final int seekbar_night_bg = 0x7f0801ff;
  public static final int seekbar_night_thumb = 0x7f080200;
  public static final int seekbar_thumb_light = 0x7f080201;
  public static final int seekbar_thumb_night = 0x7f080202;
  public static final int selector_category_bg = 0x7f080203;
  public static final int selector_comment_tab = 0x7f080204;
  public static final int selector_pay_checkbox = 0x7f080205;
  public static final int selector_pay_checkbox_night = 0x7f080206;
  public static final int selector_rank_state = 0x7f080207;
  /**
   * From here through shape_white_top_20r the indexes run without a gap, 0x0208 to 0x0231, which
   * is 42 entries in a row.
   */
  public static final int shape_account_bg = 0x7f080208;
  public static final int shape_agree_cancel_btn = 0x7f080209;
  public static final int shape_agree_dlg = 0x7f08020a;
  public static final int shape_agree_header = 0x7f08020b;
  public static final int shape_agree_ok_btn = 0x7f08020c;
  public static final int shape_buy_product = 0x7f08020d;
  public static final int shape_buy_product4 = 0x7f08020e;
  public static final int shape_buy_product_mask = 0x7f08020f;
  public static final int shape_buy_product_night = 0x7f080210;
  public static final int shape_cmt_post_bg = 0x7f080211;
  public static final int shape_detail_read = 0x7f080212;
  public static final int shape_discover_indicator = 0x7f080213;
  public static final int shape_editview_bg = 0x7f080214;
  public static final int shape_expand_bg = 0x7f080215;
  public static final int shape_home_retry = 0x7f080216;
  public static final int shape_home_tags_button = 0x7f080217;
  public static final int shape_login_button_bg = 0x7f080218;
  public static final int shape_nb_read_menu_bg_top_20r = 0x7f080219;
  public static final int shape_notice_cancel_bg = 0x7f08021a;
  public static final int shape_notice_cancel_num_bg = 0x7f08021b;
  public static final int shape_pay_bg = 0x7f08021c;
  public static final int shape_pay_button = 0x7f08021d;
  public static final int shape_payment_btn2 = 0x7f08021e;
  public static final int shape_read_cover = 0x7f08021f;
  public static final int shape_read_cover_night = 0x7f080220;
  public static final int shape_read_font_left = 0x7f080221;
  public static final int shape_read_font_left_night = 0x7f080222;
  public static final int shape_read_font_right = 0x7f080223;
  public static final int shape_read_font_right_night = 0x7f080224;
  public static final int shape_rebook_bg = 0x7f080225;
  public static final int shape_rebook_selected = 0x7f080226;
  public static final int shape_recharge_bg = 0x7f080227;
  public static final int shape_recomm_bg = 0x7f080228;
  public static final int shape_report_bg = 0x7f080229;
  public static final int shape_report_button = 0x7f08022a;
  public static final int shape_report_done = 0x7f08022b;
  public static final int shape_tags_button = 0x7f08022c;
  public static final int shape_tags_search = 0x7f08022d;
  public static final int shape_task_collect = 0x7f08022e;
  public static final int shape_task_done = 0x7f08022f;
  public static final int shape_task_go = 0x7f080230;
  public static final int shape_white_top_20r = 0x7f080231;
  public static final int touch_bg = 0x7f080237;
  public static final int tv_tips_button = 0x7f080238;
  public static final int txt_comm_border = 0x7f080239;
  public static final int weal_header_bg = 0x7f08023a;
  /**
   * At 0x023b this is the highest drawable index in the class, 571 in decimal, well inside the 16
   * bits the entry field allows.
   */
  public static final int weal_item_bg = 0x7f08023b;

  /**
   * The private constructor stops instances from being created; the class only serves its static
   * fields.
   */
  private R$drawable() {}
}
