/*
 * Reports whether a position indexes into the collection; empty gives false.
 */
package com.lordenia.zy.simonhome.element.kextend

@Deprecated("check", replaceWith = ReplaceWith("element.kextend.check"))
fun <T> Collection<T>.checkIndex(position: Int): Boolean {
    return position in 0 until size
}
