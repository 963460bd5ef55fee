package com.umbrella.im.xxcore.http

import android.content.Context
import app.net.BaseView
import com.umbrella.im.xxcore.util.ToastUtils
import com.velvilor.wallet.framework.widget.LoadingDialog2
import retrofit2.HttpException
import java.io.IOException

/**
 * Turns a failed request into the message the user sees: the server's msg for an error envelope,
 * a network message for connection failures.
 */
object HttpErrorHandler {

    @JvmStatic
    fun message(e: Throwable?): String = when (e) {
        is ApiException -> e.message ?: "请求失败(${e.code})"
        is HttpException -> "服务器错误(${e.code()})"
        is IOException -> "网络连接失败"
        else -> e?.message ?: "请求失败"
    }

    @JvmStatic
    fun handle(dialog: LoadingDialog2?, context: Context?, e: Throwable, showToast: Boolean) {
        dialog?.dismiss()
        if (showToast) ToastUtils.show(message(e))
    }

    /** The same for a screen's own loading view. */
    @JvmStatic
    fun handle(view: BaseView?, context: Context?, e: Throwable?, showToast: Boolean) {
        view?.hideLoading()
        if (showToast) ToastUtils.show(message(e))
    }
}
