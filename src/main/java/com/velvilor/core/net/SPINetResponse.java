package com.velvilor.core.net;

/**
 * 网络响应: every wallet response type the request layer parses into.
 */
public interface SPINetResponse {
}
