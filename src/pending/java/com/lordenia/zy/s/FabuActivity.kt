package com.lordenia.zy.s

const val FROM_SECRET_CIRCLE = "FROM_SECRET_CIRCLE"
/**
 * Upper limit on pictures per post, also used by PictureAdapterFactory.
 */
const val MAX_COUNT = 9

private const val SYNC = "0"
private const val ASYNC = "1"
