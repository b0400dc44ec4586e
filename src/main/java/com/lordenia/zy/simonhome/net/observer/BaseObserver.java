package com.lordenia.zy.simonhome.net.observer;

import android.util.Log;

import com.dorrovan.common.loading.LoadingHelper;
import com.dorrovan.common.utils.GsonConvert.ServiceErrorException;
import com.dorrovan.common.utils.MyToast;
import com.google.gson.JsonParseException;
import com.lordenia.zy.simonhome.element.MyData;
import com.lordenia.zy.simonhome.utils.StateUtils;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONException;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Observer of a ServiceApi call, the Java counterpart of KBaseObserver: the reply goes to
 * onSuccess, a failure is turned into a code and a text for onError(int, String), which by default
 * shows the text. onComplete dismisses the loading dialog, after a reply and after a failure.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    protected abstract void onSuccess(T t);

    protected void onError(int errorCode, String errorMessage) {
        MyToast.showMessage(errorMessage);
    }

    @Override
    public void onComplete() {
        LoadingHelper.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ServiceErrorException) {
            ServiceErrorException error = (ServiceErrorException) e;
            int code = error.getErrorCode();
            if (code == 211 || code == 212) {
                // Session no longer valid: log out and stop here, as KBaseObserver does. A request
                // that left after the user signed out (as the logout's own does) has none to end.
                boolean signedIn = !MyData.INSTANCE.getString("user_token", "").isEmpty();
                if (signedIn) StateUtils.INSTANCE.loginOut();
                onComplete();
                Log.e(KBaseObserverKtKt.TAG, code + ": " + e.getMessage() + "错误");
                if (signedIn) MyToast.showMessage(e.getMessage());
                return;
            }
            onError(code, e.getMessage());
        } else if (e instanceof HttpException) {
            HttpException http = (HttpException) e;
            if (http.response() != null) {
                CrashReport.postCatchedException(new ServiceErrorException(http.code(),
                        "http code: " + http.code() + ": " + http.response()));
            } else {
                CrashReport.postCatchedException(e);
            }
            onError(http.code(), "服务器异常");
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            CrashReport.postCatchedException(e);
            onError(500, "解析错误");
        } else if (e instanceof ConnectException) {
            onError(400, "连接错误");
        } else if (e instanceof NullPointerException) {
            CrashReport.postCatchedException(e);
            onError(500, "数据为空");
        } else if (e instanceof UnknownHostException) {
            onError(400, "无网络连接");
        } else if (e instanceof SocketTimeoutException) {
            onError(400, "链接超时");
        } else if (e instanceof SocketException || e instanceof EOFException) {
            onError(500, "链接关闭");
        } else if (e instanceof IllegalArgumentException) {
            onError(400, "参数错误");
        } else if (e instanceof SSLException) {
            CrashReport.postCatchedException(e);
            onError(500, "证书错误");
        } else {
            CrashReport.postCatchedException(e);
            onError(500, "未知错误");
        }
        Log.e(KBaseObserverKtKt.TAG, "onError: " + e);
        onComplete();
    }
}
