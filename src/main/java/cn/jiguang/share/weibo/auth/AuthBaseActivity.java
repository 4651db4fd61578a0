/*
 * Base screen for the authorization flow that builds a 45dp white bar holding a clickable cancel
 * label and a centred single-line title. Subclasses call createContentView while building their
 * own content. setTitle must run before that call, because the title is read only when the bar is
 * built. A back press runs the base handling and then reports a cancel to the AuthorizeHelper
 * through notifyCancel. notifyCancel does nothing when no helper was set through setHelper.
 */
package cn.jiguang.share.weibo.auth;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.share.android.auth.AuthorizeHelper;
import cn.jiguang.share.android.ui.PluginActivity;
import cn.jiguang.share.android.utils.AndroidUtils;

public class AuthBaseActivity extends PluginActivity {
	/**
	 * Receives cancel notifications and is read by subclasses, for example for the platform or the
	 * authorize URL; it stays null until setHelper is called.
	 */
	protected AuthorizeHelper helper;
	protected TextView cancelView;
	protected TextView titleView;
	/**
	 * Read once by createContentView, so a change made after the bar exists does not reach
	 * titleView.
	 */
	protected String title;
	private boolean completed;
	private static final String[] strings;
	static  {
		// Decodes the XOR-obfuscated string table
		String[] decoded = new String[4];
		// stage starts at -1, so the default branch fills slot 0. Cases 0 and 1 fill slots 1 and
		// 2, and case 2 fills slot 3 and publishes the four-entry array.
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
						// Keys cycle by position modulo 5, repeating every five characters.
						switch (pos % 5) {
							case 0:
								key = 33;
								break;
							case 1:
								key = 106;
								break;
							case 2:
								key = 39;
								break;
							case 3:
								key = 24;
								break;
							default:
								key = 32;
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
							stage = 1;
							encoded = "";
							slot = 2;
							continue outer;
						case 1:
							decoded[slot] = value;
							slot = 3;
							stage = 2;
							encoded = "";
							continue outer;
						case 2:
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

	/**
	 * The helper is told of a cancel only while completed is false and a helper is present, so a
	 * back press before setHelper has no effect beyond the base behaviour.
	 */
	private void notifyCancel() {
		if(!this.completed && this.helper != null) {
			this.helper.onAuthCancle();
		}

	}

	/**
	 * Each call makes a new bar and overwrites cancelView and titleView, so those fields always
	 * refer to the most recently built bar.
	 */
	protected View createContentView() {
		RelativeLayout layout = new RelativeLayout(this.getContext());
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtils.dp2px(this.getContext(), 45)));
		layout.setBackgroundColor(Color.WHITE);
		this.cancelView = new TextView(this.getContext());
		this.cancelView.setClickable(true);
		this.cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
		this.cancelView.setTextColor(AndroidUtils.createColorStateList(Color.parseColor(strings[1]), Color.parseColor(strings[0])));
		this.cancelView.setText(strings[2]);
		RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		cancelParams.addRule(RelativeLayout.ALIGN_LEFT);
		cancelParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// 10dp margins on both sides keep the cancel label away from the screen edge and from the
		// centred title.
		cancelParams.leftMargin = AndroidUtils.dp2px(this.getContext(), 10);
		cancelParams.rightMargin = AndroidUtils.dp2px(this.getContext(), 10);
		this.cancelView.setLayoutParams(cancelParams);
		layout.addView(this.cancelView);
		this.titleView = new TextView(this.getContext());
		this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
		this.titleView.setTextColor(Color.parseColor(strings[3]));
		this.titleView.setEllipsize(TextUtils.TruncateAt.END);
		this.titleView.setSingleLine(true);
		this.titleView.setGravity(Gravity.CENTER);
		// Capping the title at 160dp makes long titles end in an ellipsis instead of running under
		// the cancel label.
		this.titleView.setMaxWidth(AndroidUtils.dp2px(this.getContext(), 160));
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.titleView.setLayoutParams(titleParams);
		layout.addView(this.titleView);
		this.titleView.setText(this.title);
		// The listener is given this activity, so it can reach the helper and the other state held
		// here.
		this.cancelView.setOnClickListener(new CancelClickListener(this));
		return layout;
	}

	public void setHelper(AuthorizeHelper helper) {
		this.helper = helper;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void onBackPress() {
		// The base back handling runs before the helper hears of the cancel.
		super.onBackPress();
		this.notifyCancel();
	}
}
