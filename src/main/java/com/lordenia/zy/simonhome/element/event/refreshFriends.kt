package com.lordenia.zy.simonhome.element.event

/**
 * The friend list changed.
 */
class refreshFriends
