/*
 * An OkHttp interceptor holding one boolean, retried, which lives on the instance and is therefore
 * shared by every call routed through it.
 */
package com.velvilor.wallet.bizbase.net.okhttp.interceptor;

import com.security.inner.jffcjpl.x;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class RetryInterceptor implements Interceptor {

    private boolean retried;

    @Override
    public Response intercept(Chain chain) throws IOException {
        return (Response) x.l(527, this, chain);
    }
}
