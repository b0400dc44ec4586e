/*
 * Base fragment that inflates and caches a root view, binds ButterKnife to it, and runs a fixed
 * setup chain once the view exists: toolbar lookup, immersive status bar, then the subclass hooks
 * initPreData, initView and initData. loadData waits until both the view is created and
 * setUserVisibleHint reports visibility, and runs at most once per instance. A callback form of
 * startActivityForResult keeps one pending callback with a random request code, which
 * onActivityResult matches and then clears.
 */
package com.lordenia.zy.simonhome.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.dorrovan.common.utils.MyToast;
import com.dorrovan.common.widget.MyToolBar;

import java.util.Random;

public abstract class MyFragmentNew extends Fragment {

    /**
     * Set in onAttach, so it is null before attach; skipActivity and the callback launch helpers
     * use it as the Intent context.
     */
    protected FragmentActivity mActivity;
    private Unbinder mButterKnife;
    /**
     * The single pending result callback; while it is non-null, further callback launches are
     * refused until onActivityResult clears it.
     */
    private MyFragment.OnActivityCallback mActivityCallback;
    /**
     * Set when loadData runs and never reset, so lazy loading fires once per fragment instance.
     */
    private boolean isLoadData;
    private boolean isUIVisible; // fragment当前可见状态
    private boolean isViewCreated;  // initView已完成状态
    protected View mRootView;

    protected MyToolBar myToolBar;
    /**
     * Request code of the pending callback launch, compared in onActivityResult.
     */
    private int mActivityRequestCode;

    private ImmersionBar mImmersionBar;
    private boolean initFinish;

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated once and reused if onCreateView runs again on this instance;
        // inflating with a null parent drops the root's XML layout params.
        if (null == mRootView && getLayoutId() > 0) {
            mRootView = inflater.inflate(getLayoutId(), null);
        }
        // A reused root may still sit in the old container and a view can have only one parent, so
        // it is detached first.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (null != parent) {
            parent.removeView(mRootView);
        }
        mButterKnife = ButterKnife.bind(this, mRootView); //绑定
        return mRootView;
    }

    /**
     * 是否需要懒加载
     */
    protected boolean needLazy(){ return true;}

    /**
     * 状态栏字体深色模式
     */
    protected boolean statusBarDarkFont() {return false;}


    /**
     * 是否使用沉浸式状态栏
     */
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup finishes before isViewCreated is set, so loadData always runs after initView and
        // initData.
        initChild();
        isViewCreated = true;
        lazyLoad();
    }

    /**
     * Either order works: if setUserVisibleHint(true) comes first, isUIVisible is true but nothing
     * loads; onViewCreated then sets isViewCreated and this call loads.
     */
    private void lazyLoad() {
            Log.e("33","第一步判断:"+isViewCreated+ "  "+isUIVisible);
            if (isViewCreated && isUIVisible) {
                Log.e("33","第二步判断:"+isLoadData);
                if(!isLoadData){
                    isLoadData = true;
                    loadData();
                    //数据加载完毕,恢复标记，防止重复加载
                    isViewCreated = false;
                    isUIVisible = false;
                }
            }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("33","第三步判断:"+isVisibleToUser);
        // Becoming invisible only clears the flag; it neither starts nor cancels loading.
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(needLazy() && !initFinish){
            initFinish = true;
        }
    }

    /**
     * The toolbar must be found before initImmersion so it can be handed to
     * ImmersionBar.setTitleBar.
     */
    private void initChild(){
        initMyToolBar();
        initImmersion();
        initPreData();
        initView();
        initData();
    }

    protected void  initMyToolBar(){
        // A positive id is looked up and kept only if it is a MyToolBar; 0, the default, searches
        // the whole view tree through MyActivity.findTitleBar; a negative id leaves myToolBar
        // null.
        if (getTitleId() > 0) {
            View view = findViewById(getTitleId());
            if (view instanceof MyToolBar) {
                myToolBar = (MyToolBar) view;
            }
        } else if (getTitleId() == 0) {
            //在布局中查找标题栏
            if (getView() instanceof ViewGroup) {
                myToolBar = MyActivity.findTitleBar((ViewGroup) getView());
            }
        }
    }


    /**
     * 初始化沉浸式
     */
    protected void initImmersion() {
        // Created even when isStatusBarEnabled is false, but only configured and applied when it
        // is true.
        mImmersionBar = ImmersionBar.with(this);
        // 初始化沉浸式状态栏
        if (isStatusBarEnabled()) {
            statusBarConfig().init();
            // 指定标题栏
            if (myToolBar != null) {
                ImmersionBar.setTitleBar(this, myToolBar);
            }
        }
    }
    /**
     * Base settings are applied before addStatusBarConfig, so a subclass can override them before
     * init() runs.
     */
    private ImmersionBar statusBarConfig() {
        mImmersionBar
                .statusBarDarkFont(statusBarDarkFont())
                .keyboardEnable(true);
        addStatusBarConfig(mImmersionBar);
        return mImmersionBar;
    }
    protected void addStatusBarConfig(ImmersionBar config){

    }

    /**
     * Empty hook run after status bar setup and before initView.
     */
    protected void initPreData(){
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binder is null if onCreateView never ran.
        if(null != mButterKnife){
            mButterKnife.unbind();
        }
    }

    /**
     * 获取布局ID
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * getTitleId 默认是xml配置好的哦
     * @return
     */
    protected int getTitleId() {
        return 0;
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void loadData();

    /**
     * Unchecked cast to the caller's type, so a mismatch throws ClassCastException at the call
     * site; it searches mRootView, so it works only after onCreateView.
     */
    public <V extends View> V findViewById(int id) {
        return (V) mRootView.findViewById(id);
    }

    protected void toast(CharSequence text) {
        MyToast.showMessage(text);
    }

    protected void toast(@StringRes int id) {
        MyToast.showMessage(id);
    }

    protected void log(Object object) {
        // Tagged with the runtime subclass name; a null object logs the text null.
        Log.d(getClass().getSimpleName(), object != null ? object.toString() : "null");
    }

    protected void skipActivity(Class<? extends Activity> aClass) {
        startActivity(new Intent(mActivity, aClass));
    }

    public void startActivityForResult(Class<? extends Activity> clazz, MyFragment.OnActivityCallback callback) {
        startActivityForResult(new Intent(mActivity, clazz), null, callback);
    }

    public void startActivityForResult(Intent intent, MyFragment.OnActivityCallback callback) {
        startActivityForResult(intent, null, callback);
    }

    public void startActivityForResult(Intent intent, Bundle options, MyFragment.OnActivityCallback callback) {
        // While a callback launch is pending, this call does nothing and no activity is started.
        if (null == mActivityCallback) {
            mActivityCallback = callback;
            // The code is drawn from 0 to 65535.
            mActivityRequestCode = new Random().nextInt((int) Math.pow(2, 16));
            startActivityForResult(intent, mActivityRequestCode, options);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A different code, or no pending callback, goes down the normal Fragment path.
        if (null == mActivityCallback || mActivityRequestCode != requestCode) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            mActivityCallback.onActivityResult(resultCode, data);
            // Cleared after delivery so the next callback launch can start.
            mActivityCallback = null;
        }
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // Passes straight to Fragment; the callback helpers reach the platform through this
        // overload.
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * Receives the result code and data; the launch helpers above take
     * MyFragment.OnActivityCallback instead.
     */
    public interface OnActivityCallback {

        void onActivityResult(int resultCode, Intent data);
    }
}
