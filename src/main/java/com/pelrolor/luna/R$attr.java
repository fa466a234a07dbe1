/*
 * Maps attribute names to Android resource IDs that layouts and styles use to look up custom view
 * attributes, so views read values by these IDs rather than by name. Every constant is a static
 * final int set from a literal, which makes it a compile-time constant that javac copies into each
 * class that reads it; a changed ID only reaches callers after they are recompiled. All IDs share
 * the 0x7f04 prefix, where Android places the package byte and the attribute type byte, and the
 * low 16 bits number the entry.
 */
package com.pelrolor.luna;

public final class R$attr {
        /**
         * IDs are not contiguous across the list: aspectRatio is entry 0x0040, the next group
         * starts at 0x0041, and canEdit jumps to 0x00b4, so code must refer to each constant by
         * name and never compute one ID from another.
         */
        public static final int aspectRatio=0x7f040040;
        /**
         * The atg_ group fills entries 0x0041 through 0x0053 without a gap, 19 constants in all;
         * the resource build assigns these numbers, and adding or removing an attribute can shift
         * them, which is another reason to use the names.
         */
        public static final int atg_backgroundColor=0x7f040041;
        public static final int atg_borderColor=0x7f040042;
        public static final int atg_borderStrokeWidth=0x7f040043;
        public static final int atg_checkedBackgroundColor=0x7f040044;
        public static final int atg_checkedBorderColor=0x7f040045;
        public static final int atg_checkedMarkerColor=0x7f040046;
        public static final int atg_checkedTextColor=0x7f040047;
        public static final int atg_dashBorderColor=0x7f040048;
        public static final int atg_horizontalPadding=0x7f040049;
        public static final int atg_horizontalSpacing=0x7f04004a;
        public static final int atg_inputHint=0x7f04004b;
        public static final int atg_inputHintColor=0x7f04004c;
        public static final int atg_inputTextColor=0x7f04004d;
        public static final int atg_isAppendMode=0x7f04004e;
        public static final int atg_pressedBackgroundColor=0x7f04004f;
        public static final int atg_textColor=0x7f040050;
        public static final int atg_textSize=0x7f040051;
        public static final int atg_verticalPadding=0x7f040052;
        public static final int atg_verticalSpacing=0x7f040053;
        public static final int canEdit=0x7f0400b4;
        public static final int countSelected=0x7f040182;
        public static final int degree=0x7f0401a1;
        public static final int differentSize=0x7f0401a8;
        public static final int direction=0x7f0401a9;
        public static final int dividerWidth=0x7f0401b6;
        public static final int extraScale=0x7f0401fd;
        public static final int extraScaleRatio=0x7f0401fe;
        public static final int indicator_color=0x7f040283;
        public static final int indicator_src=0x7f040286;
        public static final int indicator_style=0x7f040287;
        /**
         * The run from isConvertDaysToHours to isTimeTextBold is not contiguous:
         * isHideTimeBackground is 0x028c and isShowDay is 0x0291, leaving 0x028d to 0x0290 unused
         * here, so 11 constants span 15 entry numbers.
         */
        public static final int isConvertDaysToHours=0x7f04028b;
        public static final int isHideTimeBackground=0x7f04028c;
        public static final int isShowDay=0x7f040291;
        public static final int isShowHour=0x7f040292;
        public static final int isShowMillisecond=0x7f040293;
        public static final int isShowMinute=0x7f040294;
        public static final int isShowSecond=0x7f040295;
        public static final int isShowTimeBgBorder=0x7f040296;
        public static final int isShowTimeBgDivisionLine=0x7f040297;
        public static final int isSuffixTextBold=0x7f040298;
        public static final int isTimeTextBold=0x7f040299;
        public static final int item_count=0x7f0402b8;
        /**
         * layout_empty, layout_error and layout_progress are entries 0x02ff, 0x0300 and 0x0314, so
         * even names that read as a set are not numbered consecutively.
         */
        public static final int layout_empty=0x7f0402ff;
        public static final int layout_error=0x7f040300;
        public static final int layout_progress=0x7f040314;
        public static final int ratioType=0x7f0403fa;
        /**
         * The recycler group takes six consecutive entries, 0x03ff to 0x0404.
         */
        public static final int recyclerClipToPadding=0x7f0403ff;
        public static final int recyclerPadding=0x7f040400;
        public static final int recyclerPaddingBottom=0x7f040401;
        public static final int recyclerPaddingLeft=0x7f040402;
        public static final int recyclerPaddingRight=0x7f040403;
        public static final int recyclerPaddingTop=0x7f040404;
        public static final int scaleRatio=0x7f040412;
        public static final int scrollbarStyle=0x7f040417;
        public static final int scrollbars=0x7f040418;
        /**
         * The spb_ group spans entries 0x044d to 0x0463, 23 values for 23 constants, so it has no
         * gap; within a run like this one, entry order follows declaration order.
         */
        public static final int spb_animateToCurrentProgressState=0x7f04044d;
        public static final int spb_animationDuration=0x7f04044e;
        public static final int spb_animationStartDelay=0x7f04044f;
        public static final int spb_checkStateCompleted=0x7f040450;
        public static final int spb_currentStateDescriptionColor=0x7f040451;
        public static final int spb_currentStateNumber=0x7f040452;
        public static final int spb_descriptionLinesSpacing=0x7f040453;
        public static final int spb_descriptionTopSpaceDecrementer=0x7f040454;
        public static final int spb_descriptionTopSpaceIncrementer=0x7f040455;
        public static final int spb_enableAllStatesCompleted=0x7f040456;
        public static final int spb_justifyMultilineDescription=0x7f040457;
        public static final int spb_maxDescriptionLines=0x7f040458;
        public static final int spb_maxStateNumber=0x7f040459;
        public static final int spb_stateBackgroundColor=0x7f04045a;
        public static final int spb_stateDescriptionColor=0x7f04045b;
        public static final int spb_stateDescriptionSize=0x7f04045c;
        public static final int spb_stateForegroundColor=0x7f04045d;
        public static final int spb_stateLineThickness=0x7f04045e;
        public static final int spb_stateNumberBackgroundColor=0x7f04045f;
        public static final int spb_stateNumberForegroundColor=0x7f040460;
        public static final int spb_stateNumberIsDescending=0x7f040461;
        public static final int spb_stateSize=0x7f040462;
        public static final int spb_stateTextSize=0x7f040463;
        public static final int starCount=0x7f040470;
        public static final int stateResId=0x7f040479;
        /**
         * The suffix group covers 0x0493 to 0x04a7 but holds 19 constants across 21 entry numbers,
         * because 0x04a4 and 0x04a5 are skipped between suffixSecondRightMargin and
         * suffixTextColor.
         */
        public static final int suffix=0x7f040493;
        public static final int suffixDay=0x7f040494;
        public static final int suffixDayLeftMargin=0x7f040495;
        public static final int suffixDayRightMargin=0x7f040496;
        public static final int suffixGravity=0x7f040497;
        public static final int suffixHour=0x7f040498;
        public static final int suffixHourLeftMargin=0x7f040499;
        public static final int suffixHourRightMargin=0x7f04049a;
        public static final int suffixLRMargin=0x7f04049b;
        public static final int suffixMillisecond=0x7f04049c;
        public static final int suffixMillisecondLeftMargin=0x7f04049d;
        public static final int suffixMinute=0x7f04049e;
        public static final int suffixMinuteLeftMargin=0x7f04049f;
        public static final int suffixMinuteRightMargin=0x7f0404a0;
        public static final int suffixSecond=0x7f0404a1;
        public static final int suffixSecondLeftMargin=0x7f0404a2;
        public static final int suffixSecondRightMargin=0x7f0404a3;
        public static final int suffixTextColor=0x7f0404a6;
        public static final int suffixTextSize=0x7f0404a7;
        public static final int tagGroupStyle=0x7f0404cd;
        public static final int text_color_hightlight=0x7f04050f;
        public static final int text_color_normal=0x7f040510;
        public static final int text_size=0x7f040511;
        /**
         * The timeBg and timeText constants fill ten consecutive entries, 0x0530 to 0x0539.
         */
        public static final int timeBgBorderColor=0x7f040530;
        public static final int timeBgBorderRadius=0x7f040531;
        public static final int timeBgBorderSize=0x7f040532;
        public static final int timeBgColor=0x7f040533;
        public static final int timeBgDivisionLineColor=0x7f040534;
        public static final int timeBgDivisionLineSize=0x7f040535;
        public static final int timeBgRadius=0x7f040536;
        public static final int timeBgSize=0x7f040537;
        public static final int timeTextColor=0x7f040538;
        public static final int timeTextSize=0x7f040539;
        public static final int widthAndHeight=0x7f040586;

    /**
     * The private constructor blocks instantiation, so the class serves only as a namespace for
     * the static IDs above.
     */
    private R$attr() {}
}
