// Stand-in for RongCloud IMKit 5.x (io.rong.imkit.conversation.messgelist.provider, not served):
// how the conversation view frames a provider's rows. The stand-in draws no bubble, so the flag
// is only kept.
package io.rong.imkit.conversation.messgelist.provider;

public class MessageItemProviderConfig {
    /** Whether the content sits in the standard chat bubble. */
    public boolean showContentBubble = true;
}
