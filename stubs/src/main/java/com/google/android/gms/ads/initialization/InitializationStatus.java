// Stand-in for Google Mobile Ads (play-services-ads: no ad can be filled here).
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
