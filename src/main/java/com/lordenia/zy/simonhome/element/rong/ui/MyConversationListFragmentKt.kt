/*
 * Declares file-private string codes for message types and a log tag, plus two public integer
 * origin values.
 */
package com.lordenia.zy.simonhome.element.rong.ui

private const val TAG = "MyConversationListFragment"

private const val MSG_TYPE_HD = "101"
private const val MSG_TYPE_SQ = "102"
private const val MSG_TYPE_ML = "103"
private const val MSG_TYPE_QN = "104"

const val FROM_MSG = 101
const val FROM_FM = 102
