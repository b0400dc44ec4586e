/*
 * Shows a wrap-content popup inflated from popup_vip with two controls. The tv_ok view runs the
 * optional OnCallback and then closes the popup, while vip_delete only closes it. Every dismissal,
 * whether from a control or an outside touch, sets the host activity's window alpha back to full
 * opacity.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordenia.zy.simonhome.R;

public class VIPPopupWindow extends PopupWindow {

    private Context mContext;
    private View mRootView;
    private TextView mTvOk;
    private ImageView vipDelete;

    public interface OnCallback {
        void onConfirm();
    }
    private OnCallback mOnCallback;
    public void setOnCallback(OnCallback onCallback) {
        mOnCallback = onCallback;
    }

    public VIPPopupWindow(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    private void init() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.popup_vip, null);

        setContentView(mRootView);
        setOutsideTouchable(true);

        setBackgroundDrawable(null);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.ANIM);

        //添加pop窗口关闭事件
        setOnDismissListener(() -> {
            // Only an Activity context has a window to restore; any other context skips the reset.
            if (mContext instanceof Activity) {
                WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity)mContext).getWindow().setAttributes(lp);
            }
        });
        initView();
    }

    private void initView() {
        mTvOk = mRootView.findViewById(R.id.tv_ok);
        vipDelete = mRootView.findViewById(R.id.vip_delete);
        mTvOk.setOnClickListener(view -> {
            //确定
            if (mOnCallback != null) {
                // The callback runs before dismiss(), so the popup is still open while it
                // executes; with no callback set, the button only closes the popup.
                mOnCallback.onConfirm();
            }
            dismiss();
        });
        vipDelete.setOnClickListener(view -> {
            dismiss();
        });
    }
}
