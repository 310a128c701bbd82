/*
 * Keeps an application context that init sets, and uses it to make the ad plugin reload its remote
 * config. init must run before loadConfig, or getInstance receives a null context.
 */
package com.zallavik.blockchallenge.free;

import android.content.Context;

import com.bestgo.adsplugin.ads.AdAppHelper;

public class CustomConfig {
    private static Context context;
    
    public static void init(Context appContext) {
        context = appContext;
    }
    
    public static void loadConfig() {
        AdAppHelper.getInstance(context).loadRemoteConfig();
    }
}
