/*
 * Sends profile, delete-friend and blacklist requests for a uid through RetrofitClient and
 * publishes the results in LiveData for the chat settings screen. Each request uses KBaseObserver
 * with only a success lambda, so failures show only the default toast.
 */
package com.lordenia.zy.simonhome.ui.activity.chat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.element.beans.UserInfoBean
import com.lordenia.zy.simonhome.net.AnyResult
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.KBaseObserver

class ChatSettingViewModel : ViewModel() {

    /**
     * Null until getUserInfo succeeds; getData returns this cached copy.
     */
    var userInfo: UserInfoBean.DataBean? = null
    val userInfoData = MutableLiveData<UserInfoBean>()
    val addBlackListData = MutableLiveData<AnyResult>()
    val deleteFriendData = MutableLiveData<AnyResult>()

    fun getUserInfo(uid: String?) {
        RetrofitClient.api().getZhuYeInfo(uid).subscribe(KBaseObserver<UserInfoBean>({
            userInfo = it.data
            // Assigned through value, which LiveData accepts only on the main thread.
            userInfoData.value = it
        }
        ))
    }

    fun deleteFriends(uid: String?) {
        RetrofitClient.api().deleteFriend(uid).subscribe(KBaseObserver<AnyResult>({
            deleteFriendData.value = it
        }))
    }

    fun addBlackList(uid: String?) {
        RetrofitClient.api().addBlackList(uid).subscribe(KBaseObserver<AnyResult>({
            addBlackListData.value = it
        }))
    }

    fun removeBlackList(uid: String?) {
        // Nothing is published here; success only shows a toast.
        RetrofitClient.api().removeBlackList(uid).subscribe(KBaseObserver<AnyResult>({
            MyToast.showMessage("移除黑名单成功")
        }))
    }


    fun getData(): UserInfoBean.DataBean? {
        return userInfo
    }

}
