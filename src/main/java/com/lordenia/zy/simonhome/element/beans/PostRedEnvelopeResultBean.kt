/*
 * Carries a post result whose data, message and status are all nullable.
 */
package com.lordenia.zy.simonhome.element.beans

data class PostRedEnvelopeResultBean(
        val data: RedEnvelopeIdData?,
        val message: String?,
        val status: Int?
)
