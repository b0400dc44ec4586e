package com.lordenia.zy.simonhome.element.event

/**
 * Home filter pressed: the selected tab position and the server menu id of that tab.
 */
class RefreshHomeFilter {
    var posi: Int = 0
    var indexId: String? = null
}
