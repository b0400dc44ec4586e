/*
 * Subclass of the SDK's ConversationFragment that adds no members of its own.
 */
package com.lordenia.zy.simonhome.element.rong.ui;

import io.rong.imkit.conversation.ConversationFragment;

public class MyMessageFragment extends ConversationFragment {
}
