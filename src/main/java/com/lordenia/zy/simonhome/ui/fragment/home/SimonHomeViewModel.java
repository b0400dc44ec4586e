/*
 * Loads the recommended-user list and filtered, paged member lists from the API, and hands the
 * results to the observing fragment through LiveData. Filter values are read from MyData on each
 * call, so a changed filter applies to the next request.
 */
package com.lordenia.zy.simonhome.ui.fragment.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorrovan.common.loading.LoadingHelper;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.beans.HotUser;
import com.lordenia.zy.simonhome.element.beans.VipUserBean;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class SimonHomeViewModel extends ViewModel {
    /**
     * These fields are package-private, so only classes in this package read them. Values are set
     * with setValue, which must run on the main thread.
     */
    MutableLiveData<HotUser> hotUserData = new MutableLiveData<>();
    MutableLiveData<VipUserBean> vipUserData = new MutableLiveData<>();
    MutableLiveData<Integer> refreshCompleteData = new MutableLiveData<>();

    void geHotUser() {
        RetrofitClient.api().getHot()
                .subscribe(new BaseObserver<HotUser>() {
                    @Override
                    protected void onSuccess(HotUser bean) {
                        hotUserData.setValue(bean);
                    }
                });
    }

    void getVipUser(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        // Example: page 3 with distance on, empty sex and tags, the sentinel type and no stored
        // time sends page=3, is_distance=1, an empty user_type and active_time=1.
        if (MyData.INSTANCE.getBoolean("select_distance", false)) {
            params.put("is_distance", "1");
        }
        if (!MyData.INSTANCE.getString("select_sex").isEmpty()) {
            params.put("sex", MyData.INSTANCE.getString("select_sex"));
        }
        String type = MyData.INSTANCE.getString("select_type", "");
        // user_type is always sent. The sentinel text means no filter and becomes an empty value.
        params.put("user_type", "不限".equals(type) ? "" : type);
        if (!MyData.INSTANCE.getString("select_tags", "").equals("")) {
            params.put("tags_id", MyData.INSTANCE.getString("select_tags", ""));
        }
        params.put("active_time", MyData.INSTANCE.getInt("select_time_tags", 1) + "");
        RetrofitClient.api().getVipUser(params)
                .subscribe(new BaseObserver<VipUserBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Only later pages show the loading indicator here. Page 1 relies on the
                        // swipe spinner, or on the indicator refreshAndGoTop shows itself.
                        if (page != 1) {
                            LoadingHelper.show();
                        }
                    }

                    @Override
                    protected void onSuccess(VipUserBean payBean) {
                        vipUserData.setValue(payBean);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Only page 1 signals completion, which the fragment uses to stop the
                        // swipe spinner. On an error, RxJava calls onError instead of onComplete,
                        // so no signal is sent.
                        if (page == 1) {
                            refreshCompleteData.setValue(1);
                        }
                    }
                });
    }
}
