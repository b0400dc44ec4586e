/*
 * Shows a paged list of either the users the current user follows or the user's followers, picked
 * by the "RelType" extra ("0" for follows). Both requests share pageCount and one adapter. Page 1
 * replaces the rows and later pages append, and each non-empty page installs a load-more listener
 * that bumps pageCount and calls the same request again. An empty or null page ends load-more, and
 * on page 1 it also shows an empty view. A non-200 status shows the message and rolls pageCount
 * back, and pull-to-refresh restarts at page 1 on a fresh adapter.
 */
package com.lordenia.zy.simonhome.ui.activity.user;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.R;
import com.lordenia.zy.simonhome.base.BaseFragmentActivity;
import com.lordenia.zy.simonhome.element.adapter.MyFocusAdapter;
import com.lordenia.zy.simonhome.element.beans.FollowBean;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;

public class MyFocusActivity extends BaseFragmentActivity {

    @BindView(R.id.my_focus_recyleview)
    RecyclerView myFocusRecyleview;
    @BindView(R.id.my_focus_swipelayout)
    SwipeRefreshLayout myFocusSwipelayout;
    /**
     * The page to request next, starting at 1. It is advanced before each load-more call and
     * rolled back when that call gets a non-200 status.
     */
    private int pageCount=1;
    private MyFocusAdapter myFocusAdapter;
    @Override
    public void setRes() {
        res=R.layout.activity_my_focus;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        back.setVisibility(View.VISIBLE);
        // The same extra picks the request in initData and on refresh, so the title and the data
        // always match.
        if (getIntent().getStringExtra("RelType").equals("0")){
            title.setText("我的关注");
        }else{
            title.setText("我的粉丝");
        }
        myFocusRecyleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no data; the first page arrives through setNewData.
        myFocusAdapter = new MyFocusAdapter(this, R.layout.item_my_focus, null);
        myFocusRecyleview.setAdapter(myFocusAdapter);
        myFocusAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        myFocusAdapter.disableLoadMoreIfNotFullPage(myFocusRecyleview);
        // Posted to the view's message queue, so the spinner is switched on after the layout is
        // attached. It then covers the first load started by initData.
        myFocusSwipelayout.post(() -> myFocusSwipelayout.setRefreshing(true));
        myFocusSwipelayout.setOnRefreshListener(() -> {
            // Reset before the request, so the success handler treats the reply as page 1 and
            // replaces rows rather than appending them.
            pageCount=1;
            // A new adapter drops the old rows and the load-more listener set on the old adapter.
            // A listener is attached again once a non-empty page arrives.
            myFocusAdapter = new MyFocusAdapter(this, R.layout.item_my_focus, null);
            myFocusRecyleview.setAdapter(myFocusAdapter);
            myFocusSwipelayout.post(() -> myFocusSwipelayout.setRefreshing(true));
            if (getIntent().getStringExtra("RelType").equals("0")){
                getMyFocus();
            }else{
                getMyFan();
            }
        });
    }

    @Override
    public void initData() {
        if (getIntent().getStringExtra("RelType").equals("0")){
            getMyFocus();
        }else{
            getMyFan();
        }
    }
    private void getMyFocus(){
        RetrofitClient.api()
                .getFollowInfo(pageCount)
                .subscribe(new BaseObserver<FollowBean>() {
                    @Override
                    protected void onSuccess(FollowBean followBean) {
                        if (followBean.getStatus()==200){
                            if (followBean.getData()!=null){
                                if (followBean.getData().size()!=0){
                                    // Page 1 replaces the rows and later pages append. For
                                    // example, after a refresh pageCount is 1, so the stale rows
                                    // are swapped out.
                                    if (pageCount==1){
                                        myFocusAdapter.setNewData(followBean.getData());
                                    }else{
                                        myFocusAdapter.addData(followBean.getData());
                                    }
                                    myFocusAdapter.loadMoreComplete();
                                    // Installed again after each non-empty page. The listener
                                    // increments pageCount before rerunning this request, so page
                                    // 3 is asked for after pages 1 and 2 succeed.
                                    myFocusAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                        @Override
                                        public void onLoadMoreRequested() {
                                            pageCount++;
                                            getMyFocus();
                                        }
                                    });
                                }else{
                                    // An empty first page means the list has no entries at all, so
                                    // the empty layout is shown. An empty later page only ends
                                    // loading.
                                    if (pageCount==1){
                                        View view = View.inflate(MyFocusActivity.this, R.layout.item_empty_layout, null);
                                        myFocusAdapter.setEmptyView(view);
                                        myFocusAdapter.loadMoreEnd();
                                    }else{
                                        myFocusAdapter.loadMoreEnd();
                                    }
                                }
                            }else{
                                // A null data list is handled the same way as an empty one.
                                if (pageCount==1){
                                    View view = View.inflate(MyFocusActivity.this, R.layout.item_empty_layout, null);
                                    myFocusAdapter.setEmptyView(view);
                                    myFocusAdapter.loadMoreEnd();
                                }else{
                                    myFocusAdapter.loadMoreEnd();
                                }
                            }
                            // The spinner is stopped on every 200 reply, whatever the page held.
                            if (myFocusSwipelayout.isRefreshing()){
                                myFocusSwipelayout.setRefreshing(false);
                            }
                        }else{
                            MyToast.showMessage(followBean.getMessage());
                            // Undoes the load-more increment so the next attempt asks for the same
                            // page. Page 1 is never decremented.
                            if (pageCount>1){
                                pageCount--;
                            }
                            // Marks the load-more footer as failed so the user can trigger the
                            // same page again.
                            myFocusAdapter.loadMoreFail();
                            if (myFocusSwipelayout.isRefreshing()){
                                myFocusSwipelayout.setRefreshing(false);
                            }
                        }
                    }
                });
    }
    /**
     * Same paging flow as getMyFocus, sent to the followers endpoint.
     */
    private void getMyFan(){
        RetrofitClient.api()
                .getFansInfo(pageCount)
                .subscribe(new BaseObserver<FollowBean>() {
                    @Override
                    protected void onSuccess(FollowBean followBean) {
                        if (followBean.getStatus()==200){
                            if (followBean.getData()!=null){
                                if (followBean.getData().size()!=0){
                                    if (pageCount==1){
                                        myFocusAdapter.setNewData(followBean.getData());
                                    }else{
                                        myFocusAdapter.addData(followBean.getData());
                                    }
                                    myFocusAdapter.loadMoreComplete();
                                    myFocusAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                        @Override
                                        public void onLoadMoreRequested() {
                                            // Increments first, as in getMyFocus, so pageCount
                                            // matches the page in flight.
                                            pageCount++;
                                            getMyFan();
                                        }
                                    });
                                }else{
                                    if (pageCount==1){
                                        View view = View.inflate(MyFocusActivity.this, R.layout.item_empty_layout, null);
                                        myFocusAdapter.setEmptyView(view);
                                        myFocusAdapter.loadMoreEnd();
                                    }else{
                                        myFocusAdapter.loadMoreEnd();
                                    }
                                }
                            }else{
                                if (pageCount==1){
                                    View view = View.inflate(MyFocusActivity.this, R.layout.item_empty_layout, null);
                                    myFocusAdapter.setEmptyView(view);
                                    myFocusAdapter.loadMoreEnd();
                                }else{
                                    myFocusAdapter.loadMoreEnd();
                                }
                                // In the null-data case the spinner is stopped here, so the
                                // general check below finds it already off.
                                if (myFocusSwipelayout.isRefreshing()){
                                    myFocusSwipelayout.setRefreshing(false);
                                }
                            }
                            if (myFocusSwipelayout.isRefreshing()){
                                myFocusSwipelayout.setRefreshing(false);
                            }
                        }else{
                            MyToast.showMessage(followBean.getMessage());
                            // Same rollback as getMyFocus: the failed page is asked for again on
                            // the next attempt.
                            if (pageCount>1){
                                pageCount--;
                            }
                            myFocusAdapter.loadMoreFail();
                            if (myFocusSwipelayout.isRefreshing()){
                                myFocusSwipelayout.setRefreshing(false);
                            }
                        }
                    }
                });
    }

}
