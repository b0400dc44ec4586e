/*
 * Fires independent Retrofit requests and routes each successful reply either into a
 * MutableLiveData that the home screen observes or into process-wide stores: the MyData.INSTANCE
 * map, static AppContext fields, SharedPreferences through PreferencesUtils, and the IM client's
 * push settings. No request depends on another, so the caller decides which to run and in what
 * order. Every success handler calls setValue rather than postValue, and LiveData only accepts
 * setValue on the main thread, so the observers must deliver their callbacks there.
 */
package com.lordenia.zy.simonhome.ui.activity.home;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lordenia.zy.simonhome.AppContext;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.element.beans.CheckAdminBean;
import com.lordenia.zy.simonhome.element.beans.FollowRedBean;
import com.lordenia.zy.simonhome.element.beans.MyCenterBean;
import com.lordenia.zy.simonhome.element.beans.ProductVersionBean;
import com.lordenia.zy.simonhome.element.beans.ProintBean;
import com.lordenia.zy.simonhome.element.beans.PushConfigBean;
import com.lordenia.zy.simonhome.element.beans.TabarZhuboBean;
import com.lordenia.zy.simonhome.element.beans.UnreadNum;
import com.lordenia.zy.simonhome.element.beans.UserInfoBean;
import com.lordenia.zy.simonhome.element.beans.giftWallConfigBean;
import com.lordenia.zy.simonhome.element.beans.version;
import com.lordenia.zy.simonhome.element.beans.zhuboLoginBean;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.net.observer.ProcessObserver;
import com.lordenia.zy.simonhome.utils.GsonUtil;
import com.lordenia.zy.simonhome.utils.PreferencesUtils;
import com.lordenia.zy.simonhome.utils.StringUtils;

import io.rong.imlib.RongIMClient;

public  class MainViewModel extends ViewModel {

    /**
     * Package-private like most of these holders, so code in the same package can observe it
     * without a getter; it is filled only by getFollowRed.
     */
    MutableLiveData<FollowRedBean> followRedBeanMutableLiveData=new MutableLiveData<>();
    /**
     * Exposed through getUnreadData for observers of the unread count.
     */
    MutableLiveData<UnreadNum.DataBean> unreadData = new MutableLiveData<>();
    //版本升级
    MutableLiveData<version.DataBean> versionData = new MutableLiveData<>();
    /**
     * Set only after storeUserInfo has written the cached profile fields, so an observer that
     * reads MyData already sees the new values.
     */
    private MutableLiveData<UserInfoBean.DataBean> userData =new MutableLiveData<>();
    MutableLiveData<ABtestBean> aBtestBeanMutableLiveData=new MutableLiveData<>();
    MutableLiveData<UserConfigBean> userConfigBeanMutableLiveData=new MutableLiveData<>();

    private MutableLiveData<MyCenterBean.DataBean> myCenterData = new MutableLiveData<>();

    /**
     * Carries either a non-200 status from the response body or the code passed to onError, so
     * observers get one stream for both failure kinds.
     */
    private MutableLiveData<Integer> myCenterErrData = new MutableLiveData<>();

    /**
     * Receives the missed-call count from autoLogin.
     */
    MutableLiveData<Integer>toFlashCall=new MutableLiveData<>();

    /**
     * Receives the is_open value from tabarZhubo.
     */
    MutableLiveData<Integer>tabarData=new MutableLiveData<>();


    //获取用户配置
    void getUserConfig() {
        // The whole bean is published without a status check, unlike getUserInfo and getMyCenter.
        RetrofitClient.api().getUserConfig().subscribe(new BaseObserver<UserConfigBean>() {
            @Override
            protected void onSuccess(UserConfigBean bean) {
                userConfigBeanMutableLiveData.setValue(bean);
            }
        });

    }
    //获取用户关注是否存在小红点
    void getFollowRed() {
        // Publishes the reply as it arrives, with no status check.
        RetrofitClient.api().getFollowRed().subscribe(new BaseObserver<FollowRedBean>() {
            @Override
            protected void onSuccess(FollowRedBean bean) {
                followRedBeanMutableLiveData.setValue(bean);
            }
        });
    }
    //AB测试选项
    void getABtests() {
        // The whole AB test reply is published without a status check.
        RetrofitClient.api().getABtests().subscribe(new BaseObserver<ABtestBean>() {
            @Override
            protected void onSuccess(ABtestBean bean) {

                aBtestBeanMutableLiveData.setValue(bean);
            }
        });
    }

    //检查版本升级
    void checkUpDate() {
        RetrofitClient.api().checkUpDate().subscribe(new BaseObserver<version>() {
            @Override
            protected void onSuccess(version bean) {
                // Both the data and its isForceUpdate value must be non-null before anything is
                // recorded.
                if (bean.getData()!=null){
                    if (bean.getData().getIsForceUpdate()!=null){
                        // The version is stored for any non-null isForceUpdate, even when no
                        // update is published. For example, "0" records the version but leaves
                        // versionData unchanged.
                        AppContext.updataVersion = bean.getData().getVersion();
                        // Only the values "1" or "2" publish the data, which is what observers
                        // react to.
                        if (bean.getData().getIsForceUpdate().equals("1")||bean.getData().getIsForceUpdate().equals("2")){
                            versionData.setValue(bean.getData());
                        }

                    }
                }

            }
        });
    }




    public void getUserInfo(){
        // The uid comes from MainActivity at call time, so it must already be set when this
        // request is fired.
        RetrofitClient.api().getUserInfo(MainActivity.getUid()).subscribe(new BaseObserver<UserInfoBean>() {
            @Override
            protected void onSuccess(UserInfoBean bean) {
                // Any status other than 200 leaves both the cache and userData untouched.
                if (bean.getStatus() == 200) {
                    storeUserInfo(bean.getData());
                    userData.setValue(bean.getData());
                }
            }
        });
    }

    //存储用户个人相关信息
    private void storeUserInfo(UserInfoBean.DataBean bean) {
        //存储用户头像
        MyData.INSTANCE.put("user_avatar",bean.getAvatar());
        //存储用户昵称
        MyData.INSTANCE.put("user_name",bean.getNick_name());
        //存储用户个人签名
        MyData.INSTANCE.put("sign_name",bean.getSign_name());
        //用户生日
        MyData.INSTANCE.put("user_birthday",bean.getUser_birth());
        //用户身高
        MyData.INSTANCE.put("user_height", bean.getUser_height());
        //用户体重
        MyData.INSTANCE.put("user_weight", bean.getUser_weight());
        //用户类型
        MyData.INSTANCE.put("user_type", bean.getUser_type());
        //用户地址
        MyData.INSTANCE.put("user_location", bean.getArea());
        //用户会员等级
        MyData.INSTANCE.put("vip_level", bean.getVip_level());
        //用户会员到期时间
        MyData.INSTANCE.put("vip_end_date", bean.getVip_end_date());
        //用户粉丝数
        MyData.INSTANCE.put("fensi",bean.getFensi());
        //用户关注数
        MyData.INSTANCE.put("follow", bean.getFollow());
        //用户个人性别
        MyData.INSTANCE.put("user_sex", bean.getSex());
        //用户当前柠檬
        MyData.INSTANCE.put("ningmeng", bean.getNingmeng());
        //用户是否为主播标识
        MyData.INSTANCE.put("is_zhubo", bean.getIs_zhubo());
        //照片墙数量
        MyData.INSTANCE.put("picwall_image_size", bean.getPicwall_image() != null ? bean.getPicwall_image().size() : 0);
        //用户标签id(json格式字符串)
        String tagsId = GsonUtil.gson().toJson(bean.getTags_id());
        // The tag ids are stored as a JSON string produced by Gson, not as a list, so readers must
        // parse them back.
        MyData.INSTANCE.put("tags_id", tagsId);
        //用户期望的标签id(json格式字符串)
        String wantTagsId = GsonUtil.gson().toJson(bean.getWant_tags_id());
        MyData.INSTANCE.put("want_tags_id", wantTagsId);
        // Also pushes the VIP level into MainActivity, alongside the copy stored under
        // "vip_level".
        MainActivity.setVipLevel(bean.getVip_level());
    }


    public void getMyCenter() {
        RetrofitClient.api().getUserCenter().subscribe(new BaseObserver<MyCenterBean>() {
            @Override
            protected void onSuccess(MyCenterBean bean) {
                // A 200 status publishes the data. Any other status publishes the status itself to
                // myCenterErrData.
                if (bean.getStatus() == 200) {
                    myCenterData.setValue(bean.getData());
                } else {
                    myCenterErrData.setValue(bean.getStatus());
                }
            }

            @Override
            protected void onError(int code, String msg) {
                // super.onError keeps the base observer's own error handling before the code is
                // forwarded.
                super.onError(code, msg);
                myCenterErrData.setValue(code);
            }
        });
    }

    public MutableLiveData<UnreadNum.DataBean> getUnreadData() {
        return unreadData;
    }

    void getUnreadMsg() {
    }

    public MutableLiveData<UserInfoBean.DataBean> getUserData() {
        return userData;
    }


    public MutableLiveData<MyCenterBean.DataBean> getMyCenterData() {
        return myCenterData;
    }

    public MutableLiveData<Integer> getMyCenterErrData() {
        return myCenterErrData;
    }


    void autoLogin(){
        RetrofitClient.api().AutoLogin().subscribe(new BaseObserver<zhuboLoginBean>() {
            @Override
            protected void onSuccess(zhuboLoginBean bean) {
                // The missed-call count is published only when the returned agora rtm token is
                // non-empty.
                if (!StringUtils.isEmpty(bean.getData().getAgora_rtm_token())){
                    toFlashCall.setValue(bean.getData().getMissed_call_num());
                }

            }

            // Overriding with an empty body means the base observer's onError logic does not run
            // for this request.
            @Override
            protected void onError(int code, String msg) {

            }
        });
    }
    void tabarZhubo(){
        RetrofitClient.api().getTabarZhubo().subscribe(new ProcessObserver<TabarZhuboBean>() {
            @Override
            protected void onSuccess(TabarZhuboBean bean) {
                // Publishes only the is_open field of the data.
                tabarData.setValue(bean.getData().getIs_open());
            }
        });
    }


    /**
     * 获取用户 推送相关配置
     */
    void getPushView(Context context){
        RetrofitClient.api().getPushConfig().subscribe(new ProcessObserver<PushConfigBean>() {
            @Override
            protected void onSuccess(PushConfigBean bean) {
                if (bean.getStatus() == 200) {
                    // Only the exact string "1" enables showing push content; anything else
                    // disables it. The IM client's result is only logged.
                    RongIMClient.getInstance().setPushContentShowStatus(bean.getData().getRg_msg_switch().equals("1"), new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                         Log.e("Main消息详情 设置成功","true");
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            Log.e("Main消息详情 设置失败","true--"+errorCode.getValue());
                        }
                    });
                    // The ring and vibrate switches are saved as booleans that are true only for
                    // "1", under the keys "isRing" and "isVarine".
                    PreferencesUtils.putBoolean(context, "isRing", bean.getData().getNotice_switch_ring().equals("1"));
                    PreferencesUtils.putBoolean(context, "isVarine",bean.getData().getNotice_switch_vibrate().equals("1"));
                }
            }
        });
    }

    /**
     * 获取用户 是否展示礼物墙相关配置
     */
    void getGiftWall(Context context){
        RetrofitClient.api().getGiftWallConfig().subscribe(new ProcessObserver<giftWallConfigBean>() {
            @Override
            protected void onSuccess(giftWallConfigBean bean) {
                // A non-200 status leaves the stored "isShowGiftWall" flag unchanged. Otherwise it
                // becomes true only for the value "1".
                if (bean.getStatus() == 200) {
                    //是否展示礼物墙
                    PreferencesUtils.putBoolean(context,"isShowGiftWall",bean.getData().getValue().equals("1"));
                }
            }
        });
    }

    /**
     * 个人中心 展示方式
     */
    void getProductVersion(){
        RetrofitClient.api().getProductVersion().subscribe(new BaseObserver<ProductVersionBean>() {
            @Override
            protected void onSuccess(ProductVersionBean bean) {
                // Stores product_page_type as received, with no status check.
                MyData.INSTANCE.put("product_page_type", bean.getData().getProduct_page_type());
            }
        });
    }

    /**
     * 是否为管理员相关
     */
    void checkAdmin(){
        RetrofitClient.api().checkAdmin().subscribe(new BaseObserver<CheckAdminBean>() {
            @Override
            protected void onSuccess(CheckAdminBean bean) {
                // The final assignment decides the flag: true for status 200, false for any other
                // status.
                if (bean.getStatus()==200){
                    AppContext.isAdmin = true;
                }
                AppContext.isAdmin = bean.getStatus() == 200;
            }

            // The empty onError skips the base handling and leaves AppContext.isAdmin at its
            // previous value.
            @Override
            protected void onError(int code, String msg) {

            }
        });
    }

    //获取基础统计配置
    public void getBaseProint(){
        RetrofitClient.api().getBaseProint().subscribe(new BaseObserver<ProintBean>() {
            @Override
            protected void onSuccess(ProintBean bean) {
                // If AppContext.baseProintService has not been created yet, the fetched config is
                // dropped.
                if (AppContext.baseProintService != null) {
                    AppContext.baseProintService.addConfig(bean.getData());
                }
            }
        });
    }
}
