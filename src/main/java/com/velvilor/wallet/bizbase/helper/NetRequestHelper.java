/*
 * Turns a host's service type and params into a wallet request and runs it with the host's
 * callback. createRequest maps one of five int codes to a request class and copies the params onto
 * it. execute enqueues any request's call, converts the JSON answer with Gson into the type the
 * callback declares, and passes the start, the result or the error to that callback. responseType
 * finds that type by reflection. createRequest can return null, so its result must be checked
 * before it goes to execute.
 */
package com.velvilor.wallet.bizbase.helper;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velvilor.core.net.NetCallback;
import com.velvilor.core.net.SPINetRequest;
import com.velvilor.core.net.SPINetResponse;
import com.velvilor.wallet.api.WalletCallbacks;
import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import app.net.NetError;
import app.net.QueryMemberCategoryRequest;
import app.net.QueryTradeInfoRequest;
import app.net.ResendValidateCodeRequest;
import app.net.SafeInfoRequest;
import app.net.TwoItemVerifyRequest;

/**
 * The wallet's generic requests for the host (WalletApiFacade.sendRequest): a service type picks
 * the request, the host's params go with it, the answer comes back through the host's callback.
 */
public final class NetRequestHelper {

    /**
     * The valid service types run from 1 to 5; any other int, 0 included, makes createRequest
     * return null.
     */
    public static final int SERVICE_QUERY_MEMBER_CATEGORY = 1;
    public static final int SERVICE_QUERY_TRADE_INFO = 2;
    public static final int SERVICE_QUERY_SAFE_INFO = 3;
    public static final int SERVICE_VERIFY_TWO_ITEMS = 4;
    public static final int SERVICE_RESEND_VALIDATE_CODE = 5;

    private NetRequestHelper() {
    }

    /** The request for the service type, with the params added; null for an unknown type. */
    public static SPINetRequest createRequest(int serviceType, Map<String, String> bizParams) {
        SPINetRequest request;
        switch (serviceType) {
            case SERVICE_QUERY_MEMBER_CATEGORY:
                request = new QueryMemberCategoryRequest();
                break;
            case SERVICE_QUERY_TRADE_INFO:
                request = new QueryTradeInfoRequest();
                break;
            case SERVICE_QUERY_SAFE_INFO:
                request = new SafeInfoRequest();
                break;
            case SERVICE_VERIFY_TWO_ITEMS:
                request = new TwoItemVerifyRequest();
                break;
            case SERVICE_RESEND_VALIDATE_CODE:
                request = new ResendValidateCodeRequest();
                break;
            default:
                return null;
        }
        // A null map leaves the request without params; entries are added in the map's iteration
        // order.
        if (bizParams != null) {
            for (Map.Entry<String, String> entry : bizParams.entrySet()) {
                request.addParam(entry.getKey(), entry.getValue());
            }
        }
        return request;
    }

    public static <T extends SPINetResponse> void execute(SPINetRequest request, @NonNull final WalletCallbacks.NetCallback<T> callback) {
        // The target type is worked out once, before enqueueing, rather than in every callback.
        final Type type = responseType(callback);
        request.buildNetCall().enqueue(new NetCallback<JsonObject>() {
            @Override
            public void onStart(Object extra) {
                callback.onStart();
            }

            @Override
            public void onSuccess(@NonNull JsonObject response, Object extra) {
                // Gson fills only the fields the resolved type declares; with the fallback type,
                // only resultCode, resultMessage and errorCodeDes.
                T result = new Gson().fromJson(response, type);
                callback.onSuccess(result);
            }

            @Override
            public boolean onFail(@NonNull NetError error, Object extra) {
                // Every error goes to the host's onFail. Returning false is what NetErrorCodes
                // describes as leaving global codes to the request layer.
                callback.onFail(error);
                return false;
            }
        });
    }

    /** The T of the host's NetCallback&lt;T&gt;, or the plain response envelope when it is not named. */
    private static Type responseType(Object callback) {
        // Only interfaces that the callback's own class names directly are seen. For example, an
        // anonymous new NetCallback<SPHomeConfigResp>() yields SPHomeConfigResp. A subclass of a
        // class that implements the interface matches nothing and gets the fallback.
        for (Type type : callback.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == WalletCallbacks.NetCallback.class) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                // A type variable or wildcard argument, such as NetCallback<T> inside a generic
                // class, gives Gson nothing concrete, so it is skipped.
                if (arg instanceof Class || arg instanceof ParameterizedType) {
                    return arg;
                }
            }
        }
        return SPBaseNetResponse.class;
    }
}
