package com.lordenia.zy.simonhome.ui.activity.fm

/**
 * freedom: 自由开麦
 * order: 有序抢麦
 * pk: pk房
 */
const val ROOM_MODE_FREEDOM="0"
const val ROOM_MODE_ORDER="1"
const val ROOM_MODE_PK="2"

// 房间号
const val ROOM_ID_KEY="ROOM_ID_KEY"
// 房间主播ID
const val ROOM_HOST_ID_KEY="ROOM_HOST_ID_KEY"
// 进入房间用户的ID
const val USER_ID_KEY = "USER_ID_KEY"

const val ROOM_COVER_URL_KEY = "ROOM_COVER_URL_KEY"

const val TOKEN_KEY = "TOKEN_KEY"

const val USER_NAME_KEY = "USER_NAME_KEY"

/**
 * 最小化标识
 */
const val FROM_MINIMIZE = "FROM_MINIMIZE"
/**
 * 普通用户
 */
const val FROM_USER = "FROM_USER"
/**
 * 通知栏
 */
const val FROM_NOTIFICATION = "FROM_NOTIFICATION"
/**
 * 用户管理员
 */
const val FROM_ANCHOR = "FROM_ANCHOR"
