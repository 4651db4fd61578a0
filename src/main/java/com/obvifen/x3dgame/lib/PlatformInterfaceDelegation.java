/*
 * Fills the PlatformInterfaceManager singleton with the handlers the game script can call, some
 * keyed by number and some by name. Init stores the context and then runs RegistPlatform, which
 * calls the Regist methods once each. Each handler receives the script's argument string, often
 * JSON, and returns a string that goes straight back to the caller, or null when it has nothing to
 * return. Handlers whose result comes later, such as the image shares, report it through the
 * manager's script callbacks instead.
 */
package com.obvifen.x3dgame.lib;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformInterfaceDelegation {
	public static void AntiRegist(){
		PlatformInterfaceManager.Instance().RegistPlatformStringFunc("anti_addiction",
			new PlatformInterfaceString()
			{
				@Override
				public String PlatformFunc(String args, String callback_num)
				{
					return "true";
				}
			}
		);
	}
	
	private static Context mContext = null;

	/**
	 * Changed only by the id-32 handler that RegistExitFlag installs; it stays false until the
	 * script sends a flag that parses.
	 */
	public static boolean exit_flag = false;

	public static void Init(Context _context) {
		mContext = _context;
		RegistPlatform();

	}

	public static void RegistAndroidTest(){
		PlatformInterfaceManager.Instance().RegistPlatformStringFunc("android_test",
			new PlatformInterfaceString()
			{
				@Override
				public String PlatformFunc(String args, String callback_num)
				{
					// Echoes the argument back through the script callback named by callback_num
					// while returning "Success" at once; for args "ping" and callback "cb1", Unity
					// gets {"callback":"cb1","data":"Android --> ping"}.
					PlatformInterfaceManager.Instance().CallScriptStringFunc(callback_num, "Android --> " + args);
					return "Success";
				}
			}
		);
	}

	public static void RegistExitFlag() {
		PlatformInterfaceManager.Instance().RegistPlatformFunc(32, new PlatformInterface() {

			@Override
			public String PlatformFunc(String args, int callback_num) {
				try {
					// Expects {"flag":true} or {"flag":false}; malformed JSON or a missing flag
					// key is caught and leaves exit_flag unchanged, and the handler returns null
					// either way.
					JSONObject json_args = new JSONObject(args);
					exit_flag = json_args.getBoolean("flag");

				} catch (JSONException e) {
					e.printStackTrace();
				}
				return null;
			}

		});
	}

	public static void RegistGetAppVersion() {
		PlatformInterfaceManager.Instance().RegistPlatformFunc(2, new PlatformInterface() {

			@Override
			public String PlatformFunc(String args, int callback_num) {
				// Reads mContext, so if RegistPlatform runs before Init has stored a context, this
				// handler throws NullPointerException when the script asks for id 2.
				PackageManager manager = mContext.getPackageManager();
				PackageInfo info;
				try {
					info = manager.getPackageInfo(mContext.getPackageName(), 0);
					String version = info.versionName;
					// A package with no version name and a failed lookup both give null rather
					// than an empty string.
					if (version != null)
						return version;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				return null;
			}

		});
	}

	public static void RegistGetChannelId() {
		PlatformInterfaceManager.Instance().RegistPlatformFunc(3, new PlatformInterface() {

			@Override
			public String PlatformFunc(String args, int callback_num) {				
				return PlatformHelper.getChannelId();
			}

		});
	}

	public static void RegistGetNetWorkType() {
		PlatformInterfaceManager.Instance().RegistPlatformFunc(1, new PlatformInterface() {

			@Override
			public String PlatformFunc(String args, int callback_num) {
				return Unity3DHelper.GetNetWorkType();
			}

		});
	}

	public static void RegistGetWebusStatus() {
		PlatformInterfaceManager.Instance().RegistPlatformFunc(45, new PlatformInterface() {

			@Override
			public String PlatformFunc(String args, int callback_num) {
				// getWebusStatus is called twice, once for the log and once for the result; the
				// number comes back as decimal text, for example "2" before the SDK is set.
				Log.e("Webus", "status is: " + PlatformHelper.getWebusStatus());
				return "" + PlatformHelper.getWebusStatus();
			}

		});
	}

	public static void RegistIsSvipPacket() {
		PlatformInterfaceManager.Instance().RegistPlatformFunc(31, new PlatformInterface() {

			@Override
			public String PlatformFunc(String args, int callback_num) {
				return "true";
			}
		});
	}
	
	public static void RegistIsWebus230() {
		// Shares id 32 with RegistExitFlag, and the manager's map keeps only the last handler put
		// per id; because RegistPlatform calls RegistExitFlag later, id 32 ends up setting
		// exit_flag rather than returning "true".
		PlatformInterfaceManager.Instance().RegistPlatformFunc(32, new PlatformInterface() {

			@Override
			public String PlatformFunc(String args, int callback_num) {
				return "true";
			}
		});
	}

	public static void RegistMiPushSetAcceptTime() {
		PlatformInterfaceManager.Instance().RegistPlatformFunc(5, new PlatformInterface() {

			@Override
			public String PlatformFunc(String args, int callback_num) {
				JSONObject json_args;
				try {
					// Needs the integer fields startHour, startMin, endHour and endMin;
					// {"startHour":8,"startMin":0,"endHour":22,"endMin":30} becomes
					// SetAcceptTime(8, 0, 22, 30), while any missing field stops before
					// MiPushHelper is called.
					json_args = new JSONObject(args);
					int startHour = json_args.getInt("startHour");
					int startMin = json_args.getInt("startMin");
					int endHour = json_args.getInt("endHour");
					int endMin = json_args.getInt("endMin");
					Log.e("Mipush SetTime",
							"startHour: " + startHour + "startMin: " + startMin + "endHour: " + endHour + "endMin: "
									+ endMin);
					MiPushHelper.SetAcceptTime(startHour, startMin, endHour, endMin);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return null;
			}
		});
	}

	/**
	 * Calling this again puts a fresh handler under each key, replacing the earlier ones; where
	 * two calls here use the same key, the later call decides which handler remains.
	 */
	public static void RegistPlatform() {
		RegistGetNetWorkType();
		RegistGetAppVersion();
		RegistGetChannelId();

		RegistMiPushSetAcceptTime();

		RegistAndroidTest();
		
		RegistIsSvipPacket();
		RegistIsWebus230();
		RegistGetWebusStatus();
		RegistExitFlag();
		
		RegistShareWebpage();
		
		Registedthreesix();
		
		AntiRegist();

		//资源分享
		RegistWechatImageShare();
		RegistWechatMomentsImageShare();
		RegistQQImageShare();
		RegistQZoneImageShare();
		RegistSinWeiboImageShare();
		
		
		
	}

	public static void RegistQQImageShare() {
		PlatformInterfaceManager.Instance().RegistPlatformStringFunc("QQImageShare", 
			new PlatformInterfaceString()
			{
				@Override
				public String PlatformFunc(String path, String callback_num){
					ShareHelper.QQImageShare(path);
					return null;
				}
			}
		);
	}
	
	public static void RegistQZoneImageShare() {
		PlatformInterfaceManager.Instance().RegistPlatformStringFunc("QZoneImageShare", 
			new PlatformInterfaceString()
			{
				@Override
				public String PlatformFunc(String path, String callback_num){
					ShareHelper.QZoneImageShare(path);
					return null;
				}
			}
		);
	}
	
	public static void RegistShareWebpage(){		
		
	}

	public static void RegistSinWeiboImageShare() {
		// The registered name is "SinaWeiboImageShare" while the method and helper are spelled
		// SinWeibo; scripts must call it by the registered name.
		PlatformInterfaceManager.Instance().RegistPlatformStringFunc("SinaWeiboImageShare", 
			new PlatformInterfaceString()
			{
				@Override
				public String PlatformFunc(String path, String callback_num){
					ShareHelper.SinWeiboImageShare(path);
					return null;
				}
			}
				
		);
	}
	
	public static void RegistWechatImageShare() {
		PlatformInterfaceManager.Instance().RegistPlatformStringFunc("WechatImageShare", 
			new PlatformInterfaceString()
			{
				@Override
				public String PlatformFunc(String path, String callback_num){
					ShareHelper.WeChatImageShare(path);
					return null;
				}
			}
		);
	}
	
	public static void RegistWechatMomentsImageShare() {
		PlatformInterfaceManager.Instance().RegistPlatformStringFunc("WechatMomentsImageShare", 
			new PlatformInterfaceString()
			{
				@Override
				public String PlatformFunc(String path, String callback_num){
					ShareHelper.WechatMomentsImageShare(path);
					return null;
				}
			}
		);
	}
	
	
	public static void Registedthreesix(){
		PlatformInterfaceManager.Instance().RegistPlatformFunc(36, new PlatformInterface()
			{

				@Override
				public String PlatformFunc(String args, int callback_num)
				{
					return "true";
				}
			}
		);
	}
	
}
