package com.lordenia.zy.simonhome.utils.RongIm;

/**
 * Order of index letters: A to Z, then "#" and anything without a letter.
 */
final class IndexOrder {

    static int compare(String a, String b) {
        boolean aLetter = isLetter(a);
        boolean bLetter = isLetter(b);
        if (aLetter != bLetter) {
            return aLetter ? -1 : 1;
        }
        return aLetter ? a.compareTo(b) : 0;
    }

    private static boolean isLetter(String index) {
        return index != null && !index.isEmpty() && index.charAt(0) >= 'A' && index.charAt(0) <= 'Z';
    }
}
