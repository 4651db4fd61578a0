// Stand-in for the JShare sharing SDK (it can't be had here): what is kept about a platform's user.
package cn.jiguang.share.android.api;

public class PlatformDb {
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void putUserName(String userName) {
        this.userName = userName;
    }
}
