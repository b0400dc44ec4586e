/*
 * Wraps a single nullable integer id for a red envelope.
 */
package com.lordenia.zy.simonhome.element.beans

data class RedEnvelopeIdData(
    val id: Int?
)
