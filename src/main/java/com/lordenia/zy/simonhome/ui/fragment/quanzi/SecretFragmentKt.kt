/*
 * Tag values for ZoneSecretFragment.newInstance, used by SecretFragment to choose each tab's list.
 */
@file:JvmName("SecretFragmentKt")

package com.lordenia.zy.simonhome.ui.fragment.quanzi

const val CIRCLE_FRAGMENT_TAG_MINE = 1
const val CIRCLE_FRAGMENT_TAG_NEW = 2
const val CIRCLE_FRAGMENT_TAG_RECOMMEND = 3
