/*
 * String type codes for circle members, shared by CircleUsersAdapter's icons and toggling.
 */
@file:JvmName("CircleUsersAdapterKt")

package com.lordenia.zy.simonhome.element.adapter

const val USER_TYPE_ORDINARY = "0"
const val USER_TYPE_CREATOR = "1"
const val USER_TYPE_MANAGER = "2"
