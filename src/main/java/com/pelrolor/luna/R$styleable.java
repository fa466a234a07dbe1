/*
 * Maps each custom view's XML attributes to integer ids. Every public int[] lists the attribute
 * ids that one view reads, and each int constant named after that view gives an attribute's
 * position in that array. The arrays are filled once in the static block when the class first
 * loads, while the index constants are compile-time values. A lookup pairs an array with one of
 * its indices, so CountdownView with CountdownView_timeTextSize (39) selects the last of that
 * array's 40 entries. Within each group the indices follow the names' alphabetical order, and the
 * ids rise with them.
 */
package com.pelrolor.luna;

/**
 * Has only static members, and each group's index constants must stay in step with its array's
 * length and order, because an index past the array's end fails at lookup.
 */
public final class R$styleable {
    /**
     * Holds 40 ids, assigned in the static block, and the 35 constants that follow run from 0 to
     * 39. Each constant names the slot it reads, such as isShowDay at 2 and timeBgSize at 37.
     */
    public static final int[] CountdownView;
    public static final int CountdownView_isConvertDaysToHours = 0;
    public static final int CountdownView_isHideTimeBackground = 1;
    public static final int CountdownView_isShowDay = 2;
    public static final int CountdownView_isShowHour = 3;
    public static final int CountdownView_isShowMillisecond = 4;
    public static final int CountdownView_isShowMinute = 5;
    public static final int CountdownView_isShowSecond = 6;
    public static final int CountdownView_isShowTimeBgBorder = 7;
    public static final int CountdownView_isShowTimeBgDivisionLine = 8;
    public static final int CountdownView_isSuffixTextBold = 9;
    public static final int CountdownView_isTimeTextBold = 10;
    public static final int CountdownView_suffix = 11;
    public static final int CountdownView_suffixDay = 12;
    public static final int CountdownView_suffixDayLeftMargin = 13;
    public static final int CountdownView_suffixDayRightMargin = 14;
    public static final int CountdownView_suffixGravity = 15;
    public static final int CountdownView_suffixHour = 16;
    public static final int CountdownView_suffixHourLeftMargin = 17;
    public static final int CountdownView_suffixHourRightMargin = 18;
    public static final int CountdownView_suffixLRMargin = 19;
    public static final int CountdownView_suffixMillisecond = 20;
    public static final int CountdownView_suffixMillisecondLeftMargin = 21;
    public static final int CountdownView_suffixMinute = 22;
    public static final int CountdownView_suffixMinuteLeftMargin = 23;
    public static final int CountdownView_suffixMinuteRightMargin = 24;
    public static final int CountdownView_suffixSecond = 25;
    public static final int CountdownView_suffixSecondLeftMargin = 26;
    public static final int CountdownView_suffixSecondRightMargin = 27;
    public static final int CountdownView_suffixTextColor = 28;
    public static final int CountdownView_suffixTextSize = 29;
    public static final int CountdownView_timeBgBorderColor = 30;
    public static final int CountdownView_timeBgBorderRadius = 31;
    public static final int CountdownView_timeBgBorderSize = 32;
    public static final int CountdownView_timeBgColor = 33;
    public static final int CountdownView_timeBgDivisionLineColor = 34;
    public static final int CountdownView_timeBgDivisionLineSize = 35;
    public static final int CountdownView_timeBgRadius = 36;
    public static final int CountdownView_timeBgSize = 37;
    public static final int CountdownView_timeTextColor = 38;
    public static final int CountdownView_timeTextSize = 39;
    /**
     * This is a one-entry array, so its only index constant, DirectionalViewpager_direction, is 0.
     */
    public static final int[] DirectionalViewpager;
    public static final int DirectionalViewpager_direction = 0;
    /**
     * This is also a single-id array, so LeanTextView_degree can only be 0.
     */
    public static final int[] LeanTextView;
    public static final int LeanTextView_degree = 0;
    /**
     * Holds seven ids, and indices 0 through 6 cover its constants, so RVPIndicator_text_size (6)
     * picks the last slot.
     */
    public static final int[] RVPIndicator;
    public static final int RVPIndicator_indicator_color = 0;
    public static final int RVPIndicator_indicator_src = 1;
    public static final int RVPIndicator_indicator_style = 2;
    public static final int RVPIndicator_item_count = 3;
    public static final int RVPIndicator_text_color_hightlight = 4;
    public static final int RVPIndicator_text_color_normal = 5;
    public static final int RVPIndicator_text_size = 6;
    /**
     * Holds five ids: RatioImageView_aspectRatio (0) reads the first and RatioImageView_scaleRatio
     * (4) the last.
     */
    public static final int[] RatioImageView;
    public static final int RatioImageView_aspectRatio = 0;
    public static final int RatioImageView_extraScale = 1;
    public static final int RatioImageView_extraScaleRatio = 2;
    public static final int RatioImageView_ratioType = 3;
    public static final int RatioImageView_scaleRatio = 4;
    /**
     * Holds 23 ids, matched one to one by indices 0 to 22, so StateProgressBar_spb_stateTextSize
     * (22) is the final slot.
     */
    public static final int[] StateProgressBar;
    public static final int StateProgressBar_spb_animateToCurrentProgressState = 0;
    public static final int StateProgressBar_spb_animationDuration = 1;
    public static final int StateProgressBar_spb_animationStartDelay = 2;
    public static final int StateProgressBar_spb_checkStateCompleted = 3;
    public static final int StateProgressBar_spb_currentStateDescriptionColor = 4;
    public static final int StateProgressBar_spb_currentStateNumber = 5;
    public static final int StateProgressBar_spb_descriptionLinesSpacing = 6;
    public static final int StateProgressBar_spb_descriptionTopSpaceDecrementer = 7;
    public static final int StateProgressBar_spb_descriptionTopSpaceIncrementer = 8;
    public static final int StateProgressBar_spb_enableAllStatesCompleted = 9;
    public static final int StateProgressBar_spb_justifyMultilineDescription = 10;
    public static final int StateProgressBar_spb_maxDescriptionLines = 11;
    public static final int StateProgressBar_spb_maxStateNumber = 12;
    public static final int StateProgressBar_spb_stateBackgroundColor = 13;
    public static final int StateProgressBar_spb_stateDescriptionColor = 14;
    public static final int StateProgressBar_spb_stateDescriptionSize = 15;
    public static final int StateProgressBar_spb_stateForegroundColor = 16;
    public static final int StateProgressBar_spb_stateLineThickness = 17;
    public static final int StateProgressBar_spb_stateNumberBackgroundColor = 18;
    public static final int StateProgressBar_spb_stateNumberForegroundColor = 19;
    public static final int StateProgressBar_spb_stateNumberIsDescending = 20;
    public static final int StateProgressBar_spb_stateSize = 21;
    public static final int StateProgressBar_spb_stateTextSize = 22;
    /**
     * Holds 19 ids for TagGroup, matched by indices 0 to 18 in alphabetical name order.
     */
    public static final int[] TagGroup;
    public static final int TagGroup_atg_backgroundColor = 0;
    public static final int TagGroup_atg_borderColor = 1;
    public static final int TagGroup_atg_borderStrokeWidth = 2;
    public static final int TagGroup_atg_checkedBackgroundColor = 3;
    public static final int TagGroup_atg_checkedBorderColor = 4;
    public static final int TagGroup_atg_checkedMarkerColor = 5;
    public static final int TagGroup_atg_checkedTextColor = 6;
    public static final int TagGroup_atg_dashBorderColor = 7;
    public static final int TagGroup_atg_horizontalPadding = 8;
    public static final int TagGroup_atg_horizontalSpacing = 9;
    public static final int TagGroup_atg_inputHint = 10;
    public static final int TagGroup_atg_inputHintColor = 11;
    public static final int TagGroup_atg_inputTextColor = 12;
    public static final int TagGroup_atg_isAppendMode = 13;
    public static final int TagGroup_atg_pressedBackgroundColor = 14;
    public static final int TagGroup_atg_textColor = 15;
    public static final int TagGroup_atg_textSize = 16;
    public static final int TagGroup_atg_verticalPadding = 17;
    public static final int TagGroup_atg_verticalSpacing = 18;
    /**
     * Holds a single id, so Themes_tagGroupStyle is 0.
     */
    public static final int[] Themes;
    public static final int Themes_tagGroupStyle = 0;
    /**
     * Holds seven ids, and its constants take indices 0 to 6 in alphabetical order of their names.
     */
    public static final int[] XlHRatingBar;
    public static final int XlHRatingBar_canEdit = 0;
    public static final int XlHRatingBar_countSelected = 1;
    public static final int XlHRatingBar_differentSize = 2;
    public static final int XlHRatingBar_dividerWidth = 3;
    public static final int XlHRatingBar_starCount = 4;
    public static final int XlHRatingBar_stateResId = 5;
    public static final int XlHRatingBar_widthAndHeight = 6;
    /**
     * Holds eleven ids, and indices 0 to 10 map onto them, so superrecyclerview_scrollbars (10) is
     * the last.
     */
    public static final int[] superrecyclerview;
    public static final int superrecyclerview_layout_empty = 0;
    public static final int superrecyclerview_layout_error = 1;
    public static final int superrecyclerview_layout_progress = 2;
    public static final int superrecyclerview_recyclerClipToPadding = 3;
    public static final int superrecyclerview_recyclerPadding = 4;
    public static final int superrecyclerview_recyclerPaddingBottom = 5;
    public static final int superrecyclerview_recyclerPaddingLeft = 6;
    public static final int superrecyclerview_recyclerPaddingRight = 7;
    public static final int superrecyclerview_recyclerPaddingTop = 8;
    public static final int superrecyclerview_scrollbarStyle = 9;
    public static final int superrecyclerview_scrollbars = 10;

    static {
        // Each local array is built and then stored in its field. These assignments run in a
        // different order from the declarations, which is harmless because all of them finish
        // during class initialization, before other code reads the fields.
        int[] ratioImageViewAttrs = {2130968640, 2130969085, 2130969086, 2130969594, 2130969618};
        RatioImageView = ratioImageViewAttrs;
        int[] ratingBarAttrs = {2130968756, 2130968962, 2130969000, 2130969014, 2130969712, 2130969721, 2130969990};
        XlHRatingBar = ratingBarAttrs;
        // The 23 ids rise by one each, so index i holds the first id plus i. For example, index 5
        // (spb_currentStateNumber) holds 2130969677 + 5 = 2130969682.
        int[] stateProgressBarAttrs = {2130969677, 2130969678, 2130969679, 2130969680, 2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130969686, 2130969687, 2130969688, 2130969689, 2130969690, 2130969691, 2130969692, 2130969693, 2130969694, 2130969695, 2130969696, 2130969697, 2130969698, 2130969699};
        StateProgressBar = stateProgressBarAttrs;
        int[] leanTextViewAttrs = {2130968993};
        LeanTextView = leanTextViewAttrs;
        int[] indicatorAttrs = {2130969219, 2130969222, 2130969223, 2130969272, 2130969871, 2130969872, 2130969873};
        RVPIndicator = indicatorAttrs;
        int[] viewPagerAttrs = {2130969001};
        DirectionalViewpager = viewPagerAttrs;
        // These ids are not contiguous: they jump after indices 10, 27 and 29. A maintainer must
        // therefore locate an attribute by its position in the array, not by arithmetic on the
        // ids.
        int[] countdownViewAttrs = {2130969227, 2130969228, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969747, 2130969748, 2130969749, 2130969750, 2130969751, 2130969752, 2130969753, 2130969754, 2130969755, 2130969756, 2130969757, 2130969758, 2130969759, 2130969760, 2130969761, 2130969762, 2130969763, 2130969766, 2130969767, 2130969904, 2130969905, 2130969906, 2130969907, 2130969908, 2130969909, 2130969910, 2130969911, 2130969912, 2130969913};
        CountdownView = countdownViewAttrs;
        // Gaps appear after index 1 and after index 8, so here too only the index constants locate
        // an entry.
        int[] recyclerViewAttrs = {2130969343, 2130969344, 2130969364, 2130969599, 2130969600, 2130969601, 2130969602, 2130969603, 2130969604, 2130969623, 2130969624};
        superrecyclerview = recyclerViewAttrs;
        int[] themesAttrs = {2130969805};
        Themes = themesAttrs;
        // The 19 ids are consecutive, so atg_textSize at index 16 holds 2130968641 + 16 =
        // 2130968657.
        int[] tagGroupAttrs = {2130968641, 2130968642, 2130968643, 2130968644, 2130968645, 2130968646, 2130968647, 2130968648, 2130968649, 2130968650, 2130968651, 2130968652, 2130968653, 2130968654, 2130968655, 2130968656, 2130968657, 2130968658, 2130968659};
        TagGroup = tagGroupAttrs;
    }

    /**
     * The private constructor keeps the class from being instantiated, so it is used only through
     * its static members.
     */
    private R$styleable() {
    }
}
