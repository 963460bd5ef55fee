package com.velvilor.wallet.bizbase.net;

import com.velvilor.wallet.bizbase.net.okhttp.interceptor.CommonParamsInterceptor;
import com.velvilor.wallet.bizbase.net.okhttp.interceptor.RetryInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The wallet's one OkHttp client: every wallet request goes through it, with the common params
 * added (CommonParamsInterceptor) and a failed call retried once (RetryInterceptor).
 */
public final class WalletHttpClient {

    private static OkHttpClient sClient;

    private WalletHttpClient() {
    }

    public static synchronized OkHttpClient get() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new CommonParamsInterceptor())
                    .addInterceptor(new RetryInterceptor())
                    .build();
        }
        return sClient;
    }
}
