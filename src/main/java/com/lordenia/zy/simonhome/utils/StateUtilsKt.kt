/*
 * Extra key and value that cancelAccount puts on the login intent.
 */
package com.lordenia.zy.simonhome.utils

const val FROM_TYPE = "FROM_TYPE"
const val CANCEL_ACCOUNT = "CANCEL_ACCOUNT"
