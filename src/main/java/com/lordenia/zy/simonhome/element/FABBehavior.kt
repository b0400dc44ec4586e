/*
 * A CoordinatorLayout behavior for an AppBarLayout that overrides nothing, so every callback keeps
 * the base Behavior's default handling.
 */
package com.lordenia.zy.simonhome.element

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class FABBehavior(var context: Context?, attrs: AttributeSet?) :
        CoordinatorLayout.Behavior<AppBarLayout>(context, attrs)
