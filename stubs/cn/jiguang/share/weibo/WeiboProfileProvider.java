// Stand-in for the JShare sharing SDK (it can't be had here): asks Weibo for the signed-in user's profile.
package cn.jiguang.share.weibo;

public interface WeiboProfileProvider {
    void requestProfile(ProfileCallback callback);
}
