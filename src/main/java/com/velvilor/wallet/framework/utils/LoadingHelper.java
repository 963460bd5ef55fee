/*
 * Holds no state and does no work; its only member is an empty constructor.
 */
package com.velvilor.wallet.framework.utils;

/**
 * 加载动画的初始设置
 */
public class LoadingHelper {

    public LoadingHelper() {
    }
}
