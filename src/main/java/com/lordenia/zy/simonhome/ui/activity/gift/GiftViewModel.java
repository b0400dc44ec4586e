/*
 * Loads the gift history for a receiving user and page, and a gift top list, through the shared
 * Retrofit API, and publishes the results into package-visible LiveData fields. For each request,
 * status 200 sets the data field. Any other status shows the server message and sets the matching
 * error field to 0, and so does a failure reported to onError. Because setValue is used, these
 * callbacks must arrive on the main thread.
 */
package com.lordenia.zy.simonhome.ui.activity.gift;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.element.beans.GiftHistiryBean;
import com.lordenia.zy.simonhome.element.beans.GiftTopBean;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;

public class GiftViewModel extends ViewModel {

    public GiftViewModel() {
    }

    MutableLiveData<GiftHistiryBean.DataBean> histiryData = new MutableLiveData<>();
    MutableLiveData<Integer> histiryErrorData = new MutableLiveData<>();
    MutableLiveData<GiftTopBean.DataBean> topData = new MutableLiveData<>();
    MutableLiveData<Integer> topErrorData = new MutableLiveData<>();

    /**
     * page is passed straight to the API; no paging state is kept in this class.
     */
    public void getGiftHistiry(int toUserId, int page) {
        RetrofitClient.api().getGiftHistiry(toUserId, page).subscribe(new BaseObserver<GiftHistiryBean>() {
            @Override
            protected void onSuccess(GiftHistiryBean bean) {
                if (bean.getStatus() == 200) {
                    histiryData.setValue(bean.getData());
                } else {
                    MyToast.showMessage(bean.getMessage());
                    histiryErrorData.setValue(0);
                }
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                // The base handling runs first, then the error field is set so observers learn the
                // request failed.
                super.onError(errorCode, errorMessage);
                histiryErrorData.setValue(0);
            }
        });
    }

    public void getTopData() {
        RetrofitClient.api().getGiftTop().subscribe(new BaseObserver<GiftTopBean>() {
            @Override
            protected void onSuccess(GiftTopBean bean) {
                if (bean.getStatus() == 200) {
                    topData.setValue(bean.getData());
                } else {
                    MyToast.showMessage(bean.getMessage());
                    topErrorData.setValue(0);
                }
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                topErrorData.setValue(0);
            }
        });
    }

}
