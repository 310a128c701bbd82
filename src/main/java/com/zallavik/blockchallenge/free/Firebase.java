/*
 * Wraps one FirebaseAnalytics instance in a lazily created, synchronized singleton that is bound
 * to the application context. It logs events that carry exactly one string parameter, and the
 * two-argument form sends that parameter with a null value.
 */
package com.zallavik.blockchallenge.free;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Firebase {
    private static Firebase instance;
    private final FirebaseAnalytics mFireInstance;
    
    private Firebase(Context context) {
        mFireInstance = FirebaseAnalytics.getInstance(context);
    }
    
    public static synchronized Firebase getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so a singleton that lives
            // for the whole process never holds on to an Activity.
            instance = new Firebase(context.getApplicationContext());
        }
        return instance;
    }
    
    public void logEvent(String level, String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        mFireInstance.logEvent(level, bundle);
    }
    
    public void logEvent(String level, String key) {
        logEvent(level, key, null);
    }
}
