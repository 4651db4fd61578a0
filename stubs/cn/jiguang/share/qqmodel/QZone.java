// Stand-in for the JShare sharing SDK (it can't be had here): the QZone platform, shared to through its client app.
package cn.jiguang.share.qqmodel;

import cn.jiguang.share.android.api.AbsPlatform;

public class QZone extends AbsPlatform {
    public static final String Name = "QZone";

    public QZone() {
        super(Name, "com.tencent.mobileqq");
    }
}
