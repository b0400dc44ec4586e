package com.lordenia.zy.simonhome.element.rong.item;

import android.content.Context;

/**
 * One row of a long-press menu (a chat message or a conversation list row): its title, whether it
 * applies to the pressed thing, and what a tap does. t is the pressed thing.
 */
public abstract class ClickItem<T> {
    protected T t;

    public ClickItem(T t) {
        this.t = t;
    }

    public abstract boolean show();

    public abstract String getTitle();

    public abstract void action(Context context);
}
