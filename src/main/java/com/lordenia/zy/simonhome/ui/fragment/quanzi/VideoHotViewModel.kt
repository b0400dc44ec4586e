/*
 * Loads post lists and video lists and sends like and follow requests through the RetrofitClient
 * API, exposing every result as MutableLiveData for a screen to observe. It has the same fields
 * and request flow as VideoFollowViewModel. Each method subscribes a BaseObserver whose callbacks
 * set the LiveData for that request after the response comes back. Like and follow results carry
 * the list position supplied by the caller, and their outcomes are also sent to UmengUtils.
 */
package com.lordenia.zy.simonhome.ui.fragment.quanzi

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.element.beans.QuanListBean
import com.lordenia.zy.simonhome.element.beans.QuanVideoListBean
import com.lordenia.zy.simonhome.element.beans.QuanVideoResponseBean
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver
import com.lordenia.zy.simonhome.utils.UmengUtils

/**
 * 推荐
 */
class VideoHotViewModel : ViewModel() {
    /**
     * Set only from a post list response with status 200, holding its data part.
     */
    val quanData = MutableLiveData<QuanListBean.DataBean>()
    /**
     * Shared by non-200 statuses and onError codes, so a single observer handles both kinds of
     * failure.
     */
    val quanErrData = MutableLiveData<Int>()
    /**
     * Every like response reaching onSuccess is posted here, success or not, tagged with its row
     * position.
     */
    val zanData = MutableLiveData<AnyResult>()
    val followData = MutableLiveData<AnyResult>()

    /**
     * Video list result and its error code, written only by getVideoList.
     */
    val quanVideoData = MutableLiveData<QuanVideoListBean>()
    val quanVideolErrData = MutableLiveData<Int>()


    /**
     * Because type has a default but precedes page and quanId, callers skipping it must use named
     * arguments.
     */
    fun getQuanList(
        type: Int = 1, page: Int, quanId: String
    ) {
        RetrofitClient.api()
            .getNewQuanList(type, page, quanId)
            .subscribe(object : BaseObserver<QuanListBean>() {
                override fun onSuccess(t: QuanListBean) {
                    when (t.status) {
                        200 -> {
                            // Assigning value must happen on the main thread, which the
                            // observable's delivery of onSuccess has to provide.
                            quanData.value = t.data
                        }
                        else -> {
                            quanErrData.value = t.status
                        }
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    super.onError(errorCode, errorMessage)
                    quanErrData.value = errorCode
                }
            })
    }


    //点赞
    fun postZan(context: Context, quanId: String, position: Int) {
        // Without an onError override, a failed like request never changes zanData.
        RetrofitClient.api()
            .postComm(quanId)
            .subscribe(object : BaseObserver<AnyResult>() {
                override fun onSuccess(t: AnyResult) {
                    // Position is set before posting so observers can map the result to its list
                    // row; the toast appears for every status.
                    t.setAnyData<Int>(position)
                    zanData.value = t
                    MyToast.showMessage(t.message)
                    if (t.status == 200) {
                        UmengUtils.btnClicklike(
                            context,
                            "post",
                            "post_id",
                            quanId,
                            true
                        )
                    } else {
                        UmengUtils.btnClicklike(
                            context,
                            "post",
                            "post_id",
                            quanId,
                            false
                        )
                    }
                }
            })
    }


    //关注与取消关注
    fun postFollow(context: Context, uid: String, position: Int) {
        RetrofitClient.api()
            .postFollow(uid)
            .subscribe(object : BaseObserver<AnyResult>() {
                override fun onSuccess(t: AnyResult) {
                    // Statuses other than 200 and 210 post nothing to followData; they only record
                    // a failed follow.
                    if (t.status == 200) {
                        t.setAnyData<Int>(position)
                        followData.value = t
                        UmengUtils.btnClickfollow(
                            context,
                            uid,
                            "momentlist",
                            true
                        )
                    } else if (t.status == 210) {
                        // A fresh AnyResult is posted for 210, so only status 210 and the position
                        // are set on what observers receive.
                        followData.value = AnyResult().apply {
                            status = 210
                            setAnyData<Int>(position)
                        }
                        UmengUtils.btnClickfollow(
                            context,
                            uid,
                            "momentlist",
                            false
                        )
                    } else {
                        UmengUtils.btnClickfollow(
                            context,
                            uid,
                            "momentlist",
                            false
                        )
                    }
                }
            })
    }

    /**
     * order goes straight to getQuanVideoList; a non-200 status or a request error is written to
     * quanVideolErrData.
     */
    fun getVideoList(
        page: Int, order: String
    ) {
        RetrofitClient.api()
            .getQuanVideoList(page, order)
            .subscribe(object : BaseObserver<QuanVideoResponseBean>() {
                override fun onSuccess(t: QuanVideoResponseBean) {
                    when (t.status) {
                        200 -> {
                            quanVideoData.value = t.data
                        }
                        else -> {
                            quanVideolErrData.value = t.status
                        }
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    super.onError(errorCode, errorMessage)
                    quanVideolErrData.value = errorCode
                }
            })
    }
}
