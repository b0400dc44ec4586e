/*
 * Inflates a second placeholder layout that has no state logic of its own. Callers style it
 * through the two getters, which look up the notice text and the image by id on every call.
 */
package com.lordenia.zy.simonhome.ui.view.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.lordenia.zy.simonhome.R

/**
 * 异常状态视图
 */
class EmptyView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.rmpty_layout2, this)
    }

    fun getDesTextView():TextView{
        return findViewById<TextView>(R.id.tv_notice)
    }
    fun getImg():ImageView{
        return findViewById<ImageView>(R.id.iv_empty)
    }
}
