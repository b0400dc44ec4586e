/*
 * Each public method fires one request through RetrofitClient.api() and publishes the outcome into
 * its paired MutableLiveData, which the screen observes. A new result replaces the previous value.
 * getWallList splits results by status: 200 goes to wallData, while other statuses and transport
 * errors go to walllErrData. Check, create and like results are posted as they arrive, and product
 * loading shows a toast on non-200. Values are assigned with setValue, so the observer callbacks
 * must run on the main thread.
 */
package com.lordenia.zy.simonhome.ui.activity.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.element.beans.MyWalletBean
import com.lordenia.zy.simonhome.element.beans.NingMengProductBean
import com.lordenia.zy.simonhome.element.beans.NingmengBean
import com.lordenia.zy.simonhome.element.beans.WallListBean
import com.lordenia.zy.simonhome.element.beans.WallResponseBean
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver
import com.lordenia.zy.simonhome.net.observer.KBaseObserver

class LoveWallViewModel :ViewModel(){
    /**获取爱心墙列表*/
    val wallData = MutableLiveData<WallListBean>()
    /**
     * Receives either a non-200 status from the response body or the errorCode from onError, so an
     * observer sees only a number and not where it came from.
     */
    val walllErrData = MutableLiveData<Int>()
    fun getWallList(page: Int){
        RetrofitClient.api().getWallListing(page).subscribe(object:BaseObserver<WallResponseBean>(){
            override fun onSuccess(t: WallResponseBean) {
                // Only status 200 counts as success. For example, a body with status 500 leaves
                // wallData unchanged and posts 500 here.
                if (t.status == 200) {
                    wallData.value = t.data
                } else {
                    walllErrData.value = t.status
                }
            }

            override fun onError(errorCode: Int, errorMessage: String?) {
                super.onError(errorCode, errorMessage)
                walllErrData.value = errorCode
            }
        })
    }
    //端：检测是否可以发布心情墙，服务端返回具体文案
    val checkWallPublishData=MutableLiveData<AnyResult>()
    fun checkWallPublish(type:Int){
        RetrofitClient.api().checkWallPublish(type).subscribe(object :BaseObserver<AnyResult>(){
            override fun onSuccess(t: AnyResult) {
                checkWallPublishData.value=t
            }

            // Failure only reaches the base handler, so checkWallPublishData gets no value and
            // observers see nothing.
            override fun onError(errorCode: Int, errorMessage: String?) {
                super.onError(errorCode, errorMessage)
            }
        })
    }

    val createWallData=MutableLiveData<AnyResult>()
    /**
     * The nullable objectId and voice fields are passed to the API as they are.
     */
    fun createWall(type: Int,content:String,objectId:Int?,voiceBase64: String?,voiceSeconds: String?){
        RetrofitClient.api().createWall(type,content,objectId,voiceBase64,voiceSeconds).subscribe(object :BaseObserver<AnyResult>(){
            // Unlike getWallList, there is no status check here, so observers must read the result
            // themselves.
            override fun onSuccess(t: AnyResult) {
                createWallData.value =t
            }

            override fun onError(errorCode: Int, errorMessage: String?) {
                super.onError(errorCode, errorMessage)
            }
        })
    }
    /**ningmengpay**/
    var ningmengData = MutableLiveData<MutableList<NingmengBean>>()
    fun getProductNingmeng() {
        RetrofitClient.api().getProductNingmeng().subscribe(object :
            BaseObserver<NingMengProductBean>() {
            override fun onSuccess(bean: NingMengProductBean) {
                if (bean.status == 200) {
                    ningmengData.value = bean.data
                } else {
                    MyToast.showMessage(bean.message)
                }

            }
        })
    }

    /**获取钱包信息**/
    var walletData = MutableLiveData<MyWalletBean.DataBean>()
    fun getWalletInfo() {
        RetrofitClient.api().walletInfo
            .subscribe(object : BaseObserver<MyWalletBean>() {
                override fun onSuccess(myWalletBean: MyWalletBean) {
                    // The wallet data is posted without a status check and may be whatever the
                    // response holds.
                    walletData.value = myWalletBean.data
                }
            })
    }
    /**爱心墙心动**/
    val likeForLoveWallViewModel=MutableLiveData<AnyResult>()
    fun likeForLoveWall(wallId:String,likeState:Int){
        // KBaseObserver runs the lambda with the parsed result.
        RetrofitClient.api().likeForLoveWall(wallId,likeState).subscribe(KBaseObserver<AnyResult> {
            likeForLoveWallViewModel.value=it
        })
    }



}
