/*
 * Builds the short-press menu for a message. Copy, recall and delete are tried in that order, and
 * each is kept only if its show() returns true.
 */
package com.lordenia.zy.simonhome.element.rong.item;

import io.rong.imkit.model.UiMessage;

import java.util.ArrayList;
import java.util.List;

public class ItemManager {

    /**
     * 短按按钮
     *
     * @param t   内容
     */
    public static List<ClickItem> getList(UiMessage t) {
        List<ClickItem> list = new ArrayList<>(3);
        add(list, new CopyItem(t));
        add(list, new ReCallItem(t));
        add(list, new DeleteItem(t));
        return list;
    }

    public static void add(List<ClickItem> list, ClickItem item) {
        if (item.show()) {
            list.add(item);
        }
    }
}
