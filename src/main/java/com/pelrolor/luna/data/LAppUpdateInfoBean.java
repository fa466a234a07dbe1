/*
 * Serializable holder for an app update check result: a gift count, a flag for whether the current
 * version is acceptable, and a nested upgrade record with store link, text and an int type.
 */
package com.pelrolor.luna.data;

import java.io.Serializable;

public class LAppUpdateInfoBean implements Serializable {

    private static final long serialVersionUID = 8633817478250352579L;
    /**
     * Plain int, 0 until set; nothing here checks its range.
     */
    private int loginByFbGiftCount;
    private LUpdateInfoBean upgrade;

    public int getLoginByFbGiftCount() {
        return loginByFbGiftCount;
    }

    /**
     * 更新信息
     */

    public static class LUpdateInfoBean implements Serializable {
        /**
         * The nested type is serializable on its own and keeps a separate serialVersionUID;
         * changing either ID makes objects written with the old value unreadable.
         */
        private static final long serialVersionUID = 2943321151796041612L;
        /*
         * 应用商店地址
         */
        private String appStoreUrl;
        /**
         * 更新描述
         */
        private String detail;
        /**
         * 跟新标题
         */
        private String title;
        private int type;

        public String getAppStoreUrl() {
            return appStoreUrl;
        }

        public String getDetail() {
            return detail;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setAppStoreUrl(String appStoreUrl) {
            this.appStoreUrl = appStoreUrl;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * @return the isOkVersion
     */
    public boolean isOkVersion() {
        return isOkVersion;
    }

    /**
     * Declared below its getter but an ordinary field; false until setOkVersion is called.
     */
    private boolean isOkVersion;

    /**
     * Null until setUpgrade is called.
     */
    public LUpdateInfoBean getUpgrade() {
        return this.upgrade;
    }

    public void setLoginByFbGiftCount(int loginByFbGiftCount) {
        this.loginByFbGiftCount = loginByFbGiftCount;
    }

    public void setOkVersion(boolean okVersion) {
        isOkVersion = okVersion;
    }

    public void setUpgrade(LUpdateInfoBean upgrade) {
        this.upgrade = upgrade;
    }
}
