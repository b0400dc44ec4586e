/*
 * Adapts RxJava callbacks into two lambdas: each non-null emission goes to the success callback,
 * and every failure becomes an error callback with a numeric code and a message. Unless the
 * secondary constructor supplies an error callback, failures are only shown as a toast. The
 * Throwable handler sorts exceptions into 400 or 500 codes with fixed messages and reports the
 * less expected ones to Bugly. It then logs and dismisses the loading indicator. Service codes 211
 * and 212 log the user out instead and return early.
 */
package com.lordenia.zy.simonhome.net.observer

import android.util.Log

import com.google.gson.JsonParseException
import com.dorrovan.common.loading.LoadingHelper
import com.dorrovan.common.utils.GsonConvert.ServiceErrorException
import com.dorrovan.common.utils.MyToast
import com.tencent.bugly.crashreport.CrashReport
import com.lordenia.zy.simonhome.utils.StateUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.EOFException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLException

import org.json.JSONException

import retrofit2.HttpException

open class KBaseObserver<T>(private val success: (data: T) -> Unit) : Observer<T> {
    /**
     * The default ignores the code and routes the message to the toast overload below.
     */
    private var error: (code: Int, msg: String?) -> Unit = { _, msg ->
        onError(msg)
    }

    constructor(success: (data: T) -> Unit, error: (code: Int, msg: String?) -> Unit) : this(success
    ) {
        this.error = error
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: T) {
        if (null == t) {
            // Goes to the Throwable overload, so a null emission ends in the NullPointerException
            // branch with code 500.
            onError(NullPointerException());
        } else {
            success(t)
        }
    }


    /**
     * Runs on normal completion and again at the end of error handling, so the loading indicator
     * is dismissed either way.
     */
    override fun onComplete() {
        LoadingHelper.dismiss()
    }

    fun onError(e: String?) {
        // Null or empty messages are dropped silently, so no empty toast appears.
        e.let { if (!it.isNullOrEmpty()) MyToast.showMessage(it) }
    }


    override fun onError(e: Throwable) {
        when (e) {
            is ServiceErrorException -> {
                when (e.errorCode) {
                    // Session is no longer valid: log out and stop here
                    211, 212 -> {
                        StateUtils.loginOut()
                        // Needed because the return below skips the final onComplete call at the
                        // end of this method.
                        this.onComplete()
                        Log.e(TAG, "${e.errorCode}: ${e.message}错误")
                        MyToast.showMessage(e.message)
                        return
                    }
                    else -> {
                        error(e.errorCode, e.message)
                    }
                }
            }
            is HttpException -> {
                // When a response exists, it is wrapped with the HTTP status so the crash report
                // carries both.
                val body = e.response()
                if (null != body) {
                    CrashReport.postCatchedException(
                        ServiceErrorException(
                            e.code(), "http code: ${e.code()}: $body"
                        )

                    )
                } else {
                    CrashReport.postCatchedException(e)
                }
                error(e.code(), "服务器异常")
            }
            is JsonParseException, is JSONException -> {
                CrashReport.postCatchedException(e)
                error(500, "解析错误")
            }
            is ConnectException -> {
                error(400, "连接错误")
            }
            is NullPointerException -> {
                CrashReport.postCatchedException(e)
                error(500, "数据为空")
            }
            is UnknownHostException -> {
                error(400, "无网络连接")
            }
            is SocketTimeoutException -> {
                error(400, "链接超时")
            }
            is SocketException -> {
                error(500, "链接关闭")
            }
            is EOFException -> {
                error(500, "链接关闭")
            }
            is IllegalArgumentException -> {
                error(400, "参数错误")
            }
            is SSLException -> {
                CrashReport.postCatchedException(e)
                error(500, "证书错误")
            }
            else -> {
                CrashReport.postCatchedException(e)
                error(500, "未知错误")
            }

        }

        Log.e(TAG, "onError: $e")
        // Reached by every branch except 211/212.
        onComplete()
    }
}
