/*
 * Moves a layout upward when the soft keyboard covers a chosen view, and converts between dp and
 * px. Each buttonBeyondKeyboard method registers one global layout listener on the root's
 * ViewTreeObserver. On every layout pass, that listener compares the decor view's height with the
 * bottom of the visible display frame to tell whether the keyboard is up. It then scrolls the root
 * so the button's bottom clears the visible area by 20 dp, or scrolls back to 0 when the keyboard
 * hides. The listener detaches itself once the button is uncovered while the keyboard is up; the
 * variants add view hiding, a focus check or cumulative scrolling.
 */
package com.obmerel.swem.kotlin.utils.screen

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import kotlin.math.roundToInt

/**
 * Holds only companion functions, so callers use ScreenUtil.dpToPx(...) and the others without an
 * instance.
 */
class ScreenUtil {
    companion object {
        /**
         * Scales by display density and rounds to the nearest pixel; e.g. 20 dp at density 2.75
         * gives 55 px. This is the source of the 20 dp and 80 dp margins used below.
         */
        fun dpToPx(mAc: Context, dp: Int): Int {
            val displayMetrics = mAc.resources.displayMetrics
            return ((dp * displayMetrics.density).roundToInt())
        }

        /**
         * Divides by density and adds 0.5 before truncating, which rounds positive values half up;
         * e.g. 45 px at density 2.0 gives 22.5 + 0.5 = 23.
         */
        fun px2dp(context: Context, pxValue: Float): Int {
            val scale: Float = context.resources.displayMetrics.density
            return (pxValue / scale + 0.5f).toInt()
        }

        fun buttonBeyondKeyboardLayout(mAc: Activity, root: View, button: View) {
            // Declared before the listener object so the object can capture them; treeObserver is
            // assigned only after the object exists, and the listener reads it only when removing
            // itself.
            var treeObserver: ViewTreeObserver? = null
            var listener: OnGlobalLayoutListener? = null
            // Kept across layout passes, but each pass overwrites it before using it.
            var softInputHeight = 0
            listener = object : OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val r = Rect()
                    mAc.window.decorView.getWindowVisibleDisplayFrame(r)
                    // Pixels of the window lying below the visible frame; e.g. decor height 2000
                    // with visible bottom 1200 gives 800.
                    val rootInvisibleHeight = mAc.window.decorView.height - r.bottom
                    // More than 100 px hidden counts as the keyboard being shown; anything else
                    // falls to the reset branch.
                    if (rootInvisibleHeight > 100) {
                        val location = IntArray(2)
                        button.getLocationInWindow(location)
                        // Bottom edge of the button in window coordinates, the same space as the
                        // visible frame, so the two compare directly.
                        val buttonBottom = location[1] + button.height
                        // The button counts as uncovered only when its bottom lies strictly above
                        // the visible bottom.
                        if (r.bottom > buttonBottom) {
                            // 按钮未被软键盘遮挡，移除监听
                            if (listener != null) {
                                // Calling remove on an observer that is no longer alive throws
                                // IllegalStateException, so the check comes first.
                                if (treeObserver!!.isAlive) {
                                    treeObserver!!.removeOnGlobalLayoutListener(this)
                                }
                            }
                            // After removal this call stops watching entirely, so later keyboard
                            // changes, including the reset to 0, are handled only by a new call.
                            listener = null
                            return
                        }
                        //否则将root布局的scrollY设置为两者的差值
                        softInputHeight = buttonBottom - r.bottom + dpToPx(mAc, 20)
                        // Example at density 2.0: visible bottom 1200, button bottom 1300 gives
                        // 100 + 40 = 140, so scrollY becomes 140. scrollTo sets an absolute
                        // offset, so repeated passes with the same geometry keep the same
                        // position.
                        root.scrollTo(0, softInputHeight)
                    } else {
                        // 软键盘已隐藏，归位置
                        root.scrollTo(0, 0)
                    }
                }
            }
            // The listener is registered last; its first callback comes on a later layout pass, by
            // which time treeObserver is set.
            treeObserver = root.viewTreeObserver
            treeObserver?.addOnGlobalLayoutListener(listener)
        }


        /**
         * Same scrolling as buttonBeyondKeyboardLayout, but also sets every view in hiddenView to
         * GONE while the keyboard is up and to VISIBLE once it hides. With no early return here,
         * the views are hidden even on the pass that removes the listener.
         */
        fun buttonBeyondKeyboardLayoutNeedHide(mAc: Activity, root: View, button: View, hiddenView: ArrayList<View>) {
            var treeObserver: ViewTreeObserver? = null
            var listener: OnGlobalLayoutListener? = null
            var softInputHeight = 0
            listener = object : OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val r = Rect()
                    mAc.window.decorView.getWindowVisibleDisplayFrame(r)
                    val rootInvisibleHeight = mAc.window.decorView.height - r.bottom
                    if (rootInvisibleHeight > 100) {
                        val location = IntArray(2)
                        button.getLocationInWindow(location)
                        val buttonBottom = location[1] + button.height
                        if (r.bottom > buttonBottom) {
                            // 按钮未被软键盘遮挡，移除监听
                            if (listener != null) {
                                if (treeObserver!!.isAlive) {
                                    treeObserver!!.removeOnGlobalLayoutListener(this)
                                }
                            }
                            listener = null
                        } else {
                            //否则将root布局的scrollY设置为两者的差值
                            softInputHeight = buttonBottom - r.bottom + dpToPx(mAc, 20)
                            root.scrollTo(0, softInputHeight)
                        }

                        // Runs on every keyboard-up pass; setting GONE requests a new layout,
                        // which leads to further callbacks while the listener is still attached.
                        for(hv in hiddenView){
                            if(hv != null){
                                hv.visibility = View.GONE
                            }
                        }

                    } else {
                        // 软键盘已隐藏，归位置
                        root.scrollTo(0, 0)
                        // Restoring visibility happens only while the listener is still
                        // registered.
                        for(hv in hiddenView){
                            if(hv != null){
                                hv.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
            treeObserver = root.viewTreeObserver
            treeObserver?.addOnGlobalLayoutListener(listener)
        }

        /**
         * Same scroll logic, but it only acts while targetView has focus, so one field among
         * several can drive the scroll. The reset to 0 runs regardless of focus.
         */
        fun buttonBeyondKeyboardLayoutPointTarget(mAc: Activity, root: View, button: View,targetView:View) {
            var treeObserver: ViewTreeObserver? = null
            var listener: OnGlobalLayoutListener? = null
            var softInputHeight = 0
            listener = object : OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val r = Rect()
                    mAc.window.decorView.getWindowVisibleDisplayFrame(r)
                    val rootInvisibleHeight = mAc.window.decorView.height - r.bottom
                    if (rootInvisibleHeight > 100) {
                        // When another view holds focus, a keyboard-up pass does nothing: no
                        // scroll and no removal.
                        if(targetView.isFocused){
                            val location = IntArray(2)
                            button.getLocationInWindow(location)
                            val buttonBottom = location[1] + button.height
                            if (r.bottom > buttonBottom) {
                                // 按钮未被软键盘遮挡，移除监听
                                if (listener != null) {
                                    if (treeObserver!!.isAlive) {
                                        treeObserver!!.removeOnGlobalLayoutListener(this)
                                    }
                                }
                                listener = null
                                return
                            }
                            //否则将root布局的scrollY设置为两者的差值
                            softInputHeight = buttonBottom - r.bottom + dpToPx(mAc, 20)
                            root.scrollTo(0, softInputHeight)
                        }
                    } else {
                        // 软键盘已隐藏，归位置
                        root.scrollTo(0, 0)
                    }
                }
            }
            treeObserver = root.viewTreeObserver
            treeObserver?.addOnGlobalLayoutListener(listener)
        }


        /**
         * Variant that uses scrollBy, so offsets add onto the current scroll position instead of
         * replacing it.
         */
        fun buttonBeyondKeyboardLayoutByRec(mAc: Activity, root: View, button: View){
            Log.e("33", "rootInvisibleHeight0000:"+button)
            var treeObserver: ViewTreeObserver? = null
            var listener: OnGlobalLayoutListener? = null
            var res = 0
            listener = object : OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val r = Rect()
                    mAc.window.decorView.getWindowVisibleDisplayFrame(r)
                    val rootInvisibleHeight = mAc.window.decorView.height - r.bottom
                    Log.e("33", "rootInvisibleHeight1111:"+rootInvisibleHeight)
                    if (rootInvisibleHeight > 100) {
                        val location = IntArray(2)
                        button.getLocationInWindow(location)
                        val buttonBottom = location[1] + button.height
                        Log.e("33", "rootInvisibleHeight2222:"+ r.bottom+"    "+buttonBottom)
                        if (r.bottom > buttonBottom) {
                            // 按钮未被软键盘遮挡，移除监听
                            if (listener != null) {
                                if (treeObserver!!.isAlive) {
                                    treeObserver!!.removeOnGlobalLayoutListener(this)
                                }
                            }
                            listener = null
                            return
                        }
                        //否则将root布局在差值基础上再额外滚动80dp
                        res = buttonBottom - r.bottom + dpToPx(mAc, 20)
                        Log.e("33", "rootInvisibleHeight3333:"+res)
                        // Adds the gap, the 20 dp margin and another 80 dp to the current scroll;
                        // e.g. a 100 px gap at density 2.0 gives 100 + 40 + 160 = 300 px more on
                        // each pass while the button stays covered.
                        root.scrollBy(0,res+ dpToPx(mAc, 80))
                    } else {
                        // 软键盘已隐藏，归位置
                        root.scrollTo(0, 0)
                    }
                }
            }
            treeObserver = root.viewTreeObserver
            treeObserver?.addOnGlobalLayoutListener(listener)
        }




        //hideTime 控制：
        //0：软键盘显示时隐藏，隐藏时显示
        //1：软键盘显示时隐藏，隐藏时隐藏
        fun buttonBeyondKeyboardLayoutAdd(mAc: Activity, root: View, button: View, hideView: View,hideTime:Int) {
            // Used with hideTime 0, hideView comes back when the keyboard hides; with 1 it stays
            // GONE. Any value other than 1 behaves like 0.
            var treeObserver: ViewTreeObserver? = null
            var listener: OnGlobalLayoutListener? = null
            var softInputHeight = 0
            listener = object : OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val r = Rect()
                    mAc.window.decorView.getWindowVisibleDisplayFrame(r)
                    val rootInvisibleHeight = mAc.window.decorView.height - r.bottom
                    if (rootInvisibleHeight > 100) {
                        val location = IntArray(2)
                        button.getLocationInWindow(location)
                        val buttonBottom = location[1] + button.height
                        if (r.bottom > buttonBottom) {
                            // 按钮未被软键盘遮挡，移除监听
                            if (listener != null) {
                                if (treeObserver!!.isAlive) {
                                    treeObserver!!.removeOnGlobalLayoutListener(this)
                                }
                            }
                            listener = null
                        } else {
                            //否则将root布局的scrollY设置为两者的差值
                            softInputHeight = buttonBottom - r.bottom + dpToPx(mAc, 20)
                            root.scrollTo(0, softInputHeight)
                        }

                        // Hidden on every keyboard-up pass, including the one that removes the
                        // listener.
                        hideView.visibility = View.GONE
                    } else {
                        // 软键盘已隐藏，归位置
                        root.scrollTo(0, 0)
                        if(hideTime == 1){
                            hideView.visibility = View.GONE
                        }else {
                            hideView.visibility = View.VISIBLE
                        }
                    }
                }
            }
            treeObserver = root.viewTreeObserver
            treeObserver?.addOnGlobalLayoutListener(listener)
        }

        /**
         * Returns the decor view's width in pixels, which is 0 before the window's first layout.
         */
        fun getScreenWidth(mAc: Activity):Int{
            val r = Rect()
            mAc.window.decorView.getWindowVisibleDisplayFrame(r)
            return mAc.window.decorView.width
        }

        /**
         * Returns the full decor height, including any area the keyboard covers, not the height of
         * the visible frame.
         */
        fun getScreenHeight(mAc: Activity):Int{
            val r = Rect()
            mAc.window.decorView.getWindowVisibleDisplayFrame(r)
            return mAc.window.decorView.height
        }
    }
}
