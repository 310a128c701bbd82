/*
 * Static helpers: a log wrapper that writes at info level only while logFlag is true, a converter
 * from dp to pixels, and a check of whether a package is installed.
 */
package com.zallavik.blockchallenge.free;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {
    public static boolean logFlag = false;
    
    public static void Log(String tag, String msg) {
        if (logFlag) {
            android.util.Log.i(tag, msg);
        }
    }
    
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds the value, so 50 dp at density 0.75 is 37.5 and
        // becomes 38, not 37.
        return (int) (dpValue * scale + 0.5f);
    }
    
    public static boolean isAvilible(Context context, String packageName) {
        boolean installed = true;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        Log("isAvilible", packageName + " installed = " + installed);
        return installed;
    }
}
