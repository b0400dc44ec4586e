package com.lordenia.zy.simonhome.ui.fragment.quanzi

/**
 * Keys for passing a hot post ID and an order value.
 */
const val HOT_POST_ID_KEY = "HOT_POST_ID_KEY"
const val ORDER_KEY = "ORDER_KEY"
