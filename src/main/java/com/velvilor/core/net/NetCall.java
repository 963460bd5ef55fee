package com.velvilor.core.net;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.AppContext;
import app.net.AuthCallbackRegistry;
import app.net.NetError;
import android.util.Log;
import com.velvilor.core.other.TaskExecutor;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One wallet request on its way: sent on a background thread through the wallet's OkHttp client,
 * answered on the main thread. A reply whose resultCode is "0" is a success and is parsed into the
 * callback's type; any other resultCode, an HTTP error or an exception is a failure. A failure the
 * callback leaves unhandled (returns false) gets the global handling: a "10006" (session expired)
 * sends {@link #ACTION_LOGIN_EXPIRED}, any other code shows its message.
 */
public class NetCall {

    /** Broadcast when the server reports the wallet session as expired; LoginExpiredReceiver answers it. */
    public static final String ACTION_LOGIN_EXPIRED = "com.velvilor.wallet.action.LOGIN_EXPIRED";
    public static final String CODE_SUCCESS = "0";
    public static final String CODE_LOGIN_EXPIRED = "10006";
    public static final String CODE_NET_UNABLE = "-10001";
    public static final String CODE_TIMEOUT = "-10002";
    public static final String CODE_EXEC_EXCEPTION = "-10003";

    private static final List<NetCall> sRunning = new ArrayList<>();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private final OkHttpClient mClient;
    private final Request mRequest;
    private final Object mTag;
    private final NetError mBuildError;
    private volatile boolean mCanceled;
    private volatile Call mCall;

    public NetCall(OkHttpClient client, Request request, Object tag) {
        mClient = client;
        mRequest = request;
        mTag = tag;
        mBuildError = null;
    }

    /** A call that cannot be sent (e.g. no server address): it fails with the given error. */
    public NetCall(NetError buildError, Object tag) {
        mClient = null;
        mRequest = null;
        mTag = tag;
        mBuildError = buildError;
    }

    /** Cancels every running call whose tag equals the given one. */
    public static void cancelAll(Object tag) {
        List<NetCall> calls;
        synchronized (sRunning) {
            calls = new ArrayList<>(sRunning);
        }
        for (NetCall call : calls) {
            if (tag != null && tag.equals(call.mTag)) {
                call.cancel();
            }
        }
    }

    /** Sends the request; a null callback sends it without hearing the answer. */
    public <T> void enqueue(final NetCallback<T> callback) {
        if (callback != null) {
            callback.onStart(mTag);
        }
        synchronized (sRunning) {
            sRunning.add(this);
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final Result result = send(callback);
                synchronized (sRunning) {
                    sRunning.remove(NetCall.this);
                }
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(callback, result);
                    }
                });
            }
        });
    }

    /** Same as {@link #enqueue}: the answer comes back on the main thread. */
    public <T> void execute(NetCallback<T> callback) {
        enqueue(callback);
    }

    /** Same as {@link #enqueue}: the answer comes back on the main thread. */
    public <T> void call(NetCallback<T> callback) {
        enqueue(callback);
    }

    public void cancel() {
        mCanceled = true;
        Call call = mCall;
        if (call != null) {
            call.cancel();
        }
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public Request getRequest() {
        return mRequest;
    }

    private static final class Result {
        Object response;
        NetError error;
    }

    private <T> Result send(NetCallback<T> callback) {
        Result result = new Result();
        if (mBuildError != null) {
            result.error = mBuildError;
            return result;
        }
        try {
            mCall = mClient.newCall(mRequest);
            if (mCanceled) {
                mCall.cancel();
            }
            try (Response response = mCall.execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    result.error = new NetError(CODE_EXEC_EXCEPTION, "服务器异常(" + response.code() + ")");
                    return result;
                }
                String body = response.body().string();
                JsonElement element = JsonParser.parseString(body);
                JsonObject json = element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
                String code = json.has("resultCode") && !json.get("resultCode").isJsonNull() ? json.get("resultCode").getAsString() : null;
                if (CODE_SUCCESS.equals(code)) {
                    result.response = new Gson().fromJson(element, responseType(callback));
                } else {
                    String message = json.has("resultMessage") && !json.get("resultMessage").isJsonNull() ? json.get("resultMessage").getAsString() : null;
                    result.error = new NetError(code == null ? CODE_EXEC_EXCEPTION : code, message);
                }
            }
        } catch (SocketTimeoutException e) {
            result.error = new NetError(CODE_TIMEOUT, "请求超时");
        } catch (IOException e) {
            result.error = new NetError(CODE_NET_UNABLE, "网络不可用");
        } catch (RuntimeException e) {
            // e.g. an interceptor whose body is not available answers no response
            result.error = new NetError(CODE_EXEC_EXCEPTION, "服务器异常");
            Log.w("NET", String.valueOf(e));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private <T> void deliver(NetCallback<T> callback, Result result) {
        if (mCanceled) {
            return;
        }
        boolean handled = false;
        if (callback != null) {
            if (result.error == null) {
                callback.onSuccess((T) result.response, mTag);
                handled = true;
                AuthCallbackRegistry.getInstance().dispatch(mRequest.url().encodedPath(), result.response);
            } else {
                handled = callback.onFail(result.error, mTag);
            }
        }
        if (result.error != null && !handled && callback != null) {
            handleGlobal(result.error);
        }
        if (callback != null) {
            callback.onFinish(mTag);
        }
    }

    private static void handleGlobal(NetError error) {
        if (AppContext.getInstance().getContext() == null) {
            return;
        }
        if (CODE_LOGIN_EXPIRED.equals(error.getCode())) {
            Intent intent = new Intent(ACTION_LOGIN_EXPIRED);
            intent.setPackage(AppContext.getInstance().getContext().getPackageName());
            AppContext.getInstance().getContext().sendBroadcast(intent);
        } else if (!TextUtils.isEmpty(error.getMessage())) {
            Toast.makeText(AppContext.getInstance().getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /** The T of the callback's NetCallback&lt;T&gt;, looked up through its superclasses. */
    private static Type responseType(Object callback) {
        if (callback == null) {
            return JsonObject.class;
        }
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> cls = callback.getClass();
        while (cls != null && cls != Object.class) {
            Type superType = cls.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() instanceof Class) {
                Class<?> raw = (Class<?>) ((ParameterizedType) superType).getRawType();
                TypeVariable<?>[] vars = raw.getTypeParameters();
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                for (int i = 0; i < vars.length && i < args.length; i++) {
                    Type a = args[i];
                    if (a instanceof TypeVariable && bound.containsKey(a)) {
                        a = bound.get(a);
                    }
                    bound.put(vars[i], a);
                }
                if (raw == NetCallback.class) {
                    Type arg = args.length > 0 ? bound.get(vars[0]) : null;
                    return arg instanceof Class || arg instanceof ParameterizedType ? arg : JsonObject.class;
                }
            }
            cls = cls.getSuperclass();
        }
        return JsonObject.class;
    }

    /** The codes that {@link #handleGlobal} takes care of when a callback leaves them. */
    public static Collection<String> globalCodes() {
        List<String> codes = new ArrayList<>();
        codes.add(CODE_LOGIN_EXPIRED);
        return codes;
    }
}
