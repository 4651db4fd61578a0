// Stand-in for the JShare sharing SDK (it can't be had here): a screen hosted in a real Activity, which the host sets.
package cn.jiguang.share.android.ui;

import android.app.Activity;
import android.content.Context;

public class PluginActivity {
    public Activity activity;

    public Context getContext() {
        return activity;
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public void onBackPress() {
        activity.finish();
    }
}
