/*
 * Sets up a base fragment that inflates its layout once and reuses the cached root view. It finds
 * a toolbar and applies the status bar through ImmersionBar, hides the keyboard on pause and on
 * taps, and starts one activity-for-result request at a time with a callback. On top of this it
 * runs a one-time loadData step gated on visibility. Three flags control that step: the view must
 * exist, setUserVisibleHint must have reported the fragment visible, and no earlier load may have
 * run. The initView/initData setup runs separately from loadData, on the first resume or in
 * onViewCreated when needLazy is false.
 */
package com.lordenia.zy.simonhome.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.gyf.immersionbar.ImmersionBar
import com.dorrovan.common.utils.MyToast
import com.dorrovan.common.widget.MyToolBar
import java.util.Random

abstract class KMyFragmentNew(private val layoutId: Int) : Fragment() {

    protected lateinit var mActivity: FragmentActivity
    protected var mRootView: View? = null
    private var mImmersionBar: ImmersionBar? = null
    protected var myToolBar: MyToolBar? = null

    private var initFinish = false
    private var isUIVisible = false // UI是否可见
    private var isViewCreated = false // view是否已创建
    /**
     * Never reset, so loadData runs at most once per fragment instance.
     */
    private var isLoadData = false // 是否已加载过数据(防止数据重复加载)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = requireActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root view is cached for the fragment's whole life; later view creations reuse it
        // without inflating again.
        if (mRootView == null) {
            mRootView = inflater.inflate(layoutId, null)
        }

        // A reused root may still sit in its old container and must be detached, since a view can
        // have only one parent.
        val p: ViewGroup? = (mRootView?.parent ?: null) as ViewGroup?
        if (p != null) {
            p.removeView(mRootView)
        }

        return mRootView
    }

    /**
     * Needs all three flags. For example, a visible hint that arrives before the view exists only
     * sets isUIVisible and returns; onViewCreated then sets isViewCreated, and its call loads.
     * After loading, both flags are cleared, though isLoadData alone already blocks any repeat.
     */
    fun lazyLoad() {
        if (isViewCreated && isUIVisible && !isLoadData) {
            isLoadData = true
            loadData()
            isViewCreated = false
            isUIVisible = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!needLazy()) {
            initChild()
        }

        // The flag must be set before lazyLoad. Because lazyLoad is also tried from
        // setUserVisibleHint, whichever of the two arrives second triggers the load.
        isViewCreated = true
        lazyLoad()

        view.setOnClickListener { hideSoftKeyboard() }
    }

    /**
     * 记录可见状态，可见时尝试懒加载数据
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            isUIVisible = true
            lazyLoad()
        } else {
            // Becoming hidden only clears the visibility flag; it does not undo a load that has
            // already run.
            isUIVisible = false
        }
    }

    override fun onResume() {
        super.onResume()

        // Lazy setup runs once, on the first resume, and is separate from the loadData gating.
        if (needLazy() && !initFinish) {
            initChild()
            initFinish = true
        }
    }

    override fun onPause() {
        super.onPause()
        hideSoftKeyboard()
    }

    open fun backPress(position: Int) {}

    private fun initChild() {
        initMyToolBar()
        initImmersion()
        initView()
        initData()
    }

    private fun initMyToolBar() {
        // A positive id is used only if it points to a MyToolBar, 0 searches the view tree, and a
        // negative id finds nothing.
        if (titleId() > 0) {
            val titleView = mRootView?.findViewById<View>(titleId())
            if (titleView is MyToolBar) {
                myToolBar = titleView
            }
        } else if (titleId() == 0 && view is ViewGroup) {
            myToolBar = findTitleBar(view as ViewGroup)
        }
    }

    protected fun initImmersion() {
        if (isStatusBarEnabled()) {
            // The subclass hook runs inside statusBarConfig before init(), so its settings are
            // applied before the toolbar is handed to ImmersionBar.
            statusBarConfig()?.init()
            val myToolBar = this.myToolBar
            if (null != myToolBar) {
                ImmersionBar.setTitleBar(this, myToolBar)
            }
        }
    }

    private fun statusBarConfig(): ImmersionBar? {
        mImmersionBar = ImmersionBar
                .with(this)
                .statusBarDarkFont(statusBarDarkFont())//状态栏字体是深色，不写默认为亮色
                .keyboardEnable(true)
        addStatusBarConfig(mImmersionBar)
        return mImmersionBar
    }

    protected open fun addStatusBarConfig(immersionBar: ImmersionBar?) {

    }

    protected fun toast(text: CharSequence?) {
        MyToast.showMessage(text)
    }

    protected fun toast(id: Int) {
        MyToast.showMessage(id)
    }

    protected fun log(t: Any?) {
        val title = this::class.java.simpleName
        if (null != t) {
            Log.d(title, t.toString())
        } else {
            Log.d(title, "null")
        }
    }

    /**
     * Pre-order depth-first search that returns the first MyToolBar, or null when none is found.
     */
    private fun findTitleBar(viewGroup: ViewGroup): MyToolBar? {
        val childCount = viewGroup.childCount
        if (childCount > 0) {
            for (position in 0 until childCount) {
                val childAt = viewGroup.getChildAt(position)
                if (childAt is MyToolBar) {
                    return childAt
                } else if (childAt is ViewGroup) {
                    val titleBar = findTitleBar(childAt)
                    if (null != titleBar) {
                        return titleBar
                    }
                }
            }
        }
        return null
    }

    protected open fun hideSoftKeyboard() {
        // Skipped when nothing in the activity has focus, since the window token comes from the
        // focused view.
        val view = mActivity.currentFocus
        if (view != null) {
            (mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    private var mActivityCallback: ((resultCode: Int, data: Intent?) -> Unit)? = null
    private var mActivityRequestCode: Int = 0

    fun startActivityForResult(cls: Class<out Activity>?, callback: ((resultCode: Int, data: Intent?) -> Unit)?) {
        startActivityForResult(Intent(mActivity, cls), null, callback)
    }

    fun startActivityForResult(intent: Intent, callback: ((resultCode: Int, data: Intent?) -> Unit)?) {
        startActivityForResult(intent, null, callback)
    }

    fun startActivityForResult(intent: Intent, options: Bundle?, callback: ((resultCode: Int, data: Intent?) -> Unit)?) {
        // A second call while a callback is pending starts nothing. Request codes are random in
        // the range 0 to 254.
        if (mActivityCallback == null) {
            this.mActivityCallback = callback
            this.mActivityRequestCode = Random().nextInt(255)
            startActivityForResult(intent, mActivityRequestCode, options)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The callback fires once and is then cleared; any other request code falls through to the
        // default handling.
        if (mActivityRequestCode == requestCode) {
            mActivityCallback?.invoke(resultCode, data)
            mActivityCallback = null
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    protected abstract fun initView()

    protected abstract fun initData()

    /**
     * Called at most once, after the view exists and the fragment has been reported visible.
     */
    protected abstract fun loadData()

    protected open fun titleId() = 0

    protected open fun statusBarDarkFont() = false

    protected open fun isStatusBarEnabled() = true

    protected open fun needLazy() = true
}
