package com.pelrolor.luna.ui.reader;

/**
 * 翻页模式
 * COVER  覆盖翻页
 * SLIDE  滑动翻页
 * NONE   无翻页效果
 * SCROLL 滚动翻页
 */

public enum PageViewMode {
    /**
     * The settings dialog only ever selects COVER, SLIDE or NONE; it never picks SCROLL.
     */
    COVER, SLIDE, NONE, SCROLL
}
