/*
 * Encodes an audio file as Base64 and uploads it with a code for voice authentication, reporting
 * the outcome as an integer in voiceAuthData. If the encoding comes back empty, a toast is shown
 * and nothing is sent. On success the response status is published, and error code 220 is
 * published the same way. Any other error is left to the observer's default handling, and
 * voiceAuthData does not change.
 */
package com.lordenia.zy.simonhome.ui.fragment.streamerauth;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.ProcessObserver;
import com.lordenia.zy.simonhome.utils.Utils;
import com.lordenia.zy.simonhome.utils.Voice2Base64;
import com.dorrovan.common.utils.MyToast;

public class StreamerVoiceViewModel extends ViewModel {
    MutableLiveData<Integer> voiceAuthData;

    public StreamerVoiceViewModel() {
        voiceAuthData = new MutableLiveData<>();
    }

    /**
     * pwdCode is sent unchanged as the second request argument, and the third argument is fixed at
     * 3.
     */
    public void postIdInfo(String path, int pwdCode) {
        String base64 = Voice2Base64.encodeBase64File(path);
        if (Utils.checkEmpty(base64)) {
            MyToast.showMessage("语音转码失败");
        } else {
            RetrofitClient.api().postVoiceAuth(base64, pwdCode, 3)
                    .subscribe(new ProcessObserver<AnyResult>() {
                        @Override
                        protected void onSuccess(@NonNull AnyResult anyResult) {
                            voiceAuthData.setValue(anyResult.getStatus());
                        }

                        @Override
                        protected void onError(int code, String msg) {
                            if (code == 220) {
                                voiceAuthData.setValue(code);
                            } else {
                                super.onError(code, msg);
                            }
                        }
                    });
        }
    }
}
