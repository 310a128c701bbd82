/*
 * Runs MainActivity under Robolectric with a launcher intent that carries notice extras. It then
 * calls the activity's public methods in the order a game session would. Nothing is asserted: the
 * messages sent to the game and the analytics events are printed to the console for reading.
 */
package com.zallavik.blockchallenge.free;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the game's part: Android launches MainActivity, then the Unity scripts call its public
 * methods. What reached the game and the analytics events are printed from the log.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHostExample {
    @Test
    public void play() {
        // Sends all ShadowLog output to standard out, so the messages written under the
        // UnityPlayer, FirebaseAnalytics and AdAppHelper tags appear while the test runs.
        ShadowLog.stream = System.out;
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .putExtra("gameObject", "GameControl").putExtra("handlerMethod", "onNotice").putExtra("actionId", "7");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Turns on Utils.Log, so the activity's own log lines are printed as well.
        activity.logSwitch(true);
        activity.getConfigAtt();
        System.out.println("version " + activity.VersionCode() + ", new-user day " + activity.GetNewUserCounterListIndex()
                + ", video ready " + activity.isVideoReady());
        activity.showFullScreenGameover("gameover");
        // Runs what has been posted to the main looper, including the ad plugin's queued
        // interstitial load. The first gameover call therefore finds no ad, and the second one
        // finds one ready.
        shadowOf(Looper.getMainLooper()).idle();
        activity.showFullScreenGameover("gameover");
        activity.showVideoAds("RewardVideo", "hint");
        activity.logEvent("level_1", "win", "3");
    }
}
