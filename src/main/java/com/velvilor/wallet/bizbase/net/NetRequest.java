package com.velvilor.wallet.bizbase.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.velvilor.core.net.NetCall;
import com.velvilor.core.net.SPINetRequest;
import com.velvilor.wallet.bizbase.helper.WalletConfigHolder;

import java.util.LinkedHashMap;
import java.util.Map;

import app.net.NetError;
import app.net.SecureConstants;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Base of every wallet request: a subclass names its operation path; callers add headers and
 * params, then buildNetCall() gives the call that POSTs them to the wallet server through the
 * wallet's one OkHttp client ({@link WalletHttpClient}).
 */
public abstract class NetRequest implements SPINetRequest {

    /** getPostContentFormat(): params sent as a form. */
    public static final int POST_FORM = 0;
    /** getPostContentFormat(): params sent as one JSON object. */
    public static final int POST_JSON = 1;

    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private final Map<String, Object> mParams = new LinkedHashMap<>();
    private Object mTag;

    public abstract String getOperation();

    public boolean isReqNeedEncrypt() {
        return false;
    }

    public boolean isRespNeedDecrypt() {
        return false;
    }

    public int getPostContentFormat() {
        return POST_FORM;
    }

    @Override
    public void addHeader(String key, String value) {
        mHeaders.put(key, value);
    }

    @Override
    public void addParam(String key, Object value) {
        mParams.put(key, value);
    }

    public Map<String, Object> getParams() {
        return mParams;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    /**
     * The server address comes from the wallet's init params (the host app's setting); without
     * one, from SecureConstants.getSecretHost(). With neither, the call fails without sending.
     */
    public static String getServerUrl() {
        String url = WalletConfigHolder.getInitParams() != null ? WalletConfigHolder.getInitParams().getServerUrl() : null;
        if (TextUtils.isEmpty(url)) {
            url = SecureConstants.getSecretHost();
        }
        return url;
    }

    @Override
    public NetCall buildNetCall() {
        Object tag = mTag != null ? mTag : getOperation();
        String base = getServerUrl();
        if (TextUtils.isEmpty(base)) {
            return new NetCall(new NetError(NetCall.CODE_NET_UNABLE, "网络不可用"), tag);
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        Map<String, Object> params = getParams();
        RequestBody body;
        if (getPostContentFormat() == POST_JSON) {
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        form.add(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
            body = form.build();
        }
        Request.Builder builder = new Request.Builder().url(base + getOperation()).post(body).tag(tag);
        for (Map.Entry<String, String> header : mHeaders.entrySet()) {
            if (header.getKey() != null && header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return new NetCall(WalletHttpClient.get(), builder.build(), tag);
    }
}
