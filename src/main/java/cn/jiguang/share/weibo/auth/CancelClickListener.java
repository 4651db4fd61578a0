/*
 * Routes a click to the owner's onBackPress, so cancel acts exactly as a back press.
 */
package cn.jiguang.share.weibo.auth;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final AuthBaseActivity owner;

	CancelClickListener(AuthBaseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		this.owner.onBackPress();
	}
}
