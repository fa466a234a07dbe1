// Stand-in for Facebook Audience Network (audience-network-sdk: no ad can be filled here).
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
