/*
 * Item type codes that pick the row layout in DetailCommentAdapter.
 */
package com.lordenia.zy.simonhome.element.adapter

const val COMMENT_CONTENT_TYPE = 0
const val SHOW_MORE_TYPE = 1
