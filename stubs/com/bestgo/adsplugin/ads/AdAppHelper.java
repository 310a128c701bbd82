package com.bestgo.adsplugin.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.bestgo.adsplugin.ads.listener.RewardedListener;
import com.bestgo.adsplugin.ads.listener.ShowFullAdCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad network's plugin: there is no ad server. Its config holds only the local
 * test values loaded in test mode; ads load on the main looper, as a network's arrive later, and a
 * shown ad is used up. The banner is a plain grey placeholder view.
 */
public class AdAppHelper {
    private static final String TAG = "AdAppHelper";
    private static AdAppHelper sInstance;

    private final Context mContext;
    private final Map<String, String> mConfig = new HashMap<>();
    private final Map<String, String> mLocalTestConfig = new HashMap<>();
    private boolean mTestMode;
    private boolean mInterstitialReady;
    private boolean mVideoReady;
    private RewardedListener mRewardedListener;
    private View mBanner;

    private AdAppHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized AdAppHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdAppHelper(context);
        }
        return sInstance;
    }

    public String getCustomCtrlValue(String key, String defaultValue) {
        String value = mConfig.get(key);
        return value != null ? value : defaultValue;
    }

    /** Loads the remote config again: with no ad server, it keeps what it holds. */
    public void loadRemoteConfig() {
        Log.i(TAG, "remote config loaded");
    }

    public void setTestMode(boolean testMode) {
        mTestMode = testMode;
    }

    public void setLocalTestConfig(String name, String value) {
        mLocalTestConfig.put(name, value);
    }

    public void loadTestConfig() {
        mConfig.clear();
        if (mTestMode) {
            mConfig.putAll(mLocalTestConfig);
        }
    }

    public void setRewardedListener(RewardedListener listener) {
        mRewardedListener = listener;
    }

    public void loadNewInterstitial() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mInterstitialReady = true;
            }
        });
    }

    public void showFullAd(String placement, ShowFullAdCallback callback) {
        boolean ready = mInterstitialReady;
        mInterstitialReady = false;
        Log.i(TAG, "interstitial " + placement + " shown: " + ready);
        callback.finish(ready);
    }

    public void loadNewRewardedVideoAd(int index) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mVideoReady = true;
            }
        });
    }

    public boolean isVideoReady(int index) {
        return mVideoReady;
    }

    public void showVideoAd(String placement) {
        if (mVideoReady) {
            mVideoReady = false;
            Log.i(TAG, "video " + placement + " shown");
            mRewardedListener.onReward();
        }
    }

    public void loadNewBanner() {
        mBanner = new View(mContext);
        mBanner.setBackgroundColor(Color.GRAY);
    }

    public View getBanner() {
        return mBanner;
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }
}
