package com.bestgo.adsplugin.ads.listener;

/** Stand-in for the ad plugin's interstitial callback. */
public interface ShowFullAdCallback {
    void finish(boolean isReadyToShow);
}
