package cn.jiguang.share.weibo.auth;

import cn.jiguang.share.android.api.ShareParams;

/**
 * Told by the share screen's post button what to post.
 */
public interface ShareListener {
	void onShare(ShareParams params);
}
