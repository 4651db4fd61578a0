// Stand-in for the JShare sharing SDK (it can't be had here). A share hands the image file to the platform's
// client app with an ACTION_SEND intent aimed at its package.
package cn.jiguang.share.android.api;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

import java.io.File;
import java.util.HashMap;

public class JShareInterface {
    private static final String TAG = "JShareInterface";
    private static final int ERROR_UNKNOWN_PLATFORM = 40001;
    private static final int ERROR_IMAGE_UNREADABLE = 40002;
    private static final AbsPlatform[] PLATFORMS = {new QQ(), new QZone(), new Wechat(), new WechatMoments(),
            new SinaWeibo()};
    private static Context context;

    /**
     * Only logs the flag in this stub; the real JShare setDebugMode switches the SDK's own debug
     * logging on or off.
     */
    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "setDebugMode " + debug);
    }

    public static void init(Application application) {
        context = application;
    }

    public static boolean isClientValid(String name) {
        AbsPlatform platform = find(name);
        if (platform == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(platform.clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void share(String name, ShareParams params, PlatActionListener listener) {
        AbsPlatform platform = find(name);
        if (platform == null) {
            listener.onError(new AbsPlatform(name, null), Platform.ACTION_SHARE, ERROR_UNKNOWN_PLATFORM,
                    new IllegalArgumentException("unknown platform " + name));
            return;
        }
        File image = params.getImagePath() == null ? null : new File(params.getImagePath());
        if (image == null || !image.isFile() || !image.canRead()) {
            listener.onError(platform, Platform.ACTION_SHARE, ERROR_IMAGE_UNREADABLE,
                    new IllegalArgumentException("can't read image " + params.getImagePath()));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
        intent.setPackage(platform.clientPackage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // This stub reports success as soon as the intent is started, whereas JShare reports the
        // result once the client app returns from the share.
        listener.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
    }

    private static AbsPlatform find(String name) {
        for (AbsPlatform platform : PLATFORMS) {
            if (platform.getName().equals(name)) {
                return platform;
            }
        }
        return null;
    }
}
