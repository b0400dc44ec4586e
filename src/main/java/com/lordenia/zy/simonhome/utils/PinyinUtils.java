package com.lordenia.zy.simonhome.utils;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.Locale;

public class PinyinUtils {

    /**
     * The index letter of a name: its first letter in upper case, for a Chinese character the
     * first letter of its pinyin; "#" for anything else (digits, symbols, an empty name).
     */
    public static String getPinYinFirstLetter(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "#";
        }
        String first = name.trim().substring(0, 1);
        char c = first.charAt(0);
        if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            first = Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(first);
            if (first.isEmpty()) {
                return "#";
            }
            c = first.charAt(0);
        }
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(c).toUpperCase(Locale.US);
        }
        return "#";
    }
}
