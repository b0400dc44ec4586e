/*
 * After a 20 ms suspension, makes the rlBottom bar visible; it touches a view, so it needs a
 * main-thread coroutine context.
 */
package com.lordenia.zy.simonhome.ui.activity.user

import android.widget.LinearLayout
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.kextend.show
import kotlinx.coroutines.delay

suspend fun ZhuYeActivity.showBottomAfterDelay() {
    delay(20)
    val rlBottom: LinearLayout = findViewById(R.id.rlBottom)
    rlBottom.show()
}
