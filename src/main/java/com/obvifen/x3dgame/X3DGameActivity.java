package com.obvifen.x3dgame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obvifen.platform.PlatformSdk;
import com.obvifen.x3dgame.lib.MiPushHelper;
import com.obvifen.x3dgame.lib.PlatformHelper;
import com.obvifen.x3dgame.lib.PlatformInterfaceDelegation;
import com.obvifen.x3dgame.lib.ShareHelper;
import com.obvifen.x3dgame.lib.Unity3DHelper;

/**
 * The game's activity: sets up the platform layer and forwards the lifecycle to PlatformHelper.
 * The engine draws the game's picture.
 */
public class X3DGameActivity extends Activity {
	static {
		// The engine's native library holds PlatformHelper.nativeCallScriptFunc.
		System.loadLibrary("x3dgame");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PlatformSdk.ActivityInstanceState = savedInstanceState;
		ShareHelper.Init(this);
		ShareHelper.InitJShare(getApplication());
		PlatformInterfaceDelegation.Init(this);
		Unity3DHelper.Init(this);
		MiPushHelper.Init(this);
		PlatformHelper.init(new PlatformSdk(this), this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		PlatformHelper.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PlatformHelper.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PlatformHelper.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		PlatformHelper.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		PlatformHelper.onRestart();
	}

	@Override
	protected void onDestroy() {
		PlatformHelper.onDestory();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PlatformHelper.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PlatformHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// The channel SDK decides what a back press does; the game does not close by itself.
		PlatformHelper.onBackPressed();
	}
}
