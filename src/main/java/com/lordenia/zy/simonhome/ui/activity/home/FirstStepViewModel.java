/*
 * A ViewModel for account network calls: password and SMS login, SMS send and check, password
 * check and change, registration, name update, feedback, and a first-step lookup by phone. Each
 * call subscribes to a RetrofitClient API observable through a BaseObserver and puts the
 * successful payload into a MutableLiveData that the screen observes. Some LiveData are shared:
 * changePassword, smsLogin and passLogin all publish to loginpBean, so an observer cannot tell
 * which call produced a value. setValue must run on the main thread, so these calls depend on the
 * observables delivering their results there.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorrovan.common.utils.MyToast;
import com.lordenia.zy.simonhome.element.beans.FirstStepBeans;
import com.lordenia.zy.simonhome.element.beans.LoginBean;
import com.lordenia.zy.simonhome.element.beans.UpdateNameBean;
import com.lordenia.zy.simonhome.element.beans.regBean;
import com.lordenia.zy.simonhome.net.AnyResult;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;

public class FirstStepViewModel extends ViewModel {
     /**
      * Written only by firstStep, and only for statuses 202 through 205.
      */
     MutableLiveData<FirstStepBeans> firstStepBean=new MutableLiveData<>();
     /**
      * Shared by changePassword, smsLogin and passLogin. The latest success of any of them
      * replaces the value.
      */
     MutableLiveData<LoginBean>loginpBean=new MutableLiveData<>();//登录
     MutableLiveData<SmsSend>smsSends=new MutableLiveData<>();//短信
     /**
      * Holds results of the smsCheck call only. smsSends holds results of smsSend.
      */
     MutableLiveData<SmsSend>smsCheck=new MutableLiveData<>();//短信
     MutableLiveData<UpdateNameBean>updateNames=new MutableLiveData<>();//名称
     MutableLiveData<regBean> regBeans=new MutableLiveData<>();//注册
     /**
      * Receives passwordCheck results.
      */
     MutableLiveData<SmsSend> smsSendBean=new MutableLiveData<>();//密码检测
    /**
     * Only a success publishes a value. Failures go through BaseObserver's own error handling and
     * leave smsSendBean unchanged.
     */
    void passwordCheck(String password){
        RetrofitClient.api().passwordCheck(password)
                .subscribe(new BaseObserver<SmsSend>() {
                    @Override
                    protected void onSuccess(SmsSend data) {
                        smsSendBean.setValue(data);
                    }
                });
    }



    void changePassword(String cellphone,String password){
        RetrofitClient.api().changePassword(cellphone,password)
                .subscribe(new BaseObserver<LoginBean>() {
                    @Override
                    protected void onSuccess(LoginBean data) {
                        loginpBean.setValue(data);
                    }
                });
    }


    //1注册
    void register(String nick_name,
             String cellphone,
             String avatar,
             int sex,
             String user_password,
             String user_birth,
             String user_type,
             int quan_age,
             String sign_name,
             String fromType,
             String code
             ){
        // Arguments are forwarded in the same order they are declared above.
        RetrofitClient.api().register(nick_name,cellphone,avatar
                ,sex,user_password,user_birth,user_type
                ,quan_age,sign_name, fromType,code)
                .subscribe(new BaseObserver<regBean>() {
                    @Override
                    protected void onSuccess(regBean data) {
                        regBeans.setValue(data);
                    }
                });

    }







    //6意见反馈发布
    void feedbackCreate(String userId,
                    int type,
                    String images ,
                    String content,
                    String contact
    ){
        // The outcome is only shown as a toast and logged, and no LiveData is updated. Nothing
        // observing this ViewModel learns whether the feedback was sent.
        RetrofitClient.api().feedbackCreate(userId, type, images, content, contact)
                .subscribe(new BaseObserver<AnyResult>() {
                    @Override
                    protected void onSuccess(AnyResult data) {
                        MyToast.showMessage(data.getMessage());
                        Log.i("bitcha","用户id"+userId+"类型"+type+"图片"+images+"请求码"+data.getStatus()+"信息"+data.getMessage());
                    }
                });

    }
    //4-1校验短信验证码
    void smsCheck(String cellphone,int code){
        // The code is sent as an int, so the caller converts the typed digits before calling.
        RetrofitClient.api().smsCheck(cellphone, code)
                .subscribe(new BaseObserver<SmsSend>() {
                    @Override
                    protected void onSuccess(SmsSend data) {
                        smsCheck.setValue(data);
                    }
                });

    }

    //4发送验证码
    void smsSend(String phone,String from){
        RetrofitClient.api().smsSend(phone, from)
                .subscribe(new BaseObserver<SmsSend>() {
                    @Override
                    protected void onSuccess(SmsSend data) {
                        smsSends.setValue(data);
                    }
                });
    }

    //3短信登录
    void smsLogin(String cellphone,int code){
        RetrofitClient.api().smsLogin(cellphone, code)
                .subscribe(new BaseObserver<LoginBean>() {
                    @Override
                    protected void onSuccess(LoginBean data) {
                    loginpBean.setValue(data);
                    }
                });
    }

    //2密码登录
    void passLogin(String cellphone,String password){
        RetrofitClient.api().passLogin(cellphone, password)
                .subscribe(new BaseObserver<LoginBean>() {
                    @Override
                    protected void onSuccess(LoginBean data) {
                        loginpBean.setValue(data);
                    }
                });
    }
    //2修改名称
    void updateName(String nickName){
        RetrofitClient.api().updateName(nickName)
                .subscribe(new BaseObserver<UpdateNameBean>() {
                    @Override
                    protected void onSuccess(UpdateNameBean data) {
                        // Both branches publish the same object, so every successful response
                        // reaches updateNames whatever its status. Observers must check getStatus
                        // themselves.
                        if(data.getStatus()==200) {
                            updateNames.setValue(data);
                        }else{
                            updateNames.setValue(data);
                        }
                    }

                    // This override is empty and replaces the base error handling, so a failed
                    // request publishes nothing and shows nothing.
                    @Override
                    protected void onError(int errorCode, String errorMessage) {

                    }
                });
    }
    //1获取身份,进度
    void firstStep(String phone, String countryCode){
        RetrofitClient.api().firstStep(phone, countryCode)
                .subscribe(new BaseObserver<FirstStepBeans>() {
                    @Override
                    protected void onSuccess(FirstStepBeans data) {
                       // Status 201 only toasts the server message. Statuses 202 to 205 are
                       // published. Any other status, 200 included, is dropped without a value or
                       // message. For example, a 203 response reaches firstStepBean, while a 201
                       // response does not.
                       if(data.getStatus()==201){
                           MyToast.showMessage(data.getMessage());
                       }else if(data.getStatus()==202){
                          firstStepBean.setValue(data);
                       }else if(data.getStatus()==203){
                          firstStepBean.setValue(data);
                       }else if(data.getStatus()==204){
                          firstStepBean.setValue(data);
                       }else if(data.getStatus()==205){
                          firstStepBean.setValue(data);
                       }
                    }
                });
    }
}
