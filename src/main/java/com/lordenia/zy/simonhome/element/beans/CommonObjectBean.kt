/*
 * Generic response wrapper with a single T value, nullable message and status.
 */
package com.lordenia.zy.simonhome.element.beans

data class CommonObjectBean<T>(
    val data: T,
    val message: String?,
    val status: Int?
)
