/*
 * Fetches banner, menu config, billboard and host-status data for the streamer list host and
 * publishes each result through its own LiveData. It also holds the list filter in
 * reqSteamerListData. StreamerListHostFragment takes this view model from the activity, so the
 * values outlive the fragment's view.
 */
package com.lordenia.zy.simonhome.ui.fragment.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lordenia.zy.simonhome.element.beans.BillboardBean;
import com.lordenia.zy.simonhome.element.beans.ReqSteamerBean;
import com.lordenia.zy.simonhome.element.beans.StreamerBannerBean;
import com.lordenia.zy.simonhome.element.beans.StreamerConfigBean;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.activity.fm.beans.AnchorIsExist;

import java.util.List;

public class StreamerListHostViewModel extends ViewModel {
    MutableLiveData<List<StreamerBannerBean.DataBean>> bannerData = new MutableLiveData<>();
    MutableLiveData<Integer> refreshCompleteData = new MutableLiveData<>();
    MutableLiveData<StreamerConfigBean.DataBean> menuListData = new MutableLiveData<>();
    /**
     * Public so other classes can read and set the list filter; getConfigData returns this same
     * instance.
     */
    public MutableLiveData<ReqSteamerBean> reqSteamerListData = new MutableLiveData<>();
    MutableLiveData<BillboardBean.DataBean> billboardData = new MutableLiveData<>();
    public MutableLiveData<Integer> anchorIsExistLv = new MutableLiveData<>();

    public void getBanner() {
        RetrofitClient.api().getStreamerBanner()
                .subscribe(new BaseObserver<StreamerBannerBean>() {
                    @Override
                    protected void onSuccess(StreamerBannerBean bean) {
                        bannerData.setValue(bean.getData());
                    }
                });
    }

    public void refreshComplete() {
        // Sets 0 as a completion signal for whoever observes refreshCompleteData.
        refreshCompleteData.setValue(0);
    }

    public void getSteamarMenu() {
        RetrofitClient.api().getSteamarMenu()
                .subscribe(new BaseObserver<StreamerConfigBean>() {
                    @Override
                    protected void onSuccess(StreamerConfigBean bean) {
                        menuListData.setValue(bean.getData());
                    }
                });
    }
    public void setConfigData(int sex, String crux, int upPrice, int voiceLength, int order) {
        // The bean constructor takes order second and crux fourth, a different order from this
        // method's parameters.
        reqSteamerListData.setValue(new ReqSteamerBean(sex, order, upPrice, crux, voiceLength));
    }

    public MutableLiveData<ReqSteamerBean> getConfigData() {
        return reqSteamerListData;
    }
    public void getBillboard() {
        RetrofitClient.api().getBillboard()
                .subscribe(new BaseObserver<BillboardBean>() {
                    @Override
                    protected void onSuccess(BillboardBean bean) {
                        billboardData.setValue(bean.getData());
                    }
                });
    }

    public void anchorIsExist() {
        RetrofitClient.api().anchorIsExist()
                .subscribe(new BaseObserver<AnchorIsExist>() {
                    @Override
                    protected void onSuccess(AnchorIsExist anchorIsExist) {
                        // Only a status of 200 publishes the host flag; any other status leaves
                        // the previous value. postValue may be called from any thread and delivers
                        // the value on the main thread.
                        if (anchorIsExist.getStatus() == 200) {
                            anchorIsExistLv.postValue(anchorIsExist.getData().getIsZhubo());
                        }
                    }
                });
    }
}
