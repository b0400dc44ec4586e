/*
 * Sends a new voice or video price to the server and, on status 200, publishes the returned price
 * description and the price that was sent into LiveData the activity observes. Any other status
 * shows the server's message as a toast. The fields are package-private so the activity can
 * observe them directly.
 */
package com.lordenia.zy.simonhome.ui.activity.mengchat;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.element.beans.UpdataZhuboBean;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.ProcessObserver;

public class PriceSettingViewModel extends ViewModel {
    MutableLiveData<String> priceData = new MutableLiveData<>();
    MutableLiveData<Integer> voicePriceData = new MutableLiveData<>();
    MutableLiveData<Integer> videoPriceData = new MutableLiveData<>();

    public void setVoicePrice(int price){
        // setValue in onSuccess works only on the main thread, so this relies on the request
        // observable delivering there.
        RetrofitClient.api().setVoicePrice(price).subscribe(new ProcessObserver<UpdataZhuboBean>() {
            @Override
            protected void onSuccess(UpdataZhuboBean updataZhuboBean) {
                if (updataZhuboBean.getStatus() == 200) {
                    priceData.setValue(updataZhuboBean.getData().getPrice_desc());
                    // Publishes the requested price, not a value read back from the response.
                    voicePriceData.setValue(price);
                    MyToast.showMessage("更新成功");
                } else {
                    MyToast.showMessage(updataZhuboBean.getMessage());
                }
            }
        });
    }

    public void setVideoPrice(int price){
        RetrofitClient.api().setVideoPrice(price).subscribe(new ProcessObserver<UpdataZhuboBean>() {
            @Override
            protected void onSuccess(UpdataZhuboBean updataZhuboBean) {
                if (updataZhuboBean.getStatus() == 200) {
                    priceData.setValue(updataZhuboBean.getData().getPrice_desc());
                    videoPriceData.setValue(price);
                    MyToast.showMessage("更新成功");
                } else {
                    MyToast.showMessage(updataZhuboBean.getMessage());
                }
            }
        });
    }

}
