/*
 * Counts how many calendar days in a row the app has been started, and reports that count to
 * analytics once per day. The last counted day is kept as a yyyy-MM-dd string and the running
 * count as an int, both in a private preferences file. Each call compares the stored day with
 * today and yesterday in the device's time zone, then logs through Utils and sends the count
 * through Firebase.
 */
package com.zallavik.blockchallenge.free;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressLint("SimpleDateFormat")
public class PromotionTracking {
    static final String PREFS_NAME = "promotion_tracking";
    static final String LAST_DAY = "lastDay";
    static final String DAY_COUNT = "continuousDayCount";
    private final Context context;
    
    private PromotionTracking(Context context) {
        this.context = context;
    }
    
    // holds no state of its own: the count is kept in the preferences of the context it is given
    public static PromotionTracking getInstance(Context context) {
        return new PromotionTracking(context.getApplicationContext());
    }
    
    public void reportContinuousDayCount() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        String today = format.format(calendar.getTime());
        // Stepping back through Calendar crosses month and year ends, so on the first of a month
        // yesterday becomes the last day of the month before.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = format.format(calendar.getTime());
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String lastDay = sp.getString(LAST_DAY, "");
        // A day that has already been counted gives no write and no event, so several launches on
        // one day report only once.
        if (today.equals(lastDay)) {
            return;
        }
        // If the stored day is yesterday with a count of 4, the result is 5. Any other stored day
        // restarts the count at 1, and that includes the empty default on a first run and a gap of
        // two or more days.
        int dayCount = yesterday.equals(lastDay) ? sp.getInt(DAY_COUNT, 0) + 1 : 1;
        sp.edit().putString(LAST_DAY, today).putInt(DAY_COUNT, dayCount).commit();
        Utils.Log("PromotionTracking", "continuous day count = " + dayCount);
        Firebase.getInstance(context).logEvent("continuous_day_count", "day", "" + dayCount);
    }
}
