/*
 * A full-width popup that collects filter choices (an age range, a sex code, a category code and a
 * distance code), keeps each in a field as the user changes controls, and hands them all to an
 * OnCallback when the confirm view is tapped. The constructor inflates the layout and wires every
 * listener once. Callers should call setOnCallback before showing it: with no callback, the
 * distance toggle does nothing and confirm only dismisses. Any dismissal resets the host
 * Activity's window alpha to 1.0, undoing a dimming the caller may have applied when showing it.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.MyData;

public class FilterPopupWindow extends PopupWindow {
    private Context mContext;
    private View mRootView;

    private ImageView mIvClose;
    private RadioGroup mRgSex;
    private RadioButton mRbSexNor;
    private RadioButton mRbSexMan;
    private RadioButton mRbSexWoman;
    private RadioGroup mRgCate;
    private RadioButton mRbCateNor;
    private RadioButton mRbCateS;
    private RadioButton mRbCateM;
    private RadioButton mRbCateN;
    private TextView mTv112;
    private ImageView mIvDistanceFirst;
    private RangeSeekBar mSeekbar;
    private TextView mTvOk;
    /**
     * These defaults match the seek bar's starting progress of 18 and 40, so confirming without
     * touching the bar reports 18 and 40.
     */
    private int maxAge =40;
    private int minAge =18;
    /**
     * Both codes stay empty until a button in their group is checked.
     */
    private String sexSelect ="";
    private String cateSelect ="";
    private RadioGroup rlOontime;
    private RadioButton rbontime1;
    private RadioButton rbontime2;
    private RadioButton rbontime3;
    private RadioButton rbontime4;
    /**
     * Stays null until the distance toggle or the time group sets it. Both write this one field,
     * so whichever was used last decides the value sent on confirm.
     */
    String distance;

    public FilterPopupWindow(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    /**
     * May stay null; every use below checks for null first.
     */
    private OnCallback mOnCallback;
    public void setOnCallback(OnCallback onCallback) {
        this.mOnCallback = onCallback;
    }

    private void init() {
        // Inflated with no parent, so the popup's own width and height settings below decide its
        // size.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.popup_filter, null);
        setContentView(mRootView);
        setOutsideTouchable(true);
        setBackgroundDrawable(null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.ANIM);
        // Runs on every dismissal: close icon, confirm or an outside touch. The alpha is only
        // reset when the context is an Activity.
        setOnDismissListener(() -> {
            if (mContext instanceof Activity) {
                Window window = ((Activity) mContext).getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1.0f;
                window.setAttributes(lp);
            }
        });


        initView();
    }

    private void initView() {
        mIvClose = mRootView.findViewById(R.id.iv_close);
        mRgSex = mRootView.findViewById(R.id.rg_sex);
        rlOontime =mRootView.findViewById(R.id.rg_time);
        rbontime1 =mRootView.findViewById(R.id.rb_ontime1);
        rbontime2 =mRootView.findViewById(R.id.rb_ontime2);
        rbontime3 =mRootView.findViewById(R.id.rb_ontime3);
        rbontime4 =mRootView.findViewById(R.id.rb_ontime4);
        mRbSexNor = mRootView.findViewById(R.id.rb_sex_nor);
        mRbSexMan = mRootView.findViewById(R.id.rb_sex_man);
        mRbSexWoman = mRootView.findViewById(R.id.rb_sex_woman);
        mRgCate = mRootView.findViewById(R.id.rg_cate);
        mRbCateNor = mRootView.findViewById(R.id.rb_cate_nor);
        mRbCateS = mRootView.findViewById(R.id.rb_cate_s);
        mRbCateM = mRootView.findViewById(R.id.rb_cate_m);
        mRbCateN = mRootView.findViewById(R.id.rb_cate_n);
        mTv112 = mRootView.findViewById(R.id.tv112);
        mIvDistanceFirst = mRootView.findViewById(R.id.iv_distance_first);
        mSeekbar = mRootView.findViewById(R.id.seekbar);
        mTvOk = mRootView.findViewById(R.id.tv_ok);

        initSeekBar();
        mIvClose.setOnClickListener(view -> {
            dismiss();
        });

        // The callback gets the flag's value before it flips. First tap: the callback receives
        // false, distance becomes "1" and the flag turns true. Second tap: the callback receives
        // true, distance becomes "0" and the flag turns false. With no callback set, a tap changes
        // nothing.
        mIvDistanceFirst.setOnClickListener(view -> {
            if (mOnCallback != null) {
                mOnCallback.onDistanceCheck(isCheckDistance);
                if(isCheckDistance){
                    mIvDistanceFirst.setImageResource(R.mipmap.qiehuan_but);
                    distance ="0";
                    isCheckDistance=false;
                }else{
                    // At a vip level of 0 the image stays on the off picture, yet the flag still
                    // turns true and distance still becomes "1".
                    int vip=MyData.INSTANCE.getInt("vip_level");
                    if(vip==0){
                        mIvDistanceFirst.setImageResource(R.mipmap.qiehuan_but);
                    }else {
                        mIvDistanceFirst.setImageResource(R.mipmap.qiehuan_open);
                    }
                    distance ="1";
                    isCheckDistance=true;
                }
            }
        });

        // An id not listed leaves sexSelect unchanged.
        mRgSex.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId){
                case R.id.rb_sex_man:  //男
                    sexSelect="1";
                    break;
                case R.id.rb_sex_nor://不限
                    sexSelect="0";
                    break;
                case R.id.rb_sex_woman://女
                    sexSelect="2";
                    break;
            }

        });

        // The default button clears the code back to empty, so confirm sends no category after the
        // user picks one and then returns to the default.
        mRgCate.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId){
                case R.id.rb_cate_m:
                    cateSelect="M";
                    break;
                case R.id.rb_cate_n:
                    cateSelect="Y";
                    break;
                case R.id.rb_cate_nor://不限
                    cateSelect="";
                    break;
                case R.id.rb_cate_s:
                    cateSelect="S";
                    break;
            }
        });

        // The codes run in reverse of button order: the first button gives "4" and the fourth
        // gives "1".
        rlOontime.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId){
                case R.id.rb_ontime1:
                    distance="4";
                    break;
                case R.id.rb_ontime2:
                    distance="3";
                    break;
                case R.id.rb_ontime3:
                    distance="2";
                    break;
                case R.id.rb_ontime4:
                    distance="1";
                    break;

            }
        });

        // Sends whatever the fields hold at this moment. It dismisses even when no callback is
        // set.
        mTvOk.setOnClickListener(view -> {
            if (mOnCallback != null) {

                mOnCallback.onConfirm(minAge, maxAge, sexSelect,cateSelect,distance);

            }
            dismiss();
        });
    }



    private void initSeekBar() {
        mSeekbar.getLeftSeekBar().setIndicatorTextDecimalFormat("18");
        mSeekbar.getRightSeekBar().setIndicatorTextDecimalFormat("40+");
        mSeekbar.setTypeface(Typeface.DEFAULT_BOLD);
        mSeekbar.setIndicatorTextDecimalFormat("0");
        // Initial progress is set before the range listener is attached, so this call does not
        // pass through the listener. minAge and maxAge rely on their own defaults to match it.
        mSeekbar.setProgress(18, 40);
        mSeekbar.setTickMarkTextSize(16);
        mSeekbar.setTickMarkTextColor(Color.parseColor("#323334"));
        mSeekbar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Thumb values are floats, so they are rounded to whole ages. For example, 24.6
                // becomes 25 and 24.4 becomes 24.
                minAge=Math.round(leftValue);
                maxAge=Math.round(rightValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Fires when the user starts dragging either thumb, before any range change is
                // reported.
                if (mOnCallback != null) {
                    mOnCallback.onSeekStart();
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    /**
     * Implemented by the caller. onConfirm receives the five filter values exactly as stored,
     * including a null distance if no distance control was used.
     */
    public interface OnCallback {
        void onDistanceCheck(boolean isCheckDistance);
        void onSeekStart();
        void onConfirm(int minAge, int maxAge, String sexSelect, String cateSelect, String distance);
    }


    /**
     * Changed only by the distance toggle. It flips on each tap that happens while a callback is
     * set.
     */
    private boolean isCheckDistance = false;
}
