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

    public static void trackEvent(Context context, String event, Map<String, String> params, int level) {
        track(context, event, params, level);
    }

    public static void trackSetPwdResult(Context context, String sourceType, String code, String message) {
        track(context, "setPayPwdResult", params("sourceType", sourceType, "code", code, "message", message), 1);
    }

    public static void trackPayCodeResult(Context context, long time, String message, String outTradeNo, String result) {
        track(context, "payCodeResult", params("time", String.valueOf(time), "message", message, "outTradeNo", outTradeNo, "result", result), 1);
    }

    public static void trackRealNameStep(Context context, String step) {
        track(context, "realNameStep", params("step", step), 1);
    }

    public static void trackCashierShow(Context context, String time, String outTradeNo, String mchId) {
        track(context, "cashierShow", params("time", time, "outTradeNo", outTradeNo, "mchId", mchId), 1);
    }

    public static void trackCashierClose(Context context, String time, String outTradeNo, String mchId) {
        track(context, "cashierClose", params("time", time, "outTradeNo", outTradeNo, "mchId", mchId), 1);
    }

    public static void trackPayMethod(Context context, String time, String orderNo, String mchId, String scene, String payType) {
        track(context, "payMethod", params("time", time, "orderNo", orderNo, "mchId", mchId, "scene", scene, "payType", payType), 1);
    }

    public static void trackCashierResult(Context context, Map<String, String> params) {
        track(context, "cashierResult", new java.util.HashMap<>(params), 1);
    }

    public static void trackPrepay(Context context, String prepayId) {
        track(context, "prepay", params("payOrderNo", prepayId), 1);
    }

    public static void trackPasswordInput(Context context, String mchId, String outTradeNo, String prepayId, String orderAmount,
                                          String discount, String inputLength, String isUnifiedPays, String scene, String payType,
                                          String isForgot) {
        track(context, "passwordInput", params("merchantNo", mchId, "merchantOrderNo", outTradeNo, "payOrderNo", prepayId,
                "orderAmount", orderAmount, "discount", discount, "inputLength", inputLength, "isUnifiedPays", isUnifiedPays,
                "scene", scene, "payType", payType, "isForgot", isForgot), 1);
    }

    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new java.util.HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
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
