// Stand-in for RongCloud IMKit 5.x (io.rong.imkit.config, not served): IMKit's settings, one set
// per process.
package io.rong.imkit.config;

public class RongConfigCenter {

    private static final ConversationListConfig conversationListConfig = new ConversationListConfig();
    private static final ConversationConfig conversationConfig = new ConversationConfig();
    private static final FeatureConfig featureConfig = new FeatureConfig();

    public static ConversationListConfig conversationListConfig() {
        return conversationListConfig;
    }

    public static ConversationConfig conversationConfig() {
        return conversationConfig;
    }

    public static FeatureConfig featureConfig() {
        return featureConfig;
    }
}
