/*
 * Shows a small draggable overlay for an ongoing voice call and keeps its status in step with
 * CallEvent2 events. onStartCommand stores the call's status, start time, room, tick counter and
 * caller- or answer-side data from the intent extras, then inflates and adds the overlay. onEvent
 * later updates status and time, and setCallStatus redraws the icon, text and chronometer for
 * them. Tapping the overlay reopens VoiceCallActivity2 with the stored data and stops the service,
 * while dragging moves the overlay. onDestroy removes the overlay, unregisters from EventBus and,
 * unless the tap path ran first, finishes VoiceCallActivity2.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrovan.common.lifecycle.ActivityStack;
import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.InitiateCallbackBean;
import com.lordenia.zy.simonhome.element.event.CallEvent2;
import com.lordenia.zy.simonhome.element.rong.RongMessage.CallMessage;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.activity.call.VoiceCallActivity2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceChatFloatService extends Service {

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View displayView;
    private TextView tvCallStatus;
    private Chronometer chCallTime;
    private ImageView ivPhone;

    /**
     * Set only on ACTION_UP after a drag; the touch listener returns it so that a drag is not also
     * taken as a click.
     */
    private boolean isMove;//判断是否拖拽
    /**
     * Raw screen position where the current gesture began, compared with the lift-off point to
     * tell a drag from a tap.
     */
    private int mStartX, mStartY;

    private int callStatus;//1：接通中 2：开始聊天 3：结束通话
    private long callTime;//通话的开始时间和结束时间

    private String fromType;
    /**
     * Stays true unless the overlay is tapped. onDestroy finishes VoiceCallActivity2 only while
     * this is true, so the activity just reopened by the tap survives stopSelf().
     */
    private boolean isNeedFinish = true;

    //从聊天界面带过来的数据
    private CallMessage callMessageBean;//被呼叫传过来的数据
    private InitiateCallbackBean.DataBean initiateCallbackBean;//发起呼叫传过来的数据

    //私信开始聊天计时;
    private String roomId;
    /**
     * Counts chronometer ticks during a call. The tick listener sends deductionMoney when the
     * count is a multiple of 60, and state 3 resets it to 0.
     */
    private int timeIndex ;


    @Override
    public void onCreate() {
        super.onCreate();
        //通过 (WindowManager) getSystemService 来获得 systemWindowManager
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        //通过 new 来 new 一个 layoutparams
        layoutParams = new WindowManager.LayoutParams();
        // Overlay windows must use TYPE_APPLICATION_OVERLAY from API 26 on; older versions use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //8.0添加悬浮窗权限不一样
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = 1;

        layoutParams.gravity = Gravity.START | Gravity.TOP;
        // Not focusable and not touch-modal, so key input and touches outside the small window
        // keep going to whatever lies underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;

        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;

        layoutParams.x = 40;

        // Integer division on AppContext.gao: with gao 1920, 1920/10*2 is 384, so y is 1536 and
        // the window starts 40 px from the left.
        layoutParams.y = AppContext.gao - AppContext.gao/10 * 2;

        // Registered once here and unregistered in onDestroy, so onEvent can arrive before the
        // overlay exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    public class MyBinder extends Binder {
        public VoiceChatFloatService getService() {
            return VoiceChatFloatService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // The intent must carry extras; keys that are absent read as 0 for numbers and null
            // for strings and parcelables.
            callStatus = bundle.getInt("CALL_STATUS_KEY");
            fromType = bundle.getString("FROM_TYPE_KEY");
            callTime = bundle.getLong("CALL_TIME_KEY");

            roomId = bundle.getString("ROOM_ID_KEY");
            timeIndex = bundle.getInt("TIME_INDEX");

            // Only one of the two beans is filled, chosen by fromType; any other fromType leaves
            // both as they were.
            if ("CALL_USER".equals(fromType)) {
                initiateCallbackBean = bundle.getParcelable("INITIATE_DATA_KEY");
            } else if("CALL_ANCHOR".equals(fromType)){
                callMessageBean = bundle.getParcelable("ANSWER_DATA_KEY");
            }
            showFloatingWindow();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Runs on the main thread because setCallStatus changes views. Until showFloatingWindow has
     * bound them (e.g. a restart with a null intent) only the status and time are stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CallEvent2 object) {
        callStatus = object.getStatus();
        callTime = object.getCallTime();
        if (displayView != null) {
            setCallStatus();
        }
    }

    public void showFloatingWindow() {
        // Each call inflates and adds a new view and points displayView and the view fields at it,
        // which is what lets onEvent start redrawing.
        displayView = LayoutInflater.from(this).inflate(R.layout.voice_chat_windows_layout, null);
        windowManager.addView(displayView, layoutParams);

        //设置监听浮动窗口中手势的移动
        displayView.setOnTouchListener(new FloatingOnTouchListener());
        ivPhone = displayView.findViewById(R.id.iv_phone);
        tvCallStatus = displayView.findViewById(R.id.tv_call_status);
        chCallTime = displayView.findViewById(R.id.ch_call_time);

        setCallStatus();

        //通话页面的点击事件
        displayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared first so that the onDestroy triggered by stopSelf() below leaves the
                // reopened activity running.
                isNeedFinish = false;

                Intent intent = new Intent(VoiceChatFloatService.this, VoiceCallActivity2.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                // Every fromType other than CALL_USER sends the answer-side bean, which is null if
                // onStartCommand never set it.
                if ("CALL_USER".equals(fromType)) {
                    bundle.putParcelable("INITIATE_DATA_KEY", initiateCallbackBean);
                } else {
                    bundle.putParcelable("ANSWER_DATA_KEY", callMessageBean);
                }
                bundle.putString("FROM_TYPE_KEY", fromType);
                intent.putExtras(bundle);
                startActivity(intent);

                // Removed now so the overlay disappears before the service stops; onDestroy calls
                // closeFloatingWindow a second time.
                closeFloatingWindow();

                stopSelf();
            }
        });
    }

    /**
     * 设置通话的状态 1.接通 2.开始聊天 3.结束通话
     */
    private void setCallStatus() {
        // Each call first resets to green status text shown and timer hidden, so each case sets
        // only what differs. A status other than 1, 2 or 3 keeps this reset with the previous text
        // and icon.
        chCallTime.setVisibility(View.GONE);
        tvCallStatus.setVisibility(View.VISIBLE);
        tvCallStatus.setTextColor(Color.parseColor("#3DCA21"));
        switch (callStatus) {
            case 1:
                ivPhone.setImageResource(R.mipmap.icon_green_phone);
                tvCallStatus.setText("正在接通");
                break;
            case 2:
                ivPhone.setImageResource(R.mipmap.icon_green_phone);
                tvCallStatus.setVisibility(View.GONE);
                chCallTime.setVisibility(View.VISIBLE);
                // A Chronometer counts from its base on the elapsedRealtime clock, so callTime
                // must come from that clock for the shown duration to be right.
                chCallTime.setBase(callTime);
                // 聊天计时
                chCallTime.setOnChronometerTickListener(chronometer -> {

                    // Starting a CALL_USER call with timeIndex 0, the first tick sends a request
                    // and leaves the count at 2. Later ticks add 1 each until it lands on 60,
                    // which sends again and jumps to 62. A CALL_ANCHOR call never sends.
                    if (timeIndex % 60 == 0 && "CALL_USER".equals(fromType)) {
                        Log.i("Dev_deduc_service", "deductionMoney: " );
                        // Only success is handled here, by logging the returned status.
                        RetrofitClient.api().deductionMoney(roomId)
                                .subscribe(new BaseObserver<AnyResult>() {
                                    @Override
                                    protected void onSuccess(AnyResult anyResult) {
                                        Log.i("Dev_deduc_service", "onSuccess: " + anyResult.getStatus());
                                    }
                                });
                        timeIndex++;
                        Log.i("Dev_deduc_service", "setStartCallStatus: " + timeIndex);
                    }
                    timeIndex++;
                });
                chCallTime.start();
                break;
            case 3:
                ivPhone.setImageResource(R.mipmap.icon_red_phone);
                tvCallStatus.setText("结束通话");
                tvCallStatus.setTextColor(Color.parseColor("#EA2E33"));
                // Stopping the chronometer also stops the tick listener, and resetting timeIndex
                // to 0 restarts the count for any later state 2.
                chCallTime.stop();
                timeIndex = 0;
                break;
        }
    }


    private class FloatingOnTouchListener implements View.OnTouchListener {
        private int x;
        private int y;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates both tell a drag from a tap and move the window,
                    // because the view shifts under the finger while it is dragged.
                    mStartX = (int) event.getRawX();
                    mStartY = (int) event.getRawY();
                    isMove = false;
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    int movedX = nowX - x;
                    int movedY = nowY - y;
                    x = nowX;
                    y = nowY;
                    layoutParams.x = layoutParams.x + movedX;
                    layoutParams.y = layoutParams.y + movedY;
                    //更新悬浮窗的位置
                    windowManager.updateViewLayout(view, layoutParams);
                    break;
                case MotionEvent.ACTION_UP:
                    //计算手指移动的距离，如果大于一定距离就是拖拽，否则就看做点击事件
                    int moveX = (int) event.getRawX();
                    int moveY = (int) event.getRawY();
                    //手指移动的阈值
                    int slop = ViewConfiguration.get(VoiceChatFloatService.this).getScaledTouchSlop();
                    // With a slop of 8 px, a press at x 100 lifted at 105 stays a tap, while
                    // lifting at 120 marks a drag.
                    if (Math.abs(mStartX - moveX) > slop || Math.abs(mStartY - moveY) > slop) {
                        isMove = true;
                    }
                    break;
            }

            // Returning true only on the ACTION_UP that ends a drag keeps that event from the
            // view, so the OnClickListener fires for taps only.
            return isMove;
        }
    }

    public void closeFloatingWindow() {
        //关闭悬浮窗时，移除悬浮窗的view
        try {
            // displayView is null if the overlay was never shown. Removing a view that is already
            // detached, as on the second call after a tap, throws, and the catch absorbs it.
            if (displayView != null && windowManager != null) {
                windowManager.removeView(displayView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        closeFloatingWindow();

        EventBus.getDefault().unregister(this);

        if (isNeedFinish) {
            ActivityStack.INSTANCE.finishActivity(VoiceCallActivity2.class);
        }

    }
}
