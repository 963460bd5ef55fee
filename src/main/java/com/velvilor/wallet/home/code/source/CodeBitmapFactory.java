/*
 * Turns pay-code text into bitmaps. Both public methods run ZXing's MultiFormatWriter through
 * draw, which paints each module black or white. createBarcode can then copy the code onto a
 * taller white canvas with the text centred beneath it. A null result from draw passes straight
 * through to the caller.
 */
package com.velvilor.wallet.home.code.source;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws pay codes with ZXing: a square QR code, or a barcode (optionally with its digits below).
 * null when the text cannot be encoded.
 */
public class CodeBitmapFactory {

    public static Bitmap createQRCode(String content, int size) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A margin of 0 drops the quiet zone, so the symbol fills the whole size-by-size square.
        hints.put(EncodeHintType.MARGIN, 0);
        return draw(content, BarcodeFormat.QR_CODE, size, size, hints);
    }

    public static Bitmap createBarcode(String content, SPBarcodeFormat format, int width, int height,
                                       Map<EncodeHintType, Object> hints, boolean showContent) {
        // Maps the enum by name, so each SPBarcodeFormat constant must share its name with a ZXing
        // BarcodeFormat, or valueOf throws.
        Bitmap code = draw(content, BarcodeFormat.valueOf(format.name()), width, height, hints);
        if (code == null || !showContent) {
            return code;
        }
        // Example: height 120 gives text size 20, a bitmap 160 tall and a baseline at 150; height
        // 60 gives 10, raised to the minimum of 12, so the bitmap is 84 tall and the baseline is
        // at 78.
        int textSize = Math.max(12, height / 6);
        Bitmap withText = Bitmap.createBitmap(width, height + textSize * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(withText);
        // Filling with white first keeps the strip under the code from being transparent.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(code, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(content, width / 2f, height + textSize * 1.5f, paint);
        return withText;
    }

    private static Bitmap draw(String content, BarcodeFormat format, int width, int height,
                               Map<EncodeHintType, Object> hints) {
        // Rejects empty text and non-positive sizes before encoding and returns null, the same
        // result as a failed encode.
        if (content == null || content.length() == 0 || width <= 0 || height <= 0) {
            return null;
        }
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            // Row-major order: with w 200, the module at x 5, y 2 lands at index 405.
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // The bitmap takes the matrix's own size, which can differ from the size that was
            // requested.
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
