package com.welmebex.service.sdk.interfaces

/**
 * 增值服务结果回调（由 ValueAddedServices 经钱包 SDK 代理转发）
 */
interface ValueAddServiceCallBack
