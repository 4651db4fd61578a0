// Stand-in for the JShare sharing SDK (it can't be had here): drawables from the app's assets.
package cn.jiguang.share.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class ResourcesManager {
    /**
     * Null when the asset is missing.
     */
    public static Drawable getDrawableFromAssest(Context context, String name, boolean flag) {
        try (InputStream in = context.getAssets().open(name)) {
            return Drawable.createFromStream(in, name);
        } catch (IOException e) {
            return null;
        }
    }
}
