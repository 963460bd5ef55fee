/*
 * Static bitmap helpers for compressing a bitmap to a stream, decoding from a file path or file
 * descriptor at a requested size, computing a sample size, and decoding a string. Each body only
 * forwards its arguments, plus a constant of its own, to a method of x and casts any result.
 */
package app.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileDescriptor;
import java.io.OutputStream;

/**
 * Bitmap 编解码，方法体在受保护的运行时中执行
 */
public class BitmapCodec {

    public static void compressBitmap(OutputStream outputStream, Bitmap bitmap, int quality) {
        com.security.inner.jffcjpl.x.v(0x10001EC, outputStream, bitmap, quality);
    }

    public static Bitmap decodeFile(String imageFile, int width, int height) {
        return (Bitmap) com.security.inner.jffcjpl.x.l(0x10001EB, imageFile, width, height);
    }

    /**
     * Calculate sample size
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // No sampling arithmetic happens here; the options object and the requested size go to x.i
        // unchanged.
        return com.security.inner.jffcjpl.x.i(0x10001E9, options, reqWidth, reqHeight);
    }


    public static Bitmap decodeFileDescriptor(
            FileDescriptor fileDescriptor, int reqWidth, int reqHeight) {
        return (Bitmap) com.security.inner.jffcjpl.x.l(0x10001EA, fileDescriptor, reqWidth, reqHeight);
    }

    public static String decodeString(String encodeString, int with, int height) {
        return (String) com.security.inner.jffcjpl.x.l(0x10001E8, encodeString, with, height);
    }
}
