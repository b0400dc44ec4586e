/*
 * Item types and receive_status codes used by MengChatAdapter's convert and showStatus.
 */
@file:JvmName("MengChatAdapterKt")

package com.lordenia.zy.simonhome.element.adapter

const val LIST_TYPE = 200
const val BANNER_TYPE = 100

const val ON_LINE = 5
const val OFF_LINE = 1   //仅仅离线


/**
 * 正在语音
 */
private const val CALLING_VOICE = 2

/**
 * 正在视频
 */
private const val CALLING_VIDEO = 3

/**
 * 派对中
 */
const val PARTYING = 4
