// Stand-in for RongCloud IMKit 5.x (io.rong.imkit.conversation.messgelist.provider, not served):
// draws a notice type, centred and without a sender; a tap on a notice does nothing by default.
package io.rong.imkit.conversation.messgelist.provider;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public abstract class BaseNotificationMessageItemProvider<T extends MessageContent> extends BaseMessageItemProvider<T> {

    @Override
    protected boolean showsSender() {
        return false;
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, T t, UiMessage uiMessage, int position, List<UiMessage> list,
                                  IViewProviderListener<UiMessage> listener) {
        return false;
    }
}
