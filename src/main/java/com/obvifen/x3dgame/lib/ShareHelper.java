/*
 * Shares an image file to one of five social clients through the JShare library. Each share method
 * asks the library whether the target client is valid; if it is, the method posts the share to the
 * UI thread of the activity stored by Init, and otherwise it only logs. Every share reports to one
 * shared listener, which on completion tells the game script through the "ImageShare" string
 * callback. The share methods assume that InitJShare and Init have already run.
 */
package com.obvifen.x3dgame.lib;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

import com.obvifen.x3dgame.X3DGameActivity;

import java.util.HashMap;

public class ShareHelper {
    /**
     * Every share method casts this to X3DGameActivity, so Init must receive that activity; a null
     * or other Context fails with NullPointerException or ClassCastException at the first share
     * whose client is valid.
     */
    private static Context sContext = null;
    private static String TAG = "JSHARE";

    public static void Init(Context context) {
        sContext = context;
    }

    /**
     * Turns on the library's debug mode in every case before initialising it with the application.
     */
    public static void InitJShare(Application application){
        JShareInterface.setDebugMode(true);
        JShareInterface.init(application);
    }

    public static void QQImageShare(final String imagePath){
        // When the client check fails, nothing is posted and the script gets no callback; the
        // other four share methods behave the same way.
        if(JShareInterface.isClientValid(QQ.Name)){
            ((X3DGameActivity) sContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The ShareParams is built inside the posted Runnable, on the UI thread;
                    // imagePath is final so the Runnable can capture it.
                    ShareParams params = new ShareParams();
                    params.setShareType(Platform.SHARE_IMAGE);
                    params.setImagePath(imagePath);
                    // Returns before the share finishes; the outcome arrives later at
                    // mPlatActionListener.
                    JShareInterface.share(QQ.Name, params, mPlatActionListener);
                    Log.e(TAG, "JShare QQ imgae share success");
                }
            });
        }else{
            Log.e(TAG, "JShare QQ imgae share failed, QQ is client invalid");
        }
    }

    public static void QZoneImageShare(final String imagePath){
        if(JShareInterface.isClientValid(QZone.Name)){
            ((X3DGameActivity) sContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareParams params = new ShareParams();
                    params.setShareType(Platform.SHARE_IMAGE);
                    params.setImagePath(imagePath);
                    JShareInterface.share(QZone.Name, params, mPlatActionListener);
                    Log.e(TAG, "JShare QZone imgae share success");
                }
            });
        }else{
            Log.e(TAG, "JShare QZone imgae share failed, QZone is client invalid");
        }
    }

    public static void SinWeiboImageShare(final String imagePath){
        if(JShareInterface.isClientValid(SinaWeibo.Name)){
            ((X3DGameActivity) sContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareParams params = new ShareParams();
                    params.setShareType(Platform.SHARE_IMAGE);
                    params.setImagePath(imagePath);
                    JShareInterface.share(SinaWeibo.Name, params, mPlatActionListener);
                    Log.e(TAG, "JShare SinaWeibo imgae share success");
                }
            });
        }else{
            Log.e(TAG, "JShare SinaWeibo imgae share failed, SinaWeibo is client invalid");
        }
    }

    public static void WeChatImageShare(final String imagePath){
        if(JShareInterface.isClientValid(Wechat.Name)){
            ((X3DGameActivity) sContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareParams params = new ShareParams();
                    params.setShareType(Platform.SHARE_IMAGE);
                    params.setImagePath(imagePath);
                    JShareInterface.share(Wechat.Name, params, mPlatActionListener);
                    Log.e(TAG, "JShare Wechat imgae share success");
                }
            });
        }else{
            Log.e(TAG, "JShare Wechat imgae share failed, Wechat is client invalid");
        }
    }

    public static void WechatMomentsImageShare(final String imagePath){
        if(JShareInterface.isClientValid(WechatMoments.Name)){
            ((X3DGameActivity) sContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareParams params = new ShareParams();
                    params.setShareType(Platform.SHARE_IMAGE);
                    params.setImagePath(imagePath);
                    JShareInterface.share(WechatMoments.Name, params, mPlatActionListener);
                    Log.e(TAG, "JShare WechatMoments imgae share success");
                }
            });
        }else{
            Log.e(TAG, "JShare WechatMoments imgae share failed, WechatMoments is client invalid");
        }
    }

    /**
     * All five share methods use this one listener, so it tells the platforms apart only by
     * platform.getName().
     */
    private static PlatActionListener mPlatActionListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            Log.e(TAG, "JShare " + platform.getName() + " imgae share success");
            // Sends {"callback":"ImageShare","data":<platform name>} so the script learns which
            // platform finished.
            PlatformInterfaceManager.Instance().CallScriptStringFunc("ImageShare", platform.getName());
        }

        // Errors and cancellations are only logged; the script receives no callback for them, so
        // it cannot tell a failure from a share that is still in progress.
        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            Log.e(TAG, "JShare " + platform.getName()  + " imgae share success" );
        }

        @Override
        public void onCancel(Platform platform, int action) {
            Log.e(TAG, "JShare " + platform.getName()  + " imgae share success" );
        }
    };
}
