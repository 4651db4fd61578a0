// Stand-in for the JShare sharing SDK (it can't be had here): told the Weibo user's profile, as JSON.
package cn.jiguang.share.weibo;

public interface ProfileCallback {
    void onResponse(String response);
}
