/*
 * Keeps the owner's share text in step with the edit box after every change and shows how many of
 * 140 characters remain.
 */
package cn.jiguang.share.weibo.auth;

import android.text.Editable;
import android.text.TextWatcher;

class TextChangeListener implements TextWatcher {
	final ShareEditActivity owner;

	TextChangeListener(ShareEditActivity owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable text) {
		this.owner.params.setText(text.toString());
		// Goes negative past the limit, e.g. 150 characters shows -10; nothing here blocks longer
		// text.
		this.owner.countView.setText(String.valueOf(140 - text.length()));
	}
}
