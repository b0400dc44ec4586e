/*
 * Default cap on chosen topics used by TopicAdapter.
 */
@file:JvmName("TopicAdapterKt")

package com.lordenia.zy.simonhome.element.adapter

const val MAX_TOPIC = 3
