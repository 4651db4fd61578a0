/*
 * Receives the profile response requested by ShareEditActivity, parses it as JSON into a map, and
 * reads one entry as the user name. A non-empty name is stored on the activity and saved through
 * the platform's database. A UiUpdateTask built with this handler is then posted to the activity's
 * UI thread.
 */
package cn.jiguang.share.weibo.auth;

import android.text.TextUtils;

import cn.jiguang.share.android.helper.HashHelper;
import cn.jiguang.share.weibo.ProfileCallback;

import java.util.HashMap;

class ProfileResultHandler implements ProfileCallback {
	final ShareEditActivity owner;
	private static final String keys;
	static  {
		// Decodes the XOR-obfuscated key
		char[] chars = "".toCharArray();
		int length = chars.length;
		int pos = 0;
		if (length <= 1 || length > pos) {
			do {
				int index = pos;

				while (true) {
					char current = chars[index];
					int key;
					switch (pos % 5) {
						case 0:
							key = 38;
							break;
						case 1:
							key = 45;
							break;
						case 2:
							key = 108;
							break;
						case 3:
							key = 103;
							break;
						default:
							key = 83;
							break;
					}

					chars[index] = (char) (key ^ current);
					++pos;
					if (length != 0) {
						break;
					}
					index = length;
				}
			} while (length > pos);
		}
		keys = (new String(chars)).intern();
	}

	ProfileResultHandler(ShareEditActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(String response) {
		// An empty response, or a parse result that is null or empty, leaves userName as it was. A
		// non-empty map without the key sets userName to null and skips both the save and the UI
		// update.
		if(!TextUtils.isEmpty(response)) {
			HashHelper hashHelper = new HashHelper();
			HashMap result = hashHelper.fromJson(response);
			if(result != null && result.size() > 0) {
				this.owner.userName = (String)result.get(keys);
				if(!TextUtils.isEmpty(this.owner.userName)) {
					this.owner.platform.getDb().putUserName(this.owner.userName);
					this.owner.activity.runOnUiThread(new UiUpdateTask(this));
				}
			}
		}

	}
}
