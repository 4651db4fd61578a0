/*
 * Static bridge between the game and one platform SDK object: init stores an IQdSDKAbstract, and
 * the outward methods, from login and payment to the Android lifecycle hooks, forward their
 * arguments to the matching method on it. Until init has run, each forwarder does nothing and each
 * getter returns a fixed fallback instead of failing. Results travel the other way through
 * loginResult, which packs key/value pairs into JSON for the Unity object "GameMain", and through
 * logoutCallback and showExitDialog, which use the PlatformInterfaceManager script callbacks.
 */
package com.obvifen.x3dgame.lib;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class PlatformHelper {
	/**
	 * Set only by init; every forwarder checks it for null, so a call made before init is dropped
	 * silently rather than raising an error.
	 */
	private static IQdSDKAbstract mSdk = null;
	private static Context mContext = null;

	private static HashMap<String, Integer> CallbackList = new HashMap<String, Integer>();
	private static final String TAG = PlatformHelper.class.getName();

	public static void SetLuaCallback(String str, int d) {
		CallbackList.put(str, d);
	}

	public static void callScriptFunc(int callback, String arg) {
		nativeCallScriptFunc(callback, arg);
	}

	public static void callSdkFunc(int functionId, String data, int callback) {
		if (mSdk != null) {
			mSdk._QdCallSdkFuncFromLua(functionId, data, callback);
		}
	}

	public static void doSdkQuit(Runnable callBack) {
		Log.d(TAG, "doSdkQuit");
		if (mSdk != null) {
			Log.d(TAG, "doSdkQuit");
			mSdk._QddoSdkQuit(callBack);
		}
	}

	public static void exit() {
		Log.d(TAG, "exit");
		if (mSdk != null) {
			mSdk._Qdexit();
		}

	}

	/**
	 * Before init this returns a readable error text rather than null, so a caller such as the
	 * id-3 handler passes that text on as if it were a channel id; getError and getPlatformAppId
	 * use the same fallback.
	 */
	public static String getChannelId() {
		Log.d(TAG, "getChannelId");
		if (mSdk != null) {
			return mSdk._QdgetChannelId();
		}
		return "[FATAL ERROR] Platform SDK is not inited yet.";
	}	
	
	public static String getError(String args) {
		Log.d(TAG, "getError");
		if (mSdk != null) {
			return mSdk._QdgetError(args);
		}
		return "[FATAL ERROR] Platform SDK is not inited yet.";
	}
	
	/**
	 * Without an SDK the result is the constant -3, so callers always get a number; getWebusStatus
	 * below falls back to 2 in the same way.
	 */
	public static int getLoginState(String args) {
		Log.d(TAG, "getLoginState");
		if (mSdk != null) {
			return mSdk._QdgetLoginState(args);
		}

		return -3;
	}
	
	public static int getWebusStatus() {
		Log.d(TAG, "getWebusStatus");
		if (mSdk != null) {
			return mSdk._QdgetWebusStatus();
		}
		return 2;
	}	

	public static String getPlatformAppId() {
		Log.d(TAG, "getPlatformAppId");
		if (mSdk != null) {
			return mSdk._QdgetPlatformAppId();
		}
		return "[FATAL ERROR] Platform SDK is not inited yet.";
	}

	/**
	 * Other SDK-bound methods only take effect after this runs; calling it again replaces both the
	 * SDK and the context, and passing null for sdk puts every forwarder back to its no-op
	 * fallback.
	 */
	public static void init(IQdSDKAbstract sdk,Context context) {
		Log.d(TAG, "init");
		mSdk = sdk;
		mContext = context;

	}

	public static boolean isSdkExit() {
		Log.d(TAG, "isSdkExit");
		if (mSdk != null) {
			Log.d(TAG, "doSdkQuit");
			return mSdk._QdisSdkQuit();
		} else {
			return false;
		}
	}

	public static void login(String id, String key, String ext, Object ext2) {
		Log.d(TAG, "login");
		if (mSdk != null) {
			mSdk._Qdlogin(id, key, ext, ext2);
		}
	}

	public static void loginResult(int loginState, String str1, String str2, String str3, String[] keyValuePairs) {
		Log.d(TAG, "native loginResult");
		nativeLoginCallback(loginState, str1, str2, str3, keyValuePairs);
	}

	public static void logout(String id) {
		Log.d(TAG, "logout");
		if (mSdk != null) {
			mSdk._Qdlogout(id);
		}
	}

	public static void logoutCallback() {
		Log.d(TAG, "native logoutCallback");
		nativeLogoutCallback();
	}

	/**
	 * Implemented in native code and reached through callScriptFunc, which does not depend on
	 * init; a call made before the native library is loaded throws UnsatisfiedLinkError.
	 */
	private static native void nativeCallScriptFunc(int callback, String arg);

	/**
	 * keyValuePairs must be non-null and of even length. For example, ["uid","42","token","x"] becomes
	 * {"uid":"42","token":"x"}.
	 */
	private static void nativeLoginCallback(int loginState, String str1, String str2, String str3, String[] keyValuePairs) {
		// keyValuePairs holds alternating key/value pairs sent to the script as a JSON object
		JSONObject json = new JSONObject();
		try {
			// Steps by two so that index i is a key and i + 1 its value; a repeated key keeps the
			// later value, so ["uid","1","uid","2"] yields {"uid":"2"}.
			for (int i = 0; i < keyValuePairs.length; i += 2) {
				json.put(keyValuePairs[i], keyValuePairs[i + 1]);
			}
			// Sent only after every pair has been added; a JSONException from put skips the
			// message, so the game then receives no login result at all.
			UnityPlayer.UnitySendMessage("GameMain", "LoginResult", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private static void nativeLogoutCallback() {
		Log.e("x3dgame", "nativeLogoutCallback call");
		// Sends {"callback":17} with no data key, because JSONObject.put removes a key whose value
		// is null.
		PlatformInterfaceManager.Instance().CallScriptFunc(17, null);
	}

	/**
	 * This hook and the lifecycle hooks below share one pattern, forwarding to the SDK when it is
	 * set and otherwise doing nothing; among them only onActivityResult, onPause and onResume
	 * write no debug log.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mSdk != null) {
			mSdk._QdonActivityResult(requestCode, resultCode, data);
		}
	}

	public static void onBackPressed() {
		Log.d(TAG, "onBackPressed");
		if (mSdk != null) {
			mSdk._QdonBackPressed();
		}
	}

	public static void onDestory() {
		Log.d(TAG, "onDestory");
		if (mSdk != null) {
			mSdk._QdonDestory();
		}
	}

	public static void onNewIntent(Intent intent) {
		Log.d(TAG, "onNewIntent");
		if (mSdk != null) {
			mSdk._QdonNewIntent(intent);
		}
	}

	public static void onPause() {
		if (mSdk != null) {
			mSdk._QdonPause();
		}
	}

	public static void onRestart() {
		Log.d(TAG, "onRestart");
		if (mSdk != null) {
			mSdk._QdonRestart();
		}
	}

	public static void onResume() {
		if (mSdk != null) {
			mSdk._QdonResume();
		}
	}

	public static void onStart() {
		Log.d(TAG, "onStart");
		if (mSdk != null) {
			mSdk._QdonStart();
		}
	}

	public static void onStop() {
		Log.d(TAG, "onStop");
		if (mSdk != null) {
			mSdk._QdonStop();
		}
	}

	public static void openLogin() {
		Log.d(TAG, "openLogin");
		if (mSdk != null) {
			mSdk._QdopenLogin();
		}
	}

	/**
	 * All sixteen payment fields reach the SDK in the order they arrive, with no checks here, so
	 * units and ranges are the caller's concern.
	 */
	public static void openPay(int chargeId, int count, int money, int gid, int sid, int rid, String grid, String gname, String sname,
			String goodname, float rate, String rname, String ext, String ext1, String ext2, String ext3) {
		if (mSdk != null) {
			mSdk._QdopenPay(chargeId, count, money, gid, sid, rid, grid, gname, sname, goodname, rate, rname, ext, ext1, ext2, ext3);
		}
	}

	public static void openUserPanel() {
		if (mSdk != null) {
			mSdk._QdopenUserPanel();
		}
	}
	
	public static void openYYBLogin(int i) {
		Log.d(TAG, "openYYBLogin");
		if (mSdk != null) {
			mSdk._QdopenYYBLogin(i);
		}
	}
	
	public static void playAnimation() {
		Log.d(TAG, "playAnimation");
		if (mSdk != null) {
			mSdk._QdplayAnimation();
		}
	}
	
	public static void sendSDKStatistic(int statisticsType, String statisticsData) {
		if (mSdk != null) {
			mSdk._QdSendStatistic(statisticsType, statisticsData);
		}
	}	
	
	public static void setUserInfo(int gid, int sid, int rid, String grid, String gname, String sname, String rname, int rlevel,
			String uuid) {
		if (mSdk != null) {
			mSdk._QdsetUserInfo(gid, sid, rid, grid, gname, sname, rname, rlevel, uuid);
		}
	}

	public static void showDialog(String dialogType, String msg) {
		if (mSdk != null) {
			mSdk._QdshowDialog(dialogType, msg);
		}
	}

	/**
	 * Does not touch the SDK; it sends arg to the script as {"callback":4,"data":arg}, whether or
	 * not init has run.
	 */
	public static void showExitDialog(String arg) {
		PlatformInterfaceManager.Instance().CallScriptFunc(4, arg);
	}
}
