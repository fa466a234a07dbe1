/*
 * Holds the parsed app configuration: ad platform lists per ad space, update entries, version
 * fields and feature flags, all read through getters. AdConfigManager fills it with Gson from the
 * stored JSON. isOkVerson compares okVersions with the installed app's version name.
 */
package com.pelrolor.luna.ads;

import com.pelrolor.luna.LunaApplication;
import com.pelrolor.luna.data.LUpdateBean;
import com.pelrolor.luna.ui.activity.LAboutActivity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ConfigDataAd implements Serializable {
    private static final long serialVersionUID = 8533312854911734790L;
    /**
     * Keys name ad spaces, and each value wraps the list of platform entries for that space.
     */
    Map<String, AdSpaceList> adSpace;
    private List<LUpdateBean> updateList;
    private int versionCode;
    private List<Object> vipList;
    /**
     * These initial values stay in place when the JSON omits a key, because the class has a
     * no-argument constructor that Gson runs before it sets fields.
     */
    boolean enableAds2 = true;
    boolean enableRating = false;
    /**
     * AdConfigManager treats 99 as a special case, both for the app-link book id and in
     * isSubVersion99.
     */
    int subVersions = 0;
    String fbserver = "";
    String legalEmail = "";
    String okVersions = "";
    boolean gpError = false;
    boolean useNewCustomerService = true;
    String fbPageId = "";

    /**
     * This list has no initial value, so it is null when the JSON lacks it.
     */
    public List<Object> geVipList() {
        return this.vipList;
    }

    public Map<String, AdSpaceList> getAdSpace() {
        return this.adSpace;
    }

    public boolean getEnableAds2() {
        return this.enableAds2;
    }

    public boolean getEnableRating() {
        return this.enableRating;
    }

    public String getFbPageId() {
        return this.fbPageId;
    }

    public String getFbserver() {
        return this.fbserver;
    }

    public boolean getGpError() {
        return this.gpError;
    }

    public String getLegalEmail() {
        return this.legalEmail;
    }

    public String getOkVersions() {
        return this.okVersions;
    }

    public int getSubVersions() {
        return this.subVersions;
    }

    public List<LUpdateBean> getUpdateList() {
        return this.updateList;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    /**
     * Compares the whole okVersions string with the current version name, ignoring case. For
     * example, "1.0" matches "1.0" but not "1.0.1". A null okVersions gives false.
     */
    public boolean isOkVerson() {
        return LAboutActivity.getVersionName(LunaApplication.getContext()).equalsIgnoreCase(this.okVersions);
    }

    public boolean isUseNewCustomerService() {
        return this.useNewCustomerService;
    }

    public void setAdSpace(Map<String, AdSpaceList> adSpace) {
        this.adSpace = adSpace;
    }

    public void setEnableAds2(boolean enableAds2) {
        this.enableAds2 = enableAds2;
    }

    public void setEnableRating(boolean enableRating) {
        this.enableRating = enableRating;
    }

    public void setFbserver(String fbserver) {
        this.fbserver = fbserver;
    }

    public void setGpError(boolean gpError) {
        this.gpError = gpError;
    }

    public void setLegalEmail(String legalEmail) {
        this.legalEmail = legalEmail;
    }

    public void setOkVersions(String okVersions) {
        this.okVersions = okVersions;
    }

    public void setSubVersions(int subVersions) {
        this.subVersions = subVersions;
    }

    public void setUpdateList(List<LUpdateBean> updateList) {
        this.updateList = updateList;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVipList(List<Object> vipList) {
        this.vipList = vipList;
    }
}
