package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for Unity's player: the game's scripts are not here, so each message sent to the game
 * is written to the log under the tag "UnityPlayer".
 */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("UnityPlayer", gameObject + "." + methodName + "(" + message + ")");
    }
}
