/*
 * Holds a private page size constant of ten, visible only here.
 */
@file:JvmName("CheckCircleUserFragmentKt")

package com.lordenia.zy.simonhome.ui.fragment.notification

private const val PAGE_SIZE = 10
