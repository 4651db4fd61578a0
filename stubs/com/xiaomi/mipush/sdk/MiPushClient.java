// Stand-in for the Xiaomi push client (a push service that can't be had here): it keeps the window
// in which push messages are accepted in the app's preferences, and logs it.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public class MiPushClient {
    public static void setAcceptTime(Context context, int startHour, int startMin, int endHour, int endMin,
            String category) {
        String window = startHour + ":" + startMin + "-" + endHour + ":" + endMin;
        context.getSharedPreferences("mipush", Context.MODE_PRIVATE).edit().putString("accept_time", window).apply();
        Log.i("MiPushClient", "setAcceptTime " + window + " category " + category);
    }
}
