// Stand-in for Google Mobile Ads (play-services-ads: no ad can be filled here).
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();
}
