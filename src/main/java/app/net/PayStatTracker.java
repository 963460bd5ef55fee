/*
 * Collects payment-flow analytics through one shared instance. recordCashierResponse fills the
 * shared trackParams map with order, amount, voucher and password-free contract fields, a tunnel
 * tag and the prepay id. That map lives on between calls and keeps old keys until they are
 * overwritten. The other record methods build their own maps or pass values straight to
 * AnalysisTracker, and several return silently when the cashier response, its result object or the
 * prepay response is null.
 */
package app.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velvilor.wallet.R;
import com.velvilor.wallet.common.walletsdk_common.bean.PreOrderRespone;
import com.velvilor.wallet.framework.widget.SPSixInputBox;
import com.velvilor.wallet.framework.analysis_tool.AnalysisTracker;
import com.velvilor.wallet.pay.bean.PayInfo;
import com.velvilor.wallet.pay.bean.SPStartPayParams;
import com.velvilor.wallet.pay.pay.bean.SPAuthPayRequest;
import com.velvilor.wallet.pay.pay.bean.SPCashierResultObject;
import com.velvilor.wallet.pay.pay.respone.SPCashierRespone;

import java.util.HashMap;
import java.util.Map;

public class PayStatTracker {

    /**
     * Set once by getInstance and then returned to every caller.
     */
    private static PayStatTracker instance;
    /**
     * Filled by recordCashierResponse and kept across calls, so entries from an earlier order stay
     * until overwritten; recordPayment uses its own local map of the same name instead.
     */
    public Map<String, String> trackParams = new HashMap<>();//用于统计

    private PayStatTracker() {
    }

    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each creating one.
     */
    public static PayStatTracker getInstance() {
        if (instance == null) {
            synchronized (PayStatTracker.class) {
                if (instance == null) {
                    instance = new PayStatTracker();
                }
            }
        }
        return instance;
    }

    /**
     * 记录收银台返回的订单信息
     */
    public void recordCashierResponse(Context context, SPCashierRespone respone, PreOrderRespone prePayRespone) {
        // With a null cashier response only the tunnel and payOrderNo entries below are written;
        // every other key keeps whatever an earlier call stored.
        if (respone != null) {
            trackParams.put("orderResposeTime", DateUtils.format(System.currentTimeMillis()));
            trackParams.put("orderResposeCode", respone.getResultCode());
            trackParams.put("orderResposeMessage", respone.getResultMessage());
            // A missing result object records an empty order number, so the previous order's
            // number does not linger under this key.
            trackParams.put("merchantOrderNo", respone.getResultObject() == null ? "" : respone.getResultObject().getOutTradeNo());
            trackParams.put("cashierType", "native");

            // Amount, discount and merchant number are refreshed only when the result object
            // exists; otherwise earlier values stay in the map.
            if(respone.getResultObject() != null){
                trackParams.put("orderAmount", respone.getResultObject().getActPaymentAmount());
                trackParams.put("discount", respone.getResultObject().getDiscountAmount());
                trackParams.put("merchantNo", respone.getResultObject().getMchId());

                // Vouchers are stored as one JSON string under result; with null vouchers that key
                // is left as it was.
                if (respone.getResultObject().getVouchers() != null){
                    trackParams.put("result", new Gson().toJson(respone.getResultObject().getVouchers()));
                }
            }
            //是否支持统付通
            trackParams.put("isUnifiedPays", "true");
            if (respone.getResultObject() != null) {
                trackParams.put("authenticationType", respone.getResultObject().getAuthenticationType());
                trackParams.put("showWithoutPayPwdContract",
                        respone.getResultObject().isShowWithoutPayPwdContract() ? "true" : "false");

                // Member and contract title are written only when the contract is both flagged to
                // show and present.
                if(respone.getResultObject().isShowWithoutPayPwdContract() && respone.getResultObject().getWithoutPayPwdContract() != null){
                    trackParams.put("withoutPayPwdMember",
                            respone.getResultObject().getWithoutPayPwdContract().getWithoutPayPwdMember());
                    trackParams.put("contractTitle",
                            respone.getResultObject().getWithoutPayPwdContract().getContractTitle());
                }
            }

        }

        // The constructor is private, so getInstance returns this same object and this writes into
        // the same map. The tag is LX-16400_B when DeviceInfo reports LX-16400 enabled and
        // LX-16400_A otherwise.
        getInstance().trackParams.put("tunnel", "LX-16400_" + (com.velvilor.wallet.bizbase.other.DeviceInfo.getInstance().isEnabled("LX-16400") ? "B" : "A"));

        // The prepay id is recorded even when the cashier response was null.
        if (prePayRespone!=null){
            trackParams.put("payOrderNo", prePayRespone.getPrepayId());
        }

    }



    /**
     * Null input is ignored; otherwise the merchant and prepay ids are saved through
     * PrepayInfoStore before the prepay event is sent.
     */
    public void recordPrepay(Context context, PreOrderRespone preOrderRespone) {
        if(preOrderRespone!=null){
            PrepayInfoStore.save(context, preOrderRespone.getMchId(), preOrderRespone.getPrepayId());
            AnalysisTracker.trackPrepay(context, preOrderRespone.getPrepayId());
        }
    }

    public void recordPasswordInput(Context context, SPCashierRespone respone, PreOrderRespone prePayRespone, SPSixInputBox inputBox,
                                    String PWResposeCode, String errorMsg, String wpPayId) {
        // Password tracking needs all three objects; if any is missing, nothing is sent.
        if (respone == null || respone.getResultObject() == null || prePayRespone ==null){
            return;
        }
        SPCashierResultObject resultObject = respone.getResultObject();
        // The box's getCurrentLength value goes out as text in the remainingPayCount slot, for
        // example 4 becomes "4"; a null box gives an empty string.
        String remainingPayCount = inputBox==null ? "" : String.valueOf(inputBox.getCurrentLength());
        AnalysisTracker.trackPasswordInput(context, resultObject.getMchId(), resultObject.getOutTradeNo(), prePayRespone.getPrepayId(),
                resultObject.getOrigOrderAmount(), resultObject.getDiscountAmount(),
                remainingPayCount, "true", PWResposeCode, errorMsg, wpPayId);
    }

    public void recordPayment(Context context, SPStartPayParams params, SPCashierRespone respone, PreOrderRespone prePayRespone, String code, String msg) {
        if (respone == null || respone.getResultObject() == null || prePayRespone ==null){
            return;
        }
        if (params.chosenCard != null) {
            CardTypeHelper.convert(params.chosenCard.cardType);
        }
        SPCashierResultObject resultObject = respone.getResultObject();
        // This local map shadows the shared trackParams field, so nothing written here touches the
        // state kept by recordCashierResponse.
        Map<String, String> trackParams = new HashMap<>();
        trackParams.put("merchantNo", resultObject.getMchId());
        trackParams.put("merchantOrderNo", resultObject.getOutTradeNo());
        trackParams.put("payOrderNo", prePayRespone.getPrepayId());
        trackParams.put("orderAmount", resultObject.getOrigOrderAmount());
        trackParams.put("discount_amount", resultObject.getDiscountAmount());
        //新卡支付时payMethod为"newcard"
        trackParams.put("payMethod",
                (params.chosenCard != null && context.getString(R.string.wifipay_new_card_pay_text).equals(params.chosenCard.desc))
                        ? "newcard" : (params.chosenCard != null ? params.chosenCard.paymentType : "null"));
        // payMethod, set just before, is "newcard" when the chosen card's desc equals the new-card
        // label, else that card's paymentType, or "null" with no card. Bank code is sent only for
        // a chosen card whose payment type is not BALANCE, compared ignoring case; otherwise the
        // literal string "null" is sent.
        trackParams.put("bankcode", ((params.chosenCard != null && !"BALANCE".equalsIgnoreCase(params.chosenCard.paymentType)) ? params.chosenCard.bankCode : "null"));
        trackParams.put("PWResposeCode", code);
        trackParams.put("PWResposeMessage", msg);
        // Same A/B tunnel tag as in recordCashierResponse, worked out again at send time.
        trackParams.put("tunnel", "LX-16400_" + (com.velvilor.wallet.bizbase.other.DeviceInfo.getInstance().isEnabled("LX-16400") ? "B" : "A"));
        AnalysisTracker.trackCashierResult(context, trackParams);
    }

    public void recordPaySuccess(Context context, SPCashierRespone result) {
        if (result == null || result.getResultObject() == null) {
            return;
        }
        // The order number is passed to PayInfo.setSecond before the cashier show event goes out
        // with the current formatted time and merchant id.
        PayInfo.getInstance().setSecond(result.getResultObject().getOutTradeNo());
        AnalysisTracker.trackCashierShow(context, DateUtils.format(System.currentTimeMillis()), result.getResultObject().getOutTradeNo(), result.getResultObject().getMchId());
    }


    public void recordRealNameFailure(Context context, SPCashierRespone result, String scene) {
        if (result == null || result.getResultObject() == null) {
            return;
        }
        PayInfo.getInstance().setSecond(result.getResultObject().getOutTradeNo());
        // Works like recordPaySuccess but reports a wallet_RealNameInputPwd pay-method event
        // carrying the caller's scene.
        AnalysisTracker.trackPayMethod(context, DateUtils.format(System.currentTimeMillis()), result.getResultObject().getOutTradeNo(), result.getResultObject().getMchId(), "wallet_RealNameInputPwd", scene);
    }

    public void recordAuthPayRequest(Context ct, SPAuthPayRequest request, SPCashierRespone result) {
        String requestTime = DateUtils.format(System.currentTimeMillis());
        Map<String, String> map = new HashMap<>();
        map.put("orderRequestTime", requestTime);
        map.put("mercantOrderNo", request.getOutTradeNo());
        map.put("payOrderNo", request.getPrepayId());
        // Nothing here is null-checked: request, result and result's result object must all be
        // non-null or this throws.
        map.put("merchantNo", result.getResultObject().getMchId());
        AnalysisTracker.trackEvent(ct, AnalysisEventID.SDK_YOUHUI_CONDITION, map, 3);
    }

    public void recordCardCount(Context context, String cashierType, String input, String cardCount) {
        Map<String, String> map = new HashMap<>();
        map.put("cashierType", cashierType);
        map.put("input", input);
        // The content value is the JSON text of this object, for example
        // {"cardCount":"2","cardid":"abc"}; input is also stored as is under its own key.
        JsonObject object = new JsonObject();
        object.addProperty("cardCount", cardCount);
        object.addProperty("cardid", input);
        map.put("content", object.toString());
        AnalysisTracker.trackEvent(context, AnalysisEventID.CHECKSTAND_ACTIVITY_COUNT, map, 3);
    }
}
