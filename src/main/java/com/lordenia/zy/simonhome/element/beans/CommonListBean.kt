/*
 * Generic response wrapper with a nullable list of T, message and status.
 */
package com.lordenia.zy.simonhome.element.beans

data class CommonListBean<T>(
    val data: List<T>?,
    val message: String?,
    val status: Int?
)
