/*
 * Image file and bitmap helpers whose bodies each pass their arguments, together with a fixed int,
 * to x.l or x.i and return the answer as the declared type.
 */
package app.net;

import android.graphics.Bitmap;

import java.io.File;

public class ImageCacheHelper {
    private static final String TAG = "ImageHelper";

    private static Bitmap loadBitmap(String filePath, int reqWidth, int reqHeight) {
        // The cast throws ClassCastException if the returned object is of another type; the same
        // holds for every cast in this class.
        return (Bitmap) com.security.inner.jffcjpl.x.l(16777667, filePath, reqWidth, reqHeight);
    }

    private static File loadFile(String cacheDir, String filename, int maxWidth, int maxHeight, int quality, long oldImageId) {
        return (File) com.security.inner.jffcjpl.x.l(16777668, cacheDir, filename, maxWidth, maxHeight, quality, oldImageId);
    }

    private static int[] loadIntArray(String filePath) {
        return (int[]) com.security.inner.jffcjpl.x.l(16777669, filePath);
    }

    private static int loadInt(String filePath) {
        // This uses x.i, whose result is returned as an int with no cast, unlike the
        // object-returning calls around it.
        return com.security.inner.jffcjpl.x.i(16777670, filePath);
    }

    private static Bitmap wrapBitmap(int orientation, Bitmap input) {
        return (Bitmap) com.security.inner.jffcjpl.x.l(16777671, orientation, input);
    }

    private static File saveBitmapFile(String cacheDir, Bitmap bitmap, long oldImageId) {
        return (File) com.security.inner.jffcjpl.x.l(16777672, cacheDir, bitmap, oldImageId);
    }

    public static File resolveFile(File file) {
        return (File) com.security.inner.jffcjpl.x.l(16777673, file);
    }

}
