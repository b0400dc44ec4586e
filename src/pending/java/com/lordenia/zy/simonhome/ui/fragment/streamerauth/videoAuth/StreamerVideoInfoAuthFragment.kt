package com.lordenia.zy.simonhome.ui.fragment.streamerauth.videoAuth

/**
 * Side codes for the identity card; the two values must differ.
 */
private const val ID_CARD_FRONT = 1
private const val ID_CARD_BACK = 2
