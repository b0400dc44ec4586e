package com.lordenia.zy.simonhome.element.event

/**
 * A call message from the IM for a call room: what happened (action type) and the room it is for.
 */
data class CallEvent(var actionType: String?, var roomId: String?)
