/*
 * Small view extensions: visibility toggles, trimmed EditText text, elapsed Chronometer seconds,
 * showing or collapsing an AppBarLayout together with its scrolling sibling, tying
 * swipe-to-refresh to the app bar offset, and one-sided compound drawables. Every helper works
 * only on the receiver and the arguments, with no shared state.
 */
package com.lordenia.zy.simonhome.element.kextend

import android.graphics.Color
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.AppBarLayout

/**
 * 控制视图显示于隐藏的扩展方法
 * 使用visibility
 * GONE:让布局完全消失
 * INVISIBLE:让布局暂时消失（没有真正消失）
 * VISIBLE:让布局显示
 */
fun View.hide() {
    this.visibility = View.INVISIBLE
}

fun View.show() {
    this.visibility = View.VISIBLE
}

/**
 * Only this view's own flag is read: INVISIBLE and GONE both give false, and a hidden parent is
 * not taken into account.
 */
fun View.isShow(): Boolean {
    return this.visibility == View.VISIBLE
}

fun View.gone() {
    this.visibility = View.GONE
}

/**
 * False maps to INVISIBLE, so the view keeps its layout space; changeGone is the variant that
 * releases it.
 */
fun View.changeVisible(show: Boolean) {
    this.visibility = if (show) View.VISIBLE else View.INVISIBLE
}

/**
 * 返回EditText中的去除左右两边后的内容
 */
val EditText.kText: String
    get() {
        // Null text yields an empty string, so callers never get null.
        return this.text?.toString()?.trim() ?: ""
    }

/**
 * chronometer的计时器返回当前计时的总秒数
 */
val Chronometer.second: Int
    get() {
        // Only base is read, so the value keeps growing after stop(). Integer division truncates:
        // base 65,500 ms before now gives 65.
        return ((SystemClock.elapsedRealtime() - base) / 1000).toInt()
    }

fun View.changeGone(show: Boolean) {
    this.visibility = if (show) View.VISIBLE else View.GONE
}

fun AppBarLayout.changeAppbarState(child: View, gone: Boolean) {
    // These two early returns make a repeat call with the state already applied a no-op.
    if (visibility == View.GONE && gone) return
    if (visibility == View.VISIBLE && !gone) return
    val lp = layoutParams
    // The cast requires child to be a direct child of a CoordinatorLayout, or it throws
    // ClassCastException.
    val lp2 = child.layoutParams as CoordinatorLayout.LayoutParams
    if (!gone) {
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // ScrollingViewBehavior lays the child out below the app bar; clearing it in the other
        // branch lets the child use the space the zero-height bar gives up.
        lp2.behavior = AppBarLayout.ScrollingViewBehavior()
        child.layoutParams = lp2
    } else {
        lp.height = 0
        lp2.behavior = null
        child.layoutParams = lp2
    }
    // Reassigning layoutParams is what makes the new height take effect in layout.
    layoutParams = lp
    visibility = if (gone.not()) View.VISIBLE else View.GONE
}

/**
 * 在appbar加入滑动监听，appbar未完全展开时停止刷新并禁用下拉刷新
 */
fun AppBarLayout.addSwipeEnableListener(swp: SwipeRefreshLayout) {
    this.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
        if (verticalOffset == 0) {
            swp.isEnabled = true
        } else {
            swp.isRefreshing = false
            swp.isEnabled = false
        }
    }
}

/**
 * Infix, so it can be written as textView setDrawableLeft id. setCompoundDrawables draws nothing
 * without bounds, hence setBounds with the minimum size. The other three sides are cleared, and a
 * null drawable clears all four.
 */
infix fun TextView.setDrawableLeft(id: Int) {
    val drawable = AppCompatResources.getDrawable(context, id)
    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    this.setCompoundDrawables(drawable, null, null, null)
}

fun TextView.setDrawableRight(id: Int) {
    val drawable = AppCompatResources.getDrawable(context, id)
    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    this.setCompoundDrawables(null, null, drawable, null)
}

fun TextView.setDrawableTop(id: Int) {
    val drawable = AppCompatResources.getDrawable(context, id)
    drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    this.setCompoundDrawables(null, drawable, null, null)
}

/**
 * Both focus flags go with enabled, so a read-only field cannot take focus or open the keyboard by
 * touch.
 */
fun EditText.setIsEditable(isEdit: Boolean) {
    if (isEdit) {
        this.setTextColor(Color.parseColor("#2E2F30"))
        this.isEnabled = true
        this.isFocusable = true
        this.isFocusableInTouchMode = true
    }else {
        this.setTextColor(Color.parseColor("#424242"))
        this.isEnabled = false
        this.isFocusable = false
        this.isFocusableInTouchMode = false
    }

}
