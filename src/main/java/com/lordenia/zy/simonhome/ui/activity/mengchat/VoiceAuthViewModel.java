/*
 * Uploads voice recordings and reports the outcome through LiveData. postIdInfo reads an audio
 * file into Base64 and posts it with its duration; on status 200 it pushes a fixed pending-review
 * message to voiceAuthData. updateVoiceMedia sends a clip that is already encoded, as a string
 * map, and pushes the whole result to upVoiceMediaLv. On any other status, both methods show the
 * server's message as a toast and leave their LiveData unchanged.
 */
package com.lordenia.zy.simonhome.ui.activity.mengchat;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.ProcessObserver;
import com.lordenia.zy.simonhome.utils.Utils;
import com.lordenia.zy.simonhome.utils.Voice2Base64;
import com.dorrovan.common.utils.MyToast;

import java.util.HashMap;
import java.util.Map;

public class VoiceAuthViewModel extends ViewModel {

    public MutableLiveData<String> voiceAuthData = new MutableLiveData<>();

    public void postIdInfo(String fileDir,int voiceDuration){

        String voiceBase64 = Voice2Base64.encodeBase64File(fileDir);
        // If encoding yields an empty result, a toast is shown and no request is sent, so
        // voiceAuthData keeps its previous value.
        if (Utils.checkEmpty(voiceBase64)){
            MyToast.showMessage("语音转码失败");
            return;
        }


        RetrofitClient.api().postStreamerAuth(voiceBase64,voiceDuration).subscribe(new ProcessObserver<AnyResult>() {
            @Override
            protected void onSuccess(@NonNull AnyResult t) {
                if (t.getStatus() == 200){
                    voiceAuthData.setValue("已提交语音介绍,等待审核中");
                }else {
                    MyToast.showMessage(t.getMessage());
                }
            }
        });
    }

    public MutableLiveData<AnyResult> upVoiceMediaLv = new MutableLiveData<>();

    /**
     * Replaces the host's voice introduction (media type "2") with a new recording.
     */
    public void updateVoiceMedia(String type, String voiceBase64, String voiceSeconds) {
        // The three values are sent under these keys as given; voiceSeconds travels as a string
        // here, unlike the int duration that postIdInfo sends.
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("voice_base64", voiceBase64);
        map.put("voice_seconds", voiceSeconds);
        RetrofitClient.api().setVoiceMedia(map).subscribe(new ProcessObserver<AnyResult>() {
            @Override
            protected void onSuccess(@NonNull AnyResult t) {
                if (t.getStatus() == 200) {
                    upVoiceMediaLv.setValue(t);
                } else {
                    MyToast.showMessage(t.getMessage());
                }
            }
        });
    }
}
