/*
 * Copy action for a chat message. It is offered only for text messages, and running it puts the
 * message text on the system clipboard as plain text.
 */
package com.lordenia.zy.simonhome.element.rong.item;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.dorrovan.common.lifecycle.ActivityLifecycle;

import io.rong.imkit.model.UiMessage;
import io.rong.message.TextMessage;

public class CopyItem extends ClickItem<UiMessage> {

    public CopyItem(final UiMessage t) {
        super(t);
    }

    @Override
    public boolean show() {
        return t.getContent() instanceof TextMessage;
    }

    @Override
    public String getTitle() {
        return "复制";
    }

    @Override
    public void action(Context context) {
        // This repeats the type test from show(), so the cast below only runs on a TextMessage
        // even if action is reached for another kind of message.
        if (t.getContent() instanceof TextMessage) {
            copy(((TextMessage) t.getContent()).getContent());
        }
    }

    /**
     * Returns false if getting the clipboard service or setting the clip throws. Otherwise it
     * returns true, even when the service is null and nothing is copied.
     */
    private boolean copy(String copyStr) {
        try {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) ActivityLifecycle.INSTANCE.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", copyStr);
            // 将ClipData内容放到系统剪贴板里。
            if (cm != null) {
                cm.setPrimaryClip(mClipData);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

}
