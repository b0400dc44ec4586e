package com.lordenia.zy.simonhome.element.kextend

//为 null 或为空
fun <T : CharSequence> T?.cE(): Boolean = this == null || this.isEmpty()


//为 null 或为空
fun <T : Collection<*>> T?.cE(): Boolean = this == null || this.isEmpty()


//不为空 且下标在范围内
fun <T : Collection<*>> T?.cEI(i: Int): Boolean =
    this != null && this.isNotEmpty() && i in 0..this.size - 1

//下标在范围内
fun <T : Collection<*>> T.cI(i: Int): Boolean = i in 0..this.size - 1
