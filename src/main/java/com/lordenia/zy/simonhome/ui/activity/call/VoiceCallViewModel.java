/*
 * Wraps the voice-call network requests for a call screen and hands each result back through a
 * LiveData field or an EventBus event. Each public method fires one RetrofitClient request and
 * subscribes with a ProcessObserver or BaseObserver. The observer's onSuccess writes the response,
 * or a status taken from it, into a field that the screen observes. Several fields are shared:
 * zhuboAnswerError is written by ZhuboCallChoice and zhuboActiveHangup, hangUpData and
 * hangUpOfflineData by both hangup calls, and activeHangupData by userActiveHangup and
 * CallTimeOut. An observer therefore cannot tell from the value alone which request produced it,
 * and no request state is kept between calls.
 */
package com.lordenia.zy.simonhome.ui.activity.call;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.element.beans.CallUiInfoBean;
import com.lordenia.zy.simonhome.element.beans.voiceRecordIdBean;
import com.lordenia.zy.simonhome.element.beans.voiceTagBean;
import com.lordenia.zy.simonhome.element.beans.voiceUrlBean;
import com.lordenia.zy.simonhome.element.event.VoiceCallEvent;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.net.observer.ProcessObserver;
import com.dorrovan.common.utils.MyToast;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VoiceCallViewModel extends ViewModel {

    MutableLiveData<CallUiInfoBean.DataBean> uiInfoData = new MutableLiveData<>();
    MutableLiveData<String> callChoiceData = new MutableLiveData<>();
    MutableLiveData<voiceUrlBean> uploadCallData = new MutableLiveData<>();
    /**
     * Receives a non-200 status from ZhuboCallChoice and also every successful status from
     * zhuboActiveHangup.
     */
    MutableLiveData<Integer> zhuboAnswerError = new MutableLiveData<>();
    MutableLiveData<Integer> hangUpData = new MutableLiveData<>();
    MutableLiveData<Integer> hangUpOfflineData = new MutableLiveData<>();
    MutableLiveData<List<voiceTagBean.DataBean>> reportData = new MutableLiveData<>();
    MutableLiveData<Integer> activeHangupData = new MutableLiveData<>();
    MutableLiveData<Integer> reportCreatData = new MutableLiveData<>();
    MutableLiveData<List<voiceTagBean.DataBean>> evaluateTagData = new MutableLiveData<>();
    MutableLiveData<Integer> evaCreatData = new MutableLiveData<>();




    /**
     * Loads caller info into uiInfoData through a ProcessObserver; getChannelData calls the same
     * endpoint but delivers its result differently.
     */
    public void getUinfo(String channel_user_id,int type){
        RetrofitClient.api().getUinfo(channel_user_id,type).subscribe(new ProcessObserver<CallUiInfoBean>() {
            @Override
            protected void onSuccess(@NonNull CallUiInfoBean mUiInfo) {
                // setValue only works on the main thread, so this depends on the subscription
                // delivering onSuccess there.
                uiInfoData.setValue(mUiInfo.getData());
            }
        });
    }

    /**
     * Same request as getUinfo, but the data is posted as an EventBus VoiceCallEvent built with
     * 11, so receivers need no reference to this ViewModel.
     */
    public void getChannelData(String channel_user_id,int type){
        RetrofitClient.api().getUinfo(channel_user_id,type).subscribe(new BaseObserver<CallUiInfoBean>() {
            @Override
            protected void onSuccess(@NonNull CallUiInfoBean mUiInfo) {
                VoiceCallEvent voiceCallEvent = new VoiceCallEvent(11);
                voiceCallEvent.setUserBean(mUiInfo.getData());
                EventBus.getDefault().post(voiceCallEvent);
            }
        });
    }

    public void ZhuboCallChoice(String channelId,int type){
        // The int type is sent as text, for example 1 becomes "1".
        RetrofitClient.api().zhuboCallChoice(channelId,type+"").subscribe(new BaseObserver<voiceRecordIdBean>() {
            @Override
            protected void onSuccess(@NonNull voiceRecordIdBean callChoiceBean) {
                // Status 200 publishes only the record id from getClr_id; any other status goes to
                // zhuboAnswerError and the server message is toasted, so callChoiceData fires only
                // on success.
                if (callChoiceBean.getStatus() == 200){
                    callChoiceData.setValue(callChoiceBean.getData().getClr_id());
                }else {
                    zhuboAnswerError.setValue(callChoiceBean.getStatus());
                   MyToast.showMessage( callChoiceBean.getMessage());
                }
            }
        });
    }

    /**
     * The whole response is published whatever its status, so observers of uploadCallData must
     * check getStatus themselves.
     */
    public void UploadCallTime(int clr_id){
        RetrofitClient.api().callCharge(clr_id).subscribe(new BaseObserver<voiceUrlBean>() {
            @Override
            protected void onSuccess(@NonNull voiceUrlBean voiceUrlBean) {
                uploadCallData.setValue(voiceUrlBean);
                 // AppContext.AppRouse runs only when the status is not 200 and the isCalling flag
                 // is set at that moment.
                 if (voiceUrlBean.getStatus() != 200){
                     if (AppContext.isCalling) {
                         AppContext.AppRouse();
                     }
                 }
            }
        });
    }

    public void zhuboActiveHangup(String channelId){
        RetrofitClient.api().zhuboActiveHangup(channelId).subscribe(new BaseObserver<AnyResult>() {
            @Override
            protected void onSuccess(@NonNull AnyResult result) {
                // Publishes even a successful status into zhuboAnswerError, so that field carries
                // both answer errors and hangup results.
                zhuboAnswerError.setValue(result.getStatus());
            }
        });
    }

    /**
     * Success publishes the response status to hangUpData; an error publishes 400 to
     * hangUpOfflineData only when its code is 400, and any other error code publishes nothing
     * here.
     */
    public void zhuboHangup(int clr_id, String channelId){
        RetrofitClient.api().zhuboHangup(clr_id,channelId).subscribe(new BaseObserver<AnyResult>() {
            @Override
            protected void onSuccess(@NonNull AnyResult result) {
                hangUpData.setValue(result.getStatus());
            }

            @Override
            protected void onError(int code, String msg) {
                // super runs first so the base observer's own error handling still happens before
                // the extra signal.
                super.onError(code, msg);
                if (code == 400)
                    hangUpOfflineData.setValue(400);
            }
        });
    }

    /**
     * Same handling as zhuboHangup, sending the request to the userHangup endpoint instead.
     */
    public void userHangup(int clr_id, String channelId){
        RetrofitClient.api().userHangup(clr_id,channelId).subscribe(new BaseObserver<AnyResult>() {
            @Override
            protected void onSuccess(@NonNull AnyResult result) {
                hangUpData.setValue(result.getStatus());
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                if (code == 400)
                    hangUpOfflineData.setValue(400);
            }
        });
    }

    public void getreportTag(){
        RetrofitClient.api().getReportTag().subscribe(new ProcessObserver<voiceTagBean>() {
            @Override
            protected void onSuccess(@NonNull voiceTagBean voiceTagBean) {
                reportData.setValue(voiceTagBean.getData());
            }
        });
    }

    /**
     * Unlike the hangup calls, onError forwards every error code into activeHangupData, so that
     * field holds either a response status or an error code.
     */
    public void userActiveHangup(int clr_id){
        RetrofitClient.api().activeHangup(clr_id).subscribe(new BaseObserver<AnyResult>() {
            @Override
            protected void onSuccess(@NonNull AnyResult result) {
                activeHangupData.setValue(result.getStatus());
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                activeHangupData.setValue(code);
            }
        });
    }

    /**
     * channel_user_id is converted with String.valueOf, for example 42 becomes "42"; the status is
     * published and the server message toasted.
     */
    public void reportCreat(int channel_user_id,String zhubo_id,String tags){
        RetrofitClient.api().reportCreate(String.valueOf(channel_user_id),zhubo_id,tags).subscribe(new BaseObserver<AnyResult>() {
            @Override
            protected void onSuccess(@NonNull AnyResult result) {
                reportCreatData.setValue(result.getStatus());
                MyToast.showMessage( result.getMessage() );
            }
        });
    }

    /**
     * Fetches the tag list for a star rating into evaluateTagData.
     */
    public void getEvaluateTag(int star){
        RetrofitClient.api().getEvaluateTag(star).subscribe(new BaseObserver<voiceTagBean>() {
            @Override
            protected void onSuccess(@NonNull voiceTagBean voiceTagBean) {
                evaluateTagData.setValue(voiceTagBean.getData());
            }
        });
    }

    /**
     * evaluate is sent as text; the status goes to evaCreatData and the server message is shown.
     */
    public void CreatEvaluate(int evaluate,int tag_evtag_id,String text){
        RetrofitClient.api().createEvaluate(String.valueOf(evaluate),tag_evtag_id,text).subscribe(new BaseObserver<AnyResult>() {
            @Override
            protected void onSuccess(@NonNull AnyResult result) {
                evaCreatData.setValue(result.getStatus());
                MyToast.showMessage( result.getMessage() );
            }
        });
    }

    /**
     * Shares activeHangupData with userActiveHangup and forwards error codes the same way, so the
     * screen sees a timeout result exactly as an active hangup result.
     */
    public void CallTimeOut(int useClr_id,int user_id){
        RetrofitClient.api().activeTimeOut(useClr_id,user_id).subscribe(new BaseObserver<AnyResult>() {
            @Override
            protected void onSuccess(@NonNull AnyResult result) {
                activeHangupData.setValue(result.getStatus());
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                activeHangupData.setValue(code);
            }
        });
    }


}
