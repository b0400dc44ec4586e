/*
 * Intent extra keys and the default id that RedEnvelopeDetailActivity reads its launch data with.
 */
package com.lordenia.zy.simonhome.ui.activity.qun

/**
 * int 参数获取失败的时候返回值。
 */
const val INTENT_GET_INT_NONE = -1

const val RED_ENVELOPE_ID = "RED_ENVELOPE_ID"
const val PARCELABLE_MESSAGE = "PARCELABLE_MESSAGE"
const val PARCELABLE_DETAIL_DATA = "PARCELABLE_DETAIL_DATA"
