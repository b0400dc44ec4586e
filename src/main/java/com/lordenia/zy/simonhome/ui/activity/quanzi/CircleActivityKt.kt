/*
 * Shared constants for circle screens: an intent key, visibility labels, circle state codes,
 * refresh kinds and a request code.
 */
@file:JvmName("CircleActivityKt")

package com.lordenia.zy.simonhome.ui.activity.quanzi

/**
 * Key under which CircleManagerActivity reads the circle id from its intent and puts it in the
 * bundle sent to CircleManagerListActivity.
 */
const val SECRET_CIRCLE_ID = "SECRET_CIRCLE_ID"

private const val PUBLIC = "公开"

private const val PRIVATE = "私密"

const val CIRCLE_STATE_BAN = -3

const val CIRCLE_STATE_CHECKING = 0

private const val CIRCLE_STATE_NORMAL = 1

const val REFRESH_CIRCLE_HOME = 1

const val REFRESH_NOTIFICATION = 2

const val REFRESH_CIRCLE_LIST = 3

const val REQUEST_CODE_REFRESH = 1000

private const val CHECKING = "CHECKING"

private const val JOIN = "JOIN"

private const val POST = "POST"
