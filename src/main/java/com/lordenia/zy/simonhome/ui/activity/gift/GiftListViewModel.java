/*
 * Holds three LiveData event signals for a gift list screen. Each method sets a fixed value, true
 * or 0, that carries nothing beyond the event itself. setValue is used, so calls must come from
 * the main thread.
 */
package com.lordenia.zy.simonhome.ui.activity.gift;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class GiftListViewModel extends ViewModel {

    public GiftListViewModel() {
    }

    MutableLiveData<Boolean> refreshHistiry = new MutableLiveData<>();
    MutableLiveData<Boolean> refreshTop = new MutableLiveData<>();
    MutableLiveData<Integer> refreshCompleteData = new MutableLiveData<>();

    public void refreshHistiry() {
        refreshHistiry.setValue(true);
    }

    public void refreshTop() {
        refreshTop.setValue(true);
    }

    public void refreshComplete() {
        refreshCompleteData.setValue(0);
    }
}
