/*
 * Backs a verification screen: it loads the id info into authData and posts step forms through
 * postAuth. postAuth uses the same endpoint and status routing as the video ViewModel. Each reply
 * lands in one LiveData selected by the status and the caller's step index, so each step's
 * observer reacts only to its own submission.
 */
package com.lordenia.zy.simonhome.ui.fragment.streamerauth.voiceAuth;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.element.beans.IdAuthBean;
import com.lordenia.zy.simonhome.element.beans.VideoAuthInfoBean;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.net.observer.ProcessObserver;

import java.util.Map;

public class StreamerVoiceAuthViewModel extends ViewModel {

    /**
     * Filled from getIdInfo with the data part of the reply.
     */
    MutableLiveData<VideoAuthInfoBean.DataBean> authData = new MutableLiveData<>();
    MutableLiveData<IdAuthBean.DataBean> postInfoAuthData = new MutableLiveData<>();
    MutableLiveData<IdAuthBean.DataBean> postVoiceAuthData = new MutableLiveData<>();
    MutableLiveData<IdAuthBean.DataBean> postAvatorAuthData = new MutableLiveData<>();
    MutableLiveData<IdAuthBean.DataBean> postAgreementAuthData = new MutableLiveData<>();
    /**
     * Receives -1 when a post returns status 220.
     */
    MutableLiveData<Integer> postAuthFinalData = new MutableLiveData<>();
    MutableLiveData<String> idCradError = new MutableLiveData<>();
    MutableLiveData<Integer> errorData = new MutableLiveData<>();


    public void getIdInfo() {
        RetrofitClient.api().getIdInfo().subscribe(new BaseObserver<VideoAuthInfoBean>() {
            @Override
            protected void onSuccess(VideoAuthInfoBean bean) {
                authData.setValue(bean.getData());
            }
        });
    }

    /**
     * Step indexes here run 0 to 3, and index 3 feeds postAgreementAuthData. There is no video
     * step, so a caller passing index 4 with status 200 gets no update.
     */
    public void postAuth(Map<String, String> map, int type) {
        RetrofitClient.api().postVideoAuth(map).subscribe(new ProcessObserver<IdAuthBean>() {
            @Override
            protected void onSuccess(IdAuthBean idAuthBean) {
                // Statuses 200 and 230 both count as success. Observers receive the reply data,
                // not the status.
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
                            postAgreementAuthData.setValue(idAuthBean.getData());
                            break;
                    }
                } else {
                    // 220 maps to -1 in postAuthFinalData, and 202 or 203 send the server message
                    // to idCradError. Any other status is both stored in errorData and toasted.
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
}
