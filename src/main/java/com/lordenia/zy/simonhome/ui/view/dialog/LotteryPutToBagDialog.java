/*
 * Shows the prizes of a lottery draw in a four-column grid with one confirm button. The
 * constructor stores the result bean and callback, builds the view and hands the bean's prize list
 * to a LotteryGiftAdapter. Taps outside the dialog are ignored. Confirm calls the optional
 * callback and then dismisses.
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
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.adapter.LotteryGiftAdapter;
import com.lordenia.zy.simonhome.element.beans.LotteryIndexBean;
import com.lordenia.zy.simonhome.ui.view.superbutton.SuperButton;

public class LotteryPutToBagDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private TextView tvTitle;

    /**
     * Read only once, to fill the grid; later changes to the bean do not reach the adapter.
     */
    private LotteryIndexBean lotteryIndexBean;

    private SuperButton btnConfirm;

    private ConfirmClickListener confirmClickListener;

    private RecyclerView giftRecyclerView;

    private LotteryGiftAdapter mAdapter;

    private View rootView;

    private Animation animationShow, animationDismiss;

    public interface ConfirmClickListener{
        void onConfirmClicked();
    }

    public LotteryPutToBagDialog(Context context, LotteryIndexBean lotteryIndexBean, ConfirmClickListener confirmClickListener){

        super(context, R.style.MyDialog);
        this.mContext = context;
        this.lotteryIndexBean = lotteryIndexBean;
        this.confirmClickListener = confirmClickListener;
        initView();
        initAnimation();
    }

    private void initView() {

        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_lottery_put_to_bag, null);
        setContentView(rootView);

        Window dialogWindow = getWindow();
        // Full-width, content-height window centered on screen.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        tvTitle = rootView.findViewById(R.id.tv_title);

        giftRecyclerView = rootView.findViewById(R.id.gift_recycler_view);

        btnConfirm = rootView.findViewById(R.id.btn_confirm);

        btnConfirm.setOnClickListener(this);

        mAdapter = new LotteryGiftAdapter();

        // Four prizes per row; a list of 6 fills one row and leaves two cells in the second.
        giftRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));

        ((DefaultItemAnimator) giftRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        //设置固定大小
        giftRecyclerView.setHasFixedSize(true);

        //创建适配器，并且设置
        giftRecyclerView.setAdapter(mAdapter);

        // The list is given to the adapter only after the adapter is attached, so the grid shows
        // it on first layout.
        mAdapter.setNewData(lotteryIndexBean.getList());

        dialogWindow.setWindowAnimations(R.style.bottomDdialogAnim);  //添加动画
    }

    private void initAnimation(){
        animationShow = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_enter_up);
        animationDismiss = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_exit_down);
        // Taps outside are ignored, unlike the confirm-entry dialog, which allows them.
        setCanceledOnTouchOutside(false);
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
        // Only the confirm button is registered with this listener.
        if(v.getId() == R.id.btn_confirm){
            if(confirmClickListener != null){
                // A null callback is tolerated; the dialog still closes.
                confirmClickListener.onConfirmClicked();
            }
            dismiss();
        } else {
            dismiss();
        }
    }
}
