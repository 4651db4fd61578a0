/*
 * Each click flips whether the image is shared and shows or hides its preview to match; INVISIBLE
 * keeps the preview's space in the layout.
 */
package cn.jiguang.share.weibo.auth;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
	final ShareEditActivity owner;

	ImageClickListener(ShareEditActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		this.owner.imageShown = !this.owner.imageShown;
		this.owner.iconView.setVisibility(this.owner.imageShown ? View.VISIBLE : View.INVISIBLE);
	}
}
