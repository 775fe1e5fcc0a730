// Stand-in for the photo picker library's FileUtil: cache folder and down-sampled decoding of photos.
package cn.photoview.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class FileUtil {
    /** The app's external cache folder, or its internal one when no external storage is there. */
    public static File getCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    /** The photo at path decoded down to about 480x800. */
    public static Bitmap getSmallBitmap(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Largest power of two that keeps both sides at least the requested size. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int halfHeight = options.outHeight / 2, halfWidth = options.outWidth / 2;
        int sampleSize = 1;
        while (halfHeight / sampleSize >= reqHeight && halfWidth / sampleSize >= reqWidth) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
