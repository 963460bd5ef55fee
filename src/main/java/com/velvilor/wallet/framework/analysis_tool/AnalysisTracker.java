package com.velvilor.wallet.framework.analysis_tool;

import android.content.Context;

import com.velvilor.wallet.charge_transfer_withdraw.response.SPDepositOrderCreateResp;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPTransConfirm3Resp;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPWithdrawConfirmResp;

import java.util.HashMap;
import java.util.Map;

/**
 * 钱包埋点：事件交给 AnalysisAgent 按级别入库
 */
public class AnalysisTracker {

    public static void track(Context context, String event, Map<String, String> params, int level) {
        AnalysisAgent.onEvent(context, event, params, level);
    }

    public static void trackEvent(Context context, String event) {
        track(context, event, null, 1);
    }

    /**
     * An event with a label, e.g. which button of a dialog was tapped.
     */
    public static void trackEvent(Context context, String event, String label) {
        Map<String, String> params = new HashMap<>();
        params.put("label", label);
        track(context, event, params, 1);
    }

    /**
     * A failure worth a higher level than plain events.
     */
    public static void trackError(Context context, String event, String code, String message) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("message", message);
        track(context, event, params, 2);
    }

    public static void trackEvent(Context context, String event, String code, String message) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("message", message);
        track(context, event, params, 1);
    }

    public static void trackDepositResult(Context context, SPDepositOrderCreateResp resp) {
        trackEvent(context, "deposit_result", resp == null ? null : resp.resultCode, resp == null ? null : resp.resultMessage);
    }

    public static void trackWithdrawResult(Context context, SPWithdrawConfirmResp resp) {
        trackEvent(context, "withdraw_result", resp == null ? null : resp.resultCode, resp == null ? null : resp.resultMessage);
    }

    public static void trackTransferResult(Context context, SPTransConfirm3Resp resp) {
        trackEvent(context, "transfer_result", resp == null ? null : resp.resultCode, resp == null ? null : resp.resultMessage);
    }
}
