/*
 * Shows a paged list of lottery records in a centered dialog. The constructor copies the current
 * and total page numbers from the first response and shows its list. When the adapter asks for
 * more and pages remain, the page counter is advanced and the listener is asked to fetch that
 * page; the caller must then pass the result to addData, which appends it and tells the adapter
 * whether loading can continue. The close icon dismisses, and outside taps are ignored.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.element.adapter.LotteryRecordAdapter;
import com.lordenia.zy.simonhome.element.beans.LotteryRecordBean;
import com.lordenia.zy.simonhome.utils.DividerItemDecoration;
import com.lordenia.zy.simonhome.utils.ScreeUtils2;

public class LotteryRecordDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private TextView tvTitle;

    /**
     * The initial 1 is always overwritten in the constructor by the page number from the bean.
     */
    private int currentPage = 1;

    private int totalPage;

    private LotteryRecordBean lotteryRecordBean;

    private ImageView ivClose;

    private RecordLoadMoreListener recordLoadMoreListener;

    private RecyclerView recordRecyclerView;

    private LotteryRecordAdapter mAdapter;

    private View rootView;

    private Animation animationShow, animationDismiss;

    public interface RecordLoadMoreListener{
        void onRecordLoadMore(int currentPage);
    }

    public LotteryRecordDialog(Context context, LotteryRecordBean lotteryRecordBean, RecordLoadMoreListener recordLoadMoreListener){

        super(context, R.style.MyDialog);
        this.mContext = context;
        this.lotteryRecordBean = lotteryRecordBean;
        this.recordLoadMoreListener = recordLoadMoreListener;
        // These counters come from the first response and decide whether load-more may request
        // another page.
        this.currentPage = lotteryRecordBean.getCurrentPage();
        this.totalPage = lotteryRecordBean.getTotalPage();
        initView();
        initAnimation();
    }

    private void initView() {

        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_lottery_record, null);
        setContentView(rootView);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        tvTitle = rootView.findViewById(R.id.tv_title);

        recordRecyclerView = rootView.findViewById(R.id.record_recycler_view);

        ivClose = rootView.findViewById(R.id.iv_close);

        ivClose.setOnClickListener(this);

        mAdapter = new LotteryRecordAdapter();

        // Load-more is bound to the record RecyclerView, so scrolling to the end triggers this
        // callback.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // For example, with currentPage 2 and totalPage 3, page 3 is requested. On the
                // next trigger, 3 < 3 fails and the adapter is told there is no more data.
                if(currentPage < totalPage){
                    // The counter advances before the request, so the listener receives the new
                    // page number, not the last loaded one.
                    currentPage ++;
                    recordLoadMoreListener.onRecordLoadMore(currentPage);
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }, recordRecyclerView);

        recordRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        ((DefaultItemAnimator) recordRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        //设置固定大小
        recordRecyclerView.setHasFixedSize(true);

        // The dividers use a light grey colour set from resources.
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, ContextCompat.getColor(mContext, R.color.color_ffefefef), 1);
        decoration.setLeftMargin(R.dimen.dp_12);
        decoration.setRightMargin(R.dimen.dp_12);
        // 1dp is converted to pixels for the divider thickness.
        decoration.setDividerSize(ScreeUtils2.dp2px(mContext, 1f));
        // No divider is drawn under the final record.
        decoration.setShowLastDivider(false);
        recordRecyclerView.addItemDecoration(decoration);

        //创建适配器，并且设置
        recordRecyclerView.setAdapter(mAdapter);

        // Fills the list with the first page.
        mAdapter.setNewData(lotteryRecordBean.getList());

        dialogWindow.setWindowAnimations(R.style.bottomDdialogAnim);  //添加动画
    }

    private void initAnimation(){
        animationShow = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_enter_up);
        animationDismiss = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_exit_down);
        setCanceledOnTouchOutside(false);
    }

    /**
     * A non-empty list is appended and loadMoreComplete lets the adapter ask again. A null or
     * empty list ends loading even if currentPage has not reached totalPage.
     */
    public void addData(LotteryRecordBean lotteryRecordBean){
        if(lotteryRecordBean.getList() != null && lotteryRecordBean.getList().size() > 0){
            mAdapter.addData((lotteryRecordBean.getList()));
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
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
        // The close icon is the only view registered with this listener.
        if(v.getId() == R.id.iv_close){
            dismiss();
        }
    }
}
