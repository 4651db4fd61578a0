/*
 * Bridges the game's platform interface to a common login/payment SDK and to the Webus
 * customer-service SDK. Game-side calls (login, logout, pay, lifecycle events, statistics) become
 * a numeric call code plus a map of parameters handed to the SDK from CommonSdkFactory, most of
 * them posted to the activity's UI thread. Replies come back through the one ICommonCallback
 * field, which updates login state and forwards results to PlatformHelper,
 * PlatformInterfaceManager or Unity's GameMain object. Role data gathered in userInfoMap is copied
 * by doStatistic to report server entry, role creation and level changes to both SDKs. The flags
 * canenterserver and haveMessage, reset on logout, limit when those reports fire.
 */
package com.obvifen.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.obvifen.commonsdk.CommonSdkFactory;
import com.obvifen.commonsdk.ICommonCallback;
import com.obvifen.commonsdk.QdPlatInfo;
import com.obvifen.x3dgame.lib.IQdSDKAbstract;
import com.obvifen.x3dgame.lib.PlatformHelper;
import com.obvifen.x3dgame.lib.PlatformInterfaceDelegation;
import com.obvifen.x3dgame.lib.PlatformInterfaceManager;
import com.unity3d.player.UnityPlayer;
import com.webus.sdk.QDWebusSdk;
import com.webus.sdk.utils.USListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformSdk extends IQdSDKAbstract {

    private static final String TAG = 	PlatformSdk.class.getName();
    
    /**
     * Set in _Qdinit to the app's external files directory for "x3dgame.log"; showQuesPage passes
     * it to the Webus question page.
     */
    private static String 				logPath				= null;
    /**
     * Static, so it is shared by every PlatformSdk instance. _Qdinit creates it, and every Webus
     * call in this class, including the message listener, reads it from here.
     */
    private static QDWebusSdk 			webusSDK 			= null;
    
    private Activity 					mContext 			= null;
    /**
     * Becomes 1 when the callback receives code 110 or 115 and 0 on code 120; the value is passed
     * to PlatformHelper.loginResult.
     */
    private int 						mLoginState 		= 0;

    /**
     * Read once, in _Qdinit, and handed to setActivityInstance, so it must be assigned before a
     * PlatformSdk is constructed to have any effect.
     */
    public static Bundle ActivityInstanceState = null;

    public static boolean				isSdkExit 			= false;

    /**
     * Null until _QdsetUserInfo or _QdSendStatistic first fills it, and set back to null by the
     * logout-success callback; every value _QdsetUserInfo stores is a String.
     */
    private Map<String, Object> 		userInfoMap 		= null;					// 存储用户信息的Map对象
    private boolean 					mEnterServerSendStatic	= false;
    
    private boolean 					mCreateRoleSendStatic = false;
    private boolean 					mLevelChangeSendStatic = false;
	private boolean						hasCTimeDirty	= false;
	private String						userCTime		= "";			// 角色的创建时间
	
	private String 						CommonSDK_AppID 		= null;
	private String 						CommonSDK_AppKey		= null;
	
	private boolean 					createhaveInfo			= false;
	/**
	 * Lets the "enterServer" statistic fire once per login cycle: _QdsetUserInfo clears it after
	 * reporting, and _Qdlogout and the logout-success callback set it again.
	 */
	private boolean 					canenterserver			= true;
	/**
	 * Set by _QdsetUserInfo and cleared on logout; doStatistic sends the "createRole" report only
	 * while it is true, so role creation is reported only after user info was supplied.
	 */
	private boolean 					haveMessage				= false;

    /**
     * Field initializers, including callback, run before this body, so callback is already
     * non-null when _Qdinit passes it to the SDK factory.
     */
    public PlatformSdk(Activity activity) {
        _Qdinit(activity);
    }
	
    @Override
    public void _Qdinit(final Activity act) {
        this.mContext = act;
        Log.d(TAG, "qd init call.");

        // Runs on the caller's thread, before the UI-thread runnable below reads the manifest, so
        // the activity instance is registered with the SDK before its init call (code 1).
        CommonSdkFactory.getSdk(this.mContext, callback).setActivityInstance(ActivityInstanceState);
        
        this.mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                
            	// 读取渠道的AppID和AppKey
                try {
                    ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
                            PackageManager.GET_META_DATA);
                    
                    // Each value drops its first eight characters, so a value of "abcdefgh12345"
                    // becomes "12345"; only NameNotFoundException is caught here.
                    CommonSDK_AppID = appInfo.metaData.getString("CommonSDK_AppID");
                    CommonSDK_AppID = CommonSDK_AppID.substring(8);

                    CommonSDK_AppKey = appInfo.metaData.getString("CommonSDK_AppKey");
                    CommonSDK_AppKey = CommonSDK_AppKey.substring(8);

                    Log.e("x3dgame", "CommonSDK_AppID : " + CommonSDK_AppID);

                } catch (PackageManager.NameNotFoundException e) {
                    Log.e(TAG, "Can't Read the appid and token from mainfest");
                    e.printStackTrace();
                }

                // The appid and appkey are sent with call code 1 even when the manifest read
                // failed; in that case they hold whatever the fields held before.
                Map<String, Object> extra = new HashMap<String, Object>();
                extra.put("appid", CommonSDK_AppID);
                extra.put("appkey", CommonSDK_AppKey);
                CommonSdkFactory.getSdk(mContext, callback).doCallFunc(1, null, extra, null);
            }
        });
        
        // webus客服服务的初始化
        Log.d("Webus", "客服模块初始化");
        // 设置日志路径
        logPath = mContext.getExternalFilesDir("x3dgame.log").toString();
        // 服务准备就绪
        USListener switchListener = new USListener() {
        	
    		@Override
    		public void qdServiceCallFunc() {
    			Log.d("Webus", "Webus is ready");
    		}
        };
        // 未处理消息数
        USListener messageListener = new USListener() {
        	
    		// Called by Webus when its unread-message count changes; it sends
    		// {"callback":30,"data":"<count>"} to GameMain.CallScriptFunc, the count turned into
    		// text by the + "" concatenation.
    		@Override
    		public void qdServiceCallFunc() {
    			String num = webusSDK.getMsgNum() + "";
    			try {
    				Log.d(TAG, "CallScriptFunc 30");
    				JSONObject jsonObject = new JSONObject();
    				jsonObject.put("callback", 30);
    				jsonObject.put("data", num);
    				UnityPlayer.UnitySendMessage("GameMain", "CallScriptFunc", jsonObject.toString());
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
    		}
        };

        webusSDK = new QDWebusSdk();
        webusSDK.setSwitchListener(switchListener);
        webusSDK.setMessageListener(messageListener);	
        // The channel id is trimmed before Webus uses it, so stray spaces in it don't reach
        // initCore.
        String ditchId = QdPlatInfo.getInstance().getDitchId().trim();
        webusSDK.initCore(mContext, CommonSDK_AppID, ditchId);
    }

    @Override
    public void _Qdlogin(String id, String key, String ext, Object ext2) {
        print("game call sdk login");

        // The map goes to the SDK under call code 2 on the UI thread; ext2 is passed as the raw
        // object without conversion.
        final Map<String, Object> extra = new HashMap<String, Object>();
        extra.put("username", id);

        extra.put("passwd", key);
        extra.put("strparam", ext);
        extra.put("objparam", ext2);

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                CommonSdkFactory.getSdk(mContext, callback).doCallFunc(2, null, extra,
                        null);               
            }
        });
    }

    @Override
    public void _Qdlogout(String id) {
        print("game call sdk logout");
        // Re-armed before the SDK confirms the logout, so the next _QdsetUserInfo reports
        // "enterServer" again even if the logout-success callback never arrives.
        canenterserver = true;
        final Map<String, Object> extra = new HashMap<String, Object>();
        extra.put("username", id);
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            	CommonSdkFactory.getSdk(mContext, callback).doCallFunc(10, null, extra, null);
            	// Webus logs out in the same UI-thread runnable, right after the common SDK call.
            	webusSDK.logout();
            }
        });

    }

    @Override
    public void _Qdexit() {
        print("game call sdk exit");

        // Unlike most calls here, this runs on the caller's thread; the callback's code 142 and
        // the exit dialog both call it right before ending the process.
        CommonSdkFactory.getSdk(mContext, callback).doCallFunc(11, null, null, null);
    }

    @Override
    public void _QdopenLogin() {
        print("game call sdk openlogin");
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                CommonSdkFactory.getSdk(mContext, callback).doCallFunc(18, null, null,
                        null);

            }
        });

    }

    @Override
    public boolean _QdisSdkQuit() {
        // Always reports true, whatever the SDK state.
        return true;
    }

    @Override
    public int _QdgetLoginState(String id) {
        print("game call sdk login state");

        final Map<String, Object> extra = new HashMap<String, Object>();

        extra.put("username", id);

        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                CommonSdkFactory.getSdk(mContext, callback).doCallFunc(12, null, extra, null);               
            }
        });

        // Always returns 0 without waiting: the code-12 query is only posted to the UI thread, and
        // this method does not wait for it to run.
        return 0;
    }

    @Override
    public void _QdsetUserInfo(int gid, int sid, int rid, String grid, String gname, String sname, String rname,
            int rlevel, String uuid) {
    	
        print("game call sdk set User Info");
        if (userInfoMap == null) {
        	userInfoMap = new HashMap<String, Object>();
        }
        // 服务器名
        if (sname == null || sname.length() == 0) {
            // An empty or null server name is built from the id, so sid 3 gives "3服".
            sname = "" + sid + "服";
        }
        
		// String.valueOf on a null String argument picks the Object overload and stores the text
		// "null", so every entry here is non-null.
		userInfoMap.put("pid", 			String.valueOf(gid));
		userInfoMap.put("rid", 			String.valueOf(rid));
		userInfoMap.put("platformUserId", 		String.valueOf(grid));
		userInfoMap.put("platformUserName", 	String.valueOf(gname));
		userInfoMap.put("sid", 			String.valueOf(sid));
		userInfoMap.put("serverName", 	String.valueOf(sname));
		userInfoMap.put("roleName", 		String.valueOf(rname));
		userInfoMap.put("roleLevel", 	String.valueOf(rlevel));
		// Marks that role data now exists, which doStatistic needs before it sends a "createRole"
		// report.
		haveMessage = true;

        // Only the first call after login or logout reports server entry; later calls just refresh
        // the map that the level and role statistics copy.
        if (canenterserver) {
            /**
             * 进入区服统计
             */
            doStatistic("enterServer");
            canenterserver = false;
        }

    }

    @Override
    public void _QdshowDialog(String dialogType, String msg) {
    }

    @Override
    public String _QdgetPlatformAppId() {
        return "";
    }

    @Override
    public String _QdgetError(String errorCode) {
        return null;
    }

    @Override
    public String _QdgetChannelId() {
        return "";
    }

    private void print(String msg) {
        Log.e("GamePlatform", "" + msg);
    }

    @Override
    public void _QddoSdkQuit(final Runnable exitCallBack) {
        print("game call sdk quit");

        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // exitCallBack is handed to the SDK with code 17 rather than run here, so when it
                // runs is up to the SDK.
                CommonSdkFactory.getSdk(mContext, callback).doCallFunc(17, null, null,
                        exitCallBack);

            }
        });
    }

    @Override
    public void _QdopenUserPanel() {
        print("game call openUserPanel");
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                CommonSdkFactory.getSdk(mContext, callback).doCallFunc(9, null, null,
                        null);
            }
        });
    }

    @Override
	public void _QdopenPay(int chargeId, int count, int money, int gid, int sid, int rid, String grid, 
			String gname, String sname, String goodname, float rate,
			String rname,
			String ext, String ext1, String ext2, String ext3) {

		print("game call sdk open pay");

		final Map<String, Object> extra = new HashMap<String, Object>();

		// Numbers are turned into strings, while grid, gname, sname, goodname, rname and the ext
		// values are stored as given, null included.
		extra.put("pid", 						String.valueOf(gid));
		Log.i("testPay==", " pid is: " +gid);

		extra.put("chargeId", 					String.valueOf(chargeId));
		Log.i("testPay==", " chargeId is: " +chargeId);

		extra.put("price", String.valueOf(money));
		Log.i("testPay==", " price is: " +money);

		extra.put("amount", String.valueOf(count));
		Log.i("testPay==", " amount is: " +count);

		extra.put("rid", 				String.valueOf(rid));
		Log.i("testPay==", " rid is: " +rid);

		extra.put("platformUserId", 				grid);
		Log.i("testPay==", " platformUserId is: " +grid);

		extra.put("platformUserName", 				gname);
		Log.i("testPay==", " platformUserName is: " +gname);

		extra.put("sid", 	String.valueOf(sid));
		Log.i("testPay==", " sid is: " +sid);

		extra.put("serverName", 		sname);
		Log.i("testPay==", " serverName is: " +sname);

		extra.put("moneyName", 		goodname);
		Log.i("testPay==", " moneyName is: " +goodname);

		// The float becomes text through String.valueOf, so a rate of 10 is sent as "10.0".
		extra.put("exchange", 			String.valueOf(rate));
		Log.i("testPay==", " exchange is: " +rate);

		extra.put("roleName", 		rname);
		Log.i("testPay==", " roleName is: " +rname);

		// Count and goods name are joined with no separator: count 60 and goodname "元宝" give
		// "60元宝"; a null goodname gives "60null".
		extra.put("description", 	String.valueOf(count) + goodname);

		extra.put("extra", ext);
		Log.i("testPay==", " extra is: " +ext);

		extra.put("ext1", ext1);
		Log.i("testPay==", " ext1 is: " +ext1);

		extra.put("ext2", ext2);
		Log.i("testPay==", " ext2 is: " +ext2);

		extra.put("ext3", ext3);
		Log.i("testPay==", " ext3 is: " +ext3);

		extra.put("gameName", "紫青双剑");

      // The finished map is only read by this runnable, which passes it to the SDK under code 7 on
      // the UI thread.
      mContext.runOnUiThread(new Runnable() {
         @Override
         public void run() {
             CommonSdkFactory.getSdk(mContext, callback).doCallFunc(7, null, extra, null);
         }
     });
    }
    
    // 执行用户数据统计
    private void doStatistic(String methodKey){
    	// The runnables below run on the UI thread with a copy of userInfoMap taken now, so a
    	// later change on the game thread, or a logout that nulls the field, does not reach them.
    	synchronized (this) {
    		 // With no map yet, no report of any kind is sent; a methodKey other than the three
    		 // handled below is also ignored.
    		 if (userInfoMap != null) {
    			final Map<String, Object> info = new HashMap<String, Object>(userInfoMap);
    			// The createRole report is skipped unless _QdsetUserInfo has run since the last
    			// logout, while the levelChange and enterServer reports are not gated by
    			// haveMessage.
    			if (methodKey != null && methodKey.equals("createRole")) {
    				if (haveMessage) {
	    			    print("createRole-doStatistic");
	    				mContext.runOnUiThread(new Runnable() {
	    					public void run() {
    			     			CommonSdkFactory.getSdk(mContext, callback).doCallFunc(2001, null, info, null);
    			     			setWebusOnLevelUp(info);
	     			        }
	     			    });
    				}
	    		}else if (methodKey != null && methodKey.equals("levelChange")){
    			    print("levelChange-doStatistic");
	    			mContext.runOnUiThread(new Runnable() {
     			        public void run() {
     			     			// The Webus side only updates the level here, so a map made by
     			     			// _QdSendStatistic with just "roleLevel" is enough for this path.
     			     			CommonSdkFactory.getSdk(mContext, callback).doCallFunc(2002, null, info, null);
     			     			// 压服务器的等级
     			     			setWebusOnLevelUp(info);
     			        }
     			    });

	    		}else if (methodKey != null && methodKey.equals("enterServer")){
    			    // setWebusOnEnterServer reads sid, rid, platformUserId, roleLevel and
    			    // roleName; _QdsetUserInfo, the only caller of this path, puts all five just
    			    // before.
    			    print("enterServer-doStatistic");
    			    mContext.runOnUiThread(new Runnable() {
      			        public void run() {
      			     			CommonSdkFactory.getSdk(mContext, callback).doCallFunc(2101, null, info, null);
      			     		setWebusOnEnterServer(info);
      			      	  }
      			    });

	    		}
    		 }
		}

    }
    
    // 退出
    private void exit(){
        // The activity is finished first, then System.exit(0) ends the process, so nothing after
        // this call runs.
        mContext.finish();
        System.exit(0);
    }

    /**
     * 平台销毁
     */
    @Override
    public void _QdonDestory(){
  		// Both SDKs are torn down in one runnable on the UI thread, the common SDK (code 1002)
  		// before Webus.
  		mContext.runOnUiThread(new Runnable() {
    		public void run() {
    			CommonSdkFactory.getSdk(mContext, callback).doCallFunc(1002, null, null, null);
    			webusSDK.onDestory();
    		}
    	});
    }

    @Override
    public void _QdonResume() {
        print("game call sdk onResume");
        // Each lifecycle hook calls the superclass first and then forwards the event to the SDK on
        // the caller's thread, each with its own code (1000 resume, 1001 pause, 1009 back, 1006
        // stop, 1005 start, 1007 restart, 1008 new intent, 1003 activity result).
        super._QdonResume();

        CommonSdkFactory.getSdk(mContext, callback).doCallFunc(1000, null, null, null);

        Log.d(TAG, "_QdonResume end");
    }

    @Override
    public void _QdonPause() {
        print("game call sdk onPause");
        
        super._QdonPause();
        
        CommonSdkFactory.getSdk(mContext, callback).doCallFunc(1001, null, null, null);
    }

    @Override
    public void _QdonBackPressed() {
        print("game call sdk onBackPressed");
         super._QdonBackPressed();

        CommonSdkFactory.getSdk(mContext, callback).doCallFunc(1009, null, null, null);
        
        Log.d(TAG, "_QdonBackPressed end");
    }

    @Override
    public void _QdonStop() {
        print("game call sdk onStop");
         super._QdonStop();

        CommonSdkFactory.getSdk(mContext, callback).doCallFunc(1006, null, null, null);
    }

    @Override
    public void _QdonStart() {
        print("game call sdk onStart");
        super._QdonStart();

        CommonSdkFactory.getSdk(mContext, callback).doCallFunc(1005, null, null, null);
    }

    @Override
    public void _QdonRestart() {
        print("game call sdk onRestart");
        super._QdonRestart();

        CommonSdkFactory.getSdk(mContext, callback).doCallFunc(1007, null, null, null);
    }

    @Override
    public void _QdonNewIntent(Intent intent) {
        print("game call sdk onNewIntent");
        super._QdonNewIntent(intent);
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("intent", intent);

        CommonSdkFactory.getSdk(mContext, callback).doCallFunc(1008, null, params, null);
    }

    @Override
    public void _QdonActivityResult(int requestCode, int resultCode, Intent data) {
       // Here the superclass runs before the log line; the request code, result code and Intent
       // then reach the SDK in a map, boxed as objects.
       super._QdonActivityResult(requestCode, resultCode, data);
        print("game call sdk on activity result");

        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("requestCode", requestCode);
        params.put("resultCode", resultCode);
        params.put("data", data);

        CommonSdkFactory.getSdk(mContext, callback).doCallFunc(1003, null, params, null);
    }

    @Override
    public void _QdplayAnimation() {
    }

    /**
     * Receives every SDK reply; code selects the event, state qualifies it, and bundle carries its
     * data. Unknown codes fall to default and are ignored.
     */
    ICommonCallback callback = new ICommonCallback() {
        @Override
        public void commonCallFunc(int code, int state, String msg, Bundle bundle) {          
            print("common Call Func ");
            
            switch (code) {
            case 100:
            	// 初始化成功
                print("sdk do init success");
                break;
            case 101:
            	// 初始化失败
                print("sdk do init fail");
                break;
            
            case 110:
            case 115:
                print("sdk do login success");
                
                // Set before the bundle is read, so the login state is 1 even if building the
                // result below fails.
                mLoginState = 1;
                
                String str = "";
                
                ArrayList<String> tempKey = new ArrayList<String>();
                
                ArrayList<String> params = new ArrayList<String>();
                
                for (String key : bundle.keySet()) {
                    tempKey.add(key);
                }

                // Sorting fixes the order in which values are joined, so the signature does not
                // depend on the bundle's key order.
                Collections.sort(tempKey);
                
                for (int i = 0; i < tempKey.size(); i++) {
                	String key = tempKey.get(i);
                    // Every bundle value must be a String, or this cast throws ClassCastException.
                    String value = (String) bundle.get(key);
                    print(key);
                    // Values are joined with no separator: {"token":"b","uid":"a"} sorts to token,
                    // uid and gives str "ba", while params becomes [token, b, uid, a].
                    str += value;
                    
                    params.add(key);
                    params.add(value);
                }
                
                // Only for state 10 is a "sign" pair appended, the MD5 hex of the joined values;
                // with the example above that is Md5("ba").
                if (state == 10) {
                	
                    params.add("sign");
                    params.add(Md5(str));

                }
                // The array always alternates key and value, so its length is even. Only the keys
                // are logged: the values are session tokens and user identifiers.
                String[] values = new String[params.size()];
                params.toArray(values);
                for (int i = 0; i < values.length; i+=2) {
                	print(values[i]);
                }
            
                // The three empty strings are sent as they are; the game gets the login data only
                // through the key/value array.
                PlatformHelper.loginResult(mLoginState, "", "", "", values);
                
                break;
                
            case 111:		        // 登录失败
                print("sdk do login fail");
                break;
            case 113:		        // 登录取消
                print("sdk do login cancel");
                break;
                
            case 120:	        // 登出成功
                print("sdk do logout success");
                // Clearing the map and both flags means no statistic is sent until _QdsetUserInfo
                // runs again, and that call reports server entry anew.
                mLoginState = 0;
                userInfoMap = null;
                canenterserver = true;
                haveMessage = false;
                Logout();
                break;
                
            case 121:
            	// 登出失败
                print("sdk do logout fail");
                break;
                
            case 142:
            	// SDK退出
                print("sdk do game exit");
                // The SDK is told to exit (code 11) and then the activity is finished and the
                // process killed by exit().
                _Qdexit();
                exit();
                break;
            case 143:
            	// 取消退出
                print("sdk do game exit cancel");
                break;
            
            case 144:
            	// 确定退出
                print("sdk do game exit confirm");

				mContext.runOnUiThread(new Runnable() {
					public void run() {
                        // When the delegation's exit_flag is set, the game's own exit dialog is
                        // used; otherwise a native confirm dialog is built here.
                        if(PlatformInterfaceDelegation.exit_flag){
                            PlatformHelper.showExitDialog("");

                        }else{
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage("是否确认退出游戏");
                            builder.setTitle("提示");
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int arg1) {
                                    dialog.dismiss();
                                    Log.e("x3dgame", "GameMain -- > QuitGame");
                                    // On confirm, Unity is told to quit, the SDK gets the exit
                                    // call and System.exit(0) ends the process; cancel only closes
                                    // the dialog.
                                    UnityPlayer.UnitySendMessage("GameMain","QuitGame", "quit");
                                    _Qdexit();
                                    System.exit(0);
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
            		}
                });

                break;
            case 2001:
                // A null bundle is logged and nothing reaches the script side.
                if(bundle==null){
                    Log.e("SELECTS", "game call Do_Can_Select_Server is null");
                    break;
                }
                Log.e("SELECTS", "game call Do_Can_Select_Server:"+bundle.toString());
                String canselect = bundle.getString("canselect");

                // The "canselect" string goes to script function 36 as is, and may be null if the
                // key is absent.
                PlatformInterfaceManager.Instance().CallScriptFunc(36, canselect);
                break;
               case 5001:

                   if(bundle==null){
                       Log.e("SELECTS", "game call Do_Retuen_Anti_Sign is null");
                       // Returning here has the same effect as break, because nothing follows the
                       // switch.
                       return;
                   }
                   Log.e("SELECTS", "game call Do_Retuen_Anti_Sign:"+bundle.toString());
                   String anti = bundle.getString("user_type");

                   PlatformInterfaceManager.Instance().CallScriptFunc(38, anti);
                   break;
            case 5100:

                // The bundle is used without a null check on this path.
                Log.e(TAG, "game call Do_9377_Login_Way, keys=" + bundle.keySet().toString());
                JSONObject dataJson = new JSONObject();
                try {
                    dataJson.put("channel", bundle.getString("channel"));
                    dataJson.put("appid",  bundle.getString("appid"));
                    dataJson.put("appkey", bundle.getString("appkey"));
                    dataJson.put("openid", bundle.getString("openid"));
                    dataJson.put("openkey", bundle.getString("openkey"));
                    dataJson.put("roleid", bundle.getString("roleid"));
                    dataJson.put("partition", bundle.getString("partition"));
                    Log.e(TAG, "game call Do_9377_Login_Way,info built");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("callback", "Login_Way");
                    // The inner object is stored as a string, so "data" holds JSON text and the
                    // script side must parse it a second time; this message uses the string
                    // "Login_Way" as its callback where the message listener uses the number 30.
                    jsonObject.put("data", dataJson.toString());
                    Log.e(TAG, "game call Do_9377_Login_Way,jsonObject built");
                    UnityPlayer.UnitySendMessage("GameMain", "CallScriptFunc", jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                   break;
            default:
                break;
            }

        }
    };
    
    /**
     * Returns the digest as lowercase hex, two characters per byte, so always 32 characters; the
     * String is turned into bytes with the platform's default charset.
     */
    private static String Md5(String string) {
        String md5 = "";
        try {
      	  // 创建具有指定算法名称的信息摘要
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 使用指定的字节数组更新摘要
            md.update(string.getBytes());
            // 通过执行诸如填充之类的最终操作完成哈希计算
            byte[] digest = md.digest();
            StringBuffer buffer = new StringBuffer();

            // 将得到的字节数组变成字符串返回
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xff turns the signed byte into 0 to 255, and a single hex digit
                // gets a leading zero: byte 10 gives "0a" and byte -1 gives "ff".
                if (Integer.toHexString(0xff & digest[i]).length() == 1) {
                    buffer.append("0").append(
                            Integer.toHexString(0xff & digest[i]));
                } else {
                    buffer.append(Integer.toHexString(0xff & digest[i]));
                }
            }
            md5 = buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // If MD5 is unavailable, the empty string is returned.
        return md5;
    }

    private void Logout(){
    	PlatformHelper.logoutCallback();
    }
    
    // 设置服务器
    private void setWebusOnEnterServer(Map<String, Object> userInfoMap){
    	// Each value is trimmed after toString, so a key missing from the map throws
    	// NullPointerException here.
    	String sid = userInfoMap.get("sid").toString().trim();
 	    String rid = userInfoMap.get("rid").toString().trim();
 	    String platformUserId = userInfoMap.get("platformUserId").toString().trim();
        String roleLevel = userInfoMap.get("roleLevel").toString().trim();
        String roleName = userInfoMap.get("roleName").toString().trim();
         	    
        Map<String, String> info = new HashMap<String, String>();
        info.put("serverid", sid);
        info.put("uid", platformUserId);
        info.put("username", roleName);
        info.put("roleid", rid);
        info.put("level", roleLevel);
        
        webusSDK.setParams(info);
        
        // This already runs inside a UI-thread runnable from doStatistic, and runOnUiThread runs
        // an action at once when called on the UI thread, so enterServer follows setParams
        // directly.
        mContext.runOnUiThread(new Runnable() {
      	  public void run() {
      		webusSDK.enterServer(mContext);
      	  }
      });
    }
    
    // 设置角色等级
    private void setWebusOnLevelUp(Map<String, Object> userInfoMap){
        // Only the level is pushed, as a single Webus parameter.
        String roleLevel = userInfoMap.get("roleLevel").toString().trim();
        webusSDK.setSingleParam("level", roleLevel);
    }
    
    // 打开聊天页面
	private void showChatPage() {
		mContext.runOnUiThread(new Runnable() {
			
	  		public void run() {
	  			webusSDK.startChatPage(mContext);
	  		}
		});
	}
	
	// 打开悬浮窗
	private void showChatView(String handle) {
		// The handle is trimmed, so " 0 " also counts as "0"; any other text starts the floating
		// chat view with true.
		if (handle.trim().equals("0")) {
			mContext.runOnUiThread(new Runnable() {
				
		  		public void run() {
		  			webusSDK.startChatView(mContext, false);
		  		}
			});
		} else {
			mContext.runOnUiThread(new Runnable() {
				
		  		public void run() {
		  			webusSDK.startChatView(mContext, true);
		  		}
			});
		}
	}
    
	// msg: {"Charge": 充值数, "VipLevel": vip等级, "UserName": 玩家名字}
	private void showQuesPage(String msg) {
		try {
			// Charge, VipLevel and UserName must all be present as strings; if parsing fails the
			// parameters stay as they were, but the question page still opens below.
			JSONObject jsonObject = new JSONObject(msg);
			String charge = jsonObject.getString("Charge");
			String vip = jsonObject.getString("VipLevel");
			String username = jsonObject.getString("UserName");
			
			webusSDK.setSingleParam("charge", charge);
			webusSDK.setSingleParam("vip", vip);
			webusSDK.setSingleParam("username", username);
		} catch (JSONException e) {
			// msg不符合json格式的情况
			Log.e(TAG, "sendSDKStatistic fatal error: msg of case 20 is no json string");
		}
		// The page is opened even when the JSON above was invalid.
		mContext.runOnUiThread(new Runnable() {
			
	  		public void run() {
	  			webusSDK.startQuesPage(mContext, logPath);
	  		}
		});
	}

	// 打开SVIP页
	private void showSVIPPage(String msg) {
		try {
			JSONObject jsonObject = new JSONObject(msg);
			String charge = jsonObject.getString("Charge");
			String vip = jsonObject.getString("VipLevel");
			String username = jsonObject.getString("UserName");
			
			webusSDK.setSingleParam("charge", charge);
			webusSDK.setSingleParam("vip", vip);
			webusSDK.setSingleParam("username", username);
		} catch (JSONException e) {
			// msg不符合json格式的情况
			Log.e(TAG, "sendSDKStatistic fatal error: msg of case 23 is no json string");
		}
		mContext.runOnUiThread(new Runnable() {
			
	  		public void run() {
	  			webusSDK.startSVIPPage(mContext);
	  		}
		});
	}
	
	// Webus开关
	private void webusSwitch(String msg) {
		// "1" turns Webus on, any other non-null text turns it off, and null leaves it unchanged.
		if (msg != null) {
			if (msg.equals("1")) {
				webusSDK.setOn(true);
			} else {
				webusSDK.setOn(false);
			}
		}
	}
	
    @Override
	public int _QdgetWebusStatus() {
		// Passes the Webus status through unchanged.
		return webusSDK.getStatus();
	}

	@Override
	public void _QdSendStatistic(int type, String msg) {

		print("game call SendStatistic");
		
		switch (type) {
			case 1: 
				// msg "1" means a new role and sends "createRole", any other non-null value is a
				// level (msg "5" stores roleLevel "5" and sends "levelChange"), and a null msg
				// does nothing.
				if (msg != null && msg.equals("1")) {
					print("game call createrole");				
					  if (userInfoMap != null) {
						  userInfoMap.put("roleLevel", msg);
					  }else {
						  userInfoMap = new HashMap<String, Object>();
						  userInfoMap.put("roleLevel", msg);
					  }
				  
					  doStatistic("createRole");
				} else if (msg != null && !msg.equals("1")) {
					print("game call leveup");
					if (userInfoMap != null) {
					    userInfoMap.put("roleLevel", msg);
					}else {
					    userInfoMap = new HashMap<String, Object>();
					    userInfoMap.put("roleLevel", msg);
					}
				    
					doStatistic("levelChange");
				}
				break;
				
		   case 12:
			   // 角色创建时间
			   if (userInfoMap != null) {
				   // The creation time is only stored in the map and sent with the next statistic;
				   // no report fires here.
				   userInfoMap.put("roleCTime", msg);
			   }else {
				   userInfoMap = new HashMap<String, Object>();
				   userInfoMap.put("roleCTime", msg);
			   }
				 break;
			case 20:
				// 打开问题反馈页面
				showQuesPage(msg);
				break;
			case 23:
				// 打开SVIP页面
				showSVIPPage(msg);
				break;
			case 24:
				// Webus自己开关
				webusSwitch(msg);
				break;
			case 40:
				// 开启右下角悬浮窗
				showChatView(msg);
				break;
			case 41:
				// 开启聊天界面
                showChatPage();
                break;
            // Types 48, 49, 50 and 55 forward straight to the SDK as codes 4001, 4002, 4003 and
            // 60, on the caller's thread and with no parameters.
            case 48:
                Log.e("SKDSTATIC","48 com in.gogo");
                CommonSdkFactory.getSdk(mContext, callback).doCallFunc(4001, null, null, null);
                break;
            case 49:
                Log.e("SKDSTATIC","49 com in.gogo");
                CommonSdkFactory.getSdk(mContext, callback).doCallFunc(4002, null, null, null);
                break;
            case 50:
                Log.e("SKDSTATIC","50 com in.gogo");
                CommonSdkFactory.getSdk(mContext, callback).doCallFunc(4003, null, null, null);
                break;
            case 55:
                Log.e("SKDSTATIC","55 user center");
                CommonSdkFactory.getSdk(mContext, callback).doCallFunc(60, null, null, null);
                break;

		}

	}
}
