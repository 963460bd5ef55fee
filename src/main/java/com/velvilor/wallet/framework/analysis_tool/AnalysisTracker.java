package com.velvilor.wallet.framework.analysis_tool;

import android.content.Context;

import java.util.Map;

/**
 * 钱包埋点：事件交给 AnalysisAgent 按级别入库
 */
public class AnalysisTracker {

    public static void track(Context context, String event, Map<String, String> params, int level) {
        AnalysisAgent.onEvent(context, event, params, level);
    }
}
