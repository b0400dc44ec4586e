/*
 * Orders friend entries by the first-character string of each entry. Entries with "@" come before
 * all others, entries with "#" come after all others, and the rest follow plain String order.
 */
package com.lordenia.zy.simonhome.utils;

import com.lordenia.zy.simonhome.element.beans.FriendsList;

import java.util.Comparator;

public class NamePinyinComparator implements Comparator<FriendsList.DataBean> {
    private static NamePinyinComparator instance;

    private NamePinyinComparator() {

    }

    public static NamePinyinComparator getInstance() {
        if (instance == null) {
            instance = new NamePinyinComparator();
        }
        return instance;
    }

    @Override
    public int compare(FriendsList.DataBean o1, FriendsList.DataBean o2) {
        // Equal first characters return 0, so a stable sort keeps entries of one group in their
        // incoming order; for example, "@" vs "B" gives -1 and "#" vs "B" gives 1.
        if (o1.getFirstChar().equals(o2.getFirstChar())) {
            return 0;
        } else if (o1.getFirstChar().equals("@") || o2.getFirstChar().equals("#")) {
            return -1;
        } else if (o1.getFirstChar().equals("#") || o2.getFirstChar().equals("@")) {
            return 1;
        } else {
            return o1.getFirstChar().compareTo(o2.getFirstChar());
        }
    }
}
