/*
 * Base activity that inflates the subclass layout and then runs initView and initData. It shows a
 * floating call window while AppContext.isCalling is true. Call start and hang-up broadcasts are
 * passed to the floating-window manager. It also wraps startActivityForResult so a lambda receives
 * the result, and it blocks starting the same component or action twice within 500 ms. Runnables
 * are posted on a shared main-thread handler, tagged with this activity's token, and onDestroy
 * removes them.
 */
package com.lordenia.zy.simonhome.base

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity

import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.AppContext
import com.lordenia.zy.simonhome.ui.view.floatWindow.FloatViewListener
import com.lordenia.zy.simonhome.ui.view.floatWindow.FloatWindowManager
import com.lordenia.zy.simonhome.utils.UmengUtils
import com.umeng.analytics.MobclickAgent

import java.util.Random

/**
 * Activity类
 */

abstract class KBaseActivity(private val mLayoutId: Int) : AppCompatActivity() {

    /**
     * Created once in initLayout, so the call and float-window methods that use !! expect
     * initLayout to have run first.
     */
    private var floatWindowManager: FloatWindowManager? = null

    /**
     * One boxed object created on first use and reused as the handler token, so onDestroy removes
     * only this activity's posted runnables.
     */
    private val mHandlerToken: Any by lazy { hashCode() }
    /**
     * Component class name or action of the last start attempt, and when it happened;
     * startActivitySelfCheck reads and overwrites both.
     */
    private var mStartActivityTag: String? = null
    private var mStartActivityTime: Long = 0
    /**
     * Non-null while a callback-based startActivityForResult is waiting; other callback-based
     * starts are ignored until onActivityResult or a blocked start clears it.
     */
    private var mActivityCallback: ((resultCode: Int, data: Intent?) -> Unit)? = null
    private var mActivityRequestCode: Int = 0

    /**
     * Assigned only when getLayoutId() is above zero, yet the float-window methods call its post
     * and removeCallbacks.
     */
    private lateinit var rootView: View //当前Activity的根布局 setContentView(View);

    @JvmField
    protected var isBaseProint: Boolean = true // 自主控制友盟page统计
    /**
     * Window type passed to FloatWindowManager.showFloatWindow; subclasses may change it before
     * onResume.
     */
    protected var floatWindowType = 10

    /**
     * Assigned and registered in initLayout, unregistered in onDestroy.
     */
    private lateinit var mRecevier: FinishActivityRecevier //广播接收者

    /**
     * Kept as one instance so removeCallbacks on rootView can cancel a pending post of it.
     */
    private val floatWindowRunnable = Runnable {
        showFloatWindow()
    }

    protected var isShowFloat = true // 如果不允许显示浮窗口，则为false
    //  根布局
    val contentView: ViewGroup
        get() = findViewById(android.R.id.content)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Layout first, then initView, then initData, so subclasses can find their views when
        // initView runs.
        initActivity()
    }

    private fun initActivity() {
        //  初始化  布局  控件

        initLayout()
        initView()
        initData()
    }

    protected open fun initLayout() {
        // A layout id of zero or below inflates nothing and skips the keyboard setup; subclasses
        // can then set content themselves.
        if (getLayoutId() > 0) {
            rootView = LayoutInflater.from(this).inflate(getLayoutId(), null)
            setContentView(rootView)
            initSoftKeyboard()
        }
        if(floatWindowManager == null){
            floatWindowManager = FloatWindowManager()
        }

    // Only the startCall and hungUpCall actions are acted on in onReceive; the receiver stays
    // registered until onDestroy.
    mRecevier = FinishActivityRecevier()
    val intent = IntentFilter()
    // 第二步：注册BroadcastReceiver
    intent.addAction("startCall")
    intent.addAction("hungUpCall")
    intent.addAction("android.media.RINGER_MODE_CHANGED")
    registerReceiver(mRecevier, intent)// 第三步：接收广播：

    }

    /**
     * 布局，默认为构造时给的
     */
    protected open fun getLayoutId(): Int = mLayoutId

    protected abstract fun initView()

    protected abstract fun initData()

    override fun onResume() {
        super.onResume()
        //  友盟统计
        MobclickAgent.onResume(this)
        if (isBaseProint)
            // The page name is the runtime subclass's simple name, for example LoginActivity.
            UmengUtils.pageView(this, javaClass.simpleName)

        // Each resume re-shows the floating window if a call is in progress.
        showFloatWindowDelay()
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
        // The window is removed when the activity leaves the foreground, and onResume shows it
        // again.
        if (isShowFloatWindow()) {
          closeFloatWindow()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        closeFloatWindow()
    }

    override fun onDestroy() {
        // Clears every runnable posted through post, postDelayed or postAtTime by this activity
        // before it is torn down.
        HANDLER.removeCallbacksAndMessages(mHandlerToken)
        super.onDestroy()
        unregisterReceiver(mRecevier)     // 停止接收广播
    }

    protected fun showFloatWindowDelay() {
        if (isShowFloatWindow()) {
            // Removing first keeps at most one pending show queued per view.
            rootView.removeCallbacks(floatWindowRunnable)
            rootView.post(floatWindowRunnable)
        }
    }

    protected fun startingCall(){
        floatWindowManager?.startingCall()

    }

    protected fun hungUpCall(){
        if(floatWindowManager != null){
            // The manager's call state is updated before the window is dismissed.
            floatWindowManager!!.hungUpCall()
            closeFloatWindow()
        }
    }

    protected fun isShowFloatWindow(): Boolean {
        return if (!isShowFloat) { // 不允许显示浮窗口
            false
        } else {
            // The window is shown only when both the per-activity flag and the app-wide calling
            // flag are true.
            AppContext.isCalling // 通话中-就显示
        }
    }

    protected fun showFloatWindow() {
        // Dismissing first means repeated shows never stack two windows.
        closeFloatWindow()
        floatWindowManager!!.showFloatWindow(this, floatWindowType)
        addFloatWindowClickListener()
    }

    protected fun closeFloatWindow() {
        rootView.removeCallbacks(floatWindowRunnable)
        floatWindowManager?.dismissFloatWindow()
    }

    private fun addFloatWindowClickListener() {
        // With no float view there is nothing to attach the listener to.
        val floatView = floatWindowManager!!.floatView
        if (floatView == null) {
            return
        }
        floatView.setFloatViewListener(object : FloatViewListener {
            override fun onClose() {
                MyToast.showMessage("onClose")
                closeFloatWindow()
            }

            override fun onClick() {
                // Tapping the window calls AppContext.AppRouse with 0.
                AppContext.AppRouse(0)
            }
        })
    }

    protected open fun initSoftKeyboard() {
        // Tapping empty content area hides the soft keyboard.
        contentView.setOnClickListener {
            //  点击隐藏键盘
            hideSoftKeyboard()
        }
    }

    override fun finish() {
        hideSoftKeyboard()

        super.finish()
    }

    protected fun post(r: Runnable?): Boolean {
        return postDelayed(r, 0)
    }

    protected fun postDelayed(r: Runnable?, delayMillis: Long): Boolean {
        // Negative delays become 0, so a delay of -50 runs at the current uptime.
        var delayMillis = delayMillis
        if (delayMillis <= 0) {
            delayMillis = 0
        }
        return postAtTime(r, SystemClock.uptimeMillis() + delayMillis)
    }

    /**
     * Requires a non-null runnable; the token links it to this activity for removal in onDestroy.
     */
    protected fun postAtTime(r: Runnable?, uptimeMillis: Long): Boolean {
        //  发送一个消息，带有token的消息
        return HANDLER.postAtTime(r!!, mHandlerToken, uptimeMillis)
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the newest one.
        setIntent(intent)
    }

    //带回调的startActivityForResult
    fun startActivityForResult(
        cls: Class<out Activity>?,
        callback: ((resultCode: Int, data: Intent?) -> Unit)?
    ) {
        startActivityForResult(Intent(this, cls), null, callback)
    }

    fun startActivityForResult(
        intent: Intent,
        callback: ((resultCode: Int, data: Intent?) -> Unit)?
    ) {
        startActivityForResult(intent, null, callback)
    }

    fun startActivityForResult(
        intent: Intent,
        options: Bundle?,
        callback: ((resultCode: Int, data: Intent?) -> Unit)?
    ) {
        // 回调对象不为空，代表正在startActivityForResult
        if (mActivityCallback != null) {
            // While a callback is still pending, the new request is dropped without starting
            // anything.
            return
        }
        // The request code is random in 0..254, and onActivityResult matches results against it.
        mActivityCallback = callback
        // 随机请求码
        mActivityRequestCode = Random().nextInt(255)
        startActivityForResult(intent, mActivityRequestCode, options)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 如果这是我请求的 requestCode == mActivityRequestCode
        if (mActivityRequestCode == requestCode) {

            // 调用接口实例的方法
            mActivityCallback?.invoke(resultCode, data)
            // 最后必须要移除，不然会重复回调
            mActivityCallback = null
        } else {
            // Results with other request codes go to the normal handling.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        // Duplicate starts are dropped; if the dropped start was the callback request, the
        // callback is cleared so later requests are not blocked.
        if (startActivitySelfCheck(intent)) {
            // 隐藏软键盘
            hideSoftKeyboard()
            super.startActivityForResult(intent, requestCode, options)
        } else if (mActivityCallback != null && requestCode == mActivityRequestCode) {
            // 未启动，移除回调
            mActivityCallback = null
        }
    }

    /**
     * 判断启动的 Activity 是否重复
     */
    private fun startActivitySelfCheck(intent: Intent): Boolean {
        // 500 毫秒内所启动的 Activity 组件名或 action 不能和上次的相同，如有则不让启动
        val tag: String?
        if (intent.component != null) {
            tag = intent.component?.className
        } else if (intent.action != null) {
            tag = intent.action
        } else {
            // Intents with neither a component nor an action are always allowed and not recorded.
            return true
        }

        // Example: the same class started at uptime 1000 and again at 1300 is blocked, because the
        // tag matches and 1000 is not below 800; at 1600 it is allowed again.
        val result: Boolean = tag != mStartActivityTag || mStartActivityTime < SystemClock.uptimeMillis() - 500

        // Recorded even when blocked, so repeated fast taps keep extending the block window.
        mStartActivityTag = tag
        mStartActivityTime = SystemClock.uptimeMillis()
        return result
    }

    /**
     * 隐藏软键盘
     */
    protected fun hideSoftKeyboard() {
        // Without a focused view there is no window token to hide input from.
        val focusView = currentFocus
        if (focusView != null) {
            (getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(focusView.windowToken, 0)
        }
    }

    val activity: KBaseActivity
        get() = this

    private inner class FinishActivityRecevier : BroadcastReceiver() {        //第一步：定义一个继承BroadcastReceiver的类
        override fun onReceive(context: Context, intent: Intent) {
            // Both actions come from the filter registered in initLayout.
            if ("startCall" == intent.action) {
                startingCall()
            }
            if ("hungUpCall" == intent.action) {
                hungUpCall()
            }
        }
    }

    companion object {

        /**
         * A single handler on the main looper is shared by all instances; tokens keep each
         * activity's runnables apart.
         */
        private val HANDLER = Handler(Looper.getMainLooper())
    }
}
