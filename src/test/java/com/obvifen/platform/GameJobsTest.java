/*
 * Robolectric tests that drive PlatformHelper and the script handler registry through a fully
 * set-up X3DGameActivity and check effects only through log lines: messages to the script appear
 * under the Unity tag, channel calls under CommonSdk and customer-service calls under QDWebusSdk.
 * Each test starts from a fresh activity, a logged-out user, exit_flag cleared and an empty log.
 * This keeps static state from setup or earlier tests out of the assertions. The SDK instance is
 * pulled from PlatformHelper so tests can fire channel callbacks directly.
 */
package com.obvifen.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.obvifen.x3dgame.StartTest.logged;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import com.obvifen.x3dgame.X3DGameActivity;
import com.obvifen.x3dgame.lib.PlatformHelper;
import com.obvifen.x3dgame.lib.PlatformInterfaceDelegation;
import com.obvifen.x3dgame.lib.PlatformInterfaceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
	private ActivityController<X3DGameActivity> controller;
	private PlatformSdk sdk;
	private final PlatformInterfaceManager script = PlatformInterfaceManager.Instance();

	@Before
	public void startGame() throws Exception {
		controller = Robolectric.buildActivity(X3DGameActivity.class).setup();
		// mSdk is static (read with a null receiver) and filled during onCreate; tests use it to
		// call sdk.callback as the channel would.
		Field field = PlatformHelper.class.getDeclaredField("mSdk");
		field.setAccessible(true);
		sdk = (PlatformSdk) field.get(null);
		// Logs out before each test so the enter-server report is allowed again and no earlier
		// sign-in shows up in login state.
		PlatformHelper.logout("");
		PlatformInterfaceDelegation.exit_flag = false;
		// Cleared last, so log lines from setup and logout cannot satisfy a test's assertions.
		ShadowLog.clear();
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** The last message that reached the script object GameMain, without its "GameMain." prefix. */
	private static String lastToScript() {
		List<String> messages = logs("Unity");
		// Returns null when nothing reached the script; the anchored pattern strips only a leading
		// prefix, e.g. "GameMain.LoginResult {...}" becomes "LoginResult {...}".
		return messages.isEmpty() ? null : messages.get(messages.size() - 1).replaceFirst("^GameMain\\.", "");
	}

	private static JSONObject lastLoginResult() throws Exception {
		String message = lastToScript();
		// The message doubles as the failure text, so a failed check shows what did arrive; a null
		// message ends in NullPointerException instead.
		assertTrue(message, message.startsWith("LoginResult "));
		return new JSONObject(message.substring("LoginResult ".length()));
	}

	/**
	 * Pairs run key, value, key, value; an odd count throws ArrayIndexOutOfBoundsException on the
	 * last key.
	 */
	private static Bundle bundle(String... pairs) {
		Bundle bundle = new Bundle();
		for (int i = 0; i < pairs.length; i += 2) {
			bundle.putString(pairs[i], pairs[i + 1]);
		}
		return bundle;
	}

	private void enterServer() {
		// Server id 12 with an empty server name; setUserInfoReportsEnterServerOnce still expects
		// serverName=12服 in the report.
		PlatformHelper.setUserInfo(1, 12, 3, "g7", "gname", "", "role", 5, "uuid");
	}

	@Test
	public void loginSendsTheSignedInPairsAndSignsAState10Answer() throws Exception {
		PlatformHelper.login("7", "pw", "", null);
		JSONObject result = lastLoginResult();
		assertEquals("7", result.getString("uid"));
		assertFalse(result.getString("token").isEmpty());
		assertFalse(logged("GamePlatform", result.getString("token")));
		assertFalse(result.has("sign"));

		sdk.callback.commonCallFunc(110, 10, "", bundle("uid", "7", "token", "ab"));
		result = lastLoginResult();
		assertEquals("20e8a6dc4a14e987cca668822d90e3c8", result.getString("sign"));
		assertEquals("ab", result.getString("token"));
	}

	@Test
	public void loginStateAnswersLaterAndOpenLoginSignsIn() throws Exception {
		assertEquals(0, PlatformHelper.getLoginState("7"));
		assertEquals("CallScriptFunc {\"callback\":17}", lastToScript());

		PlatformHelper.openLogin();
		assertEquals("guest", lastLoginResult().getString("uid"));
		ShadowLog.clear();
		assertEquals(0, PlatformHelper.getLoginState("guest"));
		assertEquals("guest", lastLoginResult().getString("uid"));
	}

	@Test
	public void logoutTellsTheScriptAndLetsEnterServerReportAgain() {
		enterServer();
		PlatformHelper.logout("7");
		assertEquals("CallScriptFunc {\"callback\":17}", lastToScript());
		ShadowLog.clear();
		enterServer();
		assertTrue(logged("CommonSdk", "doCallFunc 2101 "));
	}

	@Test
	public void setUserInfoReportsEnterServerOnce() {
		enterServer();
		assertTrue(logged("CommonSdk", "doCallFunc 2101 "));
		assertTrue(logged("CommonSdk", "serverName=12服"));
		assertTrue(logged("CommonSdk", "roleName=role"));
		assertTrue(logged("QDWebusSdk", "enterServer"));
		assertTrue(logged("QDWebusSdk", "serverid=12"));
		assertEquals("CallScriptFunc {\"callback\":30,\"data\":\"0\"}", lastToScript());
		ShadowLog.clear();
		enterServer();
		assertFalse(logged("CommonSdk", "doCallFunc 2101 "));
	}

	@Test
	public void statisticsReportCreateRoleAfterUserInfoAndLevelChanges() {
		PlatformHelper.sendSDKStatistic(1, "1");
		assertFalse(logged("CommonSdk", "doCallFunc 2001 "));
		enterServer();
		PlatformHelper.sendSDKStatistic(1, "1");
		assertTrue(logged("CommonSdk", "doCallFunc 2001 "));

		PlatformHelper.sendSDKStatistic(12, "1700000000");
		PlatformHelper.sendSDKStatistic(1, "9");
		assertTrue(logged("CommonSdk", "doCallFunc 2002 "));
		assertTrue(logged("CommonSdk", "roleLevel=9"));
		assertTrue(logged("CommonSdk", "roleCTime=1700000000"));
		PlatformHelper.sendSDKStatistic(41, null);
		assertTrue(logged("QDWebusSdk", "level=9"));
	}

	@Test
	public void customerServiceOpensItsPagesAndSwitches() {
		PlatformHelper.sendSDKStatistic(20, "{\"Charge\":\"6\",\"VipLevel\":\"2\",\"UserName\":\"bob\"}");
		assertTrue(logged("QDWebusSdk", "open question page"));
		assertTrue(logged("QDWebusSdk", "charge=6"));
		assertTrue(logged("QDWebusSdk", "vip=2"));
		assertTrue(logged("QDWebusSdk", "username=bob"));
		ShadowLog.clear();
		PlatformHelper.sendSDKStatistic(23, "not json");
		assertTrue(logged("QDWebusSdk", "open SVIP page"));

		PlatformHelper.sendSDKStatistic(24, "0");
		assertEquals("0", script.CallPlatformFunc(45, "", 0));
		PlatformHelper.sendSDKStatistic(24, "1");
		assertEquals("1", script.CallPlatformFunc(45, "", 0));

		PlatformHelper.sendSDKStatistic(40, "0");
		assertTrue(logged("QDWebusSdk", "open chat view false"));
		PlatformHelper.sendSDKStatistic(40, "1");
		assertTrue(logged("QDWebusSdk", "open chat view true"));
		PlatformHelper.sendSDKStatistic(41, null);
		assertTrue(logged("QDWebusSdk", "open chat page"));
	}

	@Test
	public void channelCallsReachTheSdkWithTheirIds() {
		PlatformHelper.sendSDKStatistic(48, null);
		PlatformHelper.sendSDKStatistic(49, null);
		PlatformHelper.sendSDKStatistic(50, null);
		PlatformHelper.sendSDKStatistic(55, null);
		PlatformHelper.openUserPanel();
		for (int id : new int[] {4001, 4002, 4003, 60, 9}) {
			assertTrue("" + id, logged("CommonSdk", "doCallFunc " + id + " "));
		}
	}

	@Test
	public void payHandsTheOrderToBillingWhichLeavesItUnpaid() {
		PlatformHelper.openPay(1, 60, 6, 2, 12, 3, "g7", "gname", "s12", "元宝", 10f, "role", "e", "e1", "e2", "e3");
		assertTrue(logged("CommonSdk", "doCallFunc 7 "));
		assertTrue(logged("CommonSdk", "description=60元宝"));
		assertTrue(logged("CommonSdk", "price=6"));
		assertTrue(logged("CommonSdk", "amount=60"));
		assertTrue(logged("CommonSdk", "not charged"));
		assertFalse(logged("CommonSdk", "answer"));
		assertNull(lastToScript());
	}

	@Test
	public void quitAsksTheScriptOrOpensTheConfirmDialog() {
		script.CallPlatformFunc(32, "{\"flag\":true}", 0);
		PlatformHelper.doSdkQuit(null);
		assertTrue(logged("CommonSdk", "answer 144"));
		assertEquals("CallScriptFunc {\"callback\":4,\"data\":\"\"}", lastToScript());

		script.CallPlatformFunc(32, "{\"flag\":false}", 0);
		ShadowLog.clear();
		PlatformHelper.doSdkQuit(null);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNull(lastToScript());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs queued main-thread work so the dismissal has happened before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void lifecycleReachesTheSdkOnlyAfterInit() {
		controller.pause().stop().restart().start().resume();
		controller.newIntent(new Intent());
		controller.get().onBackPressed();
		Intent request = new Intent(Intent.ACTION_PICK);
		controller.get().startActivityForResult(request, 5);
		shadowOf(controller.get()).receiveResult(request, 0, new Intent());
		controller.pause().stop().destroy();
		for (int id : new int[] {1001, 1006, 1007, 1005, 1000, 1008, 1009, 1003, 1002}) {
			assertTrue("" + id, logged("CommonSdk", "doCallFunc " + id + " "));
		}

		ShadowLog.clear();
		PlatformHelper.init(null, null);
		PlatformHelper.onResume();
		PlatformHelper.onPause();
		assertTrue(logs("CommonSdk").isEmpty());
	}

	@Test
	public void sdkEventsReachTheScript() throws Exception {
		sdk.callback.commonCallFunc(2001, 0, "", bundle("canselect", "1"));
		assertEquals("CallScriptFunc {\"callback\":36,\"data\":\"1\"}", lastToScript());
		sdk.callback.commonCallFunc(5001, 0, "", bundle("user_type", "adult"));
		assertEquals("CallScriptFunc {\"callback\":38,\"data\":\"adult\"}", lastToScript());
		ShadowLog.clear();
		sdk.callback.commonCallFunc(5001, 0, "", null);
		assertNull(lastToScript());

		sdk.callback.commonCallFunc(5100, 0, "", bundle("channel", "c1", "openid", "o1"));
		String message = lastToScript();
		assertTrue(message, message.startsWith("CallScriptFunc "));
		JSONObject json = new JSONObject(message.substring("CallScriptFunc ".length()));
		assertEquals("Login_Way", json.getString("callback"));
		JSONObject data = new JSONObject(json.getString("data"));
		assertEquals("c1", data.getString("channel"));
		assertEquals("o1", data.getString("openid"));
		assertFalse(data.has("appid"));
	}

	@Test
	public void scriptHandlersById() {
		ConnectivityManager connectivity = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(connectivity).setActiveNetworkInfo(wifi);
		assertEquals("WIFI", script.CallPlatformFunc(1, "", 0));
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals("NONE", script.CallPlatformFunc(1, "", 0));
		assertEquals("1.0.0", script.CallPlatformFunc(2, "", 0));
		assertEquals("", script.CallPlatformFunc(3, "", 0));
		script.CallPlatformFunc(5, "{\"startHour\":8,\"startMin\":0,\"endHour\":22,\"endMin\":30}", 0);
		assertTrue(logged("MiPushClient", "setAcceptTime 8:0-22:30"));
		ShadowLog.clear();
		script.CallPlatformFunc(5, "{\"startHour\":8,\"startMin\":0,\"endHour\":22}", 0);
		assertTrue(logs("MiPushClient").isEmpty());
		assertEquals("true", script.CallPlatformFunc(31, "", 0));
		assertEquals("true", script.CallPlatformFunc(36, "", 0));
		assertNull(script.CallPlatformFunc(32, "{\"flag\":true}", 0));
		assertTrue(PlatformInterfaceDelegation.exit_flag);
		assertEquals("", script.CallPlatformFunc(999, "", 0));
	}

	@Test
	public void scriptHandlersByName() {
		assertEquals("Success", script.CallPlatformStringFunc("android_test", "hi", "7"));
		assertEquals("CallScriptFunc {\"callback\":\"7\",\"data\":\"Android --> hi\"}", lastToScript());
		assertEquals("true", script.CallPlatformStringFunc("anti_addiction", "", ""));
		assertEquals("", script.CallPlatformStringFunc("no_such_func", "", ""));
	}

	@Test
	public void imageShareHandsTheImageToAnInstalledClient() throws Exception {
		File image = File.createTempFile("share", ".jpg");
		// An empty but existing, readable file is all the share needs to go ahead.
		new FileOutputStream(image).close();
		script.CallPlatformStringFunc("WechatImageShare", image.getPath(), "");
		assertNull(lastToScript());

		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(controller.get().getPackageManager()).installPackage(wechat);
		script.CallPlatformStringFunc("WechatImageShare", image.getPath(), "");
		assertEquals("CallScriptFunc {\"callback\":\"ImageShare\",\"data\":\"Wechat\"}", lastToScript());
		Intent sent = shadowOf(controller.get().getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.tencent.mm", sent.getPackage());
	}

	@Test
	public void helperBeforeInitAnswersWithoutTheSdk() {
		PlatformHelper.init(null, null);
		String notInited = "[FATAL ERROR] Platform SDK is not inited yet.";
		assertEquals(notInited, PlatformHelper.getChannelId());
		assertEquals(notInited, PlatformHelper.getPlatformAppId());
		assertEquals(notInited, PlatformHelper.getError(""));
		assertEquals(-3, PlatformHelper.getLoginState(""));
		assertFalse(PlatformHelper.isSdkExit());
		assertEquals("2", script.CallPlatformFunc(45, "", 0));
		PlatformHelper.showExitDialog("bye");
		assertEquals("CallScriptFunc {\"callback\":4,\"data\":\"bye\"}", lastToScript());
	}
}
