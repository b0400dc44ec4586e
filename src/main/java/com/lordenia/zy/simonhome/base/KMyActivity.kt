/*
 * Extends the base activity with a title bar, status-bar styling, toast and log helpers, and
 * resource getters. After the base layout is set, it finds the MyToolBar, either by an id given by
 * the subclass or by searching the content view tree. It then applies ImmersionBar styling and
 * makes the bar's left icon finish the activity. Subclasses adjust the behaviour by overriding
 * getToolBarId, isStatusBarEnabled, statusBarDarkFont and addStatusBarConfig.
 */
package com.lordenia.zy.simonhome.base

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.gyf.immersionbar.ImmersionBar
import com.dorrovan.common.utils.MyToast
import com.dorrovan.common.widget.MyToolBar

abstract class KMyActivity(layoutId: Int) : KBaseActivity(layoutId) {
    /**
     * Rebuilt on each statusBarConfig call.
     */
    private var mImmersionBar: ImmersionBar? = null
    //标题栏
    @JvmField
    protected var myToolBar: MyToolBar? = null

    //日志TAG
    protected val TAG: String = javaClass.simpleName

    override fun initLayout() {
        super.initLayout()
        // A positive id is used only if the view found is a MyToolBar; zero means search the whole
        // content tree; a negative id means no bar.
        if (getToolBarId() > 0) {
            val bar = findViewById<View>(getToolBarId())
            if (bar is MyToolBar) {
                this.myToolBar = bar
            }
        } else if (getToolBarId() == 0) {
            myToolBar = findTitleBar(contentView)
        }
        initImmersion()
        // A null bar means no back handling is attached.
        myToolBar?.setLeftIconListener {
            finish()
        }
    }

    @IdRes
    protected open fun getToolBarId(): Int {
        return 0
    }

    protected open fun initImmersion() {
        if (isStatusBarEnabled()) {
            // The builder is configured, the subclass hook runs, and then init applies everything
            // in that order.
            statusBarConfig()?.init()
            if (myToolBar != null) {
                // Adjusts the bar's layout so it sits below the status bar.
                ImmersionBar.setTitleBar(this, myToolBar!!)
            }
        }
    }

    /**
     * 是否使用沉浸式状态栏
     */
    protected open fun isStatusBarEnabled(): Boolean {
        return true
    }

    /**
     * 状态栏字体深色模式
     */
    protected open fun statusBarDarkFont(): Boolean {
        return false
    }

    /**
     * 初始化沉浸式状态栏
     */
    protected fun statusBarConfig(): ImmersionBar? {
        // The dark-font setting comes from the subclass and is applied before addStatusBarConfig,
        // so the hook can override it.
        mImmersionBar = ImmersionBar.with(this)
            .statusBarDarkFont(statusBarDarkFont())
        addStatusBarConfig(mImmersionBar)
        return mImmersionBar
    }

    /**
     * 添加状态栏配置
     */
    protected open fun addStatusBarConfig(immersionBar: ImmersionBar?) {}

    /**
     * 显示Toast
     */
    protected fun toast(text: CharSequence?) {
        MyToast.showMessage(text)
    }

    protected fun toast(@StringRes id: Int) {
        MyToast.showMessage(id)
    }

    /**
     * 打印日志
     */
    protected fun log(`object`: Any?) {
        // Null objects are logged as the text "null" under the subclass's simple name.
        Log.d(javaClass.simpleName, `object`?.toString() ?: "null")
    }

    companion object {
    /**
     * 查找标题栏
     */
    @JvmStatic
    fun findTitleBar(group: ViewGroup): MyToolBar? {
        var view: View?
        val childCount = group.childCount
        if (childCount > 0) {
            // Depth-first, in child order: a child group is searched fully before its next
            // sibling. For children [LinearLayout holding a MyToolBar, MyToolBar], the nested bar
            // is returned.
            var i = 0
            while (true) {
                view = group.getChildAt(i)
                if (view is MyToolBar) {
                    return view
                }
                if (view is ViewGroup) {
                    view = findTitleBar(view)
                    if (view != null) {
                        return view
                    }
                }
                // The search stops at the last child, so an empty group or a tree without a bar
                // returns null.
                if (i + 1 < childCount) {
                    i++
                } else {
                    return null
                }
            }
        }
        return null
    }
    }

    /**
     * 通过资源id的到Drawable
     */
    protected fun getDrawableById(@DrawableRes id: Int): Drawable? {
        return ContextCompat.getDrawable(this, id)
    }

    /**
     * 通过id获取颜色
     */
    @ColorInt
    fun getColorById(@ColorRes id: Int): Int {
        return ContextCompat.getColor(this, id)
    }

    /**
     * 获取资源文件中的String
     */
    protected fun getStringById(@StringRes id: Int): String = resources.getString(id)

    override fun finish() {
        hideSoftKeyboard()
        super.finish()
    }

}
