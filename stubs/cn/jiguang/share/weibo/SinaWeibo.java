// Stand-in for the JShare sharing SDK (it can't be had here): the SinaWeibo platform, shared to through its client app.
package cn.jiguang.share.weibo;

import cn.jiguang.share.android.api.AbsPlatform;

public class SinaWeibo extends AbsPlatform {
    public static final String Name = "SinaWeibo";

    public SinaWeibo() {
        super(Name, "com.sina.weibo");
    }
}
