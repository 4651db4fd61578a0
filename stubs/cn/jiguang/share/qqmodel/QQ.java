// Stand-in for the JShare sharing SDK (it can't be had here): the QQ platform, shared to through its client app.
package cn.jiguang.share.qqmodel;

import cn.jiguang.share.android.api.AbsPlatform;

public class QQ extends AbsPlatform {
    public static final String Name = "QQ";

    public QQ() {
        super(Name, "com.tencent.mobileqq");
    }
}
