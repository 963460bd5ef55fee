/*
 * Named wrappers that build the parameter map for each wallet event and hand it to AnalysisAgent.
 * Every public method ends in track, which forwards its arguments unchanged. track and the
 * four-argument trackEvent pass the caller's level on, trackError uses level 2, and every other
 * method uses level 1. Numeric arguments are turned into decimal strings with String.valueOf
 * before they are stored, and methods with nothing to record pass a null map, which AnalysisAgent
 * stores as an empty JSON object.
 */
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

    /**
     * The single funnel into AnalysisAgent.onEvent; the level must be 1 to 4, or the event is
     * dropped there.
     */
    public static void track(Context context, String event, Map<String, String> params, int level) {
        AnalysisAgent.onEvent(context, event, params, level);
    }

    /**
     * Identical to track; both names lead to the same call with the caller's level.
     */
    public static void trackEvent(Context context, String event, Map<String, String> params, int level) {
        track(context, event, params, level);
    }

    /**
     * Stores sourceType, code and message at level 1; a null argument goes into the map as a null
     * value rather than being skipped.
     */
    public static void trackSetPwdResult(Context context, String sourceType, String code, String message) {
        track(context, "setPayPwdResult", params("sourceType", sourceType, "code", code, "message", message), 1);
    }

    /**
     * The long time is stored as its decimal string, e.g. 1500 becomes "1500", beside the message,
     * order number and result.
     */
    public static void trackPayCodeResult(Context context, long time, String message, String outTradeNo, String result) {
        track(context, "payCodeResult", params("time", String.valueOf(time), "message", message, "outTradeNo", outTradeNo, "result", result), 1);
    }

    public static void trackRealNameStep(Context context, String step) {
        track(context, "realNameStep", params("step", step), 1);
    }

    /**
     * The show and close events carry the same three keys, so the two rows for one order share an
     * outTradeNo value.
     */
    public static void trackCashierShow(Context context, String time, String outTradeNo, String mchId) {
        track(context, "cashierShow", params("time", time, "outTradeNo", outTradeNo, "mchId", mchId), 1);
    }

    public static void trackCashierClose(Context context, String time, String outTradeNo, String mchId) {
        track(context, "cashierClose", params("time", time, "outTradeNo", outTradeNo, "mchId", mchId), 1);
    }

    /**
     * This event stores the order number under orderNo, whereas the cashier show and close events
     * use outTradeNo.
     */
    public static void trackPayMethod(Context context, String time, String orderNo, String mchId, String scene, String payType) {
        track(context, "payMethod", params("time", time, "orderNo", orderNo, "mchId", mchId, "scene", scene, "payType", payType), 1);
    }

    public static void trackCashierResult(Context context, Map<String, String> params) {
        // Copies the caller's map before passing it on; a null map makes the HashMap copy
        // constructor throw NullPointerException, so callers must always pass one.
        track(context, "cashierResult", new java.util.HashMap<>(params), 1);
    }

    public static void trackPrepay(Context context, String prepayId) {
        // Stores the prepay id under payOrderNo, the same key trackPasswordInput uses for it.
        track(context, "prepay", params("payOrderNo", prepayId), 1);
    }

    public static void trackPasswordInput(Context context, String mchId, String outTradeNo, String prepayId, String orderAmount,
                                          String discount, String inputLength, String isUnifiedPays, String scene, String payType,
                                          String isForgot) {
        // Renames three arguments in the stored keys: mchId becomes merchantNo, outTradeNo becomes
        // merchantOrderNo and prepayId becomes payOrderNo; the other seven keep their argument
        // names.
        track(context, "passwordInput", params("merchantNo", mchId, "merchantOrderNo", outTradeNo, "payOrderNo", prepayId,
                "orderAmount", orderAmount, "discount", discount, "inputLength", inputLength, "isUnifiedPays", isUnifiedPays,
                "scene", scene, "payType", payType, "isForgot", isForgot), 1);
    }

    /**
     * Builds a map from alternating key and value arguments; a repeated key keeps its last value,
     * e.g. params("a", "1", "a", "2") gives {a=2}.
     */
    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new java.util.HashMap<>();
        // The loop runs only while a value follows its key, so a trailing key without a value is
        // ignored, e.g. params("a", "1", "b") gives {a=1}, and an empty call gives an empty map.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    public static void trackEvent(Context context, String event) {
        // Same as onEvent(Context, String) further down: no parameters, level 1.
        track(context, event, null, 1);
    }

    /**
     * An event with a label, e.g. which button of a dialog was tapped.
     */
    public static void trackEvent(Context context, String event, String label) {
        // A single "label" key; a null label is stored as a null value.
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
        // Level 2 is the only difference from the four-argument trackEvent below, which stores the
        // same code and message keys at level 1.
        track(context, event, params, 2);
    }

    public static void trackEvent(Context context, String event, String code, String message) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("message", message);
        track(context, event, params, 1);
    }

    public static void trackDepositResult(Context context, SPDepositOrderCreateResp resp) {
        // A null reply still records the event, with code and message null; otherwise both come
        // from the reply's resultCode and resultMessage.
        trackEvent(context, "deposit_result", resp == null ? null : resp.resultCode, resp == null ? null : resp.resultMessage);
    }

    public static void trackWithdrawResult(Context context, SPWithdrawConfirmResp resp) {
        // Same shape as trackDepositResult, only under the withdraw_result event name.
        trackEvent(context, "withdraw_result", resp == null ? null : resp.resultCode, resp == null ? null : resp.resultMessage);
    }

    public static void trackTransferResult(Context context, SPTransConfirm3Resp resp) {
        // Same shape again, under the transfer_result event name.
        trackEvent(context, "transfer_result", resp == null ? null : resp.resultCode, resp == null ? null : resp.resultMessage);
    }

    public static void trackBackAdvertEvent(Context context, String event, String page, String imgUrl, String landingUrl, String adCode, String contentId, String contentName) {
        // The caller chooses the event name; the keys match trackAdvertEvent's except that there
        // is no extra key.
        track(context, event, params("page", page, "imgUrl", imgUrl, "landingUrl", landingUrl, "adCode", adCode, "contentId", contentId, "contentName", contentName), 1);
    }

    public static void trackAdvertEvent(Context context, String event, String page, String imgUrl, String landingUrl, String extra, String adCode, String contentId, String contentName) {
        track(context, event, params("page", page, "imgUrl", imgUrl, "landingUrl", landingUrl, "extra", extra, "adCode", adCode, "contentId", contentId, "contentName", contentName), 1);
    }

    public static void trackAdEvent(Context context, String event, String adCode, String imgUrl, String landingUrl, String contentId, String contentName, int count) {
        // The count is stored as its decimal string alongside the ad's code, image, landing and
        // content keys.
        track(context, event, params("adCode", adCode, "imgUrl", imgUrl, "landingUrl", landingUrl, "contentId", contentId, "contentName", contentName, "count", String.valueOf(count)), 1);
    }

    public static void trackAdvertShow(Context context, String code, long startTime, long endTime, String imgUrl, String landingUrl, String adCode, String contentId, String contentName) {
        // startTime and endTime are stored as two separate strings; no duration is computed here.
        track(context, "advertImageShow", params("code", code, "startTime", String.valueOf(startTime), "endTime", String.valueOf(endTime), "imgUrl", imgUrl, "landingUrl", landingUrl, "adCode", adCode, "contentId", contentId, "contentName", contentName), 1);
    }

    public static void trackAdvertFail(Context context, String code, String imgUrl, String landingUrl, String adCode) {
        track(context, "advertImageFail", params("code", code, "imgUrl", imgUrl, "landingUrl", landingUrl, "adCode", adCode), 1);
    }

    public static void trackQueryInfo(Context context, long startTime, String pageName, String status) {
        // Both overloads record payCodeQueryInfo with different keys, so rows of this event hold
        // either startTime, pageName and status, or result and cardCount.
        track(context, "payCodeQueryInfo", params("startTime", String.valueOf(startTime), "pageName", pageName, "status", status), 1);
    }

    public static void trackQueryInfo(Context context, String result, String cardCount) {
        track(context, "payCodeQueryInfo", params("result", result, "cardCount", cardCount), 1);
    }

    public static void trackUnbindCard(Context context, String code, String message, String cardNo) {
        track(context, "unbindCard", params("code", code, "message", message, "cardNo", cardNo), 1);
    }

    public static void trackPayCodeKnow(Context context, long startTime, long endTime, String status) {
        track(context, "payCodeKnow", params("startTime", String.valueOf(startTime), "endTime", String.valueOf(endTime), "status", status), 1);
    }

    public static void trackPageShow(Context context, long startTime, String pageName) {
        track(context, "payCodePageShow", params("startTime", String.valueOf(startTime), "pageName", pageName), 1);
    }

    public static void trackPageExit(Context context, long time, String pageName) {
        track(context, "payCodePageExit", params("time", String.valueOf(time), "pageName", pageName), 1);
    }

    public static void trackDialogClick(Context context, String button) {
        track(context, "payCodeDialogClick", params("button", button), 1);
    }

    public static void trackCodeStatus(Context context, long startTime, String status, long endTime, String message) {
        track(context, "payCodeStatus", params("startTime", String.valueOf(startTime), "status", status, "endTime", String.valueOf(endTime), "message", message), 1);
    }

    public static void trackBatchCode(Context context, long startTime, String message, long endTime) {
        track(context, "payCodeBatch", params("startTime", String.valueOf(startTime), "message", message, "endTime", String.valueOf(endTime)), 1);
    }

    public static void trackAuthStatus(Context context, long startTime, String status, long endTime, String outTradeNo, String message) {
        track(context, "payCodeAuthStatus", params("startTime", String.valueOf(startTime), "status", status, "endTime", String.valueOf(endTime), "outTradeNo", outTradeNo, "message", message), 1);
    }

    public static void trackPayFail(Context context, long time, String message, String outTradeNo, String result) {
        track(context, "payCodePayFail", params("time", String.valueOf(time), "message", message, "outTradeNo", outTradeNo, "result", result), 1);
    }

    public static void trackPasswordVerify(Context context, long startTime, String result, long endTime, String message) {
        track(context, "payCodePasswordVerify", params("startTime", String.valueOf(startTime), "result", result, "endTime", String.valueOf(endTime), "message", message), 1);
    }

    public static void trackSuspendClick(Context context, long time, String network) {
        track(context, "payCodeSuspendClick", params("time", String.valueOf(time), "network", network), 1);
    }

    public static void trackSuspendCancel(Context context) {
        // No parameters, so the stored content is an empty JSON object.
        track(context, "payCodeSuspendCancel", null, 1);
    }

    public static void trackRegisterClick(Context context, long startTime, String button, String result) {
        track(context, "payCodeRegisterClick", params("startTime", String.valueOf(startTime), "button", button, "result", result), 1);
    }

    public static void trackOpenStyleClick(Context context) {
        track(context, "payCodeOpenClick", null, 1);
    }

    public static void trackNetworkNone(Context context, long time, String network) {
        track(context, "payCodeNetworkNone", params("time", String.valueOf(time), "network", network), 1);
    }

    public static void trackMoreClick(Context context) {
        track(context, "payCodeMoreClick", null, 1);
    }

    public static void trackInstructionsClick(Context context) {
        track(context, "payCodeInstructionsClick", null, 1);
    }

    public static void trackHomeEntry(Context context, String entryType, String layout) {
        track(context, "homeEntry", params("entryType", entryType, "layout", layout), 1);
    }

    public static void trackElementClick(Context context, String elementName) {
        track(context, "remainElementClick", params("elementName", elementName), 1);
    }

    /**
     * Same as trackEvent(Context, String): a bare event name at level 1.
     */
    public static void onEvent(Context context, String event) {
        track(context, event, null, 1);
    }

    public static void onPayCodeShow(Context context, long requestTime, String info, long responseTime) {
        // The request and response times are stored side by side; any latency is left to whoever
        // reads the events later.
        track(context, "payCodeShow", params("requestTime", String.valueOf(requestTime), "info", info, "responseTime", String.valueOf(responseTime)), 1);
    }

    public static void onQRCodeClick(Context context) {
        track(context, "payCodeQRCodeClick", null, 1);
    }

    public static void onBarCodeClick(Context context) {
        track(context, "payCodeBarCodeClick", null, 1);
    }

    public static void onPayCardSwitch(Context context, String paymentType, String agreementNo) {
        // Records the payment type and agreement number passed in, under keys of the same names.
        track(context, "payCodeCardSwitch", params("paymentType", paymentType, "agreementNo", agreementNo), 1);
    }
}
