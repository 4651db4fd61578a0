// Stand-in for the JShare sharing SDK (it can't be had here): the web view client of an authorisation screen.
package cn.jiguang.share.android.ui;

import android.app.Activity;
import android.webkit.WebViewClient;

public class JGWebViewClient extends WebViewClient {
    protected Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
