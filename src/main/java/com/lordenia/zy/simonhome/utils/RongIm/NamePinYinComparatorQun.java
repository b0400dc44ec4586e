/*
 * Hands each comparison to IndexOrder: indexes starting with A to Z sort in string order ahead of
 * all others, and null or non-letter indexes compare as equal.
 */
package com.lordenia.zy.simonhome.utils.RongIm;

import com.lordenia.zy.simonhome.element.beans.Contact;

import java.util.Comparator;

/**
 * Orders group members by their index letter, "#" (no letter) last.
 */
public class NamePinYinComparatorQun implements Comparator<Contact> {
    private static NamePinYinComparatorQun instance;

    public static NamePinYinComparatorQun getInstance() {
        // Created on the first call, then reused.
        if (instance == null) {
            instance = new NamePinYinComparatorQun();
        }
        return instance;
    }

    @Override
    public int compare(Contact o1, Contact o2) {
        return IndexOrder.compare(o1.getIndex(), o2.getIndex());
    }
}
