/*
 * Shared constants for the secret circle join flow: an image count cap, two source tags, button
 * tag names and agree/reject codes.
 */
@file:JvmName("ApplyJoinSecretCircleActivityKt")

package com.lordenia.zy.simonhome.ui.activity.quanzi

const val MAX_IMG_COUNT: Int = 3

const val FROM_CREATING = "FROM_CREATING"

const val FROM_CHECK = "FROM_CHECK"

private const val BTN_TAG_GRAY: String = "BTN_TAG_GRAY"

private const val BTN_TAG_YELLOW: String = "BTN_TAG_YELLOW"

const val AGREE = 1

const val REJECT = -1
