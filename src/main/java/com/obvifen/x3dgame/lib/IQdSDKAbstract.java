/*
 * Abstract methods are the calls every channel must answer, while the intent, result and lifecycle
 * hooks default to doing nothing, so a subclass overrides only those its SDK reacts to.
 * X3DGameActivity forwards its lifecycle to PlatformHelper, which is initialised with a
 * PlatformSdk instance of this type.
 */
package com.obvifen.x3dgame.lib;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * The channel SDK as PlatformHelper sees it. PlatformSdk is this channel's implementation.
 */
public abstract class IQdSDKAbstract {
	/**
	 * A private static tag, so the two default log lines keep this class's name even when called
	 * on a subclass.
	 */
	private static final String TAG = IQdSDKAbstract.class.getName();

	public abstract void _Qdinit(Activity act);

	public abstract void _Qdlogin(String id, String key, String ext, Object ext2);

	public abstract void _Qdlogout(String id);

	public abstract void _Qdexit();

	public abstract void _QdopenLogin();

	public abstract boolean _QdisSdkQuit();

	public abstract int _QdgetLoginState(String id);

	public abstract void _QdsetUserInfo(int gid, int sid, int rid, String grid, String gname, String sname,
			String rname, int rlevel, String uuid);

	public abstract void _QdshowDialog(String dialogType, String msg);

	public abstract String _QdgetPlatformAppId();

	public abstract String _QdgetError(String errorCode);

	public abstract String _QdgetChannelId();

	public abstract void _QddoSdkQuit(Runnable exitCallBack);

	public abstract void _QdopenUserPanel();

	public abstract void _QdopenPay(int chargeId, int count, int money, int gid, int sid, int rid, String grid,
			String gname, String sname, String goodname, float rate, String rname, String ext, String ext1,
			String ext2, String ext3);

	public abstract void _QdonDestory();

	/**
	 * Unlike _QdonDestory this has an empty default, so a channel with no use for new intents need
	 * not handle them.
	 */
	public void _QdonNewIntent(Intent intent) {
	}

	public abstract void _QdplayAnimation();

	public abstract int _QdgetWebusStatus();

	public abstract void _QdSendStatistic(int type, String msg);

	/**
	 * This channel's SDK has no script functions of its own: the call is only logged.
	 */
	public void _QdCallSdkFuncFromLua(int functionId, String data, int callback) {
		Log.d(TAG, "CallSdkFuncFromLua " + functionId + " is not offered by this channel");
	}

	/**
	 * This channel has no YYB login: the call is only logged.
	 */
	public void _QdopenYYBLogin(int i) {
		Log.d(TAG, "openYYBLogin is not offered by this channel");
	}

	/**
	 * Each lifecycle hook here is a no-op by default; a channel whose SDK needs one must override
	 * that hook itself.
	 */
	public void _QdonResume() {
	}

	public void _QdonPause() {
	}

	public void _QdonBackPressed() {
	}

	public void _QdonStop() {
	}

	public void _QdonStart() {
	}

	public void _QdonRestart() {
	}

	/**
	 * The default drops the result, so a channel whose SDK starts an activity for a result must
	 * override this to receive it.
	 */
	public void _QdonActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
