package com.lordenia.zy.simonhome.element.event

/**
 * A secret circle join request changed; order is the new request state.
 */
data class QuanApplyStatusEvent(var order: String)
