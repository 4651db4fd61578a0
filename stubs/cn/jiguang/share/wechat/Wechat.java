// Stand-in for the JShare sharing SDK (it can't be had here): the Wechat platform, shared to through its client app.
package cn.jiguang.share.wechat;

import cn.jiguang.share.android.api.AbsPlatform;

public class Wechat extends AbsPlatform {
    public static final String Name = "Wechat";

    public Wechat() {
        super(Name, "com.tencent.mm");
    }
}
