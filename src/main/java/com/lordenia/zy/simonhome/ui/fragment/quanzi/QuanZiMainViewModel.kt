/*
 * Loads the main circle post list and the top recommendation list, and sends like and follow
 * requests, exposing each result through a LiveData field. Each method issues one request via
 * RetrofitClient.api() and writes its outcome in a BaseObserver callback; list loads and top
 * recommendations report failures on separate error fields. The constants declared here are also
 * the type codes that QuanZiFollowViewModel routes on.
 */
package com.lordenia.zy.simonhome.ui.fragment.quanzi

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.element.beans.QuanListBean
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver
import com.lordenia.zy.simonhome.utils.UmengUtils

// Circle list types passed to getQuanList
const val QUANZI_NEW = 1
const val QUANZI_MAIN = 2
const val QUANZI_FOLLOW = 3
const val QUANZI_HOT = 5

class QuanZiMainViewModel : ViewModel() {
    val quanData = MutableLiveData<QuanListBean.DataBean>()
    val quanErrData=MutableLiveData<Int>()
    val topRecommendData = MutableLiveData<QuanListBean.DataBean>()
    /**
     * Kept apart from quanErrData so a failed top recommendation load can be told apart from a
     * failed list page.
     */
    val topRecommendErrData=MutableLiveData<Int>()
    val zanData=MutableLiveData<AnyResult>()
    val followData=MutableLiveData<AnyResult>()
    fun getQuanList(type: Int = QUANZI_MAIN, page: Int) {
        RetrofitClient.api().getQuanList(type, page)
            .subscribe(object : BaseObserver<QuanListBean>() {
                override fun onSuccess(t: QuanListBean) {
                    // Unlike QuanZiFollowViewModel.getQuanList, the data is posted without
                    // checking status, so a non-200 body still reaches quanData.
                    quanData.value = t.data
                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    super.onError(errorCode, errorMessage)
                    quanErrData.value=errorCode
                }
            })
    }

    fun getTopRecommend() {
        RetrofitClient.api().getTopRecommend()
            .subscribe(object : BaseObserver<QuanListBean>() {
                override fun onSuccess(t: QuanListBean) {
                    topRecommendData.value = t.data
                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    super.onError(errorCode, errorMessage)
                    topRecommendErrData.value=errorCode
                }
            })
    }
    fun postZan(context:Context,quanId:String,position:Int){
        RetrofitClient.api().postComm(quanId)
            .subscribe(object : BaseObserver<AnyResult>() {
                override fun onSuccess(t: AnyResult) {
                    // Every response is posted with its row position and toasted; analytics fire
                    // only for status 200 or 201, so other statuses send no event.
                    t.anyData=position
                    zanData.value=t
                    MyToast.showMessage(t.message)
                    if (t.status==200){
                        UmengUtils.btnClicklike(context, "post", "post_id",quanId, true)
                    }else if (t.status==201){
                        UmengUtils.btnClicklike(context, "post", "post_id",quanId, false)
                    }
                }
            })
    }
    fun postFollow(context: Context,uid:String,position: Int){
        RetrofitClient.api().postFollow(uid)
            .subscribe(object : BaseObserver<AnyResult>() {
                override fun onSuccess(t: AnyResult) {
                    if (t.status ==200){
                        t.anyData=position
                        followData.value = t
                        UmengUtils.btnClickfollow(context, uid, "momentlist", true)
                    }else if (t.status==210){
                        UmengUtils.btnClickfollow(context, uid, "momentlist", false)
                        // A 210 reply is rebuilt as a bare result with status and row position;
                        // statuses other than 200 and 210 post nothing to followData and only
                        // report a failed click.
                        followData.value=AnyResult().apply {
                            status=210
                            anyData=position
                        }
                    } else{
                        UmengUtils.btnClickfollow(context, uid, "momentlist", false)
                    }

                }

            })
    }
}
