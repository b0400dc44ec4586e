/*
 * Message menu item that is always shown and whose title depends on the message's direction. It
 * holds the fragment only through a WeakReference, so the item does not keep the fragment alive.
 */
package com.lordenia.zy.simonhome.element.rong.item;

import android.content.Context;

import com.lordenia.zy.simonhome.element.rong.ui.MyMessageFragment;

import io.rong.imkit.model.UiMessage;
import io.rong.imlib.model.Message;

import java.lang.ref.WeakReference;

public class MoreItem extends ClickItem<UiMessage> {

    private WeakReference<MyMessageFragment> myMessageFragment;

    public MoreItem(UiMessage t,WeakReference<MyMessageFragment> myMessageFragment) {
        super(t);
        this.myMessageFragment=myMessageFragment;
    }

    @Override
    public String getTitle() {
        // Received messages are titled 更多 (more), and all others 多选 (multi-select).
        if(t.getMessageDirection() == Message.MessageDirection.RECEIVE)
            return "更多";
        return "多选";
    }

    @Override
    public void action(Context context) {
    }

    @Override
    public boolean show() {
        return true;
    }
}
