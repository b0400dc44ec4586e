/*
 * Sends like, delete and follow requests for a list of posts and publishes each result with the
 * list position it came from, letting the screen refresh one row. A call starts the request;
 * onSuccess toasts a message and then writes the LiveData field for that action. The fields are
 * separate and each response writes only its own, so results of overlapping calls arrive in
 * completion order.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver
import com.lordenia.zy.simonhome.net.observer.ProcessObserver
import kotlin.Pair

class VideoNewPlayViewModel : ViewModel() {

    /**
     * Written for any status that reaches onSuccess, including ones that only toast the server
     * message, so observers read the status from the AnyResult.
     */
    val likeQuanVideoData = MutableLiveData<Pair<AnyResult, Int>>()
    val deleteQuanVideoData = MutableLiveData<Pair<AnyResult, Int>>()
    /**
     * Holds either 200 or 210 as the status with the row position; other statuses never reach it.
     */
    val followData = MutableLiveData<Pair<Int, Int>>()

    /**
     * 圈子动态点赞
     */
    fun likeQuanVideo(id: Int, position: Int) {
        RetrofitClient.api().quanVideoLike(id)
            .subscribe(object : ProcessObserver<AnyResult>("") {
                override fun onSuccess(data: AnyResult) {
                    when {
                        data.status == 200 -> {
                            MyToast.showMessage("点赞成功！")
                        }
                        data.status == 202 -> {
                            MyToast.showMessage("点赞取消！")
                        }
                        else -> MyToast.showMessage(data.message)
                    }
                    // Written after the toast in every branch; LiveData setValue requires the main
                    // thread, so onSuccess must be delivered there.
                    likeQuanVideoData.value = Pair(data, position)
                }
            })
    }

    /**
     * 删除圈子动态
     */
    fun deleteQuanVideo(id: Int, position: Int) {
        RetrofitClient.api().deleteQuanVideo(id)
            .subscribe(object : ProcessObserver<AnyResult>("") {
                override fun onSuccess(data: AnyResult) {
                    if (data.status == 200) {
                        MyToast.showMessage("删除成功！")
                    } else {
                        MyToast.showMessage(data.message)
                    }
                    // A non-200 delete still posts here, so the observer must check the status
                    // before removing the row.
                    deleteQuanVideoData.value = Pair(data, position)
                }
            })
    }

    //关注
    fun postFollow(context: Context, uid: String, position: Int) {
        RetrofitClient.api().postFollow(uid).subscribe(object : BaseObserver<AnyResult>() {
            override fun onSuccess(t: AnyResult) {
                if (t.status == 200) {
                    // For any status other than 200 or 210 only the server message is shown and
                    // followData keeps its previous value.
                    followData.value = Pair(200, position)
                } else if (t.status == 210) {
                    followData.value = Pair(210, position)
                } else {
                    MyToast.showMessage(t.message)
                }
            }
        })
    }

}
