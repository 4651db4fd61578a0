// Stand-in for the Unity engine's player (a host that can't be had here): it logs each message
// that the Java layer sends to a script object, so that a run or a test can read it.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + " " + message);
    }
}
