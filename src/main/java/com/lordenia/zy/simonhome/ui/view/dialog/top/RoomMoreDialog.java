/*
 * Top dialog with two actions, close and minimize, each forwarded to a RoomMoreListener before the
 * dialog dismisses itself. It hides the activity's status bar while the fragment exists, shows it
 * again in onDestroy, and lets its height follow its content.
 */
package com.lordenia.zy.simonhome.ui.view.dialog.top;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.lordenia.zy.simonhome.R;

public class RoomMoreDialog extends BaseTopDialog{
    private TextView tvClose;
    private TextView tvMinimize;
    private RoomMoreListener moreListener;

    public interface RoomMoreListener {
        //关闭
        void onClose();
        //最小化会议
        void onMinimize();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.hideStatusBar(requireActivity().getWindow());
        // Runs after the base class's setStyle, so STYLE_NORMAL with fullscreen_dialog replaces
        // the base's STYLE_NO_TITLE choice; setStyle has to be called here, before the dialog is
        // built.
        setStyle(STYLE_NORMAL, R.style.fullscreen_dialog);
    }

    @Override
    View getLayoutView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_room_more_layout, null);
    }


    @Override
    void initView(View view) {
        tvClose = view.findViewById(R.id.tv_close);
        tvMinimize = view.findViewById(R.id.tv_minimize);
    }


    /**
     * Returns this for chaining; a listener must be set before either button is tapped, since both
     * click handlers call it directly.
     */
    public RoomMoreDialog setMoreListener(RoomMoreListener moreListener) {
        this.moreListener = moreListener;
        return this;
    }

    @Override
    void initListener() {
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreListener.onClose();
                dismiss();
            }
        });
        tvMinimize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreListener.onMinimize();
                dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.showStatusBar(requireActivity().getWindow());
    }


    @Override
    protected int getLayoutHeight() {
        // Makes BaseTopDialog.onResume pass WRAP_CONTENT straight to the window instead of
        // converting a dp height.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
