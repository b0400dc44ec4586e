/*
 * Loads the friend list from the server and tags each entry with the first pinyin letter of its
 * nickname. It then sorts the list by that letter with "#" last and publishes the result through
 * friendsData. After sorting, only the first entry in each run of equal letters keeps its letter,
 * so the list can show one section header per letter. A non-200 status or a network error
 * publishes null, so observers must handle a null list.
 */
package com.lordenia.zy.simonhome.ui.activity.friendList;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.element.beans.FriendsList;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.ProcessObserver;
import com.lordenia.zy.simonhome.utils.PinyinUtils;

import java.text.Collator;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FriendListViewModel extends ViewModel {
    /**
     * Package-private; holds the sorted list on success and null after any failure.
     */
    MutableLiveData<List<FriendsList.DataBean>> friendsData = new MutableLiveData<>();

    public void getFriendsList() {
        // The result arrives later in onSuccess or onError; both use setValue, which LiveData only
        // allows on the main thread.
        RetrofitClient.api().getFriendListsV4()
                .subscribe(new ProcessObserver<FriendsList>() {
                    @Override
                    protected void onSuccess(FriendsList friendsList) {
                        if (friendsList.getStatus() == 200) {
                            // tempList is the same list object as getData(), so sorting and
                            // blanking tempList changes the list that is published below.
                            List<FriendsList.DataBean> tempList = friendsList.getData();

                            for (int i = 0; i < tempList.size(); i++) {
                                // Every entry needs a non-null PYChar, because the comparator and
                                // the blanking loop both call equals on it.
                                friendsList.getData().get(i).setPYChar(PinyinUtils.getPinYinFirstLetter(friendsList.getData().get(i).getNick_name()));
                            }
                            // 好友名称按照字母表排序
                            Collections.sort(tempList, (o1, o2) -> {
                                // 获取 o1 和 o2 的首字母
                                String firstLetter1 = o1.getPYChar();
                                String firstLetter2 = o2.getPYChar();
                                // "#" 排在 "Z" 之后
                                if (firstLetter1.equals("#")) {
                                    // Two "#" entries compare as equal; everything else sorts
                                    // before "#".
                                    return firstLetter2.equals("#") ? 0 : 1;  // "#" 应该放在 "Z" 后面
                                } else if (firstLetter2.equals("#")) {
                                    return -1; // "#" 应该放在 "Z" 后面
                                } else {
                                    // 如果首字母相同，保持原顺序
                                    if (firstLetter1.equals(firstLetter2)) {
                                        // Returning 0 keeps server order for equal letters,
                                        // because Collections.sort is stable.
                                        return 0;
                                    } else {
                                        // 字母排序，使用 Collator 确保按拼音排序
                                        return Collator.getInstance(Locale.CHINESE).compare(firstLetter1, firstLetter2);
                                    }
                                }
                            });
                            // 同一首字母只保留第一个，其余的索引字母置空
                            for (int i = 0; i < tempList.size(); i++) {
                                // Example: sorted letters A, A, B, B, B, # become A, "", B, "",
                                // "", #. Blanked entries fail this check and are skipped, and the
                                // inner loop stops at the first different letter.
                                if (!tempList.get(i).getPYChar().equals("")) {
                                    String FirstWord;
                                    FirstWord = tempList.get(i).getPYChar();//获取第一个文字的拼音,相同的置空
                                    for (int j = i + 1; j < tempList.size(); j++) {
                                        if (tempList.get(j).getPYChar().equals(FirstWord)) {
                                            tempList.get(j).setPYChar("");
                                        } else {
                                            break;
                                        }
                                    }
                                }
                            }
                            friendsData.setValue(friendsList.getData());
                        } else {
                            friendsData.setValue(null);
                            MyToast.showMessage(friendsList.getMessage());
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // ProcessObserver's own error handling runs first; observers then learn of
                        // the failure through null.
                        super.onError(code, msg);
                        friendsData.setValue(null);
                    }
                });
    }
}
