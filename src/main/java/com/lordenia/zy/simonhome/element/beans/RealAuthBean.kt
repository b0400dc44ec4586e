/*
 * Data class wrapping one mutable Int, randNum, with generated equals and copy.
 */
package com.lordenia.zy.simonhome.element.beans

data class RealAuthBean(var randNum:Int)
