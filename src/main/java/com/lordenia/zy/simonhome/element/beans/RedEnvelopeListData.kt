/*
 * Holds one red-envelope list entry; every field, is_luck included, is a nullable String.
 */
package com.lordenia.zy.simonhome.element.beans

data class RedEnvelopeListData(
    val avatar: String?,
    val created_at: String?,
    val id: String?,
    val is_luck: String?,
    val nick_name: String?,
    val ningmeng: String?,
    val red_package_id: String?,
    val updated_at: String?,
    val user_id: String?
)
