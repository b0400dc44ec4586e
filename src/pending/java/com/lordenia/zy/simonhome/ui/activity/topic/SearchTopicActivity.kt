package com.lordenia.zy.simonhome.ui.activity.topic

/**
 * Top-level, so it is reachable without an activity instance.
 */
const val  SELECTED_TOPIC = 0x990
