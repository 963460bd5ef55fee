package com.velvilor.wallet.bizbase.net.okhttp;

import com.velvilor.wallet.bizbase.net.okhttp.request.BaseRequest;

/**
 * What a request builder builds: the request it configured, ready to be turned into an OkHttp call.
 */
public class RequestConfig {

    private final BaseRequest mRequest;

    public RequestConfig(BaseRequest request) {
        mRequest = request;
    }

    public BaseRequest getRequest() {
        return mRequest;
    }
}
