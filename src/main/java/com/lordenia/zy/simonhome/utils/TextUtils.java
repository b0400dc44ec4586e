/*
 * Helpers that decode a Base64 string into a drawable and that limit or shorten text by a weighted
 * length. In that length, characters at or below code 128 count 1 and all other characters count
 * 2; the input filter and the shortening method apply this weighting separately and share no
 * state.
 */
package com.lordenia.zy.simonhome.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;

public class TextUtils {

    /**
     * String转Drawable
     */
    public synchronized static Drawable StringToDrawable(String drawableStr) {
        // A null string or one shorter than 10 characters returns null; otherwise the text is
        // Base64-decoded, and the bitmap BitmapFactory builds from the bytes is wrapped directly.
        Drawable drawable = null;
        if (drawableStr != null && drawableStr.length() >= 10) {
            byte[] bytes = Base64.decode(drawableStr.getBytes(), Base64.DEFAULT);
            if (bytes != null) {
                Bitmap zepplinBitmap = BitmapFactory.decodeByteArray(bytes, 0,
                        bytes.length);
                return new BitmapDrawable(zepplinBitmap);
            }
        }
        return drawable;
    }


    /**
     * 按长度限制输入，非ASCII字符计为2
     */
    public static InputFilter lengthResult(final int maxLength) {
        // The filter returns the part of the typed text that fits; e.g. maxLength 4, existing "ab"
        // (weight 2) and typed "中文" gives 2+2=4, then 6, so the loop overshoots and only "中" is
        // returned.
        return new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                int destwords = 0;
                int t = 0;
                // Counts dest, excluding any range being replaced: ASCII characters count
                // 1, others 2.
                while (destwords <= maxLength && t < dest.length()) {
                    if (t >= dstart && t < dend) {
                        // the replaced range is not counted
                    } else if (dest.charAt(t) <= 128) {
                        ++destwords;
                    } else {
                        destwords += 2;
                    }
                    ++t;
                }
                // When the existing text is already over the limit, nothing from source is
                // inserted.
                if (destwords > maxLength) {
                    return "";
                }
                // 继续在已有长度上累计输入内容的长度
                int outSplit = 0;
                while (destwords <= maxLength && outSplit < source.length()) {
                    if (source.charAt(outSplit) < 128) {
                        ++destwords;
                    } else {
                        destwords += 2;
                    }
                    ++outSplit;
                }
                // The loop stops one character past the limit when the last weight added
                // overflowed, so that character is dropped from the accepted prefix.
                if (destwords > maxLength) {
                    --outSplit;
                }

                return source.subSequence(0, outSplit);
            }
        };
    }

    /**
     * Characters are kept until the next one would push the weight past 6, and then "..." is
     * appended; e.g. "abcdefgh" becomes "abcdef..." and "中文字体" becomes "中文字...". Text that fits is
     * returned without dots.
     */
    public static String lengthSixResult(String message) {
        StringBuilder result = new StringBuilder();
        char[] chars = message.toCharArray();
        int t = 0;
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] <= 128) {
                if (t > 5) {
                    result.append("...");
                    return result.toString();
                }
                ++t;
            } else {
                if (t > 4) {
                    result.append("...");
                    return result.toString();
                }
                t += 2;
            }
            result.append(chars[i]);
        }
        return result.toString();
    }

}
