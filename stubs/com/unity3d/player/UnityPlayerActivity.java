package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for Unity's player activity: the Unity engine is not here, so this is a plain Activity
 * that MainActivity extends.
 */
public class UnityPlayerActivity extends Activity {
}
