/*
 * Returns null or the given value, each about half the time, via Random.Default.
 */
package com.lordenia.zy.simonhome.element.kextend

import kotlin.random.Random

/**
 * 随机返回 null 或原值
 */
object KUtils {
    fun <T> testNull(t: T): T? {
        return if ((0..1).random(Random.Default) == 0) {
            null
        } else {
            t
        }
    }
}
