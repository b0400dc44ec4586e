/*
 * Serializable id-and-title option whose selected flag is its only mutable field.
 */
package com.lordenia.zy.simonhome.element.beans

import java.io.Serializable

data class GroupPropBean(val id: String, val title: String, var selected: Boolean) : Serializable
