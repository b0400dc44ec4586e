/*
 * Abstract base Activity for screens. onCreate forces portrait, then initLayout inflates the
 * layout, finds the toolbar, binds ButterKnife, applies the immersive status bar and creates the
 * FloatWindowManager, and only then calls the subclass's initView and initData. It then registers
 * a receiver for the "startCall" and "hungUpCall" broadcasts, which drive the floating call
 * window; that window is shown on resume while AppContext.isCalling is set and closed on pause and
 * back. It also provides a posting helper on one static main-thread Handler, keyed by a
 * per-instance token that onDestroy clears. Other helpers cover a single-callback
 * startActivityForResult with a 500 ms duplicate-launch guard, and hiding the keyboard on touches
 * outside the focused EditText.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.dorrovan.common.widget.MyToolBar;
import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.base.MyActivity;
import com.lordenia.zy.simonhome.ui.view.floatWindow.FloatViewListener;
import com.lordenia.zy.simonhome.ui.view.floatWindow.FloatWindowManager;
import com.lordenia.zy.simonhome.ui.view.floatWindow.IFloatView;
import com.lordenia.zy.simonhome.utils.UmengUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

/**
 * 添加自定义标题栏，左边返回键
 */
public abstract class MineActivity extends Activity {
    /**
     * ButterKnife
     */
    private Unbinder mButterKnife;
    /**
     * Handler
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * HANDLER is static and shared by every instance. Posting with this per-instance token lets
     * onDestroy remove only this activity's pending callbacks.
     */
    public final Object mHandlerToken = hashCode();

    /**
     * 沉浸式状态栏
     */
    protected ImmersionBar mImmersionBar;
    /**
     * 根View
     */
    protected View rootView;
    /**
     * 自定义ToolBar
     */
    protected MyToolBar myToolBar;
    /**
     * 开始标签
     */
    private String mStartActivityTag;
    /**
     * 启动时间
     */
    private long mStartActivityTime;
    /**
     * 默认开启统计
     */
    protected boolean isBaseProint = true;
    /**
     * Activity 结果回调
     */
    private MyActivity.ActivityCallback mActivityCallback;
    /**
     * Random code of the one request currently awaiting a callback. It is matched in
     * onActivityResult.
     */
    private int mActivityRequestCode;
    /**
     * 输入法服务
     */
    private InputMethodManager imm;
    /**
     * 广播
     */
    private FinishActivityRecevier mRecevier;
    /**
     * 悬浮框类型
     */
    protected int floatWindowType = 10;

    /**
     * Created lazily in initLayout and replaceable through the setter. showFloatWindow passes it
     * floatWindowType, which defaults to 10.
     */
    private FloatWindowManager floatWindowManager;

    /**
     * 获取 布局的ID
     */
    protected abstract int getLayoutId();

    /**
     * 获取 标题ID(默认会查找 标题控件)
     *
     * @return <0     取消标题
     * =0     自动查找
     * >0     属于当前标题
     */
    protected int getToolBarId() {
        // 0 means search the content view for a MyToolBar, a negative value means no toolbar, and
        // a positive value is a view id.
        return 0;
    }

    /**
     * 初始化View
     *
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();



    protected void initLayout() {
        int layoutId = getLayoutId();
        // A layout id of zero or less sets no content view, so rootView stays null. That also
        // disables showFloatWindowDelay and skips the soft keyboard setup.
        if (layoutId > 0) {
            // Inflated with a null parent and kept in rootView, which the float window code posts
            // to.
            setContentView(rootView = LayoutInflater.from(this).inflate(layoutId, null));
            initSoftKeyboard();
        }
        // 初始化标题栏
        if (getToolBarId() > 0) {
            // If the id resolves to something other than a MyToolBar, myToolBar stays null and no
            // back listener or title-bar immersion is applied.
            View view = findViewById(getToolBarId());
            if (view instanceof MyToolBar) {
                myToolBar = (MyToolBar) view;
            }
        } else if (getToolBarId() == 0) {
            // Depth-first search of the content view, taking the first MyToolBar found.
            myToolBar = MineActivity.findTitleBar(getContentView());
        }
        // Bound after setContentView so the annotated views already exist; initView, called next
        // from onCreate, can use them.
        mButterKnife = ButterKnife.bind(this);
        // 初始化沉浸式
        initImmersion();
        // The toolbar's left icon finishes the activity, which also hides the keyboard through the
        // overridden finish.
        if (myToolBar != null) {
            myToolBar.setLeftIconListener(v -> finish());
        }

        // Only created when none exists, so a manager supplied through the setter beforehand is
        // kept.
        if (floatWindowManager == null) {
            floatWindowManager = new FloatWindowManager();
        }


    }



    /**
     * Forwards the two custom call actions to this activity's overridable handlers.
     * RINGER_MODE_CHANGED_ACTION is also registered, but onReceive only acts on these two actions.
     */
    private class FinishActivityRecevier extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("startCall".equals(intent.getAction())) {
                startingCall();
            }
            if ("hungUpCall".equals(intent.getAction())) {
                hungUpCall();
            }
        }
    }

    /**
     * 是否使用沉浸式状态栏
     */
    public boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * 状态栏字体深色模式
     */
    public boolean statusBarDarkFont() {
        return false;
    }

    /**
     * 初始化沉浸式
     */
    protected void initImmersion() {
        if (isStatusBarEnabled()) {
            // statusBarConfig builds the ImmersionBar and lets subclasses extend it through
            // addStatusBarConfig before init applies it.
            statusBarConfig().init();
            // 设置标题栏沉浸
            if (myToolBar != null) {
                // Pads the toolbar below the status bar after the immersive settings are applied.
                ImmersionBar.setTitleBar(this, myToolBar);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: layout and binding first, then the subclass's initView and initData, then
        // the receiver and the input manager.
        super.onCreate(savedInstanceState);
        // 强制界面方向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 初始化布局
        initLayout();
        // Subclasses run after setContentView and ButterKnife binding, so views are available.
        initView();
        initData();

        // Registered here and unregistered in onDestroy, so call broadcasts reach this activity
        // for its whole lifetime.
        mRecevier = new FinishActivityRecevier();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("startCall");
        intentFilter.addAction("hungUpCall");
        intentFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        registerReceiver(mRecevier, intentFilter);
        // Cached for onTouchEvent, which uses it without a null check.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void finish() {
        // 隐藏软键盘，避免软键盘引发的内存泄露
        hideSoftKeyboard();
        // The keyboard is hidden first, while the focused view and its window token still exist.
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Drops every runnable posted through post, postDelayed or postAtTime by this instance,
        // including the delayed close scheduled by hungUpCall.
        HANDLER.removeCallbacksAndMessages(mHandlerToken);
        super.onDestroy();
        // 解除注解
        if (mButterKnife != null) mButterKnife.unbind();
        // Matches the registration made in onCreate.
        if (mRecevier != null) unregisterReceiver(mRecevier);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Subclasses can set isBaseProint to false to skip the page-view event, which is keyed by
        // the class's simple name.
        if (isBaseProint) {
            UmengUtils.pageView(this, getClass().getSimpleName());
        }

        // Brings the call window back whenever the screen resumes during a call.
        showFloatWindowDelay();

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // On pause the window is closed only while a call is still flagged and isShowFloat is
        // true.
        if (isShowFloatWindow()) {
            closeFloatWindow();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes the window after the default back handling has run.
        closeFloatWindow();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one.
        setIntent(intent);
    }

    public FloatWindowManager getFloatWindowManager() {
        return floatWindowManager;
    }

    public void setFloatWindowManager(FloatWindowManager floatWindowManager) {
        this.floatWindowManager = floatWindowManager;
    }

    protected void showFloatWindowDelay() {
        // Needs an inflated layout (rootView) and an active call. Removing before posting leaves
        // at most one pending show, run after the view's current message queue.
        if (rootView != null && isShowFloatWindow()) {

            rootView.removeCallbacks(floatWindowRunnable);

            rootView.post(floatWindowRunnable);
        }


    }

    protected void startingCall() {
        if (floatWindowManager != null) {
            // Forwards the call start to the manager, if one exists.
            floatWindowManager.startingCall();

        }

    }

    protected void hungUpCall() {
        if (floatWindowManager != null) {
            // The close is scheduled on the shared Handler with this instance's token, so it is
            // dropped if the activity is destroyed before 3000 ms pass.
            floatWindowManager.hungUpCall();
            // 挂断 3 秒后关闭悬浮框
            postDelayed(() -> runOnUiThread(this::closeFloatWindow), 3000);
        }
    }

    protected boolean isShowFloatWindow() {
        // Subclasses set isShowFloat to false to opt out. Otherwise the answer follows the global
        // AppContext.isCalling flag.
        if (isShowFloat) {
            return AppContext.isCalling;

        } else return false;

    }

    /**
     * Held in a field so removeCallbacks receives the same Runnable instance that was posted. A
     * fresh method reference would not match.
     */
    private final Runnable floatWindowRunnable = this::showFloatWindow;

    protected Boolean isShowFloat = true;

    /**
     * 悬浮框
     */
    protected void showFloatWindow() {
        // Closing first prevents a second window from stacking on an existing one.
        closeFloatWindow();

        // Relies on floatWindowManager having been created in initLayout.
        floatWindowManager.showFloatWindow(getActivity(), floatWindowType);
        // Attached after showing, because getFloatView returns the view created by that show.
        addFloatWindowClickListener();

    }

    /**
     * 关闭悬浮框
     */
    protected void closeFloatWindow() {

        // Null checks are needed because onPause and onBackPressed can reach this without a layout
        // or a manager.
        if (rootView != null) {
            rootView.removeCallbacks(floatWindowRunnable);
        }

        if (floatWindowManager!=null){
            floatWindowManager.dismissFloatWindow();
        }
    }

    private void addFloatWindowClickListener() {
        // When the manager has no view, no listener is attached.
        IFloatView iFloatView = floatWindowManager.getFloatView();
        if (iFloatView == null) {
            return;
        }
        iFloatView.setFloatViewListener(new FloatViewListener() {
            @Override
            public void onClose() {
                closeFloatWindow();
            }

            @Override
            public void onClick() {
                // A tap on the window calls AppContext.AppRouse with 0. Closing is handled
                // separately through onClose.
                AppContext.AppRouse(0);

            }
        });


    }

    public final boolean post(Runnable r) {
        // Same as postDelayed with zero delay.
        return this.postDelayed(r, 0);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        // Negative delays are clamped, so postDelayed(r, -200) runs as soon as possible, like a
        // zero delay.
        if (delayMillis < 0) {
            delayMillis = 0;
        }
        // Uses uptime, the Handler's clock, so time spent in deep sleep does not count toward the
        // delay.
        return postAtTime(r, SystemClock.uptimeMillis() + delayMillis);
    }

    public final boolean postAtTime(Runnable r, long uptimeMillis) {
        // Every post goes through the static main-looper HANDLER tagged with mHandlerToken, so
        // runnables run on the main thread.
        return HANDLER.postAtTime(r, mHandlerToken, uptimeMillis);
    }


    /**
     * 初始化沉浸式
     */
    protected ImmersionBar statusBarConfig() {
        // 初始化沉浸式栏，如果子类有不同的需求就在单独在 Activity 中重新初始化
        mImmersionBar = ImmersionBar.with(this)
                // 状态栏字体颜色
                .statusBarDarkFont(statusBarDarkFont());
        // Subclass additions are applied to the same builder before the caller invokes init.
        addStatusBarConfig(mImmersionBar);
        return mImmersionBar;
    }

    /**
     * 子类扩展沉浸式状态栏设置
     */
    protected void addStatusBarConfig(ImmersionBar immersionBar) {
    }

    /**
     * 初始化软键盘
     */
    protected void initSoftKeyboard() {
        // 点击外部隐藏软键盘，提升用户体验
        getContentView().setOnClickListener(v -> hideSoftKeyboard());
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftKeyboard() {
        // 隐藏软键盘，避免软键盘引发的内存泄露
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
    }

    /**
     * 获取 ContentView
     */
    public ViewGroup getContentView() {
        // Returns the framework content container that wraps the inflated layout.
        return findViewById(Window.ID_ANDROID_CONTENT);
    }

    /**
     * 查找标题栏
     */
    static MyToolBar findTitleBar(ViewGroup parent) {
        // Children are searched in order and recursively, so the first MyToolBar in depth-first
        // order wins. The result is null when there is none.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            if (view instanceof MyToolBar) {
                return (MyToolBar) view;
            }

            if (view instanceof ViewGroup) {
                MyToolBar titleBar = findTitleBar((ViewGroup) view);
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    /**
     * 打印日志
     *
     * @param object 需要打印的内容
     */
    public void log(Object object) {
        // A null argument is logged as the text "null" instead of throwing.
        Log.d(getClass().getSimpleName(), (object != null) ? object.toString() : "null");
    }

    /**
     * 跳转到一个 Activity
     *
     * @param clazz 需要跳转的 Activity
     */
    public void skipActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * startActivity + finish
     *
     * @param clazz 需要跳转的 Activity
     */
    public void startActivityFinish(Class<? extends Activity> clazz) {
        // Builds an explicit intent and hands it to the Intent overload, which finishes this
        // activity.
        startActivityFinish(new Intent(this, clazz));
    }

    /**
     * startActivity + finish
     */
    public void startActivityFinish(Intent intent) {
        startActivity(intent);
        // Finishes right after starting, so this screen leaves the back stack.
        finish();
    }

    /**
     * 跳转到一个 Activity 界面并获得结果
     */
    public void startActivityForResult(Class<? extends Activity> clazz, MyActivity.ActivityCallback callback) {
        // Runs without launch options.
        startActivityForResult(new Intent(this, clazz), null, callback);
    }

    public void startActivityForResult(Intent intent, MyActivity.ActivityCallback callback) {
        // Delegates with null options.
        startActivityForResult(intent, null, callback);
    }

    public void startActivityForResult(Intent intent, Bundle options, MyActivity.ActivityCallback callback) {
        // 当前必须没有 Callback 在等待结果
        if (mActivityCallback == null) {
            mActivityCallback = callback;
            // 随机生成请求码
            mActivityRequestCode = new Random().nextInt(255);
            // Goes through the overridden three-argument method, which applies the
            // duplicate-launch guard.
            startActivityForResult(intent, mActivityRequestCode, options);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Both a waiting callback and a matching code are required. Other results go to the
        // default handling.
        if ((mActivityCallback != null) && (mActivityRequestCode == requestCode)) {
            // 回传结果
            mActivityCallback.onActivityResult(resultCode, intent);
            // Cleared so the next request can register a callback.
            mActivityCallback = null;
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // 防止短时间内重复启动同一个 Activity
        if (startActivitySelfCheck(intent)) {
            // 隐藏软键盘
            hideSoftKeyboard();
            // When the guard blocks the launch and the code is the pending one, the callback is
            // cleared so later requests are not blocked forever.
            super.startActivityForResult(intent, requestCode, options);
        } else if (requestCode == mActivityRequestCode) {
            // 未启动时不保留等待结果的回调
            mActivityCallback = null;
        }
    }

    /**
     * 查漏补缺
     */
    protected boolean startActivitySelfCheck(Intent intent) {
        // The tag is the target class for explicit intents or the action for implicit ones.
        // Intents with neither always pass and leave the stored tag unchanged.
        String tag = null;
        // 如果是显式跳转
        if (intent.getComponent() != null) {
            tag = intent.getComponent().getClassName();
        } else if (intent.getAction() != null) {
            // 如果是隐式跳转
            tag = intent.getAction();
        } else {
            return true;
        }

        // 两次启动的 Activity 不能一致，并且保持一定的间隔
        boolean check = !tag.equals(mStartActivityTag) || mStartActivityTime < SystemClock.uptimeMillis() - 500;
        // Tag and time are updated even when blocked, so repeated taps every 300 ms stay blocked
        // until a 500 ms gap occurs.
        mStartActivityTag = tag;
        mStartActivityTime = SystemClock.uptimeMillis();
        return check;
    }

    /**
     * {@link ActivityCallback}
     */
    public interface ActivityCallback {

        /**
         * 结果回调
         *
         * @param resultCode 结果码
         * @param data       数据
         */
        void onActivityResult(int resultCode, Intent data);
    }

    // 当点击屏幕时，隐藏软键盘
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches no view consumed reach this method, so it hides the keyboard on taps on
        // empty areas.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                // Relies on imm set in onCreate.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }


        }

        return super.onTouchEvent(event);

    }

    /**
     * 获取上下文对象
     */
    public MineActivity getActivity() {
        return this;
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before any view sees the press. The keyboard is hidden when the press falls outside
        // the focused EditText, and the event is still dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            if (isShouldHideKeyBord(v, ev)) {
                // v is non-null here because isShouldHideKeyBord returns true only for a focused
                // EditText.
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput(IBinder token) {
        // A null token does nothing.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    protected boolean isShouldHideKeyBord(View v, MotionEvent event) {
        // Only a focused EditText can request hiding; any other focus, or none, returns false.
        if (v != null && (v instanceof EditText)) {
            //获取当前获取焦点的View上下左右的坐标
            int[] l = {0, 0};
            // Window coordinates are compared with the event's window-relative x and y. Example: a
            // 300x100 field at (40,200) keeps the keyboard for taps with 40<x<340 and 200<y<300;
            // its exact edges count as outside.
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // 点击EditText的事件，忽略它。
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }
}
