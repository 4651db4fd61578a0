// Stand-in for the JShare sharing SDK (it can't be had here): the authorisation screen's layout, a web view in a
// vertical layout.
package cn.jiguang.share.android.auth;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class AuthView extends LinearLayout {
    private final WebView webView;

    public AuthView(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        webView = new WebView(activity);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebView getWebView() {
        return webView;
    }
}
