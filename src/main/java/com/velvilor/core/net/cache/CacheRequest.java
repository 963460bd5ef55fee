/*
 * Parses a stored JSON reply into the type a CacheCallback was declared with and answers that
 * callback synchronously. execute asks responseType for the target type, parses mContent with
 * Gson, then calls exactly one of onCacheSuccess or onCacheFail, each with the tag given to the
 * constructor.
 */
package com.velvilor.core.net.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.net.NetError;

/**
 * Reads a cached server reply (its JSON text) into the callback's type, at once and on the
 * caller's thread. No cached text, or text that does not parse, is a cache failure.
 */
public class CacheRequest {

    /**
     * Error code carried by the NetError of every cache failure, whether the text was empty or
     * could not be parsed.
     */
    public static final String CODE_NO_CACHE = "-10004";

    private final String mContent;
    private final Object mTag;

    public CacheRequest(String content, Object tag) {
        mContent = content;
        mTag = tag;
    }

    @SuppressWarnings("unchecked")
    public <T> void execute(CacheCallback<T> callback) {
        T response = null;
        // Null or empty content skips parsing and goes straight to the failure branch.
        if (!TextUtils.isEmpty(mContent)) {
            try {
                response = (T) new Gson().fromJson(mContent, responseType(callback));
            } catch (RuntimeException e) {
                // Malformed JSON, for which Gson throws a RuntimeException subclass, counts the
                // same as no cache; so does the literal text null, which Gson parses to null.
                response = null;
            }
        }
        if (response != null) {
            callback.onCacheSuccess(response, mTag);
        } else {
            callback.onCacheFail(new NetError(CODE_NO_CACHE, "no cache"), mTag);
        }
    }

    /**
     * Walks up from the callback's runtime class to the first superclass written as
     * CacheCallback<X>; for new CacheCallback<SPThirdLoginResp>() {} that is SPThirdLoginResp. If
     * X is a type variable or wildcard, or no such superclass exists, JsonObject is used.
     */
    private static Type responseType(Object callback) {
        Class<?> cls = callback.getClass();
        while (cls != null && cls != Object.class) {
            Type superType = cls.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == CacheCallback.class) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                return arg instanceof Class || arg instanceof ParameterizedType ? arg : JsonObject.class;
            }
            cls = cls.getSuperclass();
        }
        return JsonObject.class;
    }
}
