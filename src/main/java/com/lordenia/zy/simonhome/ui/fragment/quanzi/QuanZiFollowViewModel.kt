/*
 * Fetches circle post lists, likes posts, follows users and loads followed topics, and publishes
 * each outcome through its own LiveData field for an observing screen. Each method fires one
 * request from RetrofitClient.api() and writes into its field from a BaseObserver callback, so the
 * fields are the only shared state and the calls need no order. List results are split by type
 * into follow and hot streams, while both list failure paths share quanErrData.
 */
package com.lordenia.zy.simonhome.ui.fragment.quanzi

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.element.beans.QuanListBean
import com.lordenia.zy.simonhome.element.beans.RecommendTopicBean
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver
import com.lordenia.zy.simonhome.utils.UmengUtils

class QuanZiFollowViewModel : ViewModel() {
    val quanHotData = MutableLiveData<QuanListBean.DataBean>()
    val quanFollowData = MutableLiveData<QuanListBean.DataBean>()
    /**
     * Receives either a non-200 response status or a BaseObserver error code, so the value alone
     * does not tell which path produced it.
     */
    val quanErrData = MutableLiveData<Int>()
    val zanData = MutableLiveData<AnyResult>()
    val followData = MutableLiveData<AnyResult>()
    val followTopicBean = MutableLiveData<RecommendTopicBean.DataBean>()
    /**
     * A 200 response is routed by type; any other type, for example QUANZI_MAIN, is accepted but
     * its data is posted nowhere.
     */
    fun getQuanList(type: Int = QUANZI_FOLLOW, page: Int) {
        RetrofitClient.api().getQuanList(type, page)
            .subscribe(object : BaseObserver<QuanListBean>() {
                override fun onSuccess(t: QuanListBean) {
                    if (t.status == 200) {
                        when (type) {
                            QUANZI_FOLLOW -> {
                                quanFollowData.value = t.data
                            }
                            QUANZI_HOT -> {
                                quanHotData.value = t.data
                            }
                        }
                    } else {
                        quanErrData.value=t.status
                    }

                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    super.onError(errorCode, errorMessage)
                    quanErrData.value=errorCode
                }
            })
    }
    fun postZan(context: Context,quanId:String,position:Int){
        RetrofitClient.api().postComm(quanId)
            .subscribe(object : BaseObserver<AnyResult>() {
                override fun onSuccess(t: AnyResult) {
                    // The position is stamped first so zanData observers know which row the like
                    // belongs to; the result is posted and toasted whatever its status.
                    t.anyData=position
                    zanData.value=t
                    MyToast.showMessage(t.message)
                    if (t.status==200){
                        UmengUtils.btnClicklike(context, "post", "post_id",quanId, true)
                    }else{
                        UmengUtils.btnClicklike(context, "post", "post_id",quanId, false)
                    }

                }

            })
    }
    fun postFollow(context: Context,uid:String,position:Int){
        RetrofitClient.api().postFollow(uid)
            .subscribe(object : BaseObserver<AnyResult>() {
                override fun onSuccess(t: AnyResult) {
                    if (t.status==200){
                        UmengUtils.btnClickfollow(context, uid, "momentlist", true)
                        t.anyData=position
                        followData.value=t
                    }else if (t.status==210){
                        UmengUtils.btnClickfollow(context, uid, "momentlist", false)
                        // Status 210 posts a fresh result holding only status and position, so the
                        // response message is not passed on; statuses other than 200 and 210 post
                        // nothing.
                        followData.value=AnyResult().apply {
                            status=210
                            anyData=position
                        }
                    }else{
                        UmengUtils.btnClickfollow(context, uid, "momentlist", false)
                    }

                }
            })
    }
    /**
     * 获取关注的话题列表数据
     */
    fun getFollowList(){
        RetrofitClient.api().getFollowTopicList()
            .subscribe(object :BaseObserver<RecommendTopicBean>(){
                override fun onSuccess(t: RecommendTopicBean) {
                    // With no status check and no onError override here, a failed request leaves
                    // followTopicBean at its previous value.
                    followTopicBean.value=t.data
                }

            })
    }
}
