/*
 * Builds a share-editing screen that stacks the base title bar over a body. The body holds the
 * user name, a bordered box with a 140-char editor and a remaining-count label, an optional
 * thumbnail with a small icon badge, and a post button. Callers set the helper, the params and the
 * listener before onCreate. onCreate takes the platform from the helper and any saved user name
 * from the platform's database, then builds the layout, which reads params, hasImage, padding and
 * userName. When no name is saved and the helper is a WeiboProfileProvider, the name is requested
 * and ProfileResultHandler fills it in later.
 */
package cn.jiguang.share.weibo.auth;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.share.android.api.AbsPlatform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.android.utils.AndroidUtils;
import cn.jiguang.share.android.utils.BitmapUtil;
import cn.jiguang.share.android.utils.ResourcesManager;
import cn.jiguang.share.weibo.WeiboProfileProvider;

import java.io.File;

public class ShareEditActivity extends AuthBaseActivity {
	/**
	 * Must be non-null before onCreate, since the editor, the counter and the thumbnail all read
	 * it without a check.
	 */
	ShareParams params;
	AbsPlatform platform;
	/**
	 * Decided only in setParams. It chooses the taller box and adds the thumbnail, badge and
	 * divider.
	 */
	private boolean hasImage;
	private EditText contentEdit;
	private Button postButton;
	ImageView iconView;
	TextView userNameView;
	TextView countView;
	String userName;
	/**
	 * The constructor sets it to true, but setParams replaces it with hasImage.
	 */
	boolean imageShown;
	/**
	 * Computed as 10dp in onCreate before the layout is built. The editor uses it on all four
	 * sides and the counter on its right and bottom.
	 */
	private int padding;
	private ImageView imageView;
	ShareListener listener;
	private static final String[] strings;
	static  {
		// Decodes the XOR-obfuscated string table
		String[] decoded = new String[7];
		String encoded = "";
		int stage = -1;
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
								key = 15;
								break;
							case 1:
								key = 78;
								break;
							case 2:
								key = 15;
								break;
							case 3:
								key = 86;
								break;
							default:
								key = 50;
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
							encoded = "";
							slot = 2;
							stage = 1;
							continue outer;
						case 1:
							decoded[slot] = value;
							encoded = "";
							slot = 3;
							stage = 2;
							continue outer;
						case 2:
							decoded[slot] = value;
							encoded = "";
							slot = 4;
							stage = 3;
							continue outer;
						case 3:
							decoded[slot] = value;
							slot = 5;
							encoded = "";
							stage = 4;
							continue outer;
						case 4:
							decoded[slot] = value;
							slot = 6;
							encoded = "";
							stage = 5;
							continue outer;
						case 5:
							decoded[slot] = value;
							strings = decoded;
							break outer;
						default:
							decoded[slot] = value;
							encoded = "";
							slot = 1;
							stage = 0;
							continue outer;
					}
				}
				skipDecode = false;
			}
		}
	}

	public ShareEditActivity() {
		this.hasImage = false;
		this.imageShown = true;
	}

	/**
	 * A stroke is added only for a positive width. Passing 0, as the button background does, gives
	 * a filled rounded shape with no border.
	 */
	private Drawable createRoundDrawable(int strokeWidth, int cornerRadius, int strokeColor, int fillColor) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(fillColor);
		drawable.setCornerRadius(cornerRadius);
		if(strokeWidth > 0) {
			drawable.setStroke(strokeWidth, strokeColor);
		}

		return drawable;
	}

	/**
	 * The title bar is added first and the body second, stacked vertically. The body gets 15dp
	 * top, left and right margins, and the whole column becomes the activity's content.
	 */
	private void buildLayout() {
		LinearLayout root = new LinearLayout(this.getContext());
		root.setBackgroundColor(Color.parseColor(strings[4]));
		root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(this.createContentView());
		View body = this.createFooter();
		LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		int margin = AndroidUtils.dp2px(this.getContext(), 15);
		bodyParams.topMargin = margin;
		bodyParams.rightMargin = margin;
		bodyParams.leftMargin = margin;
		body.setLayoutParams(bodyParams);
		root.addView(body);
		this.activity.setContentView(root);
	}

	/**
	 * The name line is filled at once from a saved name. Otherwise a profile request starts and
	 * the line stays empty until the response arrives, and with no saved name and a helper of any
	 * other type it stays empty.
	 */
	private View createFooter() {
		LinearLayout layout = new LinearLayout(this.getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		this.userNameView = new TextView(this.getContext());
		this.userNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
		this.userNameView.setTextColor(Color.parseColor(strings[0]));
		this.userNameView.setEllipsize(TextUtils.TruncateAt.END);
		this.userNameView.setSingleLine(true);
		ViewGroup.LayoutParams nameParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.userNameView.setLayoutParams(nameParams);
		this.userNameView.setGravity(Gravity.RIGHT);
		if(!TextUtils.isEmpty(this.userName)) {
			this.userNameView.setText(this.userName);
		} else if(this.helper instanceof WeiboProfileProvider) {
			((WeiboProfileProvider)this.helper).requestProfile(new ProfileResultHandler(this));
		}

		layout.addView(this.userNameView);
		View imageArea = this.createImageArea();
		layout.addView(imageArea);
		this.postButton = new Button(this.getContext());
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtils.dp2px(this.getContext(), 45));
		// setBackground is used only above JELLY_BEAN; API 16 and below fall back to
		// setBackgroundDrawable.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
			this.postButton.setBackground(this.createButtonBackground());
		} else {
			this.postButton.setBackgroundDrawable(this.createButtonBackground());
		}

		this.postButton.setText(strings[1]);
		this.postButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
		this.postButton.setTextColor(Color.WHITE);
		this.postButton.setGravity(Gravity.CENTER);
		this.postButton.setLayoutParams(buttonParams);
		this.postButton.setOnClickListener(new ButtonClickListener(this));
		layout.addView(this.postButton);
		return layout;
	}

	private View createImageArea() {
		RelativeLayout layout = new RelativeLayout(this.getContext());
		// With an image the box is 200dp: the 120dp editor plus an 80dp thumbnail row. Without one
		// it is 120dp and the editor fills it.
		int height;
		if(this.hasImage) {
			height = AndroidUtils.dp2px(this.getContext(), 200);
		} else {
			height = AndroidUtils.dp2px(this.getContext(), 120);
		}

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		int margin = AndroidUtils.dp2px(this.getContext(), 15);
		layoutParams.bottomMargin = margin;
		layoutParams.topMargin = margin;
		layout.setLayoutParams(layoutParams);
		Drawable background = this.createRoundDrawable(3, 10, Color.parseColor(strings[5]), Color.WHITE);
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
			layout.setBackground(background);
		} else {
			layout.setBackgroundDrawable(background);
		}

		// createEditor and createCounter assign contentEdit and countView, so each must run before
		// its addView call.
		this.createEditor();
		layout.addView(this.contentEdit);
		this.createCounter();
		layout.addView(this.countView);
		if(this.hasImage) {
			this.imageView = new ImageView(this.getContext());
			// Id 3 is the anchor that the badge and divider rules below refer to; the editor uses
			// id 1.
			this.imageView.setId(3);
			int imageMargin = AndroidUtils.dp2px(this.getContext(), 5);
			// The thumbnail side is 80dp minus a 5dp margin on each side, which gives 70dp. Adding
			// the 5dp top and bottom margins, the row takes 80dp of the box.
			int imageSize = AndroidUtils.dp2px(this.getContext(), 80) - imageMargin * 2;
			RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
			imageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			imageParams.bottomMargin = imageMargin;
			imageParams.leftMargin = imageMargin;
			imageParams.topMargin = imageMargin;
			this.imageView.setLayoutParams(imageParams);
			this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			String imagePath = this.params.getImagePath();
			Bitmap imageData = this.params.getImageData();
			byte[] thumbData = null;

			// An image path is preferred over the bitmap, in the same order as setParams, and both
			// calls pass 32768. Any Throwable is caught and leaves thumbData null, so the image
			// view is simply left empty.
			try {
				if(!TextUtils.isEmpty(imagePath)) {
					thumbData = BitmapUtil.fileTothumbData(imagePath, 32768L);
				} else if(imageData != null && !imageData.isRecycled()) {
					thumbData = BitmapUtil.bitmapToByte(imageData, 32768L);
				}
			} catch (Throwable e) {
				e.printStackTrace();
				thumbData = null;
			}

			if(thumbData != null) {
				this.imageView.setImageBitmap(BitmapFactory.decodeByteArray(thumbData, 0, thumbData.length));
			}

			this.imageView.setOnClickListener(new ImageClickListener(this));
			layout.addView(this.imageView);
			this.iconView = new ImageView(this.getContext());
			this.iconView.setClickable(false);
			int iconSize = AndroidUtils.dp2px(this.getContext(), 22);
			RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
			this.iconView.setLayoutParams(iconParams);
			// If the asset lookup returns null, the badge keeps its 22dp size and 2dp padding but
			// shows nothing.
			Drawable iconDrawable = ResourcesManager.getDrawableFromAssest(this.getContext(), strings[6], false);
			if(iconDrawable != null) {
				this.iconView.setImageDrawable(iconDrawable);
			}

			int iconPadding = AndroidUtils.dp2px(this.getContext(), 2);
			this.iconView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
			// The badge is pinned to the thumbnail's bottom-right corner. The 3px divider added
			// next sits directly above the thumbnail and separates it from the editor.
			iconParams.addRule(RelativeLayout.ALIGN_RIGHT, 3);
			iconParams.addRule(RelativeLayout.ALIGN_BOTTOM, 3);
			this.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
			layout.addView(this.iconView);
			View divider = new View(this.getContext());
			divider.setBackgroundColor(Color.parseColor(strings[5]));
			RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3);
			dividerParams.addRule(RelativeLayout.ABOVE, 3);
			divider.setLayoutParams(dividerParams);
			layout.addView(divider);
		}

		return layout;
	}

	/**
	 * With an image, the editor's height is fixed at 120dp so that the thumbnail row fits beneath
	 * it. A null text becomes an empty string. The 140-char LengthFilter is installed after
	 * setText, so it limits only later edits.
	 */
	private void createEditor() {
		this.contentEdit = new EditText(this.getContext());
		this.contentEdit.setId(1);
		ViewGroup.LayoutParams editParams;
		if(this.hasImage) {
			editParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtils.dp2px(this.getContext(), 120));
		} else {
			editParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}

		String text = this.params.getText();
		this.contentEdit.setPadding(this.padding, this.padding, this.padding, this.padding);
		this.contentEdit.setLayoutParams(editParams);
		this.contentEdit.setText(TextUtils.isEmpty(text)?"":text);
		this.contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
		this.contentEdit.setBackgroundColor(Color.TRANSPARENT);
		this.contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
		this.contentEdit.setGravity(Gravity.TOP);
		this.contentEdit.addTextChangedListener(new TextChangeListener(this));
	}

	private void createCounter() {
		String text = this.params.getText();
		this.countView = new TextView(this.getContext());
		RelativeLayout.LayoutParams countParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		countParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		countParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		this.countView.setLayoutParams(countParams);
		this.countView.setPadding(0, 0, this.padding, this.padding);
		this.countView.setTextColor(Color.BLACK);
		this.countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
		// The starting count is 140 minus the preset text length. For example, a 25-char text
		// shows 115, and a null or empty text shows 140.
		this.countView.setText(String.valueOf(140 - (TextUtils.isEmpty(text)?0:text.length())));
	}

	/**
	 * Pressed, selected and focused states share one colour. WILD_CARD must be added last, because
	 * StateListDrawable uses the first state set that matches and WILD_CARD matches every state.
	 */
	private StateListDrawable createButtonBackground() {
		Drawable normal = this.createRoundDrawable(0, 3, 0, Color.parseColor(strings[3]));
		Drawable pressed = this.createRoundDrawable(0, 3, 0, Color.parseColor(strings[2]));
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[]{android.R.attr.state_pressed}, pressed);
		states.addState(new int[]{android.R.attr.state_selected}, pressed);
		states.addState(new int[]{android.R.attr.state_focused}, pressed);
		states.addState(StateSet.WILD_CARD, normal);
		return states;
	}

	/**
	 * A non-empty path decides alone, so a path to a missing or unreadable file means no image
	 * even when a bitmap is also set. A bitmap counts only if it exists and is not recycled, and a
	 * null params leaves hasImage unchanged.
	 */
	public void setParams(ShareParams params) {
		this.params = params;
		if(this.params != null) {
			String imagePath = this.params.getImagePath();
			Bitmap imageData = this.params.getImageData();
			if(!TextUtils.isEmpty(imagePath)) {
				File imageFile = new File(imagePath);
				this.hasImage = imageFile.exists() && imageFile.canRead();
			} else if(imageData != null && !imageData.isRecycled()) {
				this.hasImage = true;
			}
		}

		this.imageShown = this.hasImage;
	}

	public void setListener(ShareListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate() {
		this.padding = AndroidUtils.dp2px(this.getContext(), 10);
		if(this.helper != null) {
			this.platform = this.helper.getPlatform();
		}

		if(this.platform != null && this.platform.getDb() != null) {
			this.userName = this.platform.getDb().getUserName();
		}

		this.buildLayout();
	}
}
