/*
 * Suspends for 200 ms, runs the app bar's refreshStart callback if one is set, then reloads user
 * info through the view model.
 */
package com.lordenia.zy.simonhome.ui.activity.user

import com.google.android.material.appbar.AppBarLayout
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.kextend.refreshStart
import kotlinx.coroutines.delay

suspend fun ZhuYeActivity.refreshAfterDelay() {
    delay(200)

    val abBar = findViewById<AppBarLayout>(R.id.abBar)
    abBar.refreshStart?.invoke()

    viewModel.getUserInfo()
}
