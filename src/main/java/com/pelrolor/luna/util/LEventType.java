package com.pelrolor.luna.util;

/**
 * 自定义的用户事件埋点类别
 * <p>
 * 主要时用来区分为错误上报
 */
public enum LEventType {
    /**
     * Declaration order fixes ordinal(): NORMAL is 0 and ERROR is 1.
     */
    NORMAL,

    ERROR
}
