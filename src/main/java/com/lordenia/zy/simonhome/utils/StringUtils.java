package com.lordenia.zy.simonhome.utils;

import java.util.List;

public class StringUtils {

    /**
     * True for null and "".
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * The items in order with the separator between them: ["a", "b"] and "," give "a,b".
     */
    public static String Join(List<String> items, String separator) {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                joined.append(separator);
            }
            joined.append(items.get(i));
        }
        return joined.toString();
    }
}
