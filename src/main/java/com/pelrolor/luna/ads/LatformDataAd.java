/*
 * Describes one ad platform entry inside an ad space: an id, ad and layout types, a flag, and
 * integer interval and proportion values. Gson fills it from the config JSON by way of
 * ConfigDataAd and AdSpaceList.
 */
package com.pelrolor.luna.ads;

import java.io.Serializable;

public class LatformDataAd implements Serializable {
    /**
     * None of these fields has an initial value, so any key missing from the JSON leaves a Java
     * default: null for the strings, 0 for the two ints and false for nextAdEnable.
     */
    private String adType;
    private String layoutType;
    private boolean nextAdEnable;
    private String platformId;
    private int platformIntervals;
    private int platformProportion;

    public String getAdType() {
        return this.adType;
    }

    public String getLayoutType() {
        return this.layoutType;
    }

    public boolean getNextAdEnable() {
        return this.nextAdEnable;
    }

    public String getPlatformId() {
        return this.platformId;
    }

    public int getPlatformIntervals() {
        return this.platformIntervals;
    }

    public int getPlatformProportion() {
        return this.platformProportion;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public void setNextAdEnable(boolean nextAdEnable) {
        this.nextAdEnable = nextAdEnable;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public void setPlatformIntervals(int platformIntervals) {
        this.platformIntervals = platformIntervals;
    }

    public void setPlatformProportion(int platformProportion) {
        this.platformProportion = platformProportion;
    }
}
