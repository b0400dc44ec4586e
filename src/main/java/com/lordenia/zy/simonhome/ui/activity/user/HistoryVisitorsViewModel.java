/*
 * Loads pages of visitor history and deletes single visitors, posting each result to LiveData for
 * the screen to observe. A list reply, a list error status and a delete outcome each go to their
 * own LiveData.
 */
package com.lordenia.zy.simonhome.ui.activity.user;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.element.beans.VisitorListBean;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.net.observer.ProcessObserver;

/**
 * 历史访客
 */
public class HistoryVisitorsViewModel extends ViewModel {


    /**
     * Holds the full reply on status 200 and null on any other status, so observers must handle
     * null as a failed page.
     */
    MutableLiveData<VisitorListBean> visitorsData=new MutableLiveData<>();
    /**
     * Receives the status code passed to onError, after the base observer's own handling has run.
     */
    MutableLiveData<Integer> visitorsErrData=new MutableLiveData<>();
    /**
     * Holds the list position of the deleted entry on success, or null on a non-200 status or a
     * request error.
     */
    MutableLiveData<Integer> delVisitorData=new MutableLiveData<>();


    public void getVisitorList(int page,int type){
        RetrofitClient.api().getVisitorList(page,type).subscribe(new BaseObserver<VisitorListBean>() {
            @Override
            protected void onSuccess(VisitorListBean bean) {
                if (bean.getStatus()==200) {
                    visitorsData.setValue(bean);
                }else {
                    visitorsData.setValue(null);
                    MyToast.showMessage(bean.getMessage());
                }
            }

            @Override
            protected void onError(int status, String msg) {
                super.onError(status, msg);
                visitorsErrData.setValue(status);
            }
        });
    }

    /**
     * The caller passes postion, which is echoed back on success so the screen knows which row to
     * remove.
     */
    public void delVisitor(String id,final int postion){
        RetrofitClient.api().delVisitor(id).subscribe(new ProcessObserver<AnyResult>() {
            @Override
            protected void onSuccess(AnyResult anyResult) {
                if (anyResult.getStatus()==200) {
                    delVisitorData.setValue(postion);
                }else {
                    delVisitorData.setValue(null);
                    MyToast.showMessage(anyResult.getMessage());
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                delVisitorData.setValue(null);
            }
        });
    }


}
