/*
 * Hosts the Unity player and acts as the Java side of its bridge. Public methods here show
 * banners, interstitials and rewarded videos, read remote config values, share images and close
 * the app, and they report results back to Unity through UnityPlayer.UnitySendMessage to objects
 * such as Camera and GameControl. Extras from launch and notification intents are passed to Unity
 * in onCreate and onNewIntent. The ad helper singleton holds the shared ad and config state. A
 * handler reloads the custom config every five minutes until onDestroy cancels it.
 */
package com.zallavik.blockchallenge.free;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.bestgo.adsplugin.ads.AdAppHelper;
import com.bestgo.adsplugin.ads.listener.RewardedListener;
import com.bestgo.adsplugin.ads.listener.ShowFullAdCallback;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The warning is suppressed because GetNewUserCounterListIndex builds a SimpleDateFormat with the
 * default locale.
 */
@SuppressLint("SimpleDateFormat")
public class MainActivity extends com.unity3d.player.UnityPlayerActivity {
    String videoName = "";
    AnimationDrawable animationDrawable = null;
    String TAG = "Mainactivity";
    boolean loginFlag = false;
    long fullFirsttime = 0;
    private FirebaseAnalytics mFireInstance;
    /**
     * Holds the result of the latest isVideoReady check and is overwritten on every call.
     */
    boolean videoFlag = false;
    SharedPreferences.Editor edit;
    private FrameLayout mBannerLayout;
    static final int requestCode = 10002;
    GoogleSignInAccount signedInAccount;
    SharedPreferences sp;
    
    /**
     * A separate private preferences file, distinct from the default preferences in sp.
     * GetNewUserCounterListIndex reads installationDate from it, and this class never writes that
     * key.
     */
    SharedPreferences playerPrefs;
    
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The handler must exist before loopLoadCustomConfig runs, because that method posts to it
        // at once. It is bound to the main thread's looper, since onCreate runs there.
        customConfigHandle = new Handler();
        loopLoadCustomConfig();
        playerPrefs = getSharedPreferences(getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE);
        Intent intent = getIntent();
        String gameObject = intent.getStringExtra("gameObject");
        String handlerMethod = intent.getStringExtra("handlerMethod");
        String actionId = intent.getStringExtra("actionId");
        // Any exception thrown while sending to Unity is caught and printed, so a failed send does
        // not abort the rest of onCreate.
        try {
            // All three extras must be present and non-empty. A launch that carries only some of
            // them sends nothing to Unity.
            if (gameObject != null && !"".equals(gameObject) && handlerMethod != null && !"".equals(handlerMethod) && actionId != null && !"".equals(actionId)) {
                Utils.Log("oncreate", "gameObject = " + gameObject + " handlerMethod = " + handlerMethod + " actionid = " + actionId);
                UnityPlayer.UnitySendMessage(gameObject, handlerMethod, actionId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sp = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        edit = sp.edit();
        // Records the launch time under lastActive. commit writes synchronously, so the value is
        // stored before the remaining setup runs.
        edit.putLong("lastActive",System.currentTimeMillis());
        edit.commit();
        // init is called before loadConfig. The timed reload posted above first fires only after
        // 300000 ms, so this call is the first load in this activity.
        CustomConfig.init(getApplicationContext());
        CustomConfig.loadConfig();
        // Both extras default to 0, so an ordinary launch logs nothing. Only click == 1 logs the
        // click1 event, with dayNum sent as a string; for example, dayNum 3 sends "3".
        int clickViewEveryday = intent.getIntExtra("click", 0);
        int dayNum = intent.getIntExtra("dayNum", 0);
    
        if (clickViewEveryday == 1) {
            logEvent("click1", "" + dayNum, "1");
        }
    
        // Installs a listener whose callbacks do nothing, replacing whatever listener the ad
        // helper held. showVideoAds later swaps in its own listener for each request.
        AdAppHelper.getInstance(getApplicationContext()).setRewardedListener(new RewardedListener() {
    
            @Override
            public void onReward() {
                
            }
    
            @Override
            public void onRewardCancel() {
                
            }
        });
        //判断配置表情况
        String adChances = AdAppHelper.getInstance(MainActivity.this).getCustomCtrlValue("ad_chances", "nothing");
        // This is a substring match on the remote value. Any ad_chances that contains banner, such
        // as "banner,full", shows the banner at startup; the default "nothing" does not.
        if (adChances.contains("banner")) {
            showBanner();
        }
        PromotionTracking.getInstance(MainActivity.this).reportContinuousDayCount();
    }
    
    public void showNotiIndexPage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                
            }
        });
        
    }
    
    /**
     * Returns 0 when the package lookup throws NameNotFoundException.
     */
    public int VersionCode() {
        PackageManager packageManager = this.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo info = packageManager.getPackageInfo(this.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    
    Handler customConfigHandle;
    
    /**
     * Reloads the custom config every 300000 ms (five minutes) by re-posting itself after each
     * run. The chain never ends on its own, so onDestroy must remove the pending callbacks, or the
     * handler keeps the activity reachable.
     */
    void loopLoadCustomConfig() {
        customConfigHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                CustomConfig.loadConfig();
                loopLoadCustomConfig();
            }
        }, 300000);
    }
    
    public void RelaTimeMoniToring()
    {
        
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        
    }
    
    public void getConfigAtt() {
        // Joins fourteen remote values with '-' in a fixed order. The string carries no keys, so
        // the receiver can tell the values apart only by position. With every default in place the
        // result is 200-500-20-100-200-200-100-200-200-100-500-100-300-500.
        String configAtt = AdAppHelper.getInstance(getApplicationContext()).getCustomCtrlValue("initialCoin", "200") + "-" + AdAppHelper.getInstance(getApplicationContext()).getCustomCtrlValue("watchCoin", "500") + "-" + AdAppHelper.getInstance(getApplicationContext()).getCustomCtrlValue("hintCoin", "20") + "-"
                + AdAppHelper.getInstance(getApplicationContext()).getCustomCtrlValue("MonCoin", "100") + "-" + AdAppHelper.getInstance(getApplicationContext()).getCustomCtrlValue("TuesCoin", "200") + "-" + AdAppHelper.getInstance(getApplicationContext()).getCustomCtrlValue("WedCoin", "200")
                + "-" + AdAppHelper.getInstance(getApplicationContext()).getCustomCtrlValue("ThursCoin", "100") + "-" + AdAppHelper.getInstance(getApplicationContext()).getCustomCtrlValue("FriCoin", "200") + "-" + AdAppHelper.getInstance(getApplicationContext()).getCustomCtrlValue("SatCoin", "200") + "-"
                + AdAppHelper.getInstance(getApplicationContext()).getCustomCtrlValue("SunCoin", "100") + "-" + AdAppHelper.getInstance(getApplicationContext()).getCustomCtrlValue("zeroStarReward", "500") + "-" + AdAppHelper.getInstance(getApplicationContext()).getCustomCtrlValue("oneStarReward", "100") + "-"
                + AdAppHelper.getInstance(getApplicationContext()).getCustomCtrlValue("twoStarReward", "300") + "-" + AdAppHelper.getInstance(getApplicationContext()).getCustomCtrlValue("thStarReward", "500");
        // Any exception from the send is discarded without being logged.
        try {
            UnityPlayer.UnitySendMessage("JobWorker", "SetConfig", configAtt);
        } catch (Exception e) {
        
        }
        
    }
    
    /**
     * Turns on the ad helper's test mode and overrides video_ctrl locally. This method and the two
     * below differ only in which network entries are set to -1 instead of 100. Each reloads the
     * test config so that the override applies.
     */
    public void setAllVideo() {
        AdAppHelper.getInstance(getApplicationContext()).setTestMode(true);
        AdAppHelper.getInstance(getApplicationContext()).setLocalTestConfig("video_ctrl", "{exe=1},{admob=100},{facebook=-1},{unity=100}");
        AdAppHelper.getInstance(getApplicationContext()).loadTestConfig();
    }
    
    public void setAllUnityVideo() {
        AdAppHelper.getInstance(getApplicationContext()).setTestMode(true);
        AdAppHelper.getInstance(getApplicationContext()).setLocalTestConfig("video_ctrl", "{exe=1},{admob=-1},{facebook=-1},{unity=100}");
        AdAppHelper.getInstance(getApplicationContext()).loadTestConfig();
        
    }
    
    public void setAllADMobVideo() {
        AdAppHelper.getInstance(getApplicationContext()).setTestMode(true);
        AdAppHelper.getInstance(getApplicationContext()).setLocalTestConfig("video_ctrl", "{exe=1},{admob=100},{facebook=-1},{unity=-1}");
        AdAppHelper.getInstance(getApplicationContext()).loadTestConfig();
    }
    
    public void showBanner() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The container is created and attached to the window's decor view only on the
                // first call. Later calls reuse it and make it visible again after hideBanner.
                if (mBannerLayout == null) {
                    mBannerLayout = new FrameLayout(MainActivity.this);
                    ViewGroup view = (ViewGroup) getWindow().getDecorView();
                    view.addView(mBannerLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    mBannerLayout.setVisibility(View.VISIBLE);
                }
                // The height is 50 dp converted to pixels. The new params replace the MATCH_PARENT
                // size used when the container was attached and pin it to the bottom centre, so it
                // overlays the Unity view instead of filling the window.
                int heightpix = Utils.dip2px(MainActivity.this, 50f);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, heightpix);
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                mBannerLayout.setLayoutParams(layoutParams);
                // Old content is cleared first, so repeated calls hold at most one banner view.
                mBannerLayout.removeAllViews();
                AdAppHelper.getInstance(getApplicationContext()).loadNewBanner();
                View bottomBanner = AdAppHelper.getInstance(getApplicationContext()).getBanner();
                // When getBanner returns null, the container stays empty but visible and a failure
                // event is logged.
                if (null != bottomBanner) {
                    mBannerLayout.addView(bottomBanner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, heightpix));
                    logEvent("首页banner加载成功", "首页banner加载成功", "");
                    Utils.Log("bottomBanner", "展示bottomBanner成功");
                } else {
                    logEvent("首页banner加载失败", "首页banner加载失败", "");
                    Utils.Log("bottomBanner", "展示bottomBanner失败");
                }
                
            }
        });
        
    }
    
    /**
     * Does nothing before showBanner has created the container. Unlike showBanner, it neither
     * reloads nor replaces the banner.
     */
    public void visibilityBanner() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBannerLayout != null) {
                    Utils.Log("visibilityBanner", "visibilityBanner");
                    mBannerLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        
    }
    
    /**
     * GONE hides the container without detaching it or removing the banner, so visibilityBanner
     * can bring back the same view.
     */
    public void hideBanner() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBannerLayout != null) {
                    Utils.Log("hideBanner", "hideBanner");
                    mBannerLayout.setVisibility(View.GONE);
                }
            }
        });
        
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when a new intent reaches the already running activity. target and dailyCollection
        // are forwarded to DesignColorStyle independently, each only when it is non-empty.
        String noticeTarget = intent.getStringExtra("target");
        String noticeDaily = intent.getStringExtra("dailyCollection");
        try {
            if (noticeTarget != null && !"".equals(noticeTarget)) {
                UnityPlayer.UnitySendMessage("DesignColorStyle", "setNoticeTarget", noticeTarget);
            }
            if (noticeDaily != null && !"".equals(noticeDaily)) {
                UnityPlayer.UnitySendMessage("DesignColorStyle", "setNoticeDaily", noticeDaily);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * The local recommend_ctrl override is applied only when test mode is being enabled, but
     * loadTestConfig runs in both cases. The read of key aaa, with default b, on the UI thread
     * only writes the value to the log.
     */
    public void testDevelper(boolean isTestModel) {
        AdAppHelper.getInstance(getApplicationContext()).setTestMode(isTestModel);
        if (isTestModel) {
            AdAppHelper.getInstance(getApplicationContext()).setLocalTestConfig("recommend_ctrl", "{exe=1},{home_count=1},{home_ad1=1|com.example.promoapp|http://images.promo.example/games/promo_full.jpg|http://images.promo.example/games/promo_banner.png|market://details?id=com.example.promoapp|2|3|3}");
        }
        AdAppHelper.getInstance(getApplicationContext()).loadTestConfig();
        runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                String configValue = AdAppHelper.getInstance(getApplicationContext()).getCustomCtrlValue("aaa", "b");
                Utils.Log("testDevelper", "value=" + configValue);
            }
        });
        
    }
    
    /**
     * Reports placement,yes to Camera at once, without asking the ad helper to load or show
     * anything.
     */
    public void showFullScreen(String placement) {
        UnityPlayer.UnitySendMessage("Camera", "OtherFullScreenAds", placement + ",yes");
    }
    
    /**
     * Requests a fresh interstitial and then tries to show one for this placement. The callback
     * reports placement,yes when an ad was ready and placement,no otherwise.
     */
    public void showFullScreenGameover(final String placement) {
        String adChances = AdAppHelper.getInstance(MainActivity.this).getCustomCtrlValue("ad_chances", "nothing");
        
        
        Log.e("adsdebug", "显示全屏1");
        AdAppHelper.getInstance(getApplicationContext()).loadNewInterstitial();
        
        AdAppHelper.getInstance(getApplicationContext()).showFullAd(placement, new ShowFullAdCallback() {
            @Override
            public void finish(boolean isReadyToShow) {
                if (isReadyToShow) {
                    Utils.Log("otherFullScreen", "otherFullScreen   success");
                    UnityPlayer.UnitySendMessage("Camera", "OtherFullScreenAds", placement + ",yes");
                } else {
                    UnityPlayer.UnitySendMessage("Camera", "OtherFullScreenAds", placement + ",no");
                }
            }
        });
        
    }
    
    public int GetNewUserCounterListIndex() {
        // Counts whole days since installationDate, capped at 3, giving an index from 0 to 3. Both
        // dates go through yyyy-MM-dd, so the time of day is dropped. An install 2 days ago gives
        // 2, one 10 days ago gives 3, and a missing installationDate defaults to today and gives
        // 0.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String currentDateString = format.format(new Date());
        String installationDateString = playerPrefs.getString("installationDate", currentDateString);
        try {
            Date currentDate = format.parse(currentDateString);
            Date installationDate = format.parse(installationDateString);
            long diff = currentDate.getTime() - installationDate.getTime();
            int installationDaysCount = (int) (diff / (1000 * 60 * 60 * 24));
            return installationDaysCount >= 3 ? 3 : installationDaysCount;
        } catch (Exception e) {
            Log.e("PlayerPrefs error: ", e.getMessage());
        }
        return 0;
    }
    
    //true为准备好
    public boolean isVideoReady() {
        //先请求视频，后面会判断是否准备好
        AdAppHelper.getInstance(getApplicationContext()).loadNewRewardedVideoAd(0);
        logEvent("请求激励视频是否准备好", "请求激励视频是否准备好", "0");
        // The readiness check runs right after the load request, so it reflects only an ad the
        // helper already holds. The result is also kept in videoFlag.
        if (AdAppHelper.getInstance(getApplicationContext()).isVideoReady(0)) {
            //true为可以播放
            Utils.Log("请求激励视频准备好", "激励视频准备好  成功");
            logEvent("请求激励视频准备好", "请求激励视频准备好", "1");
            videoFlag = true;
        } else {
            videoFlag = false;
            Utils.Log("请求激励视频没准备好", "请求激励视频没准备好");
            logEvent("请求激励视频没准备好", "请求激励视频没准备好", "1");
        }
        return videoFlag;
    }
    
    public void showVideoAds(final String callback, final String placement) {
        // The placement is stored before the work is posted to the UI thread.
        videoName = placement;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("点击观看video视频广告:" + placement);
                // A new listener is installed on every request and replaces the previous one, so
                // only the latest request's callback name and placement receive reward results.
                // Camera gets placement,yes on a reward and placement,no on a cancel.
                AdAppHelper.getInstance(getApplicationContext()).setRewardedListener(new RewardedListener() {
                    
                    @Override
                    public void onReward() {
                        Utils.Log("showVideoAds ", "showVideoAds close");
                        UnityPlayer.UnitySendMessage("Camera", callback, placement + ",yes");
                        Utils.Log("激励视频观看完成", "激励视频观看完成");
                        logEvent("激励视频观看完成", "激励视频观看完成", "1");
                    }
                    
                    @Override
                    public void onRewardCancel() {
                        Utils.Log("showVideoAds ", "showVideoAds close onRewardCancel");
                        UnityPlayer.UnitySendMessage("Camera", callback, placement + ",no");
                        logEvent("激励视频中途关闭", "激励视频中途关闭", "1");
                    }
                });
                // A load is requested before readiness is checked, so a later request may find an
                // ad ready even when this one answers no.
                AdAppHelper.getInstance(getApplicationContext()).loadNewRewardedVideoAd(0);
                logEvent("激励视频机会数", "激励视频机会数", "0");
                if (AdAppHelper.getInstance(getApplicationContext()).isVideoReady(0)) {
                    //true为可以播放
                    
                    AdAppHelper.getInstance(getApplicationContext()).showVideoAd(placement);
                    Utils.Log("激励视频展示数", "激励视频展示数  成功");
                    logEvent("激励视频展示数", "激励视频展示数", "1");
                } else {
                    Utils.Log("激励视频没准备好", "激励视频没准备好");
                    UnityPlayer.UnitySendMessage("Camera", callback, placement + ",no");
                    logEvent("激励视频没准备好", "激励视频没准备好", "1");
                }
            }
        });
        
    }
    
    /**
     * Integer.parseInt throws NumberFormatException when the remote value or the default is not a
     * decimal int, such as "12a". The exception reaches the caller.
     */
    public int ReturnConfigInt(String key, String defaultValue) {
        String config = AdAppHelper.getInstance(MainActivity.this).getCustomCtrlValue(key, defaultValue);
        int configValue = Integer.parseInt(config);
        Utils.Log("ConfigContent", "ConfigContent = " + configValue);
        return configValue;
    }
    
    public String ReturnConfigString(String key, String defaultValue) {
        String configString = AdAppHelper.getInstance(MainActivity.this).getCustomCtrlValue(key, defaultValue);
        Utils.Log("ConfigContent", "ConfigContent = " + configString);
        return configString;
    }
    
    @Override
    protected void onDestroy() {
        // Removing every pending callback stops the five-minute config reload chain started in
        // onCreate.
        customConfigHandle.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    
    @Override
    protected void onPause() {
        // The ad helper is paused before the activity itself.
        AdAppHelper.getInstance(this).onPause();
        super.onPause();
    }
    
    // 跳转GooglePlay
    public void startGooglePlay() {
        // The intent is tied to the Play Store package. If that app is missing, startActivity
        // throws ActivityNotFoundException, which is caught and ignored, so the call does nothing.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationInfo().packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.android.vending");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
        
        }
        
    }
    
    private void quitSelf() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
    
    /**
     * Created lazily on first use. If getInstance throws, the error is ignored and null is
     * returned, and the next call tries again.
     */
    private FirebaseAnalytics getFirebaseAnalytics() {
        if (mFireInstance == null) {
            try {
                mFireInstance = FirebaseAnalytics.getInstance(this);
            } catch (Exception e) {
                //如果出错忽略
            }
        }
        return mFireInstance;
    }
    
    /**
     * This three-argument form forwards straight to the Firebase wrapper. The two-argument form
     * below also writes the event to Logcat at info level first.
     */
    public void logEvent(String level, String key, String value) {
        Firebase.getInstance(MainActivity.this).logEvent(level, key, value);
        
    }
    
    public void logEvent(String level, String key) {
        Log.i("收到统计事件：", level + ":" + key);
        Firebase.getInstance(MainActivity.this).logEvent(level, key);
    }
    
    /**
     * Both storage permissions are requested together, but shared checks only
     * WRITE_EXTERNAL_STORAGE to decide whether to ask.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static int REQUEST_PERMISSION_CODE = 1;
    
    /**
     * The path is kept across the permission dialog so that onRequestPermissionsResult can share
     * it once access is granted.
     */
    private String paths = "";
    
    public void shared(String path) {
        paths = path;
        // The runtime permission check applies only above LOLLIPOP (API 21). On API 21 and below,
        // sharedImage runs directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
            } else {
                sharedImage(path);
            }
        } else {
            sharedImage(path);
        }
    }
    
    public void sharedImage(String path) {
        // Builds a file URI from the path. Request code 2 ties the chooser's result to
        // onActivityResult.
        Uri imageUri = Uri.fromFile(new File(path)); // 从文件获取uri
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);// 设置分享行为
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);// 添加图片
        shareIntent.setType("image/*"); // 设置分享内容的类型
        startActivityForResult(shareIntent, 2);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 2, including a cancelled share, reports success to GameControl,
        // because resultCode is not checked.
        if (requestCode == 2) {
            
            UnityPlayer.UnitySendMessage("GameControl", "shareFinish", "success");
            
        }
    }
    
    public void logSwitch(boolean isOpen) {
        // Writes the static Utils.logFlag, so the change is shared across the whole process rather
        // than kept per activity.
        Utils.logFlag = isOpen;
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // Starts false when grantResults is empty, as happens when the request is interrupted,
            // and every entry must be PERMISSION_GRANTED. Otherwise nothing is shared and Unity
            // gets no shareFinish message.
            boolean granted = grantResults.length > 0;
            for (int i = 0; i < permissions.length; i++) {
                Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
                granted = granted && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                sharedImage(paths);
            }
        }
    }
    
    public void checkIphonePackageName(String name) {
        Utils.isAvilible(this, name);
    }
    
    public void closeApp() {
        Log.e("hhahahahahah", "关闭app");
        
        // The kill is delayed by 100 ms on a handler bound to the calling thread's looper. new
        // Handler() throws if the calling thread has no looper.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
    
            }
        }, 100);
        
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        // Logged on every onStop, that is, each time the activity stops being visible, not only
        // when the app exits.
        logEvent("退出_进入后台进程", "进入后台进程", "");
    }
}
