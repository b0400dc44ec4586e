/*
 * Each comparison goes to IndexOrder, so "B" sorts before "C" and both before "#"; two non-letter
 * indexes return 0 and keep their order in a stable sort such as Collections.sort.
 */
package com.lordenia.zy.simonhome.utils.RongIm;

import com.lordenia.zy.simonhome.element.beans.Contact;

import java.util.Comparator;

/**
 * Orders contacts by their index letter, "#" (no letter) last.
 */
public class PinyinComparator implements Comparator<Contact> {
    private static PinyinComparator instance;

    public static PinyinComparator getInstance() {
        if (instance == null) {
            instance = new PinyinComparator();
        }
        return instance;
    }

    @Override
    public int compare(Contact o1, Contact o2) {
        return IndexOrder.compare(o1.getIndex(), o2.getIndex());
    }
}
