package com.velvilor.core.net;

/**
 * 网络请求: headers and params are collected first, then buildNetCall makes the call that sends them.
 */
public interface SPINetRequest {

    void addHeader(String key, String value);

    void addParam(String key, Object value);

    NetCall buildNetCall();
}
