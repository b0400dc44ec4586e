package com.lordenia.zy.simonhome.element.event

/**
 * Asks the main screen to act on an item: the type of action and its value (a user id, an order, a call message as JSON).
 */
data class AdapterEvent(var type: Int, var value: String?)
