/*
 * Holds one URL for a share request and exposes it through the RequestParams contract: a fixed
 * type code of 5, a tag string, a bundle entry and a length check. A caller sets the public url
 * field, may call checkUrl to validate it, and then fillBundle copies the value into the Bundle
 * under a key from the static string table.
 */
package cn.jiguang.share.wechat.request;

import android.os.Bundle;

import cn.jiguang.share.android.api.ErrorCodeEnum;
import cn.jiguang.share.android.utils.Logger;

public class UrlParams implements RequestParams {
	public String url;
	private static final String[] strings;
	static  {
		// Decodes the XOR-obfuscated string table
		String[] decoded = new String[3];
		// stage starts at -1, so the first value goes through the default branch into slot 0. Case
		// 0 then fills slot 1, and case 1 fills slot 2 and assigns the finished array to strings
		// before the outer loop ends.
		int stage = -1;
		String encoded = "";
		int slot = 0;
		outer:
		while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos;
			boolean skipDecode;
			if (length <= 1) {
				pos = 0;
				skipDecode = false;
			} else {
				pos = 0;
				skipDecode = true;
			}

			while (true) {
				if (!skipDecode) {
					int index = pos;

					while (true) {
						char current = chars[index];
						int key;
						// The key for each character is picked by its position modulo 5, so the
						// same five keys repeat every five characters.
						switch (pos % 5) {
							case 0:
								key = 55;
								break;
							case 1:
								key = 71;
								break;
							case 2:
								key = 104;
								break;
							case 3:
								key = 40;
								break;
							default:
								key = 74;
								break;
						}

						chars[index] = (char) (key ^ current);
						++pos;
						if (length != 0) {
							break;
						}
						index = length;
					}
					skipDecode = true;
					continue;
				}

				if (length <= pos) {
					String value = (new String(chars)).intern();
					switch (stage) {
						case 0:
							decoded[slot] = value;
							slot = 2;
							stage = 1;
							encoded = "";
							continue outer;
						case 1:
							decoded[slot] = value;
							strings = decoded;
							break outer;
						default:
							decoded[slot] = value;
							stage = 0;
							encoded = "";
							slot = 1;
							continue outer;
					}
				}
				skipDecode = false;
			}
		}
	}

	@Override
	public String getTag() {
		return strings[0];
	}

	@Override
	public void fillBundle(Bundle bundle) {
		// The same table supplies the key string; url is stored as is, even when checkUrl would
		// reject it.
		bundle.putString(strings[2], this.url);
	}

	@Override
	public int getType() {
		return 5;
	}

	@Override
	public ErrorCodeEnum checkUrl() {
		ErrorCodeEnum result;
		// Accepts a url of 1 to 10240 chars. A null url, an empty url or one of 10241 chars logs
		// an error under the tag and returns URL_SIZE_OUT_LIMIT, while a 10240-char url returns
		// OK.
		if(this.url != null && this.url.length() != 0 && this.url.length() <= 10240) {
			result = ErrorCodeEnum.OK;
		} else {
			Logger.e(strings[0], strings[1]);
			result = ErrorCodeEnum.URL_SIZE_OUT_LIMIT;
		}

		return result;
	}
}
