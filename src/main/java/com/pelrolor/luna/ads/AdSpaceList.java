/*
 * Wraps the list of ad platform entries held for one ad space in the config.
 */
package com.pelrolor.luna.ads;

import java.io.Serializable;
import java.util.List;

public class AdSpaceList implements Serializable {
    private List<LatformDataAd> adPlatforms;

    public List<LatformDataAd> getAdPlatforms() {
        return this.adPlatforms;
    }

    public void setAdPlatforms(List<LatformDataAd> adPlatforms) {
        this.adPlatforms = adPlatforms;
    }
}
