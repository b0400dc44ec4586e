@file:JvmName("RedEnvelopeAdapterKt")

package com.lordenia.zy.simonhome.element.adapter

/**
 * String flags matched against is_luck; only "1" shows the luck badge.
 */
const val IS_LUCK = "1"
const val IS_NOT_LUCK = "0"
