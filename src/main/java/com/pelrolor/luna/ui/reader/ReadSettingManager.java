/*
 * Lazy singleton whose getters and setters each read or write one key through the shared
 * PrefsStore, so a value persists as soon as it is set and nothing is cached here. Enums are
 * stored by ordinal and clamped into range when read back. Brightness is stored only once a value
 * is saved, and the key's absence means the system brightness is in use.
 */
package com.pelrolor.luna.ui.reader;

import android.app.Activity;

import app.util2.BrightnessController;
import app.util2.PrefsStore;

/**
 * Reader settings kept in PrefsStore: font size (sp), page mode, page style, night mode,
 * brightness, full screen, volume-key flipping and the first-order flag.
 */
public class ReadSettingManager {
    public static final int DEFAULT_FONT_SIZE = 18;
    private static final String KEY_FONT_SIZE = "read_font_size";
    private static final String KEY_PAGE_MODE = "read_page_mode";
    private static final String KEY_PAGE_STYLE = "read_page_style";
    private static final String KEY_NIGHT = "read_night_mode";
    private static final String KEY_BRIGHTNESS = "read_brightness";
    private static final String KEY_FULL_SCREEN = "read_full_screen";
    private static final String KEY_VOLUME_FLIP = "read_volume_flip";
    private static final String KEY_ORDER_USER = "order_user_set";

    private static volatile ReadSettingManager instance;

    private ReadSettingManager() {
    }

    /**
     * Double-checked locking; the volatile field ensures other threads see a fully constructed
     * instance.
     */
    public static ReadSettingManager getInstance() {
        if (instance == null) {
            synchronized (ReadSettingManager.class) {
                if (instance == null) {
                    instance = new ReadSettingManager();
                }
            }
        }
        return instance;
    }

    private PrefsStore prefs() {
        return PrefsStore.getInstance();
    }

    public int getFontSize() {
        return prefs().getIntWithDefault(KEY_FONT_SIZE, DEFAULT_FONT_SIZE);
    }

    public void setFontSize(int fontSize) {
        prefs().putInt(KEY_FONT_SIZE, fontSize);
    }

    public PageViewMode getPageViewMode() {
        int mode = prefs().getIntWithDefault(KEY_PAGE_MODE, PageViewMode.COVER.ordinal());
        // A stored ordinal outside the range is clamped instead of throwing: -1 maps to the first
        // constant and any value past the end maps to the last.
        return PageViewMode.values()[Math.max(0, Math.min(mode, PageViewMode.values().length - 1))];
    }

    public void setPageViewMode(PageViewMode mode) {
        prefs().putInt(KEY_PAGE_MODE, mode.ordinal());
    }

    public PageTypeStyle getPageTypeStyle() {
        int style = prefs().getIntWithDefault(KEY_PAGE_STYLE, PageTypeStyle.DEFAULT.ordinal());
        // The same clamping applies to styles, so a stored 9 reads back as the last style.
        return PageTypeStyle.values()[Math.max(0, Math.min(style, PageTypeStyle.values().length - 1))];
    }

    public void setPageTypeStyle(PageTypeStyle style) {
        prefs().putInt(KEY_PAGE_STYLE, style.ordinal());
    }

    public boolean isNightMode() {
        return prefs().getBooleanWithDefault(KEY_NIGHT, false);
    }

    public void setNightMode(boolean nightMode) {
        prefs().putBoolean(KEY_NIGHT, nightMode);
    }

    /**
     * True while the reader has no brightness of its own and follows the system.
     */
    public boolean isSystemBrightness() {
        // Whether the key exists decides, not its value; nothing in this class removes the key, so
        // once saveBrightness is called the reader stops following the system.
        return !prefs().contains(KEY_BRIGHTNESS);
    }

    /**
     * The saved reader brightness (0..255), or the system's current one when none was saved.
     */
    public int getBrightness(Activity activity) {
        if (isSystemBrightness()) {
            return BrightnessController.getScreenBrightness(activity);
        }
        // The default 0 is not reached here, because the key is known to exist on this path.
        return prefs().getIntWithDefault(KEY_BRIGHTNESS, 0);
    }

    public void saveBrightness(int brightness) {
        prefs().putInt(KEY_BRIGHTNESS, brightness);
    }

    public boolean isFullScreen() {
        return prefs().getBooleanWithDefault(KEY_FULL_SCREEN, false);
    }

    public boolean isVolumeFlipEnable() {
        // Volume-key flipping defaults to on, unlike the other boolean settings, which default to
        // off.
        return prefs().getBooleanWithDefault(KEY_VOLUME_FLIP, true);
    }

    public boolean isOrderUserSet() {
        return prefs().getBooleanWithDefault(KEY_ORDER_USER, false);
    }

    public void setOrderUserSet(boolean set) {
        prefs().putBoolean(KEY_ORDER_USER, set);
    }
}
