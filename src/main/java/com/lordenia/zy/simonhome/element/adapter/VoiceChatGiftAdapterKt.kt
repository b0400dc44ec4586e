/*
 * Package-level integer constants GIFT_VIEW and DESC, compiled as inline values.
 */
@file:JvmName("VoiceChatGiftAdapterKt")

package com.lordenia.zy.simonhome.element.adapter

const val GIFT_VIEW = 1
const val DESC = 0
