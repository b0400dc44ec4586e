package com.lordenia.zy.simonhome.element.event

/**
 * Tags were chosen: 0 my tags, 1 tags I am looking for.
 */
class TagSelectEvent {
    var type: Int = 0
}
