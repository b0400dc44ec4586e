/*
 * Loads circle post lists and video lists, and sends like and follow actions, through
 * RetrofitClient, then publishes each result to a LiveData field for the UI to observe. Each
 * request subscribes a BaseObserver. A status of 200 posts the payload to a data field. Other
 * statuses, or the errorCode from onError, go to the matching error field. Because value is
 * assigned directly rather than posted, these callbacks must arrive on the main thread. Like and
 * follow results carry the list position, so observers can find the row that changed.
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

class QuanZiNewViewModel: ViewModel() {
    /**
     * Three methods write to this field: getQuanList, getFriendQuanList and
     * getHotPostCollectionList. Observers see whichever of their responses arrives last.
     */
    val quanData = MutableLiveData<QuanListBean.DataBean>()
    /**
     * Holds either a non-200 server status or a transport errorCode from onError. The two kinds
     * share this one field.
     */
    val quanErrData = MutableLiveData<Int>()

    /**
     * Only getCircleQuanList writes here, and only when type is 1.
     */
    val quanCircleNewData = MutableLiveData<QuanListBean.DataBean>()
    val quanCircleNewErrData = MutableLiveData<Int>()

    /**
     * getCircleQuanList writes here for every type other than 1.
     */
    val quanCircleHotData = MutableLiveData<QuanListBean.DataBean>()
    val quanCircleHotErrData = MutableLiveData<Int>()

    /**
     * Set on every like response, whatever its status, with the position attached through
     * setAnyData.
     */
    val zanData = MutableLiveData<AnyResult>()
    /**
     * Set only for status 200 or 210. Other follow outcomes leave it untouched.
     */
    val followData = MutableLiveData<AnyResult>()

    /**
     * Has no error field, so failed or non-200 video requests are invisible to observers.
     */
    val quanVideoData = MutableLiveData<QuanVideoListBean>()


    /**
     * Because type comes first and has a default, a caller can only use the default by naming page
     * and quanId, for example getQuanList(page = 2, quanId = id).
     */
    fun getQuanList(type: Int = 1, page: Int, quanId: String) {
        RetrofitClient.api().getNewQuanList(type, page, quanId)
            .subscribe(object : BaseObserver<QuanListBean>() {
                override fun onSuccess(t: QuanListBean) {
                    if (t.status == 200) {
                        quanData.value = t.data
                    } else {
                        quanErrData.value = t.status
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    // The base handling runs first, then the code is published.
                    super.onError(errorCode, errorMessage)
                    quanErrData.value = errorCode
                }
            })
    }

    //首页朋友圈圈子
    fun getFriendQuanList(page: Int) {
        // This endpoint takes the page as a string, so 3 is sent as "3".
        RetrofitClient.api().getFriendQuanList("$page")
            .subscribe(object : BaseObserver<QuanListBean>() {
                override fun onSuccess(t: QuanListBean) {
                    if (t.status == 200) {
                        quanData.value = t.data
                    } else {
                        quanErrData.value = t.status
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    super.onError(errorCode, errorMessage)
                    quanErrData.value = errorCode
                }
            })
    }

    //话题列表
    fun getHotPostCollectionList(id: String, page: Int, order: String) {
        RetrofitClient.api().getHotPostCollectionInfo(id,"$page",order)
            .subscribe(object : BaseObserver<QuanListBean>() {
                override fun onSuccess(t: QuanListBean) {
                    if (t.status == 200) {
                        quanData.value = t.data
                    } else {
                        quanErrData.value = t.status
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    super.onError(errorCode, errorMessage)
                    quanErrData.value = errorCode
                }
            })
    }


    fun getCircleQuanList(type: Int, page: Int, quanId: String, circleId: String) {
        RetrofitClient.api().getCircleQuanList(type, page, quanId, circleId)
            .subscribe(object : BaseObserver<QuanListBean>() {
                override fun onSuccess(t: QuanListBean) {
                    if (t.status == 200) {
                        // Any type except 1 counts as hot. For example, 2 fills quanCircleHotData.
                        if (type == 1){
                            quanCircleNewData.value = t.data
                        }else{
                            quanCircleHotData.value = t.data
                        }
                    } else {
                        if (type == 1){
                            quanCircleNewErrData.value = t.status
                        }else{
                            quanCircleHotErrData.value = t.status
                        }
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    super.onError(errorCode, errorMessage)
                    // Errors are routed by the same type test, so only the requesting tab sees the
                    // failure.
                    if (type == 1){
                        quanCircleNewErrData.value = errorCode
                    }else{
                        quanCircleHotErrData.value = errorCode
                    }
                }
            })
    }

    fun postZan(context: Context, quanId: String, position: Int) {
        // No onError override, so a failed request publishes nothing to zanData.
        RetrofitClient.api().postComm(quanId)
            .subscribe(object : BaseObserver<AnyResult>() {
                override fun onSuccess(t: AnyResult) {
                    // Records which list item was liked, so the observer can update that row.
                    t.setAnyData(position)
                    zanData.value = t

                    // The server message is shown for success and failure alike.
                    MyToast.showMessage(t.message)

                    if (t.status == 200){
                        // The analytics flag is true only for status 200.
                        UmengUtils.btnClicklike(context, "post", "post_id", quanId,true)
                    }else{
                        UmengUtils.btnClicklike(context, "post", "post_id", quanId,false)
                    }
                }
            })
    }

    fun postFollow(context: Context, uid: String, position: Int) {
        RetrofitClient.api().postFollow(uid)
            .subscribe(object : BaseObserver<AnyResult>() {
                override fun onSuccess(t: AnyResult) {

                    if (t.status == 200){
                        // The server's own result is published, with the position attached.
                        t.setAnyData(position)
                        followData.value = t
                        UmengUtils.btnClickfollow(context,uid,"momentlist",true)
                    }else if (t.status == 210){
                        // Status 210 publishes a fresh AnyResult holding only status 210 and the
                        // position. Anything else the server sent is dropped.
                        followData.value = AnyResult().apply {
                            status = 210
                            setAnyData(position)
                        }
                        UmengUtils.btnClickfollow(context,uid,"momentlist",false)
                    }else{
                        // Only the analytics event is sent here. followData keeps its previous
                        // value.
                        UmengUtils.btnClickfollow(context,uid,"momentlist",false)
                    }


                }
            })
    }

    fun getVideoList(page: Int,order:String) {
        RetrofitClient.api().getQuanVideoList(page,order)
            .subscribe(object : BaseObserver<QuanVideoResponseBean>() {
                override fun onSuccess(t: QuanVideoResponseBean) {
                    // A non-200 status is dropped silently.
                    if (t.status == 200) {
                        quanVideoData.value = t.data
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    // Only delegates to the base class. No LiveData changes on failure.
                    super.onError(errorCode, errorMessage)
                }
            })
    }


}
