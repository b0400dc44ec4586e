/*
 * Backs a call-confirmation dialog: each method sends one Retrofit request and routes the reply
 * into LiveData that the screen observes. Successful replies go to a LiveData per request. A
 * request error sets finishActivity to 0 in all four methods, as does a non-200 status from the
 * dialog-info or call-index request, after the server message is toasted. creatCall and
 * checkNingMeng copy their arguments into the reply before publishing, so observers can tell which
 * id and type a result belongs to.
 */
package com.lordenia.zy.simonhome.ui.activity.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.element.beans.AnchorDialogBean
import com.lordenia.zy.simonhome.element.beans.CallIndexBean
import com.lordenia.zy.simonhome.element.beans.InitiateCallbackBean
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver

class CallDialogViewModel:ViewModel(){
    /**
     * Emitted with 0 as a pure event; the value itself carries no information beyond the fact that
     * the dialog flow failed.
     */
    val finishActivity = MutableLiveData<Int>()
    val infoCallIndexData = MutableLiveData<AnchorDialogBean.DataBean>()
    val initiateSuccessLv = MutableLiveData<InitiateCallbackBean>()
    /**
     * Holds the call-index reply with data.type overwritten by the type passed to creatCall.
     */
    val againType = MutableLiveData<CallIndexBean>()
    /**
     * Holds the raw checkNingMeng reply with anyData and type set to the request's id and type.
     */
    val checkNingMengData = MutableLiveData<AnyResult>()

    fun getSecretChatDialogInfo(anchorUserId:String){
        RetrofitClient.api()
            .getSecretChatDialogInfo(anchorUserId)
            .subscribe(object : BaseObserver<AnchorDialogBean>() {
                override fun onSuccess(t: AnchorDialogBean) {
                    // Only status 200 publishes the data; any other status shows the server
                    // message and emits the close signal instead.
                    if(t.status == 200){
                        // postValue queues delivery to the main thread, while the failure branches
                        // use setValue, which must already run on the main thread.
                        infoCallIndexData.postValue(t.data)
                    }else{
                        MyToast.showMessage(t.message)
                        finishActivity.value = 0
                    }
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    finishActivity.value = 0
                }
            })
    }
    /**
     * 发起消息
     */
    fun initiateCall(anchorUserId:String,callType:String){
        // There is no status check here: every successful reply, whatever its status field,
        // reaches initiateSuccessLv, so the observer has to inspect it.
        RetrofitClient.api().initiateCall(anchorUserId, callType)
            .subscribe(object : BaseObserver<InitiateCallbackBean>() {
                override fun onSuccess(t: InitiateCallbackBean) {
                    initiateSuccessLv.postValue(t)
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    finishActivity.value = 0
                }
            })
    }

    /**
     * 创建再次聊天方法
     * zhuboId：主播Id
     */
    fun creatCall(zhuboId:Int,type:Int){
        // An id of 0 makes the call a silent no-op, with no request and no LiveData update.
        if (zhuboId == 0)return
        RetrofitClient.api()
            .getCallIndex(zhuboId,type)
            .subscribe(object : BaseObserver<CallIndexBean>(){
                override fun onSuccess(it: CallIndexBean) {
                    if (it.status == 200){
                        // Stamping the requested type onto the payload tells the observer which
                        // kind of call was asked for; for example, type 2 in gives data.type 2
                        // out.
                        it.data.type = type
                        againType.value = it
                    }else{
                        MyToast.showMessage(it.message)
                        finishActivity.value = 0
                    }
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    finishActivity.value = 0
                }
            })
    }

    fun checkNingMeng(zbId:Int,type: Int){
        if (zbId==0){
            return
        }
        RetrofitClient.api().checkNingMeng(zbId, type)
            .subscribe(object: BaseObserver<AnyResult>(){
                override fun onSuccess(it: AnyResult) {
                    // The reply holds no link to its request, so the Int id and the type are
                    // written into it before publishing; no status is checked.
                    it.anyData  = zbId
                    it.type = type
                    checkNingMengData.value = it
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    finishActivity.value = 0
                }
            })
    }
}
