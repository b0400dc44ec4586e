/*
 * Orders user search entries by their first-character string, with "@" sorted to the front, "#" to
 * the back, and other values in String order.
 */
package com.lordenia.zy.simonhome.utils;

import com.lordenia.zy.simonhome.element.beans.UserSearchBean;

import java.util.Comparator;

public class NamePinyinComparator2 implements Comparator<UserSearchBean.DataBean> {
    private static NamePinyinComparator2 instance;

    private NamePinyinComparator2() {

    }

    public static NamePinyinComparator2 getInstance() {
        if (instance == null) {
            instance = new NamePinyinComparator2();
        }
        return instance;
    }

    @Override
    public int compare(UserSearchBean.DataBean o1, UserSearchBean.DataBean o2) {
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
