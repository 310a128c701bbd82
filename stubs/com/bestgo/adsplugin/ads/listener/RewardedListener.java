package com.bestgo.adsplugin.ads.listener;

/** Stand-in for the ad plugin's rewarded video listener. */
public interface RewardedListener {
    void onReward();

    void onRewardCancel();
}
