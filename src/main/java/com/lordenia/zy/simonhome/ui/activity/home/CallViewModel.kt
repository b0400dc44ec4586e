/*
 * Drives the in-call screen: each method sends one Retrofit request tied to a room or record id
 * and turns the reply into a toast, a LiveData update, or both. finishLv gets 1 when hanging up or
 * accepting an invitation returns a non-200 status; other non-200 replies only toast. Only
 * getGiftList overrides error handling, emitting to giftListErrorDataLv; the other requests leave
 * transport errors to the observer base classes. Gift list results are tagged with the requested
 * type so observers can tell a single-item query from a 10-item page.
 */
package com.lordenia.zy.simonhome.ui.activity.home

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.element.beans.CallInfoBean
import com.lordenia.zy.simonhome.element.beans.ChatGiftBean
import com.lordenia.zy.simonhome.element.beans.voiceTagBean
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver
import com.lordenia.zy.simonhome.net.observer.ProcessObserver

class CallViewModel :ViewModel(){
    /**
     * Set to 1 by hangUpCall and acceptCallInvitation on a non-200 status.
     */
    val finishLv = MutableLiveData<Int>()
    /**
     * Receives the hang-up result only on status 200.
     */
    val hangUpLv = MutableLiveData<AnyResult>()
    val callInfoDataLv = MutableLiveData<CallInfoBean.DataBean>()
    /**
     * Posted 0 on a successful accept; the value is only an event marker.
     */
    val acceptInvitationLv = MutableLiveData<Int>()
    val giftDataLv = MutableLiveData<ChatGiftBean.DataBean>()
    val giftListDataLv = MutableLiveData<ChatGiftBean.DataBean>()
    /**
     * Gets 0 both when the list reply has a non-200 status and when the request errors, so
     * observers handle both failures through one event.
     */
    val giftListErrorDataLv = MutableLiveData<Int>()
    /**
     * Declared var, unlike the others, so assigning a new instance would leave existing observers
     * attached to the old one.
     */
    var reportDataLv = MutableLiveData<List<voiceTagBean.DataBean>>()

    /**
     * 挂断电话
     */
    fun hangUpCall(roomId:String){
        RetrofitClient.api().hangUpCall(roomId)
            .subscribe(object : BaseObserver<AnyResult>(){
                override fun onSuccess(t: AnyResult) {
                    // A non-200 hang-up still posts 1 to finishLv before the server message is
                    // toasted.
                    if (t.status == 200){
                        hangUpLv.postValue(t)
                    }else{
                        finishLv.postValue(1)
                        MyToast.showMessage(t.message)
                    }
                }
            })
    }

    /**
     * 获取通话页面数据
     */
    fun getCallInfo(roomId:String?){
        // roomId may be null and is passed through unchecked; a non-200 reply only toasts, and
        // callInfoDataLv keeps its previous value.
        RetrofitClient.api().getCallInfo(roomId)
            .subscribe(object : BaseObserver<CallInfoBean>(){
                override fun onSuccess(t: CallInfoBean) {
                    if (t.status == 200){
                        callInfoDataLv.postValue(t.data)
                    }else{
                        MyToast.showMessage(t.message)
                    }
                }
            })
    }

    /**
     * 触发计算
     */

    fun deductionMoney(roomId: String){
        Log.i("JaneRoe_deduc_service", "callviewmodel----deductionMoney: ${roomId}")

        RetrofitClient.api().deductionMoney(roomId)
            .subscribe(object : BaseObserver<AnyResult>(){
                override fun onSuccess(t: AnyResult) {
                    Log.i("JaneRoe_deduc_service", "callviewmodel----onSuccess: ${roomId}")

                    // Both 200 and 202 count as acceptable and stay silent; any other status shows
                    // the server message. Nothing is published, so the deduction has no LiveData
                    // result.
                    if (t.status != 200 && t.status != 202){
                        MyToast.showMessage(t.message)
                    }
                }
            })
    }

    /**
     * 接受邀请
     */
    fun acceptCallInvitation(roomId: String){
        RetrofitClient.api().acceptCallInvitation(roomId)
            .subscribe(object : BaseObserver<AnyResult>(){
                override fun onSuccess(t: AnyResult) {
                    // A rejected accept toasts and posts 1 to finishLv; only status 200 emits on
                    // acceptInvitationLv.
                    if (t.status != 200){
                        MyToast.showMessage(t.message)
                        finishLv.postValue(1)
                    }else{
                        acceptInvitationLv.postValue(0)
                    }
                }
            })
    }

    fun getGiftData(recordId:String){
        RetrofitClient.api()
            .getChatGiftData(recordId)
            .subscribe(object : BaseObserver<ChatGiftBean>(){
                override fun onSuccess(bean: ChatGiftBean) {
                    if (bean.status == 200){
                        giftDataLv.postValue(bean.data)
                    }else{
                        MyToast.showMessage(bean.message)
                    }
                }
            })
    }

    fun getGiftList(recordId:String,page:Int,type:Int){
        // Type 1 asks for one item per page, and any other type asks for 10; for example,
        // getGiftList(id, 3, 1) requests page 3 with size 1.
        var pageSize = 1
        if (type != 1)pageSize = 10
        RetrofitClient.api()
            .getChatGiftListData(recordId,page,pageSize)
            .subscribe(object : BaseObserver<ChatGiftBean>(){
                override fun onSuccess(bean: ChatGiftBean) {
                    if (bean.status == 200){
                        // Both page sizes arrive on giftListDataLv, so the type is stamped on to
                        // let the observer route them.
                        bean.data.type = type
                        // setValue, unlike the postValue used elsewhere, must run on the main
                        // thread.
                        giftListDataLv.value = bean.data
                    }else{
                        giftListErrorDataLv.value = 0
                        MyToast.showMessage(bean.message)
                    }
                }
                // This overrides the errorCode/errorMessage overload of onError, not the Throwable
                // one used in the dialog model.
                override fun onError(errorCode: Int, errorMessage: String) {
                    super.onError(errorCode, errorMessage)
                    giftListErrorDataLv.value = 0
                }
            })
    }


    /**
     * The stars value is sent as a string; the server message is toasted whatever the status.
     */
    fun createEvaluate(roomId: String, stars: String){
        RetrofitClient.api()
            .createEvaluate2(roomId,stars)
            .subscribe(object : BaseObserver<AnyResult>(){
                override fun onSuccess(anyResult: AnyResult) {
                    MyToast.showMessage(anyResult.message)
                }
            })
    }

    fun getReportTag(){
        RetrofitClient.api()
            .getReportTag()
            .subscribe(object : ProcessObserver<voiceTagBean>(){
                // ProcessObserver is used instead of BaseObserver, and the data list is posted
                // without any status check.
                override fun onSuccess(voiceReportBean: voiceTagBean) {
                    reportDataLv.postValue(voiceReportBean.data)
                }

            })
    }
    /**
     * toUserId and tagId may be null; as with createEvaluate, only the server message is shown.
     */
    fun reportCreate(roomId: String ,toUserId:String?,tagId:String?){
        RetrofitClient.api()
            .callReport(roomId,toUserId,tagId)
            .subscribe(object : BaseObserver<AnyResult>(){
                override fun onSuccess(anyResult: AnyResult) {
                    MyToast.showMessage(anyResult.message)
                }
            })
    }
}
