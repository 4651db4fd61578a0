/*
 * Posts the share: when imageShown is off it drops both the image path and data from the params,
 * passes the params to the owner's listener if one is set, then closes the screen.
 */
package cn.jiguang.share.weibo.auth;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
	final ShareEditActivity owner;

	ButtonClickListener(ShareEditActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if(!this.owner.imageShown) {
			this.owner.params.setImagePath(null);
			this.owner.params.setImageData(null);
		}

		if(this.owner.listener != null) {
			this.owner.listener.onShare(this.owner.params);
		}

		this.owner.activity.finish();
	}
}
