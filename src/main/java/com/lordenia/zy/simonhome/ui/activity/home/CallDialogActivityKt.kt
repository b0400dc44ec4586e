/*
 * Shared keys and codes for the call flow: intent extra keys, source tags stored under
 * FROM_TYPE_KEY, call types 1 and 2, and call statuses 1 to 3. JvmName fixes the name of the
 * generated Java class.
 */
@file:JvmName("CallDialogActivityKt")

package com.lordenia.zy.simonhome.ui.activity.home

const val ANCHOR_ID_KEY = "ANCHOR_ID_KEY"
const val ANSWER_DATA_KEY = "ANSWER_DATA_KEY"
const val INITIATE_DATA_KEY = "INITIATE_DATA_KEY"
const val CALL_STATUS_KEY = "CALL_STATUS_KEY"
const val CALL_TIME_KEY = "CALL_TIME_KEY"


/**
 * 用户来源（主页  还是主动呼叫发送）
 */
const val FROM_TYPE_KEY = "FROM_TYPE_KEY"
/**
 * 主页进来的
 */
const val FROM_ZHUYE = "FROM_ZHUYE"
/**
 * 用户主动呼叫
 */
const val CALL_ANCHOR = "CALL_ANCHOR"

/**
 * 前端 主动发起请求  起来的
 */
const val CALL_USER = "CALL_USER"

/**
 * 语音电话 /发起方
 */
const val CALL_VOICE_TYPE =1

/**
 * 视频电话 /发起方
 */
const val CALL_VIDEO_TYPE =2

/**
 * 呼叫中
 */
const val CALL_STATUS_DIALING =1

/**
 * 通话中
 */
const val CALL_STATUS_CALLING =2
/**
 * 通话结束
 */
const val CALL_STATUS_END =3
