/*
 * Sends the host-data and answer-setting updates and fetches the video upload token and the
 * current setting info, then posts each reply on its own LiveData for the screen to observe.
 * Nothing is cached: each call sends a new request, and its value replaces the previous one.
 * Replies with a status other than 200 show the server's message as a toast and are not posted.
 * setAnchorSetting is the exception and posts every reply.
 */
package com.lordenia.zy.simonhome.ui.activity.mengchat.streamerSetting;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.element.beans.AnchorSettingInfoBean;
import com.lordenia.zy.simonhome.element.beans.VideoTokenBean;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.net.observer.ProcessObserver;

import java.util.Map;

/**
 * The host's offer: media (avatar, show-reel video), the upload token for the video, and the
 * answer settings (lines, prices, tag, party charge).
 */
public class StreamerSettingDataViewModel extends ViewModel {
    public MutableLiveData<AnyResult> infoData = new MutableLiveData<>();
    public MutableLiveData<VideoTokenBean.DataBean> tokenData = new MutableLiveData<>();
    /**
     * Gets 0 whenever no token comes back, on a non-200 status and on a request error alike, so
     * the screen can stop waiting; the number itself carries no meaning.
     */
    public MutableLiveData<Integer> tokenErrorData = new MutableLiveData<>();
    public MutableLiveData<AnyResult> anchorSettingLv = new MutableLiveData<>();
    public MutableLiveData<AnchorSettingInfoBean.DataBean> settingIngoLv = new MutableLiveData<>();

    /**
     * The map goes out as given; only a status-200 reply reaches infoData, so observers see
     * successes only.
     */
    public void setStreamerData(Map<String, String> map) {
        RetrofitClient.api().updataStreamerData(map).subscribe(new ProcessObserver<AnyResult>() {
            @Override
            protected void onSuccess(AnyResult t) {
                if (t.getStatus() == 200) {
                    infoData.setValue(t);
                } else {
                    MyToast.showMessage(t.getMessage());
                }
            }
        });
    }

    public void getVideoToken() {
        RetrofitClient.api().getVideoToken().subscribe(new BaseObserver<VideoTokenBean>() {
            @Override
            protected void onSuccess(VideoTokenBean bean) {
                if (bean.getStatus() == 200) {
                    tokenData.setValue(bean.getData());
                } else {
                    // The error value is posted before the toast, so an observer hears of the
                    // failure even if the message is empty.
                    tokenErrorData.setValue(0);
                    MyToast.showMessage(bean.getMessage());
                }
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                // The base error handling runs first, then tokenErrorData fires, so a failed
                // request and a refused one end the same way for the screen.
                super.onError(errorCode, errorMessage);
                tokenErrorData.setValue(0);
            }
        });
    }

    public void getAnchorSettingInfo() {
        RetrofitClient.api().getAnchorSettingInfo().subscribe(new BaseObserver<AnchorSettingInfoBean>() {
            @Override
            protected void onSuccess(AnchorSettingInfoBean bean) {
                // Only status 200 fills settingIngoLv; on any other status the observers keep the
                // last value they had.
                if (bean.getStatus() == 200) {
                    settingIngoLv.setValue(bean.getData());
                } else {
                    MyToast.showMessage(bean.getMessage());
                }
            }
        });
    }

    /** Every answer, accepted or not, goes to anchorSettingLv; the screen shows its message. */
    public void setAnchorSetting(String isCharge, String price, int zbLineStatus, int zbVideoLineStatus,
                                 int zbTag, String zbPrice, String zbVideoPrice) {
        // The seven values go out in this order; isCharge, price, zbPrice and zbVideoPrice are
        // strings, while the two line statuses and the tag are ints.
        RetrofitClient.api().setAnchorSetting(isCharge, price, zbLineStatus, zbVideoLineStatus, zbTag, zbPrice, zbVideoPrice)
                .subscribe(new BaseObserver<AnyResult>() {
                    @Override
                    protected void onSuccess(AnyResult t) {
                        anchorSettingLv.setValue(t);
                    }
                });
    }
}
