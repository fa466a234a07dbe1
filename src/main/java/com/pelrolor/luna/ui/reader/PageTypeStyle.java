/*
 * Pairs each reader page background with its colour resource. ReadSettingManager stores these
 * constants by ordinal, so reordering or inserting constants changes which style a saved setting
 * maps to.
 */
package com.pelrolor.luna.ui.reader;

import com.pelrolor.luna.R;

/**
 * Reader page backgrounds, in the order of the settings swatches (PSettingDialog.initBgRv).
 */
public enum PageTypeStyle {
    DEFAULT(R.color.theme_default),
    GREEN(R.color.theme_green),
    WHITE(R.color.theme_white),
    BLUE(R.color.theme_blue),
    BLACK(R.color.theme_black),
    BROWN(R.color.theme_brown);

    private final int bgColor;

    PageTypeStyle(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    /**
     * Light text on the black page, dark text on the others.
     */
    public boolean isDark() {
        return this == BLACK;
    }
}
