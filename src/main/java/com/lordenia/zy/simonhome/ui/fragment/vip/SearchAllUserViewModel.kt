/*
 * Runs a paged user search through RetrofitClient's API and publishes the results through
 * LiveData. Each successful result goes to allUser, and the end of a search, whether it completed
 * or was cancelled, is signalled through allUserComplete. The latest subscription is kept so that
 * cancelSearchFriend or onCleared can dispose of it.
 */
package com.lordenia.zy.simonhome.ui.fragment.vip

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lordenia.zy.simonhome.element.beans.UserSearchBean
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver

import io.reactivex.disposables.Disposable

class SearchAllUserViewModel : ViewModel() {
    val allUser = MutableLiveData<UserSearchBean>()
    /**
     * Carries no data: only the emission matters, and the value is always an empty string.
     */
    val allUserComplete = MutableLiveData<Any>()
    fun searchFriends(name: String, page: Int){
        RetrofitClient.api()
            .searchFriends(name,page).subscribe(object : BaseObserver<UserSearchBean>() {
                override fun onSuccess(t: UserSearchBean) {
                    allUser.value = t
                }
                override fun onComplete() {
                    allUserComplete.value = ""
                }

                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }
            })
    }

    /**
     * Holds only the subscription from the most recent searchFriends call, because each new call
     * replaces it.
     */
    private var disposable: Disposable? = null

    fun cancelSearchFriend(){
        disposable?.dispose()
        // A disposed observer receives no onComplete, so completion is posted here by hand.
        allUserComplete.value= ""
    }

    override fun onCleared() {
        disposable?.dispose()
        super.onCleared()
    }



}
