/*
 * Loads and updates a streamer's settings through the app's Retrofit API and passes the results to
 * the screen through LiveData. Each method sends one request. A response with status 200 is
 * published to the matching LiveData, and any other status only shows the server's message as a
 * toast. The avatar update differs: it first converts a local picture to base64 and then publishes
 * whatever status comes back.
 */
package com.lordenia.zy.simonhome.ui.activity.mengchat;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.element.beans.StreamerBean;
import com.lordenia.zy.simonhome.element.beans.UpdataZhuboBean;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.net.observer.ProcessObserver;
import com.lordenia.zy.simonhome.utils.PictureSelectUtils;
import com.lordenia.zy.simonhome.utils.Utils;

public class StreamerSettingViewModel extends ViewModel {


    /**
     * These fields are package-private so the activity in this package can observe them. Each
     * holds only the latest published result.
     */
    MutableLiveData<StreamerBean.DataBean> streamerData = new MutableLiveData<>();
    MutableLiveData<UpdataZhuboBean> changeVoiceData = new MutableLiveData<>();
    MutableLiveData<UpdataZhuboBean> changeVideoData = new MutableLiveData<>();
    MutableLiveData<Integer> changeAvatorData = new MutableLiveData<>();


    public StreamerSettingViewModel() {
    }

    public void getStreamerList() {
        RetrofitClient.api().getStreamerDetail().subscribe(new BaseObserver<StreamerBean>() {
            @Override
            protected void onSuccess(StreamerBean bean) {
                // setValue, unlike postValue, must run on the main thread, so this callback is
                // expected to be delivered there.
                if (bean.getStatus() == 200) {
                    streamerData.setValue(bean.getData());
                } else {
                    MyToast.showMessage(bean.getMessage());
                }
            }
        });
    }

    public void setVoiceTag(int vt) {
        // The outcome is reported only by a toast, and no LiveData changes, so observers are not
        // notified by this call.
        RetrofitClient.api().setZhuboVoiceTag(vt).subscribe(new ProcessObserver<AnyResult>() {
            @Override
            protected void onSuccess(AnyResult anyResult) {
                if (anyResult.getStatus()==200){
                    MyToast.showMessage("更新成功");
                }else {

                    MyToast.showMessage(anyResult.getMessage());
                }
            }
        });

    }

    public void setVoiceStatus(int st) {
        RetrofitClient.api().setVoiceStatus(st).subscribe(new ProcessObserver<UpdataZhuboBean>() {
            @Override
            protected void onSuccess(UpdataZhuboBean anyResult) {
                // A non-200 status leaves changeVoiceData unchanged, so observers are not told
                // that the request failed.
                if (anyResult.getStatus()==200){
                changeVoiceData.setValue(anyResult);
                }else {

                    MyToast.showMessage(anyResult.getMessage());
                }
            }
        });
    }

    public void setVideoStatus(int st) {
        RetrofitClient.api().setVideoStatus(st).subscribe(new ProcessObserver<UpdataZhuboBean>() {
            @Override
            protected void onSuccess(UpdataZhuboBean anyResult) {
                // The rule is the same as for voice: only a 200 response reaches changeVideoData.
                if (anyResult.getStatus()==200){
                changeVideoData.setValue(anyResult);
                }else {

                    MyToast.showMessage(anyResult.getMessage());
                }
            }
        });
    }

    public void updataAvator(String url) {
        // The picture at url is encoded to base64 and sent inline. An empty result means encoding
        // failed, and then the request is skipped and a toast is shown.
        String base64 = PictureSelectUtils.INSTANCE.getBase64(url);
        if (Utils.checkEmpty(base64)) {
            MyToast.showMessage("图片转码失败");
            return;
        }
        RetrofitClient.api().updataZhuboAvator(base64).subscribe(new ProcessObserver<AnyResult>() {
            @Override
            protected void onSuccess(AnyResult anyResult) {
                // The status is published whether or not it is 200, so a 200 and a 500 both reach
                // observers, which must check the value. The server's message is shown in either
                // case.
                changeAvatorData.setValue(anyResult.getStatus());
                MyToast.showMessage(anyResult.getMessage());
            }
        });
    }
}
