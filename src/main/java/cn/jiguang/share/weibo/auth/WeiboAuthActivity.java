/*
 * Shows an authorization page: it loads the helper's authorize URL in a WebView placed beneath the
 * base title bar. setHelper, and setViewClient if used, must run before onCreate. onCreate gives
 * the client the activity, installs it on the WebView and reads the URL from the helper. onDestroy
 * detaches and destroys the WebView before the base teardown.
 */
package cn.jiguang.share.weibo.auth;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.jiguang.share.android.auth.AuthView;
import cn.jiguang.share.android.ui.JGWebViewClient;

public class WeiboAuthActivity extends AuthBaseActivity {
	private WebView webView;
	private static final String databaseDir;
	private JGWebViewClient viewClient;
	static  {
		// Decodes the XOR-obfuscated directory name
		char[] chars = "".toCharArray();
		int length = chars.length;
		int pos = 0;
		if (length <= 1 || length > pos) {
			do {
				int index = pos;

				while (true) {
					char current = chars[index];
					int key;
					switch (pos % 5) {
						case 0:
							key = 123;
							break;
						case 1:
							key = 15;
							break;
						case 2:
							key = 40;
							break;
						case 3:
							key = 61;
							break;
						default:
							key = 14;
							break;
					}

					chars[index] = (char) (key ^ current);
					++pos;
					if (length != 0) {
						break;
					}
					index = length;
				}
			} while (length > pos);
		}
		// The decoded name is later passed to getDir, which creates or opens a directory private
		// to the app.
		databaseDir = (new String(chars)).intern();
	}

	public void setViewClient(JGWebViewClient viewClient) {
		this.viewClient = viewClient;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AuthView authView = new AuthView(this.activity);
		this.webView = authView.getWebView();
		WebSettings settings = this.webView.getSettings();
		settings.setBuiltInZoomControls(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setSavePassword(false);
		// The WebView keeps its database storage in that private app directory.
		settings.setDatabasePath(this.activity.getDir(databaseDir, Context.MODE_PRIVATE).getPath());
		this.webView.setVerticalScrollBarEnabled(false);
		this.webView.setHorizontalScrollBarEnabled(false);
		// setWebViewClient also runs when no client was set; passing null leaves the WebView with
		// its default handling.
		if(this.viewClient != null) {
			this.viewClient.setActivity(this.activity);
		}

		this.webView.setWebViewClient(this.viewClient);
		// Index 0 places the title bar before the AuthView's existing children.
		authView.addView(this.createContentView(), 0);
		this.activity.setContentView(authView);
		this.webView.loadUrl(this.helper.getAuthorizeUrl());
	}

	@Override
	public void onDestroy() {
		try {
			// The WebView is detached from its parent before it is destroyed. Any failure,
			// including a null view or parent, is swallowed, so super.onDestroy still runs.
			ViewGroup parent = (ViewGroup)this.webView.getParent();
			parent.removeView(this.webView);
		} catch (Exception e) {
		}

		if(this.webView != null) {
			try {
				this.webView.removeAllViews();
				this.webView.destroy();
			} catch (Exception e) {
			}

			// Clearing the field drops the reference to the destroyed WebView.
			this.webView = null;
		}

		super.onDestroy();
	}
}
