/*
 * Shows a draggable floating overlay with a voice room's cover image; tapping it reopens the
 * room's audio screen and stops the service. onCreate prepares one shared set of window
 * parameters, and each onStartCommand with an intent reads the token, room id and cover URL, then
 * adds the overlay. The touch listener moves the overlay by updating those same parameters and
 * decides whether a tap reaches the click listener. onDestroy removes the overlay and clears the
 * AppContext minimize flags, so stopping the service, whether by the tap or by stopService, also
 * dismisses the window.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.activity.fm.FmBaseAudioActivity;

public class VoiceRoomFloatService extends Service {
    private WindowManager windowManager;
    private View displayView;
    /**
     * One instance is shared: onCreate fills it, addView uses it, and each drag step changes its x
     * and y in place before updateViewLayout.
     */
    private WindowManager.LayoutParams layoutParams;
    private CircleImageView civCover;

    /**
     * Set from the start extras; token and roomId go back into the activity intent on tap, and the
     * cover URL is only loaded into the image.
     */
    private String token;
    private String roomId;
    private String roomCoverUrl;

    public VoiceRoomFloatService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // From Android O onward an overlay window must use TYPE_APPLICATION_OVERLAY; older
        // releases take TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // With a top-left anchor, x and y are plain offsets from that corner, so raw finger deltas
        // can be added to them directly.
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        //FLAG_NOT_FOCUSABLE 不能获得按键输入焦点
        //FLAG_NOT_TOUCH_MODAL 窗口外的触摸事件交给后面的窗口处理
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.x = 40;
        // Integer division runs first: if AppContext.gao were 1920, 1920 / 10 * 2 = 384 and y =
        // 1536.
        layoutParams.y = AppContext.gao - AppContext.gao / 10 * 2;
    }


    //声音服务
    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    /**
     * Lets a bound client get this service instance and call showFloatingWindow or
     * closeFloatingWindow directly.
     */
    public class MyBinder extends Binder {
        public VoiceRoomFloatService getService() {
            return VoiceRoomFloatService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle bundle = null;
        // A null intent, as on a sticky restart, skips showing the window and leaves the stored
        // extras unchanged.
        if (intent != null) {
            bundle = intent.getExtras();
            token = bundle.getString("TOKEN_KEY");
            roomId = bundle.getString("ROOM_ID_KEY");
            roomCoverUrl = bundle.getString("ROOM_COVER_URL_KEY");
            showFloatingWindow();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 创建悬浮组件
     */
    public void showFloatingWindow() {
        displayView = LayoutInflater.from(this).inflate(R.layout.voice_room_windows_layout, null);
        //将view添加到windowManager
        windowManager.addView(displayView, layoutParams);
        // A tap only reaches the click listener when onTouch returns false for the UP event.
        displayView.setOnTouchListener(new FloatingOnTouchListener());
        civCover = displayView.findViewById(R.id.civ_room_cover);
        Glide.with(this).load(roomCoverUrl).into(civCover);
        displayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VoiceRoomFloatService.this, FmBaseAudioActivity.class);
                // The activity is started from a Service context, not an Activity, so it needs a
                // new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putString("TOKEN_KEY", token);
                bundle.putString("ROOM_ID_KEY", roomId);
                intent.putExtras(bundle);
                startActivity(intent);
                // Stopping the service runs onDestroy, which removes this overlay.
                stopSelf();
            }
        });
    }

    /**
     * 关闭悬浮窗
     */
    public void closeFloatingWindow() {
        // The flags are reset even when there is no view to remove.
        AppContext.isChatVoiceRoomMinimize = false;
        AppContext.isInCallVoiceMinimize = false;
        // An exception from removal is printed and swallowed, so onDestroy still completes.
        try {
            if (displayView != null && windowManager != null) {
                //将悬浮窗从windowManager中移除
                windowManager.removeView(displayView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shared across touch events: the DOWN position and whether the last gesture counted as a
     * drag.
     */
    private int mStartX;
    private int mStartY;
    private boolean isMove;

    @Override
    public boolean stopService(Intent name) {
        // Stops this service before delegating to the base implementation with the given intent.
        stopSelf();
        return super.stopService(name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown, so the overlay is gone once the service is destroyed.
        closeFloatingWindow();
    }

    /**
     * 监听view的touch事件
     */
    private class FloatingOnTouchListener implements View.OnTouchListener {
        //定义手指开始触屏时的坐标
        private int x;
        private int y;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                //手指触屏动作开始
                case MotionEvent.ACTION_DOWN:
                    // Screen coordinates are used only to tell a tap from a drag on UP. A
                    // difference beyond the system touch slop on either axis counts as a drag.
                    mStartX = (int) event.getRawX();
                    mStartY = (int) event.getRawY();
                    isMove = false;
                    //获取此时的坐标
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();

                    break;
                //手指触屏动作移动
                case MotionEvent.ACTION_MOVE:
                    //获取移动后的坐标
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    //计算位置偏移量
                    int movedX = nowX - x;
                    int movedY = nowY - y;

                    //更新保存坐标
                    x = nowX;
                    y = nowY;

                    // Example: a window at x = 40 dragged 15 px right moves to x = 55, and the
                    // view follows at once.
                    layoutParams.x = layoutParams.x + movedX;
                    layoutParams.y = layoutParams.y + movedY;
                    windowManager.updateViewLayout(v, layoutParams);
                    break;
                //手指触屏动作抬起
                case MotionEvent.ACTION_UP:
                    int endX = (int) event.getRawX();
                    int endY = (int) event.getRawY();
                    int slop = ViewConfiguration.get(VoiceRoomFloatService.this).getScaledTouchSlop();
                    if (Math.abs(mStartX - endX) > slop || Math.abs(mStartY - endY) > slop) {
                        isMove = true;
                    }
                    break;
                default:
                    break;
            }
            // isMove stays false through DOWN and MOVE, so the view's own handling sees the whole
            // gesture; returning true on UP after a drag keeps the click from firing.
            return isMove;
        }
    }
}
