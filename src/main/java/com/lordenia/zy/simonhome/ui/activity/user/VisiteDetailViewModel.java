/*
 * Fetches visit details through the Retrofit API and publishes the outcome on two LiveData streams
 * that the activity observes. visiteDetailData carries the payload, or null on a non-200 status.
 * visiteDetailErrData carries the error code of a failed request.
 */
package com.lordenia.zy.simonhome.ui.activity.user;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.element.beans.VisiteDetailBean;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.ProcessObserver;

public class VisiteDetailViewModel extends ViewModel {
    MutableLiveData<VisiteDetailBean.DataBean> visiteDetailData=new MutableLiveData<>();
    MutableLiveData<Integer> visiteDetailErrData=new MutableLiveData<>();
    public void getVisiteDetail(String visiterId){
        RetrofitClient.api().getVisiteDetail(visiterId).subscribe(new ProcessObserver<VisiteDetailBean>() {
            @Override
            protected void onSuccess(VisiteDetailBean bean) {
                if (bean.getStatus()==200) {
                    visiteDetailData.setValue(bean.getData());
                } else {
                    // Posting null tells observers the request ended without data; the server's
                    // message is shown as a toast.
                    visiteDetailData.setValue(null);
                    MyToast.showMessage(bean.getMessage());
                }
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                // ProcessObserver's own error handling runs before the code is exposed.
                super.onError(errorCode, errorMessage);
                visiteDetailErrData.setValue(errorCode);
            }
        });
    }
}
