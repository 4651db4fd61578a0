// Stand-in for the JShare sharing SDK (it can't be had here): screen units and colours for its screens.
package cn.jiguang.share.android.utils;

import android.content.Context;
import android.content.res.ColorStateList;

public class AndroidUtils {
    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static ColorStateList createColorStateList(int normal, int pressed) {
        return new ColorStateList(new int[][] {{android.R.attr.state_pressed}, {}}, new int[] {pressed, normal});
    }
}
