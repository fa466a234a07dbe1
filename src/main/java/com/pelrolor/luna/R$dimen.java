/*
 * Maps dimension names to Android resource IDs in the 0x7f07 range; each int is an ID to resolve
 * through the resource system, not a size in pixels, so using it directly as a width or padding
 * compiles but yields a meaningless large value.
 */
package com.pelrolor.luna;

public final class R$dimen {
        public static final int activity_vertical_margin=0x7f070051;
        public static final int applink_font_size=0x7f070053;
        public static final int book_image_width=0x7f070054;
        public static final int book_read_top_size=0x7f070055;
        public static final int cardCornerRadius=0x7f070058;
        public static final int cardElevation=0x7f070059;
        public static final int design_bottom_navigation_margin=0x7f070080;
        public static final int discount_tag_degree=0x7f0700a8;
        public static final int dp_4=0x7f0700a9;
        public static final int dp_40=0x7f0700aa;
        public static final int login_button_margin=0x7f0700d6;
        public static final int login_tip_text_size=0x7f0700d7;
        public static final int nb_padding_large=0x7f070347;
        public static final int nb_read_text_bottom=0x7f070348;
        public static final int nb_read_text_font=0x7f070349;
        public static final int nb_read_setting_divider=0x7f07034a;
        public static final int purchase_coin_currency_size=0x7f07035a;
        public static final int purchase_coin_gift_size=0x7f07035b;
        public static final int purchase_coin_size=0x7f07035c;
        public static final int raido_item_height=0x7f07035d;
        public static final int report_item_text_size=0x7f07035e;
        /**
         * select_language_title_size is declared before its margin siblings but holds entry
         * 0x0363, above 0x0361 and 0x0362, so declaration order does not give entry order.
         */
        public static final int select_language_title_size=0x7f070363;
        public static final int select_language_title_margin_bottom=0x7f070361;
        public static final int select_language_title_margin_top=0x7f070362;
        public static final int sp_14=0x7f070364;

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private R$dimen() {}
}
