/* Stand-in for AppLovin's reward callback. */
package com.applovin.sdk;

public interface AppLovinAdRewardListener {
    void userRewardVerified(AppLovinAd ad);
}
