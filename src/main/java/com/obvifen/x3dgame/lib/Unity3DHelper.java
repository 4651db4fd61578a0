package com.obvifen.x3dgame.lib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Device queries for the script. Init must run before GetNetWorkType.
 */
public class Unity3DHelper {
	private static Context sContext = null;

	public static void Init(Context context) {
		sContext = context;
	}

	/**
	 * The active network's type name, such as "WIFI" or "MOBILE", or "NONE" without a network.
	 */
	public static String GetNetWorkType() {
		ConnectivityManager manager = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "NONE";
		}
		return info.getTypeName();
	}
}
