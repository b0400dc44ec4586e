/*
 * Starts a WeChat or Alipay payment as soon as it is constructed. It posts the caller's
 * parameters, tagged with the pay type, to the server and turns the returned order data into an
 * SDK request. It then reports the outcome to an optional PayCallBackDelay. WeChat results return
 * as an activity-bound integer event, while Alipay results come from a blocking SDK call on a
 * background thread. The callback is read when each result arrives, so setCallBac only needs to
 * run before then.
 */
package com.lordenia.zy.simonhome.utils;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.alipay.sdk.app.PayTask;
import com.dorrovan.common.event.EventPool;
import com.dorrovan.common.utils.MyToast;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lordenia.zy.simonhome.element.beans.AliPayBean;
import com.lordenia.zy.simonhome.element.beans.PayResults;
import com.lordenia.zy.simonhome.element.beans.WeiPay;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class PayLemonUtils {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;
    private FragmentActivity mActivity;
    private PayCallBackDelay callBackDelay;

    /**
     * Type 2 pays with WeChat and type 1 with Alipay; any other value starts nothing. The params
     * map is modified in place by the payment methods.
     */
    public PayLemonUtils(FragmentActivity activity, int type, Map<String, String> params) {
        mActivity = activity;
        if (params == null) params = new HashMap<>();
        if (type == 2) {            //微信支付
            // The listener is registered before the request goes out, so it is in place before
            // WeChat can report back.
            initEventListener();
            payForWeChat(params);
        } else if (type == 1) {     //支付宝支付
            payForAli(params);
        }
    }

    public PayLemonUtils(FragmentActivity activity, int type) {
        this(activity, type, new HashMap<>());
    }

    public void setCallBac(PayCallBackDelay callBac) {
        callBackDelay = callBac;
    }

    //微信支付事件监听
    private void initEventListener() {
        // Code 0 means success and any other code means failure; if no callback is set, the event
        // is dropped.
        EventPool.getInt("微信支付").unSticky(mActivity, (code) -> {
            if (callBackDelay == null) return;
            if (code == 0) {
                callBackDelay.next();
            } else {
                callBackDelay.error("支付失败");
            }
        });
    }

    //微信支付
    private void payForWeChat(Map<String, String> params) {
        // Writes pay_type into the caller's map, replacing any value already stored under that
        // key.
        params.put("pay_type", "wxpay");
        RetrofitClient.api().postLemonWeChatPay(params)
                .subscribe(new BaseObserver<WeiPay>() {
                    @Override
                    protected void onSuccess(WeiPay weiPay) {
                        // The API object is created and registered with the fixed APP_ID on each
                        // successful response, while the request's own appId comes from the server
                        // data.
                        api = WXAPIFactory.createWXAPI(mActivity, APP_ID, true);
                        api.registerApp(APP_ID);
                        PayReq req = new PayReq();
                        req.appId = weiPay.getData().getAppid();    //从服务器获取
                        req.partnerId = weiPay.getData().getMch_id();
                        req.prepayId = weiPay.getData().getPrepay_id();
                        req.packageValue = "Sign=WXPay";
                        req.nonceStr = weiPay.getData().getNonce_str();
                        req.timeStamp = weiPay.getData().getTime_stamp();
                        req.sign = weiPay.getData().getSecond_sign();

                        // An empty second_sign shows the server message and reports failure; the
                        // request is not sent.
                        if (Utils.checkEmpty(weiPay.getData().getSecond_sign())) {
                            MyToast.showMessage(weiPay.getMessage());
                            if (callBackDelay != null)
                                callBackDelay.error("支付失败");
                            return;
                        }

                        // sendReq only hands the request to WeChat; the outcome arrives later
                        // through the event registered in initEventListener.
                        api.sendReq(req);
                    }
                });
    }

    //支付宝支付
    private void payForAli(Map<String, String> params) {
        params.put("pay_type", "alipay");
        RetrofitClient.api().postLemonAliPay(params)
                .subscribe(new BaseObserver<AliPayBean>() {
                    @Override
                    protected void onSuccess(AliPayBean aliPayBean) {
                        //处理支付宝支付的逻辑
                        if (aliPayBean.getStatus() == 200) {
                            String order = aliPayBean.getData().toString();
                            if (order != null && !order.isEmpty()) {
                                aliPay(order);
                            } else {
                                MyToast.showMessage(aliPayBean.getMessage());
                            }
                        } else if (aliPayBean.getStatus() == 201) {
                            MyToast.showMessage(aliPayBean.getMessage());
                        } else {
                            MyToast.showMessage(aliPayBean.getMessage());
                        }

                    }

                    @Override
                    protected void onError(int errorCode, String errorMessage) {
                        // A failed request shows a toast with the error text, and callBackDelay is
                        // not notified.
                        Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //支付宝支付
    private void aliPay(String order) {
        //创建被观察者，在io线程中调起支付宝支付
        Observable.create((ObservableEmitter<Map<String, String>> emitter) -> {
            // payV2 blocks until the user finishes in Alipay, so it runs on the io scheduler and
            // the result is observed on the main thread.
            PayTask alipay = new PayTask(mActivity);
            Map<String, String> result = alipay.payV2(order, true);
            // A null result is turned into an error, so the observer's onError reports the
            // failure.
            if (result == null) {
                emitter.onError(new NullPointerException());
                return;
            }
            emitter.onNext(result);

        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Map<String, String>>() {
                    @Override
                    protected void onSuccess(Map<String, String> result) {
                        PayResults payResult = new PayResults(result);
                        // PayResults pulls resultStatus out of the SDK's map; any status other
                        // than the success code goes to error.
                        String resultInfo = payResult.getResultStatus();
                        Log.d("33", "支付结果:" + resultInfo);
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultInfo, "9000")) {
                            if (callBackDelay != null)
                                callBackDelay.next();
                        } else {
                            if (callBackDelay != null)
                                callBackDelay.error("支付失败");
                        }
                    }

                    @Override
                    protected void onError(int errorCode, String errorMessage) {
                        if (callBackDelay != null)
                            callBackDelay.error("支付失败");
                    }
                });
    }


    /**
     * Hashes the string's bytes in the platform default charset and renders the 16-byte digest as
     * 32 lowercase hex characters. Null or empty input returns an empty string, and so does a
     * missing MD5 provider.
     */
    public String md5(final String str) {
        if (TextUtils.isEmpty(str)) return "";
        try {
            final MessageDigest mdInst = MessageDigest.getInstance("MD5");
            final byte[] result = mdInst.digest(str.getBytes());
            String md5str = "";
            for (int i = 0, len = result.length; i < len; ++i) {
                String s = Integer.toHexString(0xFF & result[i]);
                // toHexString drops leading zeros, so a byte 0x0A gives "a", which is padded to
                // "0a". Masking with 0xFF turns a negative byte such as -1 into 255, which gives
                // "ff".
                if (s.length() == 1) {
                    s = "0" + s;
                }
                md5str = md5str + s;
            }
            return md5str;
        } catch (final NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
