/*
 * Recall action offered only for the user's own sent messages that are at most two minutes old.
 */
package com.lordenia.zy.simonhome.element.rong.item;

import android.content.Context;

import com.dorrovan.common.utils.MyToast;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UiMessage;
import io.rong.imlib.model.Message;

public class ReCallItem extends ClickItem<UiMessage> {

    public ReCallItem(final UiMessage t) {
        super(t);
    }


    @Override
    public boolean show() {
        return t.getMessageDirection() == Message.MessageDirection.SEND
                && !getTime();
    }

    @Override
    public String getTitle() {
        return "撤回";
    }

    @Override
    public void action(Context context) {
        // The age is checked again when the item is run, because the menu may stay open past two
        // minutes after show() passed. In that case only a toast is shown.
        if (getTime()) {
            MyToast.showMessage("该消息已超过2分钟");

        } else {
            RongIM.getInstance().recallMessage(t.getMessage(), "");

        }
    }

    boolean getTime() {
        return System.currentTimeMillis() - t.getSentTime() > 120000;
    }
}
