// Stand-in for Google Mobile Ads (play-services-ads: no ad can be filled here).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
