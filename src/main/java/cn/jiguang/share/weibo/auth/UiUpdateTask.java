/*
 * When run, writes the userName held by the handler's owner into that owner's name view.
 */
package cn.jiguang.share.weibo.auth;

class UiUpdateTask implements Runnable {
	final ProfileResultHandler handler;

	UiUpdateTask(ProfileResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		this.handler.owner.userNameView.setText(this.handler.owner.userName);
	}
}
