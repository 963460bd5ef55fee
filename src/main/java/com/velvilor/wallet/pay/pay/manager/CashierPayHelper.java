/*
 * Runs one cashier payment from the order query to the result screen. queryPayOrder fetches an
 * SPCashierRespone; chooseDefaultCard and getDefaultVoucher pick starting choices from it;
 * buildAuthPayRequest and buildPayParams turn the cashier response, pre-order and chosen card into
 * request data. authPay sends that request and hands the outcome to startPayResultPage on success
 * or to handlePayFailure on error, which may open password dialogs that return control through
 * PayRetryCallback.onRetry. The class keeps no state of its own; closeOrder reads the PayInfo
 * singleton, and queryWithoutPwdConfig reads HomeConfigCache.
 */
package com.velvilor.wallet.pay.pay.manager;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.R;
import com.velvilor.wallet.api.SPBindCardParam;
import com.velvilor.wallet.api.WalletCallbacks;
import com.velvilor.wallet.bindcard.bean.BindCardResponse;
import com.velvilor.wallet.bizbase.bean.SPPayCard;
import com.velvilor.wallet.bizbase.bean.SPPayResultParams;
import com.velvilor.wallet.bizbase.bean.SPResponseCode;
import com.velvilor.wallet.bizbase.helper.NetErrorHandler;
import com.velvilor.wallet.bizbase.helper.SPServiceHelper;
import com.velvilor.wallet.bizbase.net.NetErrorCodes;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;
import com.velvilor.wallet.bizbase.response.SPHomeConfigResp;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.common.walletsdk_common.bean.PreOrderRespone;
import com.velvilor.wallet.framework.analysis_tool.AnalysisTracker;
import com.velvilor.wallet.framework.widget.MessageDialog;
import com.velvilor.wallet.framework.widget.QuickOptionDialog;
import com.velvilor.wallet.pay.activity.SPPayResultActivity;
import com.velvilor.wallet.pay.bean.PayInfo;
import com.velvilor.wallet.pay.bean.SPStartPayParams;
import com.velvilor.wallet.pay.pay.bean.SPAuthPayRequest;
import com.velvilor.wallet.pay.pay.bean.SPVoucherBO;
import com.velvilor.wallet.pay.pay.respone.SPAuthPayRespone;
import com.velvilor.wallet.pay.pay.respone.SPCashierRespone;
import com.velvilor.wallet.user.activity.SPPwdRecoveryActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.SPLog;
import app.net.RequestCallback;
import app.net.CashierCallback;
import app.net.DateUtils;
import app.net.HomeConfigCache;
import app.net.HomeConfigRequest;
import app.net.AuthPayNetRequest;
import app.net.ResourceUtils;
import app.net.PayRetryCallback;
import app.net.CloseOrderRequest;
import app.net.CashierRequest;
import app.net.NetError;
import app.net.PayResultHelper;
import app.net.PayConstants;
import app.net.StringDecryptor;
import app.net.VoucherDialogListener;
import app.net.StringUtils;

/**
 * All members are static; the only field is the tag constant, so methods share data only through
 * their parameters and the PayInfo and HomeConfigCache singletons.
 */
public class CashierPayHelper {
    /**
     * Tag set on the config request that queryWithoutPwdConfig sends.
     */
    public static final String PAY_CONFIG_TAG = "NEW_PAY_CONFIG";

    /**
     * 构建startPayParams
     */
    public static SPStartPayParams buildPayParams(SPCashierRespone response, String payPwd,
            SPStartPayParams startPayParams, SPAuthPayRequest authPayRequest) {
        // These extra values are gathered on their own and merged last, so they replace any
        // entries of the same name already in additionalParams.
        Map<String, String> extParams = new HashMap<>();
        // requestNo and mobile come from the cashier response's payment result. They are skipped
        // whenever any link in that chain is null.
        if (response != null && response.getResultObject() != null && response.getResultObject().getPaymentResult() != null) {
            extParams.put("requestNo", response.getResultObject().getPaymentResult().getRequestNo());
            extParams.put("mobile", response.getResultObject().getPaymentResult().getMobileNo());
        }
        String paymentType = null;
        // startPayParams itself must be non-null; only chosenCard is checked.
        if (null != startPayParams.chosenCard) {
            paymentType = startPayParams.chosenCard.paymentType;
        }
        // A NEW_CARD choice adds the bind-card marker as well as being recorded as paymentType
        // below.
        if ("NEW_CARD".equals(paymentType)) {
            extParams.put("bindcard_action", "new_bindcard_type");
        }
        if (!TextUtils.isEmpty(paymentType)) {
            extParams.put("paymentType", paymentType);
        }
        if (!TextUtils.isEmpty(payPwd)) {
            extParams.put("payPwd", payPwd);
        }
        // An existing map also gets is_prepay_order, but a newly created map gets only merchantNo.
        // In both branches authPayRequest must be non-null because getMchId is called on it.
        if (startPayParams.additionalParams != null) {
            startPayParams.additionalParams.put("is_prepay_order", "true");
            startPayParams.additionalParams.put("merchantNo", authPayRequest.getMchId());
        } else {
            startPayParams.additionalParams = new HashMap<>();
            startPayParams.additionalParams.put("merchantNo", authPayRequest.getMchId());
        }
        // extParams never holds merchantNo or is_prepay_order, so the merge only adds or
        // overwrites the payment keys gathered above.
        startPayParams.additionalParams.putAll(extParams);
        // Returns the same object it was given, changed in place.
        return startPayParams;
    }


    /**
     * 构建认证支付的请求参数
     */
    public static SPAuthPayRequest buildAuthPayRequest(SPCashierRespone cashierResult,
            PreOrderRespone preOrderRespone, SPStartPayParams startPayParams, String payPwd, SPVoucherBO currentVoucher, boolean isUseBalance) {
        // Any field not set below keeps the default value of SPAuthPayRequest.
        SPAuthPayRequest authPayRequest = new SPAuthPayRequest();
        if (cashierResult != null && cashierResult.getResultObject() != null) {
            //设置订单号
            authPayRequest.setOutTradeNo(cashierResult.getResultObject().getOutTradeNo());
            //设置红包ID（如果存在）
            if (cashierResult.getResultObject().getCouponDetails() != null && cashierResult.getResultObject().getCouponDetails() != null
                    && cashierResult.getResultObject().getCouponDetails().size() > 0) {
                // Only the first entry in couponDetails is used, even when there are several.
                authPayRequest.setCouponId(cashierResult.getResultObject().getCouponDetails().get(0).getCouponId());
            }
        }
        // The pre-order merchant id and prepayId are set first and take precedence.
        if (preOrderRespone != null) {
            //商户号
            authPayRequest.setMchId(preOrderRespone.getMchId());
            //prepayId
            authPayRequest.setPrepayId(preOrderRespone.getPrepayId());
        }
        // Falls back to the merchantNo stored in additionalParams only when the pre-order gave no
        // merchant id. buildPayParams writes that key.
        if (TextUtils.isEmpty(authPayRequest.getMchId())) {
            if (startPayParams != null && startPayParams.additionalParams != null
                    && !TextUtils.isEmpty(startPayParams.additionalParams.get("merchantNo"))) {
                authPayRequest.setMchId(startPayParams.additionalParams.get("merchantNo"));
            }
        }
        if (startPayParams != null && startPayParams.chosenCard != null) {
            //如果paymentType为Convenience，需要加上agreementNo
            String paymentType = startPayParams.chosenCard.paymentType;
            // Only CONVENIENCE and BALANCE set a payment type here. Any other card type leaves
            // paymentType unset unless isUseBalance forces it below.
            if ("CONVENIENCE".equals(paymentType)) {
                authPayRequest.setAgreementNo(startPayParams.chosenCard.agreementNo);
                authPayRequest.setPaymentType("CONVENIENCE");
            } else if ("BALANCE".equals(paymentType)) {
                authPayRequest.setPaymentType("BALANCE");
            }
        }
        //支付密码
        authPayRequest.setPayPwd(payPwd);
        if (currentVoucher != null && !TextUtils.isEmpty(currentVoucher.getVoucherId())) {
            authPayRequest.setVoucherId(currentVoucher.getVoucherId());
        }

        // Applied last so it overrides the card choice. For example, a CONVENIENCE card with
        // agreement A ends with paymentType BALANCE and no agreement number.
        if (isUseBalance) {
            authPayRequest.setPaymentType("BALANCE");
            authPayRequest.setAgreementNo(null);
        }

        return authPayRequest;
    }

    /**
     * 选择默认支付方式
     */
    public static SPPayCard chooseDefaultCard(SPCashierRespone respone, ArrayList<SPPayCard> cards, String balance) {
        // respone and its result object must be non-null; both are dereferenced without a check.
        SPPayCard currentCard = null;
        // The actual payment amount is first passed through decryptObject, then compared with
        // balance using compareVersions. A positive result (the amount ranks above balance)
        // disables the balance entry below.
        boolean isAmountValid = StringUtils.compareVersions(StringDecryptor.decryptObject(
                respone.getResultObject().getActPaymentAmount()), balance) > 0;
        boolean isAvailableCardsExist = cards != null && !cards.isEmpty();

        if (isAvailableCardsExist) {
            if (isAmountValid) {
                // Only the first BALANCE entry is changed. Its seqNum of 99 moves it toward the
                // end of the sort that follows.
                for (SPPayCard iterator : cards) {
                    if(iterator.paymentType.equals("BALANCE")){
                        iterator.enabled = "N";
                        iterator.isDefault= "N";
                        iterator.seqNum = 99;
                        break;
                    }
                }
            }

            // Sorts the caller's list in place in ascending seqNum order, so the caller sees the
            // new order too.
            Collections.sort(cards, new Comparator<SPPayCard>() {
                @Override
                public int compare(SPPayCard o1, SPPayCard o2) {
                    return o1.seqNum-o2.seqNum;
                }
            });
            // The first enabled card in sorted order is the fallback choice.
            for (SPPayCard payCard : cards) {
                if (payCard.isEnable()) {
                    currentCard = payCard;
                    break;
                }
            }
            // A card flagged as default replaces that fallback even when it is disabled. For [A
            // seq 1 enabled, B seq 2 default but disabled], A is picked first, then B replaces it,
            // and the check below clears B, giving null rather than A.
            for (SPPayCard payCard : cards) {
                if (payCard.isDefault()) {
                    currentCard = payCard;
                    break;
                }
            }
            if(null!=currentCard){
                if(!currentCard.isEnable()){
                    currentCard = null;
                }
            }
        }
        // Null when there are no cards, none are enabled, or the default card is disabled.
        return currentCard;
    }

    /**
     * 判断是否需要进行验证
     */
    public static boolean needAuthenticate(SPCashierRespone response) {
        // Authentication is assumed to be needed when the response or its result object is
        // missing.
        boolean isNeedAuthenticate = true;
        if (response != null && response.getResultObject() != null) {
            isNeedAuthenticate = response.getResultObject().isNeedAuthenticate();
        }
        return isNeedAuthenticate;
    }

    /**
     * 启动支付结果页
     */
    public static void startPayResultPage(BaseUiActivity activity, SPCashierRespone cashierResult,
            Object result, PreOrderRespone orderRespone) {
        // Any other result, including null, does nothing and leaves the progress indicator as it
        // is.
        if (result != null && result instanceof SPAuthPayRespone) {
            SPAuthPayRespone authPayRespone = (SPAuthPayRespone) result;
            activity.dismissProgress();
            String status = null;
            //开启红包发送
            if ("true".equals(orderRespone.getIsRedpacket())) {
                SPLog.logTagged("NEW_PAY_TYPE", "红包发送成功");
                SPPayResultParams sdpPayResultParams = new SPPayResultParams();
                sdpPayResultParams.setOrderId(authPayRespone.getResultObject().getOutTradeNo());
                sdpPayResultParams.setmReason(authPayRespone.getResultObject().getPaymentStatusDesc());
                sdpPayResultParams.setVoucherBO(authPayRespone.getResultObject().getVoucher());
                Map<String, String> callbackMap = new HashMap<>();
                callbackMap.put("callback_number", "0030");
                PayResultHelper.notifyResult(activity, 0, "商户支付成功", callbackMap);
                activity.finish();
                activity.overridePendingTransition(0, R.anim.wifipay_activity_close_exit);
            } else {
                SPPayResultParams sdpPayResultParams = new SPPayResultParams();
                // The result screen reads everything collected below from the payResult extra.
                Intent payResultIntent = new Intent(activity, SPPayResultActivity.class);
                if (cashierResult != null && cashierResult.getResultObject() != null) {
                    sdpPayResultParams.setGoodsInfo(cashierResult.getResultObject().getBody());
                    sdpPayResultParams.setMerchantOrderNo(cashierResult.getResultObject().getOutTradeNo());
                }
                if (authPayRespone.getResultObject() != null) {
                    status = authPayRespone.getResultObject().getPaymentStatus();
                    sdpPayResultParams.setTradeTime(authPayRespone.getResultObject().getPaymentTime());
                    sdpPayResultParams.setBankName(authPayRespone.getResultObject().getBankName());
                    sdpPayResultParams.setCardNo(authPayRespone.getResultObject().getCardNo());
                    sdpPayResultParams.setOrderId(authPayRespone.getResultObject().getAcquireOrderNo());
                    sdpPayResultParams.setmReason(authPayRespone.getResultObject().getPaymentStatusDesc());
                    sdpPayResultParams.setVoucherBO(authPayRespone.getResultObject().getVoucher());
                    // The trade amount uses the voucher's actual pay amount when there is one,
                    // otherwise the cashier's original order amount. Both go through
                    // decryptObject, while mOrderAmountOld below is stored as received.
                    if (authPayRespone.getResultObject().getVoucher() != null
                            && !TextUtils.isEmpty(authPayRespone.getResultObject().getVoucher().getActPayAmount()))
                        sdpPayResultParams.setTradeAmount(StringDecryptor.decryptObject(authPayRespone.getResultObject().getVoucher().getActPayAmount()));
                    else if (cashierResult != null && cashierResult.getResultObject() != null)
                        sdpPayResultParams.setTradeAmount(StringDecryptor.decryptObject(cashierResult.getResultObject().getOrigOrderAmount()));

                }
                if (cashierResult != null && cashierResult.getResultObject() != null
                        && !TextUtils.isEmpty(cashierResult.getResultObject().getMchId())) {
                    sdpPayResultParams.setMerchantNo(cashierResult.getResultObject().getMchId());
                }

                // The app name comes from the cashier response when it is present, otherwise from
                // the auth-pay result object.
                if (cashierResult != null && cashierResult.getResultObject() != null && !TextUtils.isEmpty(cashierResult.getResultObject().getAppName())) {
                    sdpPayResultParams.setAppName(cashierResult.getResultObject().getAppName());
                } else {
                    sdpPayResultParams.setAppName(authPayRespone.getResultObject().getAppName());
                }

                sdpPayResultParams.setmPayType("native");
                if (cashierResult != null && cashierResult.getResultObject() != null) {
                    sdpPayResultParams.setmOrderAmountOld(cashierResult.getResultObject().getOrigOrderAmount());
                }
                sdpPayResultParams.setmRequestTime(authPayRespone.mRequestTime);
                sdpPayResultParams.setmResponseTime(authPayRespone.mResposeTime);
                // PAYING and PAY_ING both map to the default fragment. Any other status, or a null
                // one when the result object is missing, leaves the fragment id unset.
                if ("PAYING".equals(status) || "PAY_ING".equals(status)) {
                    sdpPayResultParams.setFragment_id(R.id.wifipay_fragment_default);
                } else if ("PAY_SUCCESS".equals(status)) {
                    sdpPayResultParams.setFragment_id(R.id.wifipay_fragment_success);
                } else if ("PAY_FAIL".equals(status)) {
                    sdpPayResultParams.setFragment_id(R.id.wifipay_fragment_fail);
                }

                //免密开启
                if (null != authPayRespone.getResultObject() && authPayRespone.getResultObject().isSignWithoutPayPwdContractFlag()) {
                    sdpPayResultParams.setSignWithoutPayPwdContractFlag(true);
                    if (cashierResult != null && "true".equals(cashierResult.getResultCode())) {
                        sdpPayResultParams.setDefaultOpen(true);
                    } else {
                        sdpPayResultParams.setDefaultOpen(false);
                    }
                }


                // The server result code and message go along with the params, alongside the
                // fields the result screen uses.
                sdpPayResultParams.resultCode = authPayRespone.getResultCode();
                sdpPayResultParams.resultMsg = authPayRespone.getResultMessage();
                // The global flag from PayConstants is forwarded under h5_activity_callback.
                payResultIntent.putExtra("h5_activity_callback", PayConstants.globalFlag);
                payResultIntent.putExtra("payResult", sdpPayResultParams);
                activity.startActivity(payResultIntent);
            }
        }
    }



    /**
     * 认证支付接口调用
     */
    public static void authPay(final BaseUiActivity activity, SPCashierRespone respone, SPAuthPayRequest authPayRequest,
            final PreOrderRespone preOrderRespone, final String payeeTrueName, final String payeeMemberId, final PayRetryCallback callback) {
        // Copies each SPAuthPayRequest field to its named parameter, plus the two payee values
        // passed in directly.
        NetRequest request = new AuthPayNetRequest();
        request.addParam("mchId", authPayRequest.getMchId());
        request.addParam("prepayId", authPayRequest.getPrepayId());
        request.addParam("outTradeNo", authPayRequest.getOutTradeNo());
        request.addParam("couponId", authPayRequest.getCouponId());
        request.addParam("paymentType", authPayRequest.getPaymentType());
        request.addParam("agreementNo", authPayRequest.getAgreementNo());
        request.addParam("payPwd", authPayRequest.getPayPwd());
        request.addParam("voucherId", authPayRequest.getVoucherId());
        request.addParam("payeeTrueName", payeeTrueName);
        request.addParam("payeeMemberId", payeeMemberId);
        // The boolean is sent as the string "true" or "false".
        request.addParam("signWithoutPayPwdContract", String.valueOf(authPayRequest.isSignWithoutPayPwdContract()));
        final SPCashierRespone cashierResult = respone;
        // onStart shows progress and onFinish hides it. onFail and onSuccess also hide it, so the
        // dismiss can run twice.
        request.buildNetCall().enqueue(new NetCallback<SPAuthPayRespone>() {
            @Override
            public void onFinish(Object action) {
                super.onFinish(action);
                activity.dismissProgress();
            }

            @Override
            public void onStart(Object action) {
                super.onStart(action);
                activity.showProgress();
            }

            @Override
            public boolean onFail(@NonNull NetError error, Object action) {
                // Every failure records a payResult analytics event with the error code and
                // message before the error is routed.
                activity.dismissProgress();
                Map<String, String> properties = new HashMap<String, String>();
                properties.put("ResposeCode", error.getCode());
                properties.put("ResposeMessage", error.getMessage());
                properties.put("type", "支付");
                AnalysisTracker.trackEvent(activity, "payResult", properties, 1);
                // Codes in the global set return false, so this callback leaves them unhandled.
                // Every other error goes to handlePayFailure and is reported as handled.
                if (NetErrorCodes.getGlobalCodes().contains(error.getCode())) {
                    return false;
                } else {
                    handlePayFailure(activity, cashierResult, error, preOrderRespone, callback);
                    return true;
                }
            }

            @Override
            public void onSuccess(@NonNull SPAuthPayRespone result, Object action) {
                activity.dismissProgress();
                // With a null pre-order nothing happens on success, and no analytics event is
                // sent.
                if (preOrderRespone != null) {
                    //跳转支付结果页
                    if (preOrderRespone.isNeedSDPWalletResultPage()) {
                        startPayResultPage(activity, cashierResult, result, preOrderRespone);
                    } else { //返回商户结果
                        Map<String, String> callbackMap = new HashMap<String, String>();
                        callbackMap.put("callback_number", "0029");
                        PayResultHelper.notifyResult(activity, 0, "商户支付成功", callbackMap);
                    }
                    Map<String, String> properties = new HashMap<String, String>();
                    properties.put("ResposeCode", result.getResultCode());
                    properties.put("ResposeMessage", result.getResultMessage());
                    properties.put("type", "支付");
                    AnalysisTracker.trackEvent(activity, "payResult", properties, 1);

                }
            }
        });
    }

    /**
     * 支付失败处理 1.展示支付失败提示 2.处理确认支付密码错误 提示是否忘记支付密码
     * return 是否已处理
     */
    public static boolean handlePayFailure(final BaseUiActivity activity, final SPCashierRespone cashierResult, Object result, final PreOrderRespone orderRespone, final PayRetryCallback callback) {
        // Returns false for anything that is not a NetError, so only network errors are handled
        // here.
        if (result != null && result instanceof NetError) {
            final NetError netError = (NetError) result;
            SPLog.logTagged("NEW_PAY_TYPE", "失败支付");
            // For the live-risk-check code, the bioassayTicket is taken from the auth-pay response
            // stored under NET_RESULT_OBJECT. It is attached to the error before NetErrorHandler
            // receives it on the next step.
            if (SPResponseCode.RISK_CHECK_LIVE.getCode().equals(netError.getCode())) {
                SPAuthPayRespone authPayRespone = (SPAuthPayRespone) netError.getExtra("NET_RESULT_OBJECT");
                String bioassayTicket = authPayRespone.getResultObject().getBioassayTicket();
                netError.putExtra("bioassayTicket", bioassayTicket);
            }

            // NetErrorHandler gets the first chance. Its cancel and fail actions each notify code
            // -2 with their own callback numbers.
            boolean ret = NetErrorHandler.create(activity, netError).handle(new NetErrorHandler.ErrorActionCallback() {
                @Override
                public void onCancel() {
                    Map<String, String> callbackMap = new HashMap<String, String>();
                    callbackMap.put("callback_number", "0039");
                    PayResultHelper.notifyResult(activity, -2, "支付失败", callbackMap);
                }

                @Override
                public void onFail() {
                    Map<String, String> callbackMap = new HashMap<String, String>();
                    callbackMap.put("callback_number", "0031");
                    PayResultHelper.notifyResult(activity, -2, "支付失败", callbackMap);
                }
            });

            // When NetErrorHandler has handled the error, the password checks below are skipped.
            if (ret) {
                return ret;
            }

            // A locked password opens the lock dialog and a wrong password opens the
            // forget-password dialog. Any other error shows a toast and notifies code -2. Every
            // NetError path returns true.
            if (SPResponseCode.PAY_PWD_LOCKED.getCode().equals(netError.getCode())) {
                showPwdErrorDialog(cashierResult, orderRespone, activity, netError.getMessage(), callback);
                return true;
            } else if (SPResponseCode.PAY_PWD_ERROR.getCode().equals(netError.getCode())) {
                showForgetPayPwdDialog(activity, netError.getMessage(), callback);
                return true;
            } else {
                activity.showToast(netError.getMessage());
                Map<String, String> callbackMap = new HashMap<String, String>();
                callbackMap.put("callback_number", "0031");
                PayResultHelper.notifyResult(activity, -2, "支付失败", callbackMap);

                return true;
            }

        }
        return false;
    }

    /**
     * 密码错误过多，锁定处理
     */
    public static void showPwdErrorDialog(final SPCashierRespone cashierResult, final PreOrderRespone orderRespone, final BaseUiActivity activity, String message, final PayRetryCallback callback) {
        // The neutral button opens password recovery. The confirm button closes the order for
        // red-packet orders, hides progress, then calls onRetry when a callback was given.
        // orderRespone must be non-null by the time confirm is pressed.
        activity.showAlertDialog("", message,
                ResourceUtils.getString(R.string.wifipay_forget_pwd), new MessageDialog.OnNeutralListener() {
                    @Override
                    public void onNeutral() {
                        openPwdRecovery(activity, callback);
                    }
                }, ResourceUtils.getString(R.string.wifipay_alert_btn_i_know), new MessageDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if ("true".equals(orderRespone.getIsRedpacket())) {
                            closeOrder(cashierResult);
                        }
                        activity.dismissProgress();
                        if(null!=callback){
                            callback.onRetry();
                        }
                    }
                }, false);

    }

    /**
     * 关闭订单
     */
    public static void closeOrder(SPCashierRespone respone) {
        // respone is only checked for presence. The merchant number and order number sent come
        // from PayInfo's first and second values, and the call is skipped when the first is empty.
        if (null != respone && respone.getResultObject() != null) {
            if (TextUtils.isEmpty(PayInfo.getInstance().getFirst())) {
                return;
            }
            NetRequest request = new CloseOrderRequest();
            request.addParam("merchantNo", PayInfo.getInstance().getFirst());
            request.addParam("merchantOrderNo", PayInfo.getInstance().getSecond());
            request.buildNetCall().enqueue(new NetCallback<SPBaseNetResponse>() {
                @Override
                public boolean onFail(@NonNull NetError error, Object action) {
                    // Uses the same global-code rule as authPay. Success is only logged.
                    if (NetErrorCodes.getGlobalCodes().contains(error.getCode())) {
                        return false;
                    }
                    return true;
                }

                @Override
                public void onSuccess(@NonNull SPBaseNetResponse result, Object action) {
                    SPLog.logTagged("NEW_PAY_TYPE", "关闭订单完成");

                }
            });
        }
    }

    /**
     * 支付密码错误，提示是否忘记支付密码
     */
    public static void showForgetPayPwdDialog(final BaseUiActivity activity, String message, final PayRetryCallback callback) {
        // Works like the lock dialog, except confirm only calls onRetry: it neither closes the
        // order nor hides progress.
        activity.showAlertDialog("", message,
                ResourceUtils.getString(R.string.wifipay_forget_pay_pwd), new MessageDialog.OnNeutralListener() {
                    @Override
                    public void onNeutral() {
                        CashierPayHelper.openPwdRecovery(activity, callback);
                    }
                }, ResourceUtils.getString(R.string.wifipay_common_repeat), new MessageDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if(null!=callback){
                            callback.onRetry();
                        }
                    }
                }, false);

    }

    /**
     * 支付密码重置
     */
    public static void openPwdRecovery(final BaseUiActivity activity, PayRetryCallback callback) {
        // Starts the recovery screen without waiting for a result; the retry callback is not
        // called here.
        Intent intent = new Intent(activity, SPPwdRecoveryActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 查询支付单
     */
    public static void queryPayOrder(BaseUiActivity activity, PreOrderRespone preOrderRespone, final CashierCallback queryCallback) {
        // The signing fields are copied from the pre-order as they are, so preOrderRespone must be
        // non-null.
        NetRequest request = new CashierRequest();
        request.addParam("appId", preOrderRespone.getAppId());
        request.addParam("mchId", preOrderRespone.getMchId());
        request.addParam("prepayId", preOrderRespone.getPrepayId());
        request.addParam("nonceStr", preOrderRespone.getNonceStr());
        request.addParam("timestamp", preOrderRespone.getTimestamp());
        request.addParam("signType", preOrderRespone.getSignType());
        request.addParam("sign", preOrderRespone.getSign());
        request.buildNetCall().enqueue(new NetCallback<SPCashierRespone>() {
            @Override
            public boolean onFail(@NonNull NetError error, Object action) {
                // Within the global set, only code "100" reaches onError; other global codes
                // return false without calling queryCallback. Non-global errors always reach
                // onError and are reported as handled.
                if (NetErrorCodes.getGlobalCodes().contains(error.getCode())) {
                    if("100".equals(error.getCode())){
                        queryCallback.onError(error);
                    }
                    return false;
                } else {
                    queryCallback.onError(error);
                }

                return true;
            }

            @Override
            public void onSuccess(@NonNull SPCashierRespone result, Object action) {
                queryCallback.onCashierResult(result);
            }
        });
    }

    /**
     * 显示营销弹框
     */
    public static void showVoucherDialog(final BaseUiActivity activity, SPStartPayParams startPayParams, PreOrderRespone preOrderRespone,
            List<SPVoucherBO> voucherLists, boolean isUseBalance, final VoucherDialogListener bindCallback, final SPCashierRespone cashierRespone) {
        // Tracking runs before the activity check, so it happens even when the activity is
        // finishing, and preOrderRespone must be non-null.
        AnalysisTracker.trackPayMethod(activity, DateUtils.format(System.currentTimeMillis()), preOrderRespone.getPrepayId(),
                preOrderRespone.getMchId(), "wallet_RealNameNoPayType", "newcard");
        // The dialog is only built while the activity is alive.
        if (activity != null && !activity.isFinishing()) {
            activity.dismissProgress();
            QuickOptionDialog quickOptionDialog = new QuickOptionDialog(activity, startPayParams, voucherLists, isUseBalance,
                    cashierRespone, preOrderRespone.getPrepayId());
            quickOptionDialog.show();
            // Listeners are attached after show(). Selecting a voucher starts card binding with
            // the cashier merchant id, so cashierRespone must be non-null by then.
            quickOptionDialog.setVoucherListener(new QuickOptionDialog.OnVoucherListener() {
                @Override
                public void onSelect(List<SPVoucherBO> mVoucherLists) {
                    startBindCard(activity, bindCallback, cashierRespone.getResultObject().getMchId());
                }
            });

            // Closing the dialog and its confirm action both report code -3 as a user cancel, each
            // with its own callback number.
            quickOptionDialog.setCloseListener(new QuickOptionDialog.OnCloseListener() {
                @Override
                public void onClose() {
                    Map<String, String> callbackMap = new HashMap<String, String>();
                    callbackMap.put("callback_number", "0033");
                    PayResultHelper.notifyResult(activity, -3, "用户取消", callbackMap);
                }
            });

            quickOptionDialog.setActionListener(new QuickOptionDialog.OnActionListener() {
                @Override
                public void onConfirm() {
                    Map<String, String> callbackMap = new HashMap<String, String>();
                    callbackMap.put("callback_number", "0032");
                    PayResultHelper.notifyResult(activity, -3, "用户取消", callbackMap);
                }
            });
        }
    }

    /**
     * 获取默认营销信息
     */
    public static SPVoucherBO getDefaultVoucher(List<SPVoucherBO> vouchers) {
        SPVoucherBO currentVoucher = null;
        if (vouchers != null && vouchers.size() > 0) {
            // The loop does not stop at a match, so the last default-checked voucher wins. For [v1
            // checked, v2, v3 checked] the result is v3. Null entries are skipped, and an empty or
            // null list gives null.
            for (int i = 0; i < vouchers.size(); i++) {
                SPVoucherBO voucherBO = vouchers.get(i);
                if (voucherBO != null && voucherBO.isDefaultChecked()) {
                    currentVoucher = voucherBO;
                }
            }
        }
        return currentVoucher;
    }

    /**
     * 启动绑卡
     */
    public static void startBindCard(final BaseUiActivity activity, final VoucherDialogListener bindCallback, String merchantNo) {
        // The verification mode, business code and scene are fixed strings; only the merchant id
        // varies.
        SPBindCardParam bindCardParam = new SPBindCardParam();
        bindCardParam.setBindcardVerify("bindcard_need_verify");
        bindCardParam.setBizCode("DEFAULT_PAY");
        bindCardParam.setBindCardScene("new_pay");
        bindCardParam.setMerchantId(merchantNo);
        SPServiceHelper.startBindCard(activity, bindCardParam, new WalletCallbacks.ResponseCallback() {
            @Override
            public void onResponse(int errCode, String errMsg, Map<String, Object> cookies) {
                // With errCode 0, only a BindCardResponse stored under KEY_CALLBACK_DATA is
                // forwarded. A success without it does nothing, and any non-zero errCode reports
                // code -3.
                if (errCode == 0) {
                    if (cookies != null) {
                        Object bindObject = cookies.get("KEY_CALLBACK_DATA");
                        if(bindObject instanceof BindCardResponse){
                            BindCardResponse bindCardResponse = ((BindCardResponse) bindObject);
                            bindCallback.onBindCardResult(bindCardResponse);
                        }
                    }
                } else {
                    Map<String, String> callbackMap = new HashMap<String, String>();
                    callbackMap.put("callback_number", "0034");
                    PayResultHelper.notifyResult(activity, -3, "用户取消", callbackMap);
                }
            }
        }, false);
    }

    /**
     * 查询免密支付配置
     */
    public static void queryWithoutPwdConfig(final RequestCallback callback) {
        // Sends the v value from the cached home config when the cache has one, otherwise the
        // initial empty value. Only the withoutPwdBtn key is requested.
        SPHomeConfigResp resp = HomeConfigCache.getInstance().getConfig();
        String v = "";
        if (null != resp && null != resp.resultObject && !TextUtils.isEmpty(resp.resultObject.v)) {
            v = resp.resultObject.v;
        }
        NetRequest request = new HomeConfigRequest();
        request.addParam("v", v);
        request.addParam("keys", "withoutPwdBtn");
        request.setTag(PAY_CONFIG_TAG);
        request.buildNetCall().enqueue(new NetCallback<SPHomeConfigResp>() {
            @Override
            public boolean onFail(@NonNull NetError error, Object action) {
                // Unlike the other requests here, every failure, including global codes, goes to
                // the callback and is reported as handled.
                callback.handleFailure(error, action);
                return true;
            }

            @Override
            public void onSuccess(@NonNull SPHomeConfigResp result, Object action) {
                callback.onSuccess(result, action);
            }
        });
    }

}
