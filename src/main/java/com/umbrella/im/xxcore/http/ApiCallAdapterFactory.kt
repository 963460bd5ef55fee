/*
 * Retrofit call adapter for service methods that return ApiCall. get() only accepts that return
 * type and hands the converter its type argument. Each subscription clones the call, runs it at
 * once on the subscribing thread, and sends the observer exactly one of onSuccess or onError,
 * unless it was disposed first.
 */
package com.umbrella.im.xxcore.http

import app.net.ApiCall
import app.net.Disposable
import app.net.SingleObserverCallback
import com.umbrella.im.xxcore.bean.BaseNetBean
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets Retrofit return ApiCall: the request runs on the thread that subscribes; an HTTP error or an
 * envelope whose code is not success arrives as onError (HttpException / ApiException).
 */
class ApiCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its other adapter factories for other return types.
        if (getRawType(returnType) != ApiCall::class.java) return null
        // ApiCall<Foo> asks the converter for Foo; the return type must carry that type argument.
        val responseType = getParameterUpperBound(0, returnType as ParameterizedType)
        return object : CallAdapter<Any?, ApiCall<Any?>> {
            override fun responseType(): Type = responseType
            override fun adapt(call: Call<Any?>): ApiCall<Any?> = CallApiCall(call)
        }
    }

    private class CallApiCall(private val original: Call<Any?>) : ApiCall<Any?>() {
        override fun subscribeActual(observer: SingleObserverCallback<in Any?>) {
            // A Retrofit Call runs only once, so each subscription gets a fresh clone, and the
            // adapted ApiCall can be subscribed again.
            val call = original.clone()
            val disposable = object : Disposable {
                // Disposing cancels the clone, which makes the blocking execute below give up.
                override fun dispose() = call.cancel()
                override fun isDisposed(): Boolean = call.isCanceled
            }
            observer.onSubscribe(disposable)
            val result: Any?
            try {
                val response = call.execute()
                if (!response.isSuccessful) throw HttpException(response)
                result = response.body()
                // Example: HTTP 200 with an envelope code of 500 arrives as ApiException(500,
                // msg), while a non-2xx status arrives as HttpException.
                if (result is BaseNetBean<*> && !result.isSuccess()) throw ApiException(result.code, result.msg)
                // A successful status with no body, such as 204, arrives as ApiException with the
                // HTTP code.
                if (result == null) throw ApiException(response.code(), "empty answer")
            } catch (t: Throwable) {
                // After dispose, no callback is made, neither for a failure nor for the cancel
                // itself.
                if (!disposable.isDisposed()) observer.onError(t)
                return
            }
            if (!disposable.isDisposed()) observer.onSuccess(result)
        }
    }
}
