/*
 * Shows a full-width popup at the top of the screen with the missed-call count filled into a
 * format string. Tapping the body hides it and opens MengChatRecordActivity, and tapping the close
 * icon only hides it. Hiding slides the content upward, and the window is dismissed only when that
 * slide ends. showPopupWindow works as a toggle: it shows the window when hidden and dismisses it
 * at once, with no slide, when already shown.
 */
package com.lordenia.zy.simonhome.ui.view.popupview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.ui.activity.notice.MengChatRecordActivity;

/**
 * @Description: 来电信息与未读数量
 */
public class PopMissedCall extends PopupWindow {

    /**
     * An Activity, used to inflate the layout, format the count string and start the record
     * screen.
     */
    private Activity context;
    private View mView;
    private int count;
    private TextView tvMissedDesc;

    public PopMissedCall(Activity context, int count) {
        super(context);
        this.context = context;
        this.count = count;

        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.dialog_missed_call, null);
        tvMissedDesc = mView.findViewById(R.id.tvMissedDesc);

        //是否有未接来电
        if (count > 0) {
            // This runs only for a positive count, so for zero or a negative count the layout's
            // own text stays. For example, a count of 3 is put into the missed_text format with
            // String.format.
            tvMissedDesc.setText(String.format(context.getString(R.string.missed_text), count));
        }

        // 设置PopupWindow的View
        this.setContentView(mView);
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With outside touches enabled, a tap outside the popup reaches the interceptor below as
        // ACTION_OUTSIDE.
        this.setOutsideTouchable(true);

        ImageView ivCancel = mView.findViewById(R.id.ivCancel);
        ivCancel.setOnClickListener(v ->
                hideMissedWindow()
        );

        // Taps anywhere on the content view reach this listener, except taps on ivCancel, which
        // handles its own click. The slide-out starts first, and the activity then starts while
        // the slide is still running.
        mView.setOnClickListener(v -> {
            hideMissedWindow();
            Intent intent = new Intent(context, MengChatRecordActivity.class);
            context.startActivity(intent);
        });

        // A true result consumes the outside touch before the window's own handling sees it.
        // Nothing here makes the window focusable, so the result is true unless a caller changes
        // that.
        this.setTouchInterceptor((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                // 如果点击了popupwindow的外部，popupwindow也会自动dismiss()消失；
                return !isFocusable();
            }
            // Touches inside the window are not intercepted and go through normal dispatch.
            return false;
        });
    }

    public void hideMissedWindow() {
        // Moves the content from 0 to -300 px on Y over 500 ms, so it slides up and out of view
        // before the window is removed.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mView, "translationY", 0, -300);
        animator.setDuration(500);//动画执行时间
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                dismiss();
            }
        });
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // The window shows against the top edge with a y offset of -150.
        if (!this.isShowing()) {
            showAtLocation(parent, Gravity.TOP, 0, -150);
        } else {
            this.dismiss();
        }
    }

}
