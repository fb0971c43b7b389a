/*
 * Stand-in for NativeStackBlur (stubs/): the library is not served. process() is a real blur,
 * written here in Java as a box blur over a copy; the bitmap passed in is left as it is.
 */
package com.commit451.nativestackblur;

import android.graphics.Bitmap;

public class NativeStackBlur {

    /** Returns a blurred copy; each pixel becomes the mean of the pixels within radius of it. */
    public static Bitmap process(Bitmap original, int radius) {
        Bitmap blurred = original.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return blurred;
        }
        int w = blurred.getWidth(), h = blurred.getHeight();
        int[] pixels = new int[w * h], rows = new int[w * h];
        blurred.getPixels(pixels, 0, w, 0, 0, w, h);
        // Every pixel in the window counts equally here, whereas the library's stack blur weights
        // pixels more the nearer they are to the centre, so the results differ in detail.
        pass(pixels, rows, h, w, radius, 1, w);
        pass(rows, pixels, w, h, radius, w, 1);
        blurred.setPixels(pixels, 0, w, 0, 0, w, h);
        return blurred;
    }

    /** A sliding-window mean along each line, clipped at the line's ends. */
    private static void pass(int[] in, int[] out, int lines, int length, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int[] sum = new int[4];
            for (int i = -radius; i < length; i++) {
                if (i + radius < length) {
                    add(sum, in[base + (i + radius) * step], 1);
                }
                if (i - radius - 1 >= 0) {
                    add(sum, in[base + (i - radius - 1) * step], -1);
                }
                if (i >= 0) {
                    int n = Math.min(length - 1, i + radius) - Math.max(0, i - radius) + 1;
                    out[base + i * step] = sum[0] / n << 24 | sum[1] / n << 16 | sum[2] / n << 8 | sum[3] / n;
                }
            }
        }
    }

    private static void add(int[] sum, int pixel, int sign) {
        for (int c = 0; c < 4; c++) {
            sum[c] += sign * ((pixel >>> (24 - 8 * c)) & 0xFF);
        }
    }
}
