/*
 * Shows a centered confirmation of what one lottery entry will cost. The constructor stores the
 * detail bean, entry type and callback, then builds the view and loads animations. The displayed
 * cost is the bean's unit join price times a multiplier chosen from the type. Confirm reports the
 * type and the state of the "no tip" box to the callback and then closes; the cancel button just
 * closes.
 */
package com.lordenia.zy.simonhome.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.beans.LotteryViewDetailInfoBean;
import com.lordenia.zy.simonhome.ui.view.superbutton.SuperButton;

public class LotteryGameConfirmDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private TextView tvTitle;

    private CheckBox checkNoTip;

    private SuperButton btnCancel, btnConfirm;

    /**
     * Entry type: 2 means ten times the unit price, 3 means a hundred times, and any other value
     * means once.
     */
    private int typeNums;

    private LotteryViewDetailInfoBean lotteryViewDetailInfoBean;

    private ConfirmClickListener confirmClickListener;

    private View rootView;

    private Animation animationShow, animationDismiss;

    public interface ConfirmClickListener{
        void onConfirmClicked(int typeNums, int tipFlag);
    }

    /**
     * The bean is read while the view is built, so a null bean throws during construction.
     */
    public LotteryGameConfirmDialog(Context context, LotteryViewDetailInfoBean lotteryViewDetailInfoBean, int typeNums, ConfirmClickListener confirmClickListener){

        super(context, R.style.MyDialog);
        this.mContext = context;
        this.lotteryViewDetailInfoBean = lotteryViewDetailInfoBean;
        this.confirmClickListener = confirmClickListener;
        this.typeNums = typeNums;
        initView();
        initAnimation();
    }

    private void initView() {

        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_lottery_game_confirm, null);
        setContentView(rootView);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window spans the screen width, and its height follows the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        tvTitle = rootView.findViewById(R.id.tv_title);

        checkNoTip = rootView.findViewById(R.id.check_no_tip);

        btnCancel = rootView.findViewById(R.id.btn_cancel);
        btnConfirm = rootView.findViewById(R.id.btn_confirm);


        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        // 根据类型计算消耗倍数
        int multiNumber = 1;

        // For example, a unit price of 5 with typeNums 3 gives 5 × 100 = 500 in the title;
        // typeNums 1 or any unknown value keeps the multiplier at 1.
        if(typeNums == 2){
            multiNumber = 10;
        } else if(typeNums == 3){
            multiNumber = 100;
        }

        tvTitle.setText(String.format("本次参与需消耗%s柠檬，是否确定", lotteryViewDetailInfoBean.getJoinUnitPrice()*multiNumber));

        dialogWindow.setWindowAnimations(R.style.bottomDdialogAnim);  //添加动画
    }

    private void initAnimation(){
        animationShow = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_enter_up);
        animationDismiss = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_exit_down);
        // A tap outside closes the dialog without calling the callback.
        setCanceledOnTouchOutside(true);
    }


    @Override
    public void show() {
        super.show();
    }

    @Override
    public void hide() {
        super.hide();
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_confirm){
            if(confirmClickListener != null){
                // The tip flag is inverted: a checked box sends 0 and an unchecked box sends 1.
                confirmClickListener.onConfirmClicked(typeNums, checkNoTip.isChecked()? 0 : 1);
            }
            // The dialog closes after the callback runs, even when no callback was supplied.
            dismiss();
        } else {
            dismiss();
        }
    }
}
