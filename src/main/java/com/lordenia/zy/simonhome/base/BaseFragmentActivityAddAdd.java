/*
 * Provides an abstract base screen. It stacks a title bar and a subclass layout, chosen through
 * setRes, in one vertical LinearLayout, then runs initView and initData. The window resizes for
 * the soft keyboard rather than panning. Call state drives a float window: each resume queues a
 * show while AppContext.isCalling is true, pause and back dismiss it, and "startCall" and
 * "hungUpCall" broadcasts received between onCreate and onDestroy go to a FloatWindowManager.
 * setDialog reuses one AlertDialog, which onDestroy cancels and drops.
 */
package com.lordenia.zy.simonhome.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.http.HttpClient;
import com.lordenia.zy.simonhome.ui.view.floatWindow.FloatViewListener;
import com.lordenia.zy.simonhome.ui.view.floatWindow.FloatWindowManager;
import com.lordenia.zy.simonhome.ui.view.floatWindow.IFloatView;
import com.umeng.analytics.MobclickAgent;

import org.devio.takephoto.app.TakePhotoActivity;

public abstract class BaseFragmentActivityAddAdd extends TakePhotoActivity{
	
	/**
	 * 保存的实例状态
	 */
	protected Bundle savedInstanceState;
	/**
	 * 顶部标题
	 */
	protected TextView title = null;
	/**
	 * 顶部返回按钮
	 */
	protected RelativeLayout back = null;
	
	/**
	 * Root vertical container; it also carries the queued float-window runnable, so a null value
	 * skips all float scheduling.
	 */
	protected LinearLayout p_layout;
	/**
	 * 左右布局
	 */
	protected TextView tv_left = null, tv_right = null;
	/**
	 * 左右图片
	 */
	protected ImageView img_right = null, img_left = null;
	/**
	 * Assigned this in onCreate and used by setDialog as the builder context.
	 */
	protected Activity activity;

	/**
	 * Lives from the end of onCreate until onDestroy unregisters it.
	 */
	private FinishActivityRecevier mRecevier;
	//关闭键盘
	private InputMethodManager imm;
	
	/** 主布局文件资源 */
	protected int res = 0;
	/** 顶部标题RelativeLayout */
	protected RelativeLayout  titleLayout = null;
	
	/** 当前Activity渲染的视图View **/
	private View titleView;
	
	protected AlertDialog alertDialog;
	protected TextView msgDia,titleDia,noDia,yssDia;
	protected ImageView img_cancel;

	private FloatWindowManager floatWindowManager; // 悬浮窗管理

	/**
	 * Handed as-is to the float window manager; a subclass may replace it before onResume.
	 */
	protected int floatWindowType = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/**
		 * 设置主布局文件资源
		 */
		setRes();
		/**
		 * 设置键盘模式
		 */
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		activity=this;
		// Holds the most recently created instance; it is not changed on resume and is cleared on destroy if still this one.
		AppContext.baseActivity = this; // 记录当前页面
		titleView = View.inflate(this, R.layout.layout_actionbar, null);
		titleLayout = (RelativeLayout) titleView.findViewById(R.id.topTitle);
		/**
		 * 得到标题TextView
		 */
		title = (TextView) titleView.findViewById(R.id.top_title);
		/**
		 * 得到返回键
		 */
		back = (RelativeLayout) titleView.findViewById(R.id.img_back);
		/**
		 * 得到左边标题
		 */
		tv_left = (TextView) titleView.findViewById(R.id.tv_left);
		/**
		 * 得到右边边标题
		 */
		tv_right = (TextView) titleView.findViewById(R.id.txt_right);
		/**
		 * 右边图片
		 */
		img_right = (ImageView) titleView.findViewById(R.id.img_right);
		
		
		/**
		 * 左边图片
		 */
		img_left=(ImageView) titleView.findViewById(R.id.img_left);
		/**
		 * 主布局
		 */
		View view = View.inflate(this, res, null);
		// The inflate above needs setRes to have stored a valid layout id in res; with 0 it
		// throws.
		this.savedInstanceState = savedInstanceState;
		p_layout = new LinearLayout(this);
		p_layout.setOrientation(LinearLayout.VERTICAL);
		/**
		 * 将title加入到LinearLayout中
		 */
		p_layout.addView(titleView);
		/**
		 * 添加主布局文件资源
		 */
		p_layout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The view tree exists before init, so subclasses can call findViewById inside initView.
		setContentView(p_layout);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideSoftKeyboard();
				finish();
			}
		});
		/**
		 * 初始化
		 */
		init();
		// Built only after initView and initData, so subclass setup runs while this is still null;
		// the call handlers and closeFloatWindow guard against that, showFloatWindow does not.
		if (floatWindowManager == null) {
			floatWindowManager = new FloatWindowManager();
		}

		mRecevier = new FinishActivityRecevier();
		IntentFilter filter = new IntentFilter();
		filter.addAction("startCall");
		filter.addAction("hungUpCall");
		filter.addAction("android.media.RINGER_MODE_CHANGED");
		registerReceiver(mRecevier, filter);
	}
	
	/**
	 * 设置主布局文件资源,子类必须实现
	 */
	public abstract void setRes();
	
	@Override
	protected void onResume() {
		super.onResume();
		/**
		 * 友盟统计
		 */
		MobclickAgent.onResume(this);
		// Queues the float window again if a call is still active after a pause dismissed it.
		showFloatWindowDelay();
	}

	@Override
	protected void onPause() {
		super.onPause();
		/**
		 * 友盟
		 */
		MobclickAgent.onPause(this);
		HttpClient.dismissProgress();
		// The window is only dismissed while a call is active; onResume shows it again.
		if (isShowFloatWindow()) {
			closeFloatWindow();
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super usually finishes the screen; this also removes any show still waiting in
		// p_layout's queue.
		closeFloatWindow();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		HttpClient.dismissProgress();
		hideSoftKeyboard();
		if (alertDialog != null) {
			if (alertDialog.isShowing()) {
				alertDialog.cancel();
			}
			yssDia =msgDia = noDia = null;
			alertDialog = null;
		}

		if (mRecevier != null) {
			unregisterReceiver(mRecevier);
		}
		// Cleared last and only if no newer screen has replaced the reference.
		if (AppContext.baseActivity == this) {
			AppContext.baseActivity = null;
		}
	}
	/**
	 * 一些操作,子类必须实现
	 */
	public abstract void initView();
	public abstract void initData();
	
	/**
	 * 初始化操作
	 */
	private void init() {
		// Fetched before initView and initData, so hideSoftKeyboard is usable during subclass
		// setup.
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initView();//初始化View
		initData();//初始化数据
	}
	/**
	 * 显示toast提示信息
	 */
	public void showToastMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	/**
	 * 按下时隐藏输入法
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reached only for touches no child view consumed, so taps on blank areas close the
		// keyboard.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
	
	private class FinishActivityRecevier extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter also admits ringer-mode changes, which match neither action here and are
			// ignored.
			if("startCall".equals(intent.getAction())){
				startingCall();
			}
			if ("hungUpCall".equals(intent.getAction())) {
                hungUpCall();
			}
		}
	}


	/******************************** 悬浮窗处理 ************************************************/

	/**
	 * 延迟展示悬浮窗
	 */
	private final Runnable floatWindowRunnable = this::showFloatWindow;
	/**
	 * Removing and then posting leaves a single pending show, which runs on a later main-thread
	 * pass after resume.
	 */
	protected void showFloatWindowDelay() {
		if (p_layout == null) {
			return;
		}
		if (isShowFloatWindow()) {
			p_layout.removeCallbacks(floatWindowRunnable);
			p_layout.post(floatWindowRunnable);
		}
	}

	/**
	 * 通话开始
	 */
	protected void startingCall(){
		if (floatWindowManager != null) {
			floatWindowManager.startingCall();
		}
	}
	/**
	 * 挂断通话并关闭悬浮窗
	 */
	protected void hungUpCall(){
		// Ending the call also dismisses the window and cancels any queued show.
		if (floatWindowManager != null) {
			floatWindowManager.hungUpCall();
			closeFloatWindow();
		}
	}
	/**
	 * 是否展示浮窗
	 */
	protected boolean isShowFloatWindow() {
		// Override to keep a particular screen free of the float window.
		return AppContext.isCalling;
	}
	/**
	 * 悬浮窗展示
	 */
	protected void showFloatWindow(){
		// Closes any current window and pending show before asking the manager for a new one of
		// floatWindowType.
		closeFloatWindow();
		floatWindowManager.showFloatWindow(this, floatWindowType);
		// 添加悬浮窗点击事件的监听
		addFloatWindowClickListener();
	}

	/**
	 * 关闭通话悬浮框
	 */
	protected void closeFloatWindow() {
		if (p_layout != null) {
			p_layout.removeCallbacks(floatWindowRunnable);
		}
		if (floatWindowManager != null) {
			floatWindowManager.dismissFloatWindow();
		}
	}

	/**
	 * 添加悬浮窗的事件监听
	 */
	private void addFloatWindowClickListener() {
		// The manager may have no view to return; no listener is set then.
		IFloatView floatView = floatWindowManager.getFloatView();
		if (floatView == null) {
			return;
		}
		floatView.setFloatViewListener(new FloatViewListener() {
			@Override
			public void onClose() {
				closeFloatWindow();
			}
			@Override
			public void onClick() {
				AppContext.AppRouse(0);
			}
		});
	}

	/********************************************************************************************/

	/**
	 * 关闭输入法键盘
	 */
	public void hideSoftKeyboard() {
		if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 初始化dialog
	 */
	public void setDialog(){
		// Only the dialog object is reused; its content view and the field lookups are rebuilt
		// after show on each call.
		if (alertDialog == null) {
			alertDialog = new AlertDialog.Builder(activity,R.style.AlertDialog).create();
		}
		alertDialog.setCanceledOnTouchOutside(false);//控制用户在点击Dialog外部时不会关闭Dialog。默认情况下，该属性的值为true
		// Since back and outside taps cannot dismiss it, the two buttons below are the only user
		// exits.
		alertDialog.setCancelable(false);
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.dialog_location);
		//初始化控件
		msgDia = (TextView) window.findViewById(R.id.no_location);
		titleDia = (TextView) window.findViewById(R.id.tv_dialogtitle);
		img_cancel = (ImageView) window.findViewById(R.id.img_cancel);
		yssDia = (TextView) window.findViewById(R.id.location);
		noDia = (TextView) window.findViewById(R.id.cancel);
		noDia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialog.cancel();
			}
		});
		img_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialog.cancel();
			}
		});
	}

}
