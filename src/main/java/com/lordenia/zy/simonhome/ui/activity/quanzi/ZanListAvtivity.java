/*
 * Shows everyone who liked a post as a five-column grid of users. initView sets up the grid and
 * adapter, and initData requests the list once for the "quan_id" passed in the launching Intent. A
 * status of 200 puts a non-empty list into the adapter; any other status shows the server message.
 * Load more is ended after every status-200 reply, so no further pages are requested.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivity;
import com.lordenia.zy.simonhome.element.adapter.ZanListAdapter;
import com.lordenia.zy.simonhome.element.beans.ZanUserBean;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.utils.EnctryUtils.EnctyUtils;
import com.lordenia.zy.simonhome.utils.Utils;

public class ZanListAvtivity extends BaseFragmentActivity {

    @BindView(R.id.rv_zan_list)
    RecyclerView rvZanList;
    private ZanListAdapter zla;
    private int pageCount = 1;


    @Override
    public void setRes() {
        res = R.layout.activity_zan_list;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        back.setVisibility(View.VISIBLE);
        title.setText("全部赞");
        // Five users per row.
        rvZanList.setLayoutManager(new GridLayoutManager(this, 5));
        zla = new ZanListAdapter(R.layout.item_zan_list, null);
        rvZanList.setAdapter(zla);
        zla.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Load more is turned off when the first screen is not full.
        zla.disableLoadMoreIfNotFullPage(rvZanList);
    }

    @Override
    public void initData() {
        getZanList();
    }

    private void getZanList() {
        String timestamp = String.valueOf((System.currentTimeMillis()) / 1000);
        String token = EnctyUtils.md5("YOUR_TOKEN_SALT" + timestamp).trim().toLowerCase();
        try {
            // The post id comes from the "quan_id" extra of the Intent that opened this screen.
            RetrofitClient.api().getZanListInfo(getIntent().getStringExtra("quan_id"))
                    .subscribe(new BaseObserver<ZanUserBean>() {

                        @Override
                        protected void onSuccess(ZanUserBean zanUserBean) {
                            if (zanUserBean.getStatus() == 200) {
                                // A non-empty list replaces the adapter's data; both branches end
                                // load more, since the whole list arrives in one reply.
                                if (zanUserBean.getData().size() != 0) {
                                    zla.setNewData(zanUserBean.getData());
                                    zla.loadMoreEnd();
                                } else {
                                    zla.loadMoreEnd();
                                }
                            } else {
                                MyToast.showMessage(zanUserBean.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            // Only exceptions thrown while building or subscribing to the request land here; they
            // are shown as a toast.
            Utils.ToastMessage(ZanListAvtivity.this, e.toString());
        }
    }


}
