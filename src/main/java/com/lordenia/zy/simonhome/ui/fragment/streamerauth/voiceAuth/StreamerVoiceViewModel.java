/*
 * Encodes the audio file at the given path to Base64 and uploads it with its length in seconds as
 * a voice verification step, publishing the reply status to voiceAuthData.
 */
package com.lordenia.zy.simonhome.ui.fragment.streamerauth.voiceAuth;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.ProcessObserver;
import com.lordenia.zy.simonhome.utils.Utils;
import com.lordenia.zy.simonhome.utils.Voice2Base64;

public class StreamerVoiceViewModel extends ViewModel {
    MutableLiveData<Integer> voiceAuthData = new MutableLiveData<>();

    public void postIdInfo(String paeh, int second) {
        String str = Voice2Base64.encodeBase64File(paeh);
        // When the encoding comes back empty, a toast is shown and the method returns. No request
        // is made and voiceAuthData keeps its previous value.
        if (Utils.checkEmpty(str)) {
            MyToast.showMessage("语音转码失败");
            return;
        }
        RetrofitClient.api().postVoiceAuth(str, second, 3).subscribe(new ProcessObserver<AnyResult>() {
            @Override
            protected void onSuccess(AnyResult anyResult) {
                voiceAuthData.setValue(anyResult.getStatus());
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                // Code 220 is published like a success status and bypasses the base error
                // handling. Every other error code falls through to the base handler and leaves
                // voiceAuthData untouched.
                if (errorCode == 220) {
                    voiceAuthData.setValue(errorCode);
                } else {
                    super.onError(errorCode, errorMessage);
                }
            }
        });
    }
}
