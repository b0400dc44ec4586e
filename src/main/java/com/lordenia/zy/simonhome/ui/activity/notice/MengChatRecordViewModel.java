/*
 * Runs the network requests for the 檬聊 notification screen and reports each outcome through its
 * own LiveData, which the activity observes. Each method subscribes to a RetrofitClient call and
 * checks the status in the reply body: 200 sets the success LiveData, and other statuses mostly
 * show the server message as a toast. Page numbers and row positions passed in are sent back
 * through the LiveData, so the screen knows which page or row an answer belongs to.
 */
package com.lordenia.zy.simonhome.ui.activity.notice;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.element.beans.MengliaoListBean;
import com.lordenia.zy.simonhome.element.beans.UpdataZhuboBean;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.net.observer.ProcessObserver;

public class MengChatRecordViewModel extends ViewModel {
    MutableLiveData<MengliaoListBean.DataBean> mengliaoData;
    MutableLiveData<Integer> mengliaoErrData;
    MutableLiveData<Integer> clearData;
    public MutableLiveData<Integer> clearMsgLv;
    MutableLiveData<Integer> delData;
    MutableLiveData<Integer> inbiteData;
    MutableLiveData<Integer> inviteErrorData;
    MutableLiveData<UpdataZhuboBean> changeVideoData;
    public MengChatRecordViewModel() {
        mengliaoData = new MutableLiveData<>();
        mengliaoErrData = new MutableLiveData<>();
        clearData = new MutableLiveData<>();
        clearMsgLv=new MutableLiveData<>();
        delData = new MutableLiveData<>();
        inbiteData = new MutableLiveData<>();
        inviteErrorData = new MutableLiveData<>();
        changeVideoData = new MutableLiveData<>();
    }
    //获取檬聊列表
    void getMengLiaoList(int p) {
        // p is the 1-based page number, sent as a string; the data part is posted only for status
        // 200. Another status or a failed request posts the page to mengliaoErrData.
        RetrofitClient.api().getMengLiaoList(String.valueOf(p)).subscribe(new BaseObserver<MengliaoListBean>() {
            @Override
            protected void onSuccess(MengliaoListBean t) {
                // A non-200 body still arrives in onSuccess, so the status has to be checked here.
                if(t.getStatus()==200) {
                    mengliaoData.setValue(t.getData());
                }
                else {
                    MyToast.showMessage(t.getMessage());
                    mengliaoErrData.setValue(p);
                }
            }

            @Override
            protected void onError(int errorCode, String errorMessage) {
                // The base error handling runs first, then the page is reported so the activity
                // can step currPage back.
                super.onError(errorCode, errorMessage);
                mengliaoErrData.setValue(p);
            }
        });
    }
    //清空檬聊列表
    public void emptyList(){
        RetrofitClient.api().clearMengliaoList().subscribe(new BaseObserver<AnyResult>() {
            @Override
            protected void onSuccess(AnyResult t) {
                // Only a 200 reply empties the list on screen, through clearData.
                if(t.getStatus()==200){
                    clearData.setValue(0);
                }
                else MyToast.showMessage(t.getMessage());
            }
        });
    }
    //清空数据
    public void clearMsg(int type,String  id){
        Log.i("DevLog", "clearMsg-type: "+type+" state:"+id);
        RetrofitClient.api().clearMsg(type,id).subscribe(new BaseObserver<AnyResult>() {
            @Override
            protected void onSuccess(AnyResult t) {
                if(t.getStatus()==200){
                    // postValue delivers on the main thread wherever this callback runs, and the
                    // type passed in is sent back as the value.
                    clearMsgLv.postValue(type);
                }
                // The server message is shown whatever the status.
                MyToast.showMessage(t.getMessage());
            }
        });
    }
    //删除一条消息
    public void delItem(String id,int position){
        RetrofitClient.api().delItem(id).subscribe(new BaseObserver<AnyResult>() {
            @Override
            protected void onSuccess(AnyResult t) {
                if(t.getStatus()==200) {
                    // Only the position is sent back; the activity finds the actual row through
                    // pendingDel.
                    delData.setValue(position);
                }
                else MyToast.showMessage(t.getMessage());
            }
        });
    }

    //邀请
    public void sendInvite(String clg_id,int position){
        RetrofitClient.api().sendInvite(clg_id).subscribe(new BaseObserver<AnyResult>() {
            @Override
            protected void onSuccess(AnyResult t) {
                if(t.getStatus() == 200){
                    // On success the server message is shown; on any other status nothing is shown
                    // here, and the position goes to inviteErrorData instead.
                    inbiteData.setValue(position);
                    MyToast.showMessage(t.getMessage());
                }else{
                    inviteErrorData.setValue(position);
                }
            }
        });
    }

    public void upZhuboOnline(String CId){
        RetrofitClient.api().setOnlineStatus(CId).subscribe(new ProcessObserver<UpdataZhuboBean>() {
            @Override
            protected void onSuccess(UpdataZhuboBean t) {
                if(t.getStatus()==200) {
                   // The whole reply is stored in changeVideoData, and the message is shown for
                   // any status.
                   changeVideoData.setValue(t);
                }
                MyToast.showMessage(t.getMessage());
            }
        });
    }
}
