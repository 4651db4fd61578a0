// Stand-in for the JShare sharing SDK (it can't be had here): the WechatMoments platform, shared to through its client app.
package cn.jiguang.share.wechat;

import cn.jiguang.share.android.api.AbsPlatform;

public class WechatMoments extends AbsPlatform {
    public static final String Name = "WechatMoments";

    public WechatMoments() {
        super(Name, "com.tencent.mm");
    }
}
