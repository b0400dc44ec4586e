package com.lordenia.zy.simonhome.element.event

/**
 * The conversation with targetId was removed.
 */
class DelConversation {
    var targetId: String? = null
}
