/*
 * Sends the like, delete and follow requests for the video play screen and publishes each outcome
 * through LiveData, paired with the adapter position it came from. Toasts report status text here,
 * and the activity's observers update rows from the posted pairs.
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

class QuanVideoPlayViewModel :ViewModel(){
    /**
     * Each value pairs the response with the row position passed in.
     */
    val likeQuanVideoData = MutableLiveData<Pair<AnyResult,Int>>()
    val deleteQuanVideoData = MutableLiveData<Pair<AnyResult,Int>>()
    /**
     * Holds the status code and the position; only 200 or 210 are ever posted.
     */
    val followData = MutableLiveData<Pair<Int, Int>>()

    fun likeQuanVideo(id:Int,position: Int){
        RetrofitClient.api().quanVideoLike(id).subscribe(object :
            ProcessObserver<AnyResult>("") {
            override fun onSuccess(data: AnyResult) {
                if (data.status == 200) {
                    MyToast.showMessage("点赞成功！")
                } else if (data.status == 202) {
                    MyToast.showMessage("点赞取消！")
                } else
                    MyToast.showMessage(data.message)
               // Posted for every status, including the ones that are only toasted, so the
               // observer sees all of them.
               likeQuanVideoData.value=Pair(data,position)
            }

        })
    }

    fun deleteQuanVideo(id:Int,position: Int){
        RetrofitClient.api().deleteQuanVideo(id).subscribe(object :
            ProcessObserver<AnyResult>("") {
            override fun onSuccess(data: AnyResult) {
                if (data.status == 200) {
                    MyToast.showMessage("删除成功！")
                }else
                    MyToast.showMessage(data.message)
                // Posted for every status; the observer removes the row only on 200.
                deleteQuanVideoData.value=Pair(data,position)
            }

        })
    }

    fun postFollow(context: Context,uid:String,position: Int){
        RetrofitClient.api().postFollow(uid).subscribe(object :
            BaseObserver<AnyResult>() {
            // Any status other than 200 or 210 only shows its message and leaves followData
            // untouched.
            override fun onSuccess(t: AnyResult) {
               if (t.status == 200) {
                   followData.value=Pair(t.status,position)
                } else if (t.status ==210) {
                   followData.value=Pair(210,position)
                }else
                   MyToast.showMessage(t.message)
            }

        })
    }

}
