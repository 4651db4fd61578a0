// Stand-in for the JShare sharing SDK (it can't be had here): a platform that can be shared to.
package cn.jiguang.share.android.api;

public abstract class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int ACTION_SHARE = 9;

    public abstract String getName();
}
