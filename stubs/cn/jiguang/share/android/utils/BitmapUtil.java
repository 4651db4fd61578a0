// Stand-in for the JShare sharing SDK (it can't be had here): JPEG thumbnails no larger than a given size.
package cn.jiguang.share.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {
    public static byte[] fileTothumbData(String path, long maxBytes) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : bitmapToByte(bitmap, maxBytes);
    }

    /**
     * Lowers the JPEG quality, then halves the size, until the bytes fit.
     */
    public static byte[] bitmapToByte(Bitmap bitmap, long maxBytes) {
        while (true) {
            for (int quality = 90; quality > 0; quality -= 20) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                if (out.size() <= maxBytes) {
                    return out.toByteArray();
                }
            }
            if (bitmap.getWidth() < 2 || bitmap.getHeight() < 2) {
                return null;
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
        }
    }
}
