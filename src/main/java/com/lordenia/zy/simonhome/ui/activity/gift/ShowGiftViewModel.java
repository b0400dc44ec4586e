/*
 * Fetches gift, bag, party-gift, lemon-product and wallet data and sends gifts through
 * RetrofitClient, publishing each result in a MutableLiveData field that UI code in the same
 * package observes. Every request is subscribed to with a BaseObserver whose onSuccess decides
 * what to publish. Most fetches publish only when the response status is 200 and otherwise show
 * the server message as a toast. getPartyGift chains into giftUserBagListing, so partygiftData
 * only updates after both calls succeed. The send methods publish every response, whatever its
 * status.
 */
package com.lordenia.zy.simonhome.ui.activity.gift;

import android.util.Log;

import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.element.beans.GiftDataBean;
import com.lordenia.zy.simonhome.element.beans.GiftUserBagBean;
import com.lordenia.zy.simonhome.element.beans.MyWalletBean;
import com.lordenia.zy.simonhome.element.beans.NingMengProductBean;
import com.lordenia.zy.simonhome.element.beans.NingmengBean;
import com.lordenia.zy.simonhome.element.beans.PartyGiftCallBackBean;
import com.lordenia.zy.simonhome.element.beans.PartyGiftListBean;
import com.lordenia.zy.simonhome.element.beans.SendGiftCallBackBean;
import com.lordenia.zy.simonhome.element.rong.RongHelper;
import com.lordenia.zy.simonhome.net.BaseDataResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;

import java.util.List;

public class ShowGiftViewModel extends ViewModel {
    MutableLiveData<GiftDataBean.DataBean> giftData = new MutableLiveData<>();
    MutableLiveData<GiftUserBagBean> bagData = new MutableLiveData<>();
    /**
     * Holds the party gift list paired with the user's bag; it is set only from
     * giftUserBagListing, after the party list has already loaded.
     */
    MutableLiveData<Pair<PartyGiftListBean.DataBean, GiftUserBagBean>> partygiftData = new MutableLiveData<>();//派对礼物
    MutableLiveData<SendGiftCallBackBean> giftCallBack = new MutableLiveData<>();
    MutableLiveData<PartyGiftCallBackBean> bagCallBack = new MutableLiveData<>();
    MutableLiveData<PartyGiftCallBackBean> partyCallBack = new MutableLiveData<>();
    MutableLiveData<List<NingmengBean>> ningmengData = new MutableLiveData<>();
    MutableLiveData<MyWalletBean.DataBean> walletData = new MutableLiveData<>();


    public void getPartyGift(String userIds, String id, String fzid) {
        Log.i("JohnDoe", "getPartyGift:userIds " + userIds + " roomId: " + id + " fzid:" + fzid);
        // The userIds, room id and fzid strings are passed to the API unchanged.
        RetrofitClient.api().PartyGiftInfo(userIds, id, fzid)
                .subscribe(new BaseObserver<PartyGiftListBean>() {


                    @Override
                    protected void onSuccess(PartyGiftListBean partyGiftListBean) {
                        if (partyGiftListBean.getStatus() == 200) {
                            // A successful party list is not published directly; it is carried
                            // into the bag request so both arrive together as one Pair.
                            giftUserBagListing(partyGiftListBean);
                        } else {
                            MyToast.showMessage(partyGiftListBean.getMessage());
                        }
                    }
                });

    }


    public void getGiftData(int to_user_id, int scene) {
        RetrofitClient.api().getGiftData(to_user_id, scene)
                .subscribe(new BaseObserver<GiftDataBean>() {


                    @Override
                    protected void onSuccess(GiftDataBean bean) {
                        if (bean.getStatus() == 200) {
                            giftData.setValue(bean.getData());
                        } else {
                            MyToast.showMessage(bean.getMessage());
                        }
                    }
                });

    }


    public void giftUserBagListing(PartyGiftListBean partyGiftListBean) {
        RetrofitClient.api().giftUserBagListing()
                .subscribe(new BaseObserver<BaseDataResult<GiftUserBagBean>>() {
                    @Override
                    protected void onSuccess(BaseDataResult<GiftUserBagBean> bean) {
                        if (bean.getStatus() == 200) {
                            // partyGiftListBean is captured from the enclosing call, so each Pair
                            // joins the party list from one request with the bag from the request
                            // it started.
                            partygiftData.setValue(new Pair<>(partyGiftListBean.getData(), bean.getData()));
                        } else {
                            MyToast.showMessage(bean.getMessage());
                        }
                    }
                });

    }

    public void sendPartyGift(String gift_id,
                              String toUserId,
                              String giftNum,
                              String position_value,
                              String pkId) {
        Log.i("JohnDoe_sendPartyGift", "gift: " + gift_id + ",toUserID：" + toUserId + ",positionValue：" + position_value + ",giftNum：" + giftNum + ",pkId：" + pkId);
        RetrofitClient.api().sendPartyGift(gift_id, toUserId, giftNum, position_value, pkId)
                .subscribe(new BaseObserver<PartyGiftCallBackBean>() {
                    @Override
                    protected void onSuccess(PartyGiftCallBackBean partyGiftCallBackBean) {
                        // The callback is published whatever the status, so observers must inspect
                        // it themselves; the server message is always toasted.
                        partyCallBack.setValue(partyGiftCallBackBean);
                        MyToast.showMessage(partyGiftCallBackBean.getMessage());
                    }
                });

    }

    public void sendLotteryGift(String to_user_id,
                                String num,
                                String gift_id,
                                String position_value,
                                String pkId) {
        // The parameters are passed in a different order from this method's own: gift id first,
        // then recipient and count.
        RetrofitClient.api().sendPartyBagGift(gift_id, to_user_id, num, position_value, pkId)
                .subscribe(new BaseObserver<PartyGiftCallBackBean>() {

                    @Override
                    protected void onSuccess(PartyGiftCallBackBean bean) {
                        // Like sendPartyGift, this publishes every response; only the LiveData
                        // field it writes differs, so bag sends and party sends can be observed
                        // apart.
                        bagCallBack.setValue(bean);
                        MyToast.showMessage(bean.getMessage());
                    }
                });

    }


    /**
     * Only giftId, targetId, scene, sceneValue and number are sent to the server; media, img and
     * title are used locally after the response.
     */
    public void gift(int giftId, int targetId, int scene, String sceneValue, String media, String img, String title, int number) {
        RetrofitClient.api().gift(giftId, targetId, scene, sceneValue, number)
                .subscribe(new BaseObserver<SendGiftCallBackBean>() {
                    @Override
                    protected void onSuccess(SendGiftCallBackBean bean) {
                        // media is attached to the response data before publishing, so observers
                        // of giftCallBack receive it alongside the server result.
                        bean.getData().setMedia(media);
                        giftCallBack.setValue(bean);
                        if (bean.getStatus() == 200) {
                            // Only scene 3 sends a Rong chat message after success, addressed to
                            // "xm" plus the target id, e.g. target 42 becomes "xm42"; in other
                            // scenes a successful send shows no toast.
                            if (scene == 3) {
                                RongHelper.sendGiftMsg("xm" + targetId, img, media, title);
                                MyToast.showMessage(bean.getMessage());
                            }
                        } else {
                            MyToast.showMessage(bean.getMessage());
                        }
                    }
                });

    }

    public void getProductNingmeng() {
        RetrofitClient.api().getProductNingmeng()
                .subscribe(new BaseObserver<NingMengProductBean>() {

                    @Override
                    protected void onSuccess(NingMengProductBean bean) {
                        if (bean.getStatus() == 200) {
                            ningmengData.setValue(bean.getData());
                        } else {
                            MyToast.showMessage(bean.getMessage());
                        }

                    }
                });
    }

    public void getWalletInfo() {
        RetrofitClient.api().getWalletInfo()
                .subscribe(new BaseObserver<MyWalletBean>() {
                    @Override
                    protected void onSuccess(MyWalletBean myWalletBean) {
                        // Unlike the other fetches, the wallet data is published without a status
                        // check.
                        walletData.setValue(myWalletBean.getData());
                    }
                });
    }
}
