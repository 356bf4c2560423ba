// Stand-in for the maker's unpublished base library (com.tzj.zxing.UtilQRCode), replaced from its
// callers: draws a code of the given format with zxing core.
package com.tzj.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class UtilQRCode {

    public static Bitmap createQRCode(Context context, BarcodeFormat format, String content, int width, int height)
            throws WriterException {
        BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height);
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
