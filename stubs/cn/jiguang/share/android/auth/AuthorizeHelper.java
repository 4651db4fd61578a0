// Stand-in for the JShare sharing SDK (it can't be had here): what an authorisation screen asks of the platform
// that opened it.
package cn.jiguang.share.android.auth;

import cn.jiguang.share.android.api.AbsPlatform;

public interface AuthorizeHelper {
    AbsPlatform getPlatform();

    String getAuthorizeUrl();

    void onAuthCancle();
}
