/*
 * Intent extra keys and the two permission type values used by the permission screen.
 */
@file:JvmName("CirclePermissionActivityKt")

package com.lordenia.zy.simonhome.ui.activity.quanzi

const val PERMISSION = "PERMISSION"
const val PERMISSION_PUBLIC = 1
const val PERMISSION_PRIVATE = 2
const val PERMISSION_NAME = "PERMISSION_NAME"
