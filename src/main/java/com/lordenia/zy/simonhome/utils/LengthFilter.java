package com.lordenia.zy.simonhome.utils;

import android.text.InputFilter;

/**
 * Input filters for text fields.
 */
public class LengthFilter {

    /**
     * At most max characters.
     */
    public static InputFilter lengthResult(int max) {
        return new InputFilter.LengthFilter(max);
    }

    /**
     * Drops Chinese characters from what is typed or pasted.
     */
    public static InputFilter noChinese() {
        return (source, start, end, dest, dstart, dend) -> keep(source, start, end, false);
    }

    /**
     * Keeps only Chinese characters of what is typed or pasted.
     */
    public static InputFilter onlyChinese() {
        return (source, start, end, dest, dstart, dend) -> keep(source, start, end, true);
    }

    /**
     * Null (take the input as it is) when nothing is dropped, else the kept characters.
     */
    private static CharSequence keep(CharSequence source, int start, int end, boolean chinese) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (isChinese(c) == chinese) {
                kept.append(c);
            }
        }
        return kept.length() == end - start ? null : kept;
    }

    private static boolean isChinese(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }
}
