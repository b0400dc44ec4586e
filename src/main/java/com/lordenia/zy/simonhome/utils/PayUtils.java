/*
 * Starts a WeChat or Alipay payment as soon as an instance is built: each constructor picks the
 * channel from payType (2 or "wxpay" for WeChat, 1 or "alipay" for Alipay) and sends one backend
 * request for the order. On the WeChat path, the order fields returned by the server are copied
 * into a PayReq and handed to the WeChat SDK. The outcome arrives later as an int on the EventPool
 * channel registered by initEventListener. On the Alipay path, the returned order string goes to
 * PayTask on an io thread, and its result status is read back on the main thread. Outcomes reach
 * the PayCallBackDelay given to setCallBac, which must be set before the asynchronous reply comes
 * back.
 */
package com.lordenia.zy.simonhome.utils;

import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.dorrovan.common.event.EventPool;
import com.dorrovan.common.utils.MyToast;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lordenia.zy.simonhome.element.beans.AliPayBean;
import com.lordenia.zy.simonhome.element.beans.AliPayBeans;
import com.lordenia.zy.simonhome.element.beans.PayResults;
import com.lordenia.zy.simonhome.element.beans.WeiPay;
import com.lordenia.zy.simonhome.element.beans.WeiPays;
import com.lordenia.zy.simonhome.net.RetrofitClient;
import com.lordenia.zy.simonhome.net.observer.BaseObserver;
import com.lordenia.zy.simonhome.ui.activity.home.MainActivity;
import com.lordenia.zy.simonhome.utils.EnctryUtils.EnctyUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class PayUtils {

    /**
     * Used both to create the IWXAPI and to register the app; the appId placed in each PayReq
     * comes from the server reply instead.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Created anew inside every WeChat success handler, so it stays null until a WeChat order
     * reply has been handled.
     */
    private IWXAPI api;
    /**
     * Stays null until setCallBac is called; every use checks for null, so without it results are
     * dropped or only shown as toasts.
     */
    private PayCallBackDelay callBackDelay;
    /**
     * Read once when the instance is created; only the two map-based requests send it to the
     * server.
     */
    private String uid = MainActivity.getUid();
    private FragmentActivity mActivity;

    /**
     * Any payType other than 1 or 2 builds an instance that sends no request; the given map is
     * changed, because a "paytype" entry is put into it.
     */
    public PayUtils(FragmentActivity activity, int payType, Map<String,String> map ){
        this.mActivity = activity;
        if (payType == 2){
            // Only the WeChat branches register the listener, since Alipay results come back
            // through the observer in aliPay.
            initEventListener();
            payForWeChat(map);
        }else if(payType == 1){
            payForAli(map);
        }
    }

    /**
     * id is sent as the order id to the V8 endpoints; hasNeedCount is not read.
     */
    public PayUtils(FragmentActivity activity, int payType,int id,boolean hasNeedCount){
        this.mActivity = activity;
        if (payType == 2) {
            initEventListener();
            payForWeChat(id);
        } else if (payType == 1) {
            payForAli(id);
        }
    }

    /**
     * tagetId is forwarded as the goodId argument of the V8 requests.
     */
    public PayUtils(FragmentActivity activity,int payType,int id,int tagetId,boolean hasNeedCount){
        this.mActivity = activity;

        if (payType == 2) {
            initEventListener();
            payForWeChat(id,tagetId);
        } else if (payType == 1) {
            payForAli(id,tagetId);
        }
    }

    /**
     * payType is compared with equals, so it must not be null; the same string is also sent to the
     * server as the shop type.
     */
    public PayUtils(FragmentActivity activity,String payType,String goodId){
        this.mActivity = activity;
//        alipay=支付宝
//        wxpay=微信支付
        if(payType.equals("wxpay")){
            initEventListener();
            payForWelfareWeChat(payType,goodId);
        }else if(payType.equals("alipay")){
            payForWelfareAli(payType,goodId);
        }
    }

    /**
     * Call this right after the constructor, because the request has already started; a later call
     * replaces the earlier callback.
     */
    public void setCallBac(PayCallBackDelay payCallBack) {

        this.callBackDelay = payCallBack;
    }

    /** An order that could not be read: the callback hears of it, or else the user does. */
    private void reportFailure() {
        if (callBackDelay != null)
            callBackDelay.error("支付失败");
        else
            MyToast.showMessage("支付失败");
    }

    /**
     * Listens for the int posted under the WeChat pay event name, bound to mActivity; a result
     * code of 0 calls next and any other code calls error.
     */
    private void initEventListener() {
        //注册微信支付回调的监听
        EventPool.getInt("微信支付").unSticky(mActivity, integer -> {
            // Unlike reportFailure, a missing callback here means the result is ignored with no
            // toast.
            if (callBackDelay ==null){
                return;
            }
            //errCode == 0 success
            if (integer == 0) {
                callBackDelay.next();
            } else {
                callBackDelay.error("支付失败");
            }
        });
    }

    /**
     * The request is signed with the lowercase MD5 of a fixed salt followed by the Unix time in
     * seconds, e.g. 1700000000123 ms gives the timestamp "1700000000", which is sent next to the
     * sign.
     */
    private void payForWeChat(Map<String,String> paramsTre ) {

        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = EnctyUtils.md5("YOUR_SIGN_SALT" + timeStamp).trim().toLowerCase();
        paramsTre.put("paytype","wxpay");
        RetrofitClient.api().postWeChatPay(sign, timeStamp, uid, paramsTre)
                .subscribe(new BaseObserver<ResponseBody>() {
                    @Override
                    protected void onSuccess(ResponseBody responseBody) {
                        try {
                            // The whole body is read once into a string, using the platform
                            // default charset, so it can be parsed both as a JSONObject and with
                            // Gson.
                            String str = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(str);
                            // A missing or non-integer status throws a JSONException, which the
                            // catch block below turns into reportFailure.
                            int status = jsonObject.getInt("status");
                            // This endpoint reports success as 0, while the shop endpoint below
                            // uses 200.
                            if (status == 0) {
                                WeiPay weiPay = new Gson().fromJson(str, WeiPay.class);
                                api = WXAPIFactory.createWXAPI(mActivity, APP_ID, true);
                                api.registerApp(APP_ID);
                                PayReq request = new PayReq();
                                request.appId = weiPay.getData().getAppid();
                                request.partnerId = weiPay.getData().getMch_id();
                                request.prepayId = weiPay.getData().getPrepay_id();
                                // A fixed package value is what the WeChat SDK expects for app
                                // payments; the other fields are copied from the server's data.
                                request.packageValue = "Sign=WXPay";
                                request.nonceStr = weiPay.getData().getNonce_str();
                                request.timeStamp = weiPay.getData().getTime_stamp();
                                request.sign = weiPay.getData().getSecond_sign();
                                // The server's second signature is checked after the request is
                                // filled; if Utils.checkEmpty finds it empty, the server message
                                // is shown and nothing is sent to WeChat.
                                if (Utils.checkEmpty(weiPay.getData().getSecond_sign())) {
                                    MyToast.showMessage(weiPay.getMessage());
                                    if (callBackDelay != null)
                                        callBackDelay.error("支付失败");
                                    return;
                                }
                                // sendReq only hands off to WeChat; the payment outcome comes back
                                // later through the listener from initEventListener.
                                api.sendReq(request);
                            } else {
                                // A non-success reply is parsed with the WeiPays shape only to
                                // show its message; the callback is not told.
                                WeiPays weiPay = new Gson().fromJson(str, WeiPays.class);
                                MyToast.showMessage(weiPay.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Reached on a body read error, bad JSON or a Gson failure, including
                            // a null data object.
                            reportFailure();
                        }
                    }
                });

    }

    /**
     * Same flow as the map-based WeChat request, but it sends no sign or uid and treats status 200
     * as success.
     */
    private void payForWelfareWeChat(String shopType,String tradeId) {

        RetrofitClient.api().shopPayIndex(shopType, tradeId)
                .subscribe(new BaseObserver<ResponseBody>() {
                    @Override
                    protected void onSuccess(ResponseBody responseBody) {
                        try {
                            String str = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(str);
                            int status = jsonObject.getInt("status");
                            if (status == 200) {
                                WeiPay weiPay = new Gson().fromJson(str, WeiPay.class);
                                api = WXAPIFactory.createWXAPI(mActivity, APP_ID, true);
                                api.registerApp(APP_ID);
                                PayReq request = new PayReq();
                                request.appId = weiPay.getData().getAppid();
                                request.partnerId = weiPay.getData().getMch_id();
                                request.prepayId = weiPay.getData().getPrepay_id();
                                request.packageValue = "Sign=WXPay";
                                request.nonceStr = weiPay.getData().getNonce_str();
                                request.timeStamp = weiPay.getData().getTime_stamp();
                                request.sign = weiPay.getData().getSecond_sign();
                                if (Utils.checkEmpty(weiPay.getData().getSecond_sign())) {
                                    MyToast.showMessage(weiPay.getMessage());
                                    if (callBackDelay != null)
                                        callBackDelay.error("支付失败");
                                    return;
                                }
                                api.sendReq(request);
                            } else {
                                WeiPays weiPay = new Gson().fromJson(str, WeiPays.class);
                                MyToast.showMessage(weiPay.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportFailure();
                        }
                    }
                });
    }

    /**
     * The V8 endpoint is read directly as a typed WeiPay, and no status is checked before its data
     * fields are used.
     */
    private void payForWeChat(int orderId) {
        RetrofitClient.api().postWeChatPayV8(orderId, "wxpay")
                .subscribe(new BaseObserver<WeiPay>() {
                    @Override
                    protected void onSuccess(WeiPay data) {

                        api = WXAPIFactory.createWXAPI(mActivity, APP_ID, true);
                        api.registerApp(APP_ID);
                        PayReq request = new PayReq();

                        request.appId = data.getData().getAppid();
                        request.partnerId = data.getData().getMch_id();
                        request.prepayId = data.getData().getPrepay_id();
                        request.packageValue = "Sign=WXPay";
                        request.nonceStr = data.getData().getNonce_str();
                        request.timeStamp = data.getData().getTime_stamp();
                        request.sign = data.getData().getSecond_sign();


                        // As in the map-based path, an empty second signature stops the request
                        // before sendReq and reports failure.
                        if (Utils.checkEmpty(data.getData().getSecond_sign())) {
                            MyToast.showMessage(data.getMessage());
                            if (callBackDelay != null)
                                callBackDelay.error("支付失败");
                            return;
                        }
                        api.sendReq(request);
                    }


                });
    }

    /**
     * Same as the single-id variant, with goodId added to the V8 request.
     */
    private void payForWeChat(int orderId, int goodId) {

        RetrofitClient.api().postWeChatPayV8(orderId, "wxpay", goodId)
                .subscribe(new BaseObserver<WeiPay>() {
                    @Override
                    protected void onSuccess(WeiPay data) {

                        api = WXAPIFactory.createWXAPI(mActivity, APP_ID, true);
                        api.registerApp(APP_ID);
                        PayReq request = new PayReq();

                        request.appId = data.getData().getAppid();
                        request.partnerId = data.getData().getMch_id();
                        request.prepayId = data.getData().getPrepay_id();
                        request.packageValue = "Sign=WXPay";
                        request.nonceStr = data.getData().getNonce_str();
                        request.timeStamp = data.getData().getTime_stamp();
                        request.sign = data.getData().getSecond_sign();


                        if (Utils.checkEmpty(data.getData().getSecond_sign())) {
                            MyToast.showMessage(data.getMessage());
                            if (callBackDelay != null)
                                callBackDelay.error("支付失败");
                            return;
                        }
                        api.sendReq(request);
                    }
                });
    }

    /**
     * Signed the same way as payForWeChat(Map); only the paytype value and the endpoint differ.
     */
    private void payForAli(Map<String,String> paramsTre) {
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = EnctyUtils.md5("YOUR_SIGN_SALT" + timeStamp).trim().toLowerCase();
        paramsTre.put("paytype","alipay");
        RetrofitClient.api().postAliPay(sign, timeStamp, uid, paramsTre)
                .subscribe(new BaseObserver<ResponseBody>() {
                    @Override
                    protected void onSuccess(ResponseBody responseBody) {
                        try {
                            String str = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(str);
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                AliPayBean aliPayBean = new Gson().fromJson(str, AliPayBean.class);
                                // The data object's string form is used as the Alipay order
                                // string; if it is empty, the server message is shown and PayTask
                                // is never started.
                                String payInfo = aliPayBean.getData().toString();
                                if (null == payInfo || payInfo.isEmpty()) {

                                    MyToast.showMessage(aliPayBean.getMessage());
                                } else {

                                    aliPay(payInfo);
                                }
                            } else {
                                // A failure reply is read with the AliPayBeans shape for its
                                // message; no callback is called.
                                AliPayBeans aliPayBeans = new Gson().fromJson(str, AliPayBeans.class);
                                MyToast.showMessage(aliPayBeans.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportFailure();
                        }
                    }
                });
    }

    /**
     * Alipay version of the shop request, with 200 as the success status, just like
     * payForWelfareWeChat.
     */
    private void payForWelfareAli(String shopType,String tradeId) {
        RetrofitClient.api().shopPayIndex(shopType, tradeId)
                .subscribe(new BaseObserver<ResponseBody>() {
                    @Override
                    protected void onSuccess(ResponseBody responseBody) {
                        try {
                            String str = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(str);
                            int status = jsonObject.getInt("status");
                            if (status == 200) {
                                AliPayBean aliPayBean = new Gson().fromJson(str, AliPayBean.class);
                                String payInfo = aliPayBean.getData().toString();
                                if (null == payInfo || payInfo.isEmpty()) {

                                    MyToast.showMessage(aliPayBean.getMessage());
                                } else {

                                    aliPay(payInfo);
                                }
                            } else {
                                AliPayBeans aliPayBeans = new Gson().fromJson(str, AliPayBeans.class);
                                MyToast.showMessage(aliPayBeans.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportFailure();
                        }
                    }
                });
    }


    /**
     * Only status 200 with a non-empty order string starts the payment; 201 and every other status
     * just show the server message.
     */
    private void payForAli(int oId) {
        RetrofitClient.api().postAliPayV8(oId, "alipay")
                .subscribe(new BaseObserver<AliPayBean>() {
                    @Override
                    protected void onSuccess(AliPayBean data) {
                        if (data.getStatus() == 200) {
                            String payInfo = data.getData().toString();
                            if (null == payInfo || payInfo.isEmpty()) {

                                MyToast.showMessage(data.getMessage());
                            } else {
                                aliPay(payInfo);
                            }
                        } else if (data.getStatus() == 201) {

                            MyToast.showMessage(data.getMessage());
                        } else {

                            MyToast.showMessage(data.getMessage());
                        }
                    }

                    // Request errors are shown as a toast only; callBackDelay is not told.
                    @Override
                    protected void onError(int code, String msg) {
                        MyToast.showMessage(msg);
                    }

                });
    }

    /**
     * Same as the single-id variant, with goodId added to the V8 request.
     */
    private void payForAli(int oId, int goodId) {
        RetrofitClient.api().postAliPayV8(oId, "alipay", goodId)
                .subscribe(new BaseObserver<AliPayBean>() {
                    @Override
                    protected void onSuccess(AliPayBean data) {
                        if (data.getStatus() == 200) {
                            String payInfo = data.getData().toString();
                            if (null == payInfo || payInfo.isEmpty()) {

                                MyToast.showMessage(data.getMessage());
                            } else {
                                aliPay(payInfo);
                            }
                        } else if (data.getStatus() == 201) {

                            MyToast.showMessage(data.getMessage());
                        } else {

                            MyToast.showMessage(data.getMessage());
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        MyToast.showMessage(msg);
                    }

                });
    }

    /**
     * PayTask.payV2 blocks until the payment finishes, so it runs on an io thread, and its result
     * map is delivered on the main thread.
     */
    private void aliPay(String payInfo) {

        //支付异步，如果直接吊黄标会阻碍主线程
        Observable.create((ObservableOnSubscribe< Map<String, String>>) emitter -> {

            PayTask payTask = new PayTask(mActivity);
            Map<String, String> result = payTask.payV2(payInfo, true);
            // A null result is turned into an error, so the observer's onError reports failure
            // instead of building PayResults from null.
            if (result==null){
                emitter.onError(new NullPointerException());
                return;
            }
            emitter.onNext(result);

        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Map<String, String>>() {
                    @Override
                    protected void onSuccess(Map<String, String> data) {
                        PayResults payResults = new PayResults(data);
                        String resultStatus = payResults.getResultStatus();
                        Log.d("33", "支付结果:" + resultStatus);
                        // Only the result status string "9000" calls next; any other status calls
                        // error.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            if (callBackDelay!=null)
                                callBackDelay.next();

                        } else {
                            if (callBackDelay!=null)
                                callBackDelay.error("支付失败");

                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // Covers exceptions thrown by PayTask as well as the null result above.
                        if (callBackDelay!=null)
                            callBackDelay.error("支付失败");

                    }

                });

    }

    /**
     * Returns the 32-character lowercase hex MD5 of the string's default-charset bytes; a null or
     * empty input, or a missing MD5 algorithm, gives "".
     */
    public String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff turns a negative byte into its unsigned value, e.g. -1 gives
                // "ff", and a single digit is padded, e.g. 10 gives "a" and then "0a".
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
