// Stand-in for RongCloud IMKit 5.x (io.rong.imkit.config, not served): settings of the
// conversation list. The app sets no behavior listener, so getListener answers null.
package io.rong.imkit.config;

import io.rong.imlib.model.Conversation;

public class ConversationListConfig {

    private BaseDataProcessor<Conversation> dataProcessor = new BaseDataProcessor<Conversation>() {
    };
    private ConversationListBehaviorListener listener;

    public void setDataProcessor(BaseDataProcessor<Conversation> dataProcessor) {
        this.dataProcessor = dataProcessor;
    }

    public BaseDataProcessor<Conversation> getDataProcessor() {
        return dataProcessor;
    }

    public ConversationListBehaviorListener getListener() {
        return listener;
    }
}
