/*
 * Maps color names to Android resource IDs, each a compile-time int constant in the 0x7f06 range
 * that code resolves through the platform's resource lookup. The int is an ID, not an ARGB color:
 * passing one straight to a method that takes a color compiles, because both are int, but paints
 * whatever color those bits spell instead of the resource's value. Because javac inlines these
 * constants into callers, callers must be rebuilt whenever the IDs change.
 */
package com.pelrolor.luna;

public final class R$color {
        /**
         * Entry numbers rise with declaration order through most of this class but jump in places,
         * for example from 0x001b here to 0x0023 on the next constant, so no ID may be derived by
         * adding an offset to another.
         */
        public static final int account_item_bg=0x7f06001b;
        public static final int batch_chapter_color=0x7f060023;
        public static final int batch_chapter_color_night=0x7f060024;
        public static final int battery_night=0x7f060025;
        public static final int black=0x7f060027;
        public static final int black2=0x7f060028;
        public static final int black3=0x7f060029;
        public static final int black4=0x7f06002a;
        public static final int bookComplete_ok=0x7f06002b;
        public static final int book_collection_text_color=0x7f06002c;
        public static final int book_detail_report_bg_color=0x7f06002d;
        public static final int book_read_top_text=0x7f06002e;
        public static final int border_text_color=0x7f06002f;
        /**
         * btn_txt_color is entry 0x003a, eleven past border_text_color at 0x002f, another gap in
         * the numbering.
         */
        public static final int btn_txt_color=0x7f06003a;
        public static final int btn_txt_night_color=0x7f06003b;
        public static final int buy_des_color=0x7f06003e;
        public static final int chapter_title_day=0x7f060045;
        public static final int chapter_title_night=0x7f060046;
        public static final int check_item_color=0x7f060047;
        public static final int check_text_color=0x7f060048;
        public static final int colorAccent=0x7f060049;
        public static final int colorPrimary=0x7f06004a;
        public static final int colorPrimaryDark=0x7f06004b;
        public static final int colorPrimaryDarkRead=0x7f06004c;
        public static final int colorPrimaryRead=0x7f06004d;
        public static final int comment_gray_color=0x7f06005b;
        public static final int comment_like_count_color=0x7f06005c;
        public static final int common_bg=0x7f06005d;
        public static final int common_divider_narrow=0x7f06005e;
        public static final int common_divider_wide=0x7f06005f;
        public static final int common_gray_bg=0x7f06006b;
        public static final int common_h1=0x7f06006c;
        public static final int common_h2=0x7f06006d;
        public static final int common_h3=0x7f06006e;
        public static final int common_h4=0x7f06006f;
        public static final int complete_bg_color=0x7f060070;
        public static final int conis_des_color=0x7f060071;
        /**
         * end_color at 0x009c follows conis_des_color at 0x0071, leaving a gap of 43 entries
         * between them.
         */
        public static final int end_color=0x7f06009c;
        public static final int gifts_color=0x7f0600ad;
        public static final int gifts_rank_bg_highlight=0x7f0600ae;
        public static final int gifts_rank_first=0x7f0600af;
        public static final int gifts_rank_second=0x7f0600b0;
        public static final int gifts_rank_third=0x7f0600b1;
        public static final int gray=0x7f0600b9;
        public static final int gray2=0x7f0600ba;
        public static final int help_link_color=0x7f0600bd;
        public static final int item_cate_bg=0x7f0600c2;
        public static final int item_cate_text=0x7f0600c3;
        public static final int item_cate_text_2=0x7f0600c4;
        public static final int light_gray=0x7f0600c5;
        public static final int light_red=0x7f0600c6;
        public static final int light_translucent=0x7f0600c7;
        public static final int login_tips_color=0x7f0600c8;
        /**
         * main_theme_color is entry 0x027c, far past login_tips_color at 0x00c8, and
         * msg_item_unread_bg jumps again to 0x0321.
         */
        public static final int main_theme_color=0x7f06027c;
        public static final int msg_item_unread_bg=0x7f060321;
        public static final int nav_tab_item_foreground=0x7f060359;
        public static final int nb_divider_narrow=0x7f06035a;
        public static final int nb_divider_narrow_night=0x7f06035b;
        /**
         * nb_read_bg_1 through nb_read_bg_7 take entries 0x035e to 0x0364 in order, yet
         * nb_read_bg_day and nb_read_bg_night, declared after them, hold the lower entries 0x035c
         * and 0x035d; code choosing a background by index should map each index to one of these
         * named constants instead of counting up from nb_read_bg_1 or from the day entry.
         */
        public static final int nb_read_bg_1=0x7f06035e;
        public static final int nb_read_bg_2=0x7f06035f;
        public static final int nb_read_bg_3=0x7f060360;
        public static final int nb_read_bg_4=0x7f060361;
        public static final int nb_read_bg_5=0x7f060362;
        public static final int nb_read_bg_6=0x7f060363;
        public static final int nb_read_bg_7=0x7f060364;
        public static final int nb_read_bg_day=0x7f06035c;
        public static final int nb_read_bg_night=0x7f06035d;
        /**
         * The nb_read_font_ series continues at 0x0365 to 0x036b, with nb_read_font_night at
         * 0x036c, so the background and font numbers sit side by side only as long as the build
         * keeps this layout; look each one up by name.
         */
        public static final int nb_read_font_1=0x7f060365;
        public static final int nb_read_font_2=0x7f060366;
        public static final int nb_read_font_3=0x7f060367;
        public static final int nb_read_font_4=0x7f060368;
        public static final int nb_read_font_5=0x7f060369;
        public static final int nb_read_font_6=0x7f06036a;
        public static final int nb_read_font_7=0x7f06036b;
        public static final int nb_read_font_night=0x7f06036c;
        public static final int nb_read_menu_bg=0x7f06036d;
        public static final int nb_read_menu_text=0x7f06036e;
        public static final int nb_widget_button_selected=0x7f06036f;
        public static final int ongoing_bg_color=0x7f060373;
        public static final int profile_btn_color=0x7f060381;
        public static final int profile_end_color=0x7f060382;
        public static final int profile_start_color=0x7f060383;
        public static final int purchase_balance_color=0x7f060384;
        public static final int purchase_best_end_color=0x7f060385;
        public static final int purchase_best_start_color=0x7f060386;
        public static final int purchase_page_bg=0x7f060387;
        public static final int report_radio_color=0x7f060388;
        public static final int seekbar_proccess_color=0x7f06038f;
        public static final int selectable_select_text_bg=0x7f060391;
        public static final int selector_btn_text_setting=0x7f060393;
        public static final int selector_btn_text_setting_night=0x7f060394;
        public static final int selector_chapter=0x7f060395;
        public static final int start_color=0x7f060397;
        public static final int tab_color_normal=0x7f06039f;
        public static final int tab_color_selected=0x7f0603a0;
        public static final int text_normal=0x7f0603ab;
        public static final int tip=0x7f0603ac;
        public static final int transparent=0x7f0603af;
        public static final int txt_color=0x7f0603b0;
        public static final int txt_gray_color=0x7f0603b1;
        public static final int txt_home_tab_color=0x7f0603b2;
        public static final int txt_main_color=0x7f0603b3;
        public static final int url_link_color=0x7f0603b4;
        public static final int weal_bg_end_color=0x7f0603b5;
        public static final int weal_bg_start_color=0x7f0603b6;
        public static final int weal_past_day_color=0x7f0603b7;
        public static final int weal_read_task_color=0x7f0603b8;
        public static final int weal_today_color=0x7f0603b9;
        /**
         * The white group runs from 0x03ba to 0x03c1 without a gap, eight constants, and
         * whitefefefe closes the class at the highest entry.
         */
        public static final int white=0x7f0603ba;
        public static final int white2=0x7f0603bb;
        public static final int white3=0x7f0603bc;
        public static final int white4=0x7f0603bd;
        public static final int white5=0x7f0603be;
        public static final int white6=0x7f0603bf;
        public static final int white7=0x7f0603c0;
        public static final int whitefefefe=0x7f0603c1;

    /**
     * The private constructor prevents instances, so the class only holds these static IDs.
     */
    private R$color() {}
}
