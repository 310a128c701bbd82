/*
 * Drives MainActivity through Robolectric and checks what it passes on, by reading the log entries
 * that the Unity, Firebase Analytics and ad plugin classes under stubs write under their own tags.
 * Each test launches the activity from a launcher intent, may first plant preferences or plugin
 * test config, then calls the public methods the game uses and compares the collected messages in
 * order. The ad plugin is a shared singleton, so a @Before step resets its test mode and loaded
 * config. Ad loads posted to the main looper finish only when the test idles that looper.
 */
package com.zallavik.blockchallenge.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bestgo.adsplugin.ads.AdAppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Keeps only the message text of every ShadowLog entry under the tag, in the order written, so
     * assertions can compare plain string lists.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * setup takes the activity through create, start and resume, so whatever MainActivity does on
     * launch has happened before the test goes on.
     */
    private static ActivityController<MainActivity> launch(Intent extras) {
        Intent intent = extras.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static MainActivity launch() {
        return launch(new Intent()).get();
    }

    /**
     * Returns the same process-wide instance that MainActivity uses, so test config and ad state
     * set here are what the activity sees.
     */
    private static AdAppHelper ads() {
        return AdAppHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * A value takes effect only when loadTestConfig copies the local test values while test mode
     * is on, so the mode and the value must be set before the load.
     */
    private static void testConfig(String key, String value) {
        ads().setTestMode(true);
        ads().setLocalTestConfig(key, value);
        ads().loadTestConfig();
    }

    /**
     * Formats a day in the same yyyy-MM-dd form that PromotionTracking stores: 1 gives yesterday,
     * 2 the day before.
     */
    private static String day(int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /**
     * The plugin singleton outlives a single test. Turning test mode off and reloading empties the
     * loaded config, so one test's config does not reach the next.
     */
    @Before
    public void adsOutOfTestMode() {
        ads().setTestMode(false);
        ads().loadTestConfig();
    }

    @Test
    public void launchSendsNoticeLogsClickLoadsConfigShowsBannerAndReportsDays() {
        // The config is loaded before launch, so the activity already sees it while it starts.
        testConfig("ad_chances", "banner,full");
        MainActivity activity = launch(new Intent().putExtra("gameObject", "GameControl").putExtra("handlerMethod", "onNotice")
                .putExtra("actionId", "7").putExtra("click", 1).putExtra("dayNum", 3)).get();
        // Launching stores a lastActive time above zero in the default preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getLong("lastActive", 0) > 0);
        assertEquals(List.of("GameControl.onNotice(7)"), logs("UnityPlayer"));
        // The check uses contains, because the same launch also logs the continuous day count
        // event.
        assertTrue(logs("FirebaseAnalytics").contains("click1 Bundle[{3=1}]"));
        assertTrue(logs("FirebaseAnalytics").contains("continuous_day_count Bundle[{day=1}]"));
        // Exactly one config reload has happened by the end of launch.
        assertEquals(List.of("remote config loaded"), logs("AdAppHelper"));
        // The banner's parent is a layout added directly to the window's decor view.
        assertSame(activity.getWindow().getDecorView(), ads().getBanner().getParent().getParent());
    }

    @Test
    public void launchWithAnEmptyNoticeExtraSendsNothingAndConfigReloadsEveryFiveMinutes() {
        // An empty actionId means no message is sent to the game.
        launch(new Intent().putExtra("gameObject", "GameControl").putExtra("handlerMethod", "onNotice").putExtra("actionId", ""));
        assertEquals(List.of(), logs("UnityPlayer"));
        // After four minutes of main-looper time there is still only the launch reload. One more
        // minute brings the second reload, five minutes after launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertEquals(1, logs("AdAppHelper").size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(List.of("remote config loaded", "remote config loaded"), logs("AdAppHelper"));
    }

    @Test
    public void continuousDayCountFirstDaySameDayNextDayAndMissedDay() {
        launch();
        // A second launch on the same day finds today stored and reports nothing new.
        launch();
        SharedPreferences sp = RuntimeEnvironment.getApplication()
                .getSharedPreferences(PromotionTracking.PREFS_NAME, Context.MODE_PRIVATE);
        // Planting yesterday with a count of 4 makes the next launch report 5.
        sp.edit().putString(PromotionTracking.LAST_DAY, day(1)).putInt(PromotionTracking.DAY_COUNT, 4).commit();
        launch();
        // A stored day two days back breaks the run, so the next launch reports 1 again.
        sp.edit().putString(PromotionTracking.LAST_DAY, day(2)).commit();
        launch();
        // Four launches give only three events, because the same-day launch was skipped.
        assertEquals(List.of("continuous_day_count Bundle[{day=1}]", "continuous_day_count Bundle[{day=5}]",
                "continuous_day_count Bundle[{day=1}]"), logs("FirebaseAnalytics"));
    }

    @Test
    public void notificationIntentSendsNonEmptyExtrasOnly() {
        // The first launch has no extras, so it sends nothing. In the new intent that follows, the
        // empty dailyCollection is dropped while target is still sent.
        ActivityController<MainActivity> controller = launch(new Intent());
        controller.newIntent(new Intent().putExtra("target", "level5").putExtra("dailyCollection", ""));
        controller.newIntent(new Intent().putExtra("dailyCollection", "day2"));
        assertEquals(List.of("DesignColorStyle.setNoticeTarget(level5)", "DesignColorStyle.setNoticeDaily(day2)"),
                logs("UnityPlayer"));
    }

    @Test
    public void remoteConfigGivesTestValueOrDefault() {
        // Only watchCoin comes from test config. The second of the fourteen dash-joined values in
        // SetConfig is 800, and the others are the activity's defaults.
        testConfig("watchCoin", "800");
        MainActivity activity = launch();
        activity.getConfigAtt();
        assertEquals(List.of("JobWorker.SetConfig(200-800-20-100-200-200-100-200-200-100-500-100-300-500)"), logs("UnityPlayer"));
        // The stored string is parsed to an int. hintCoin has no test value, so its default is
        // returned unchanged.
        assertEquals(800, activity.ReturnConfigInt("watchCoin", "500"));
        assertEquals("20", activity.ReturnConfigString("hintCoin", "20"));
    }

    @Test
    public void bannerShownAtBottomHiddenAndShownAgain() {
        MainActivity activity = launch();
        activity.showBanner();
        // The banner view sits inside the layout that the activity sizes and places.
        View layout = (View) ads().getBanner().getParent();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
        // The height is 50 dp, converted with the same rounding as Utils.dip2px.
        assertEquals(Utils.dip2px(activity, 50f), params.height);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        activity.hideBanner();
        // Hiding makes the whole layout GONE, and visibilityBanner makes it VISIBLE again.
        assertEquals(View.GONE, layout.getVisibility());
        activity.visibilityBanner();
        assertEquals(View.VISIBLE, layout.getVisibility());
    }

    @Test
    public void interstitialShownOnlyOnceLoaded() {
        MainActivity activity = launch();
        activity.showFullScreenGameover("over");
        // Idling the main looper completes the load that the plugin posted, so the next gameover
        // call reports yes where the first reported no.
        shadowOf(Looper.getMainLooper()).idle();
        activity.showFullScreenGameover("over");
        activity.showFullScreen("menu");
        assertEquals(List.of("Camera.OtherFullScreenAds(over,no)", "Camera.OtherFullScreenAds(over,yes)",
                "Camera.OtherFullScreenAds(menu,yes)"), logs("UnityPlayer"));
    }

    @Test
    public void rewardedVideoPaysOnlyOnceLoaded() {
        MainActivity activity = launch();
        // Right after launch no rewarded video has loaded, so the first request reports no and
        // pays nothing.
        assertFalse(activity.isVideoReady());
        activity.showVideoAds("RewardVideo", "hint");
        // Running the looper completes the posted video load, so the next request reports yes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isVideoReady());
        activity.showVideoAds("RewardVideo", "coins");
        assertEquals(List.of("Camera.RewardVideo(hint,no)", "Camera.RewardVideo(coins,yes)"), logs("UnityPlayer"));
    }

    @Test
    public void adTestModesLoadTheirConfig() {
        MainActivity activity = launch();
        // Each mode reloads the whole config, so video_ctrl shows only the latest mode. For
        // example, the Unity-only mode sets admob to -1 and unity to 100.
        activity.setAllVideo();
        assertEquals("{exe=1},{admob=100},{facebook=-1},{unity=100}", activity.ReturnConfigString("video_ctrl", ""));
        activity.setAllUnityVideo();
        assertEquals("{exe=1},{admob=-1},{facebook=-1},{unity=100}", activity.ReturnConfigString("video_ctrl", ""));
        activity.setAllADMobVideo();
        assertEquals("{exe=1},{admob=100},{facebook=-1},{unity=-1}", activity.ReturnConfigString("video_ctrl", ""));
        activity.testDevelper(true);
        assertTrue(activity.ReturnConfigString("recommend_ctrl", "").startsWith("{exe=1},{home_count=1}"));
        // Turning developer testing off leaves no video_ctrl at all, so the default comes back.
        activity.testDevelper(false);
        assertEquals("none", activity.ReturnConfigString("video_ctrl", "none"));
    }

    @Test
    public void newUserDayIndexUnsetTwoDaysAndCapped() {
        MainActivity activity = launch();
        // When the game's player-prefs file has no installationDate, the index is 0.
        assertEquals(0, activity.GetNewUserCounterListIndex());
        // The file name is the package name followed by .v2.playerprefs.
        SharedPreferences playerPrefs = activity.getSharedPreferences(
                activity.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE);
        playerPrefs.edit().putString("installationDate", day(2)).commit();
        // An install two days ago gives index 2, and ten days ago is capped at 3.
        assertEquals(2, activity.GetNewUserCounterListIndex());
        playerPrefs.edit().putString("installationDate", day(10)).commit();
        assertEquals(3, activity.GetNewUserCounterListIndex());
    }

    @Test
    public void analyticsEventsReachFirebase() {
        ActivityController<MainActivity> controller = launch(new Intent());
        controller.get().logEvent("level_1", "win", "3");
        // The two-argument form sends the key with a null value, which is logged as lose=null.
        controller.get().logEvent("level_2", "lose");
        // Pausing and stopping adds the activity's background event, with an empty value, after
        // the game's events.
        controller.pause().stop();
        assertEquals(List.of("continuous_day_count Bundle[{day=1}]", "level_1 Bundle[{win=3}]", "level_2 Bundle[{lose=null}]",
                "退出_进入后台进程 Bundle[{进入后台进程=}]"), logs("FirebaseAnalytics"));
    }

    @Test
    public void sharedPictureWithPermissionThenResult() {
        // With storage permission already granted, shared starts the send intent for a result at
        // once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = launch();
        activity.shared("/sdcard/shot.png");
        ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SEND, share.intent.getAction());
        assertEquals("image/*", share.intent.getType());
        assertEquals(Uri.fromFile(new File("/sdcard/shot.png")), share.intent.getParcelableExtra(Intent.EXTRA_STREAM));
        // Returning RESULT_OK for that request makes the activity tell the game that the share
        // succeeded.
        shadowOf(activity).receiveResult(share.intent, Activity.RESULT_OK, null);
        assertEquals(List.of("GameControl.shareFinish(success)"), logs("UnityPlayer"));
    }

    @Test
    public void sharedPictureWithoutPermissionAsksThenSharesOnceIfGranted() {
        MainActivity activity = launch();
        activity.shared("/sdcard/shot.png");
        // Without the permission, the activity first asks for it and shares nothing yet.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Results of -1 (denied) start nothing. Results of 0 (PERMISSION_GRANTED) then share, and
        // exactly once.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {-1, -1});
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0, 0});
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storePageOpensInPlayStore() {
        MainActivity activity = launch();
        activity.startGooglePlay();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store link is built from the app's own package id and aimed at the Play Store app.
        assertEquals("https://play.google.com/store/apps/details?id=com.zallavik.blockchallenge.free", intent.getDataString());
        assertEquals("com.android.vending", intent.getPackage());
    }

    @Test
    public void installedAppCheckAsksThePackageManager() {
        MainActivity activity = launch();
        // Logging must be on for the isAvilible lines to appear at all.
        activity.logSwitch(true);
        // The app's own package is found by the package manager, and an unknown package is not.
        activity.checkIphonePackageName("com.zallavik.blockchallenge.free");
        activity.checkIphonePackageName("com.example.absent");
        assertEquals(List.of("com.zallavik.blockchallenge.free installed = true", "com.example.absent installed = false"),
                logs("isAvilible"));
    }

    @Test
    public void versionCodeFromManifest() {
        // Robolectric reads the version code from the app's manifest.
        assertEquals(1, launch().VersionCode());
    }

    @Test
    public void logSwitchTurnsUtilsLogOnAndOff() {
        MainActivity activity = launch();
        activity.logSwitch(true);
        activity.ReturnConfigString("hintCoin", "20");
        activity.logSwitch(false);
        activity.ReturnConfigString("hintCoin", "20");
        // Only the call made while logging was on leaves a line, because Utils.Log checks logFlag
        // on every call.
        assertEquals(List.of("ConfigContent = 20"), logs("ConfigContent"));
    }

    @Test
    public void pausePausesTheAdsPlugin() {
        launch(new Intent()).pause();
        // Pausing the activity passes the pause on to the ad plugin.
        assertTrue(logs("AdAppHelper").contains("onPause"));
    }
}
