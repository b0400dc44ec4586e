/*
 * Sends the like and follow requests for a topic detail screen and hands each server reply to
 * observers through two LiveData fields. Before publishing, each reply is tagged with the caller's
 * list position via setAnyData, so an observer can tell which row the reply belongs to. Follow
 * replies are also reported to UmengUtils with a success flag.
 */
package com.lordenia.zy.simonhome.ui.fragment.topic

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver
import com.lordenia.zy.simonhome.utils.UmengUtils

class TopicDetailViewModel :ViewModel(){
    val zanData = MutableLiveData<AnyResult>()
    val followData = MutableLiveData<AnyResult>()

    fun postZan(quanId: String, position: Int) {
        RetrofitClient.api().postComm(quanId)
            .subscribe(object : BaseObserver<AnyResult>() {
                override fun onSuccess(t: AnyResult) {
                    // The position is stored on the reply before it is posted, so zanData
                    // observers receive the row index together with the result.
                    t.setAnyData(position)
                    zanData.value = t
                    MyToast.showMessage(t.message)
                }
            })
    }

    fun postFollow(context: Context,uid: String, position: Int) {
        RetrofitClient.api().postFollow(uid)
            .subscribe(object : BaseObserver<AnyResult>() {
                override fun onSuccess(t: AnyResult) {
                    t.setAnyData(position)
                    followData.value = t
                    // Status 200 and 210 are both logged as a successful follow without a toast;
                    // any other status shows the server message and logs false.
                    if (t.status == 200){
                        UmengUtils.btnClickfollow(context,uid,"momentdetails",true)
                    }else if (t.status == 210){
                        UmengUtils.btnClickfollow(context,uid,"momentdetails",true)
                    }else{
                        MyToast.showMessage(t.message)
                        UmengUtils.btnClickfollow(context,uid,"momentdetails",false)
                    }
                }
            })
    }
}
