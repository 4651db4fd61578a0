package cn.jiguang.share.wechat.request;

import android.os.Bundle;

import cn.jiguang.share.android.api.ErrorCodeEnum;

/**
 * The parameters of one request to WeChat: a tag, the bundle fields, a type and a check.
 */
public interface RequestParams {
	String getTag();

	void fillBundle(Bundle bundle);

	int getType();

	ErrorCodeEnum checkUrl();
}
