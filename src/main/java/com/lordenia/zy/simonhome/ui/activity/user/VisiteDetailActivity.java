/*
 * Shows who visited the user. It reads a visit id from the launching intent and asks
 * VisiteDetailViewModel for the details. The result is rendered as a header (avatar, name, type
 * and sex icons, summary) above a timeline list. initView must run its steps in order: the header
 * is inflated before the adapter attaches it, and the view model is created before initData issues
 * the request. A successful response fills the header and the list; a failed request switches the
 * empty view to an error message.
 */
package com.lordenia.zy.simonhome.ui.activity.user;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dorrovan.common.widget.CircleImageView;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.MyActivity;
import com.lordenia.zy.simonhome.element.adapter.VisiteDetailAdapter;
import com.lordenia.zy.simonhome.element.beans.VisiteDetailBean;
import com.lordenia.zy.simonhome.ui.view.view.EmptyView;

public class VisiteDetailActivity extends MyActivity {

    private VisiteDetailViewModel viewModel;
    private String mVisiteId;
    private View mHeadView;
    private CircleImageView ivHead;
    private VisiteDetailAdapter mAdapter;
    private ImageView ivUserType,ivUserSex,ivVip;
    private TextView tvName,tvDes;

    @BindView(R.id.rcvTimeLine)
    RecyclerView rcvTimeLine;
    @BindView(R.id.rlEmpty)
    EmptyView rlEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visite_detail;
    }

    @Override
    protected void initView() {
        // This is null when the intent carries no "visiteId" extra; the value is passed to the
        // request unchanged.
        mVisiteId=getIntent().getStringExtra("visiteId");
        initHeadView();
        initAdapter();
        initDataObserver();
    }

    @Override
    protected void initData() {
        // Relies on initView having run first, because viewModel is only assigned in
        // initDataObserver.
        viewModel.getVisiteDetail(mVisiteId);
    }
    private void initAdapter() {
        rcvTimeLine.setHasFixedSize(true);
        rcvTimeLine.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rcvTimeLine.setLayoutManager(new LinearLayoutManager(this));
        mAdapter=new VisiteDetailAdapter();
        // mHeadView must already exist, which is why initView calls initHeadView before this
        // method.
        mAdapter.addHeaderView(mHeadView);
        rcvTimeLine.setAdapter(mAdapter);
    }
    private void initDataObserver() {
        viewModel=new ViewModelProvider(this).get(VisiteDetailViewModel.class);
        viewModel.visiteDetailData.observe(this,this::setVisiteView);
        // The error code is ignored, so every failure shows the same icon and message.
        viewModel.visiteDetailErrData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer code) {
                rlEmpty.noDataIconWithDes(R.mipmap.icon_load_failed,"访问出错，请稍后再试！");
            }
        });
    }

    private void setVisiteView(VisiteDetailBean.DataBean dataBean) {
        // A non-200 status posts null, so the header and list keep their previous content.
        if (dataBean==null) {
            return;
        }
        Glide.with(this).load(dataBean.getAvatar()).into(ivHead);
        tvName.setText(dataBean.getNick_name());
        // Uppercasing lets "s" and "S" match; any other value leaves the type icon unchanged.
        switch (dataBean.getUser_type().toUpperCase()) {
            case "S":
                ivUserType.setImageResource(R.mipmap.icon_s);
                break;
            case "M":
                ivUserType.setImageResource(R.mipmap.icon_m);
                break;
            case "未知":
                ivUserType.setImageResource(R.mipmap.icon_wei);
                break;
        }
        // Only the string "1" selects the male icon; every other value shows the female one.
        ivUserSex.setImageResource(dataBean.getSex().equals("1") ? R.mipmap.icon_man_14 : R.mipmap.icon_girl_14);
        // Example: days "7" and see_number "3" fill the two placeholders in that order.
        tvDes.setText(String.format("Ta在%s天内访问了你%s次",dataBean.getDays(),dataBean.getSee_number()));
        mAdapter.setNewData(dataBean.getList());
    }
    private void initHeadView() {
        mHeadView= LayoutInflater.from(this).inflate(R.layout.layout_head_view_of_visite_detail,null,false);
        ivHead=mHeadView.findViewById(R.id.sivHead);
        tvName=mHeadView.findViewById(R.id.tvName);
        ivUserType=mHeadView.findViewById(R.id.ivUserType);
        ivUserSex=mHeadView.findViewById(R.id.ivUserSex);
        ivVip=mHeadView.findViewById(R.id.ivVip);
        tvDes=mHeadView.findViewById(R.id.tvDes);
    }
}
