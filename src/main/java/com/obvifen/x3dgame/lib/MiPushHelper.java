package com.obvifen.x3dgame.lib;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * Xiaomi push settings for the script. Init must run before SetAcceptTime.
 */
public class MiPushHelper {
	private static Context sContext = null;

	public static void Init(Context context) {
		sContext = context;
	}

	/**
	 * Push messages are accepted only between the start and the end time, in every category.
	 */
	public static void SetAcceptTime(int startHour, int startMin, int endHour, int endMin) {
		MiPushClient.setAcceptTime(sContext, startHour, startMin, endHour, endMin, null);
	}
}
