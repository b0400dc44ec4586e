/*
 * Drives a streamer's multi-step verification: posting each step's form, fetching the id info, and
 * fetching a video token. postVideoAuth sends one server reply to exactly one LiveData field. The
 * field is chosen by the reply status and the caller's step index, so the UI observes the field
 * for the step it submitted. getIdInfo and getVideoToken each publish into their own fields. Token
 * failures, whether a non-200 reply or a transport error, both end in tokenErrorData.
 */
package com.lordenia.zy.simonhome.ui.fragment.streamerauth.videoAuth;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.element.beans.IdAuthBean;
import com.lordenia.zy.simonhome.element.beans.VideoAuthInfoBean;
import com.lordenia.zy.simonhome.element.beans.VideoTokenBean;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.net.observer.ProcessObserver;

import java.util.Map;

public class StreamerVideoAuthViewModel extends ViewModel {
    /**
     * There is one LiveData per step index 0 to 4 of postVideoAuth. Each receives the reply data
     * only when that step's post returns status 200 or 230.
     */
    MutableLiveData<IdAuthBean.DataBean> postInfoAuthData = new MutableLiveData<>();
    MutableLiveData<IdAuthBean.DataBean> postVoiceAuthData = new MutableLiveData<>();
    MutableLiveData<IdAuthBean.DataBean> postAvatorAuthData = new MutableLiveData<>();
    MutableLiveData<IdAuthBean.DataBean> postVideoAuthData = new MutableLiveData<>();
    MutableLiveData<IdAuthBean.DataBean> postAgreementAuthData = new MutableLiveData<>();
    /**
     * Receives the server message when a post returns status 202 or 203.
     */
    MutableLiveData<String> idCradError = new MutableLiveData<>();
    /**
     * Set to -1 when a post returns status 220. No other value is posted to it in this class.
     */
    MutableLiveData<Integer> postAuthFinalData = new MutableLiveData<>();
    /**
     * Carries any status other than 200, 230, 220, 202 and 203, along with a toast of the server
     * message.
     */
    MutableLiveData<Integer> errorData = new MutableLiveData<>();
    MutableLiveData<VideoAuthInfoBean.DataBean> infoAuthData = new MutableLiveData<>();
    MutableLiveData<VideoTokenBean.DataBean> tokenData = new MutableLiveData<>();
    /**
     * Set to 0 on both a non-200 token reply and a transport error, so one observer covers both
     * failure paths.
     */
    MutableLiveData<Integer> tokenErrorData = new MutableLiveData<>();

    /**
     * type picks the target field. For example, status 230 with type 3 sets postVideoAuthData. A
     * type outside 0 to 4 with a success status updates nothing, since the switch has no default.
     */
    public void postVideoAuth(Map<String, String> map, int type) {
        RetrofitClient.api().postVideoAuth(map).subscribe(new ProcessObserver<IdAuthBean>() {
            @Override
            protected void onSuccess(IdAuthBean idAuthBean) {
                if (idAuthBean.getStatus() == 200 || idAuthBean.getStatus() == 230) {
                    switch (type) {
                        case 0:
                            postInfoAuthData.setValue(idAuthBean.getData());
                            break;
                        case 1:
                            postVoiceAuthData.setValue(idAuthBean.getData());
                            break;
                        case 2:
                            postAvatorAuthData.setValue(idAuthBean.getData());
                            break;
                        case 3:
                            postVideoAuthData.setValue(idAuthBean.getData());
                            break;
                        case 4:
                            postAgreementAuthData.setValue(idAuthBean.getData());
                            break;
                    }
                } else {
                    // Status 220 publishes -1 rather than the status itself, so observers must
                    // compare against -1.
                    if (idAuthBean.getStatus() == 220) {
                        postAuthFinalData.setValue(-1);
                    } else if (idAuthBean.getStatus() == 202 || idAuthBean.getStatus() == 203) {
                        idCradError.setValue(idAuthBean.getMessage());
                    }else {
                        errorData.setValue(idAuthBean.getStatus());
                        MyToast.showMessage(idAuthBean.getMessage());
                    }

                }
            }
        });

    }

    public void getIdInfo() {
        RetrofitClient.api().getIdInfo().subscribe(new BaseObserver<VideoAuthInfoBean>() {
            @Override
            protected void onSuccess(VideoAuthInfoBean bean) {
                infoAuthData.setValue(bean.getData());
            }
        });
    }

    /**
     * Unlike postVideoAuth, only status 200 counts as success here, so a 230 reply goes to the
     * error branch.
     */
    public void getVideoToken() {
        RetrofitClient.api().getVideoToken().subscribe(new BaseObserver<VideoTokenBean>() {
            @Override
            protected void onSuccess(VideoTokenBean bean) {
                if (bean.getStatus() == 200) {
                    tokenData.setValue(bean.getData());
                } else {
                    tokenErrorData.setValue(0);
                    MyToast.showMessage(bean.getMessage());
                }
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                // Runs BaseObserver's own error handling first, then publishes the failure and
                // also toasts the message.
                super.onError(errorCode, errorMessage);
                tokenErrorData.setValue(0);
                MyToast.showMessage(errorMessage);
            }
        });
    }
}
