/*
 * Loads the friend list on each call and publishes the whole FriendsList response to friends.
 * KBaseObserver is given only a success callback.
 */
package com.lordenia.zy.simonhome.ui.activity.vip

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lordenia.zy.simonhome.element.beans.FriendsList
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.KBaseObserver

class SelectToGiveViewModel : ViewModel() {
    val friends: MutableLiveData<FriendsList> = MutableLiveData()
    fun getFriendLists() {
        RetrofitClient.api().getFriendLists()
                .subscribe(KBaseObserver({ friends.value = it }))
    }
}
