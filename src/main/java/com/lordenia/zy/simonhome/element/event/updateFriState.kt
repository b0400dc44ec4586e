package com.lordenia.zy.simonhome.element.event

/**
 * The friendship with the chat partner changed.
 */
class updateFriState
