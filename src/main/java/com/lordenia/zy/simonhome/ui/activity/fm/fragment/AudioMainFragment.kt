/*
 * Holds the shared codes for the audio room: user roles, seat states and message types as
 * integers. Mic, seat-apply, admin, live-master, lock and mute states are "1"/"0" strings.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.fragment

const val TAG = "SeanYuan_AudioMain"

const val USER_ROLE_ADMIN = 1

const val USER_ROLE_HOST = 0

const val USER_ROLE_AUDIENCE = 2

/**
 * Unlike the other constants, these seat states are private to this file.
 */
private const val ON_SEAT_NUll = 0

private const val ON_SEAT_HOST = 1

private const val ON_SEAT_NORMAL = 2

const val MIC_OPEN = "1"

const val MIC_CLOSE = "0"

const val MSG_TYPE_WARNING = 0

const val MSG_TYPE_CONTENT = 1

const val MSG_TYPE_WELCOME = 2

const val MSG_TYPE_GIFT = 3

const val MSG_TYPE_USER_LEAVE = 4

const val PK_ID_NULL = "0"

const val APPLY_SEAT_UP = "1"

const val APPLY_SEAT_DOWN = "0"

const val IS_ADMIN = "1"

const val IS_LIVE_MASTER = "1"

const val LOCK_SEAT = "1"

const val UNLOCK_SEAT = "0"

const val MUTE = "1"

const val UN_MUTE = "0"
