/*
 * Returns the receiver or null, each about half the time.
 */
package com.lordenia.zy.simonhome.element.kextend

import kotlin.random.Random

fun <T> T.testNull(): T? {
    return if ((0..1).random(Random.Default) != 0) {
        null
    } else {
        this
    }
}
