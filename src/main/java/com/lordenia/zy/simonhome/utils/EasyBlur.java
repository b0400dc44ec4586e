/*
 * Builder fields hold the settings until blur() runs. blur() shrinks the bitmap, makes it mutable,
 * and runs three rounds of a horizontal boxBlur followed by a vertical one over an int array. The
 * two arrays swap roles so that each round ends with its result back in pixels. Repeated box blurs
 * approximate a Gaussian blur.
 */
package com.lordenia.zy.simonhome.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap: EasyBlur.with(context).bitmap(b).radius(r).scale(s).blur(). The picture is
 * first shrunk by scale (cheaper, and blurrier), then blurred with three box passes of the radius
 * (in pixels of the shrunk picture). The result has the shrunk size.
 */
public class EasyBlur {
    private Bitmap bitmap;
    private int radius = 5;
    private int scale = 1;

    public static EasyBlur with(Context context) {
        return new EasyBlur();
    }

    public EasyBlur bitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public EasyBlur radius(int radius) {
        this.radius = radius;
        return this;
    }

    public EasyBlur scale(int scale) {
        // Clamped to at least 1, which also keeps the divisions in blur() from dividing by zero.
        this.scale = Math.max(1, scale);
        return this;
    }

    public Bitmap blur() {
        // Example: 1080x1920 at scale 8 gives 135x240; Math.max keeps at least one pixel per side.
        int width = Math.max(1, bitmap.getWidth() / scale);
        int height = Math.max(1, bitmap.getHeight() / scale);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true)
                .copy(Bitmap.Config.ARGB_8888, true);
        // With no radius, only the shrunk copy is returned.
        if (radius < 1) {
            return small;
        }
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        for (int pass = 0; pass < 3; pass++) {
            // The passes read and write separate arrays because the sliding window reads pixels
            // ahead of the one being written.
            boxBlur(pixels, buffer, width, height, radius, true);
            boxBlur(buffer, pixels, width, height, radius, false);
        }
        small.setPixels(pixels, 0, width, 0, 0, width, height);
        return small;
    }

    /**
     * Averages each pixel with its neighbours within radius along rows (horizontal) or columns.
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            long a = 0, r = 0, g = 0, b = 0;
            int count = 0;
            // Seeds the window with 2·radius+1 samples. Positions beyond the edge are clamped, so
            // edge pixels repeat and count stays 2·radius+1.
            for (int i = -radius; i <= radius; i++) {
                int p = in[index(line, clamp(i, length), width, horizontal)];
                // Alpha uses >>> because an opaque pixel is a negative int and >> would drag the
                // sign into the sum.
                a += p >>> 24; r += (p >> 16) & 0xFF; g += (p >> 8) & 0xFF; b += p & 0xFF;
                count++;
            }
            // Sliding window: after writing output i, pixel i−radius leaves and pixel i+radius+1
            // enters, so each pixel costs constant time. With radius 1, output 0 averages in[0],
            // in[0], in[1]; then in[0] leaves and in[2] enters.
            for (int i = 0; i < length; i++) {
                out[index(line, i, width, horizontal)] =
                        (int) (a / count) << 24 | (int) (r / count) << 16 | (int) (g / count) << 8 | (int) (b / count);
                int leaving = in[index(line, clamp(i - radius, length), width, horizontal)];
                int entering = in[index(line, clamp(i + radius + 1, length), width, horizontal)];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
                g += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
                b += (entering & 0xFF) - (leaving & 0xFF);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : Math.min(i, length - 1);
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        // Rows are stored one after another, so along a column the step is width.
        return horizontal ? line * width + i : i * width + line;
    }
}
