/*
 * Subclasses the IM kit's ConversationListAdapter, adding no members or overrides.
 */
package com.lordenia.zy.simonhome.element.rong.ui

import android.content.Context

import io.rong.imkit.conversationlist.ConversationListAdapter

class MyConversationListAdapter(context: Context) : ConversationListAdapter()
