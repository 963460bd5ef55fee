/*
 * Runs one payment for a pre-order that the caller stored in a PayOrderHolder, found through the
 * service name and instance index in the launch intent. onCreate reads that order and starts a
 * real-name check and a cashier query. The callbacks onRealNameResult and onCashierResult each set
 * an "arrived" flag and a "loaded" flag, and proceedWhenReady waits for both arrivals. It then
 * branches on the real-name status text: to the authentication dispatch, to the set-password
 * alert, or to the order-confirm dialog that leads to binding a card. Cancels and failures are
 * reported through PayResultHelper.notifyResult, with a distinct callback_number for tracking.
 * onNewIntent passes a final result bundle on to the order holder's callback.
 */
package com.velvilor.wallet.pay.pay.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvilor.wallet.R;
import com.velvilor.wallet.api.SPBindCardParam;
import com.velvilor.wallet.api.WalletCallbacks;
import com.velvilor.wallet.bindcard.bean.BindCardResponse;
import com.velvilor.wallet.bizbase.bean.SPCashierType;
import com.velvilor.wallet.bizbase.bean.SPPayCard;
import com.velvilor.wallet.bizbase.bean.SPResponseCode;
import com.velvilor.wallet.bizbase.helper.NetErrorHandler;
import com.velvilor.wallet.bizbase.helper.SPServiceHelper;
import com.velvilor.wallet.bizbase.response.SPHomeConfigResp;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;
import com.velvilor.wallet.common.walletsdk_common.bean.PreOrderRespone;
import com.velvilor.wallet.framework.analysis_tool.AnalysisTracker;
import com.velvilor.wallet.framework.widget.CashierDialog;
import com.velvilor.wallet.framework.widget.MessageDialog;
import com.velvilor.wallet.framework.widget.OrderConfirmDialog;
import com.velvilor.wallet.home.code.manager.PayCodeNetwork;
import com.velvilor.wallet.home.setting.SPValidatorIDCardActivity;
import com.velvilor.wallet.pay.activity.SPPassWordActivity;
import com.velvilor.wallet.pay.bean.PayInfo;
import com.velvilor.wallet.pay.bean.SPStartPayParams;
import com.velvilor.wallet.pay.business.RealNameChecker;
import com.velvilor.wallet.pay.pay.bean.SPAuthPayRequest;
import com.velvilor.wallet.pay.pay.bean.SPCouponDetails;
import com.velvilor.wallet.pay.pay.bean.SPVoucherBO;
import com.velvilor.wallet.pay.pay.manager.CashierPayHelper;
import com.velvilor.wallet.pay.pay.respone.SPCashierRespone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.AccountManager;
import app.net.AppContext;
import app.net.CashierCallback;
import app.net.DateUtils;
import app.net.HomeConfigCache;
import app.net.NetError;
import app.net.PayCallback2;
import app.net.PayOrderHolder;
import app.net.PayResultHelper;
import app.net.PayStatTracker;
import app.net.RequestCallback;
import app.net.SPLog;
import app.net.StorageHelper;
import app.net.StringDecryptor;

public class SPPayEntryActivity extends SPBaseActivity implements PayCallback2, CashierCallback, RequestCallback {
    /**
     * Created empty in parseIntentExtras. Filled step by step: cards in proceedWhenReady, product
     * info in dispatchPayAuth, the chosen card on confirm. Then handed to the password and
     * secret-free screens.
     */
    public SPStartPayParams payParams;
    /**
     * Taken from the order holder. startPayFlow rewrites its numeric biz code into a name, and its
     * prepay id goes into every auth request.
     */
    private PreOrderRespone preOrder;
    private String payeeTrueName;
    private String payeeMemberId;
    /**
     * Assigned only in onCashierResult, and only when the result is an SPCashierRespone. Read by
     * the dispatch, the dialogs and both bind-card flows.
     */
    private SPCashierRespone cashierResponse;
    private CashierDialog cashierDialog;
    private OrderConfirmDialog orderConfirmDialog;
    /**
     * Set from the cashier response only when it has marketing. handleCouponResult replaces it
     * with the user's selection, and it may stay null.
     */
    private List<SPVoucherBO> vouchers;
    /**
     * Stays empty until handlePayConfig fills it. While it is empty, the cashier dialog shows the
     * default free-secret string resource instead.
     */
    private String withoutPwdText = "";
    private boolean couponSelected = false;
    /**
     * The two "called/queried" flags record that each callback arrived. The two "loaded" flags
     * record that it succeeded. proceedWhenReady reads all four.
     */
    private boolean cashierCalled;
    private boolean infoQueried;
    private boolean cashierLoaded;
    private boolean userInfoLoaded;
    private SPHomeCztInfoResp homeCztInfo;
    private String realNameStatus;
    /**
     * Set by markPayAborted. Once true, onCashierResult ignores any further cashier result.
     */
    private boolean payAborted = false;

    public static void launch(@NonNull Context context, Bundle bundle) {
        Intent intent = new Intent(context, SPPayEntryActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // With CLEAR_TOP and SINGLE_TOP, a running instance receives the bundle in onNewIntent
        // instead of a new instance being created. That is how result bundles reach onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * 组装支付参数并按验证方式进入支付
     */
    private void dispatchPayAuth() {
        // A fresh ProductInfo is made on each call. If there is no cashier result object, it stays
        // empty and additionalParams is left as parseIntentExtras made it.
        payParams.productInfo = new SPStartPayParams.ProductInfo();
        if (cashierResponse != null && cashierResponse.getResultObject() != null) {
            payParams.productInfo.productName = cashierResponse.getResultObject().getBody();
            // productAmount and actPaymentAmount both come from the actual payment amount after
            // decryption. origOrderAmount and discountAmount are decrypted separately.
            payParams.productInfo.productAmount = StringDecryptor.decryptObject(cashierResponse.getResultObject().getActPaymentAmount());
            payParams.productInfo.origOrderAmount = StringDecryptor.decryptObject(cashierResponse.getResultObject().getOrigOrderAmount());
            payParams.productInfo.actPaymentAmount = StringDecryptor.decryptObject(cashierResponse.getResultObject().getActPaymentAmount());
            payParams.productInfo.discountAmount = StringDecryptor.decryptObject(cashierResponse.getResultObject().getDiscountAmount());
            payParams.additionalParams = new HashMap<>();
            payParams.additionalParams.put("orderName", cashierResponse.getResultObject().getBody());
            // Unlike productInfo, these map values are put as returned by the cashier result,
            // without StringDecryptor.
            payParams.additionalParams.put("amount", cashierResponse.getResultObject().getOrigOrderAmount());
            payParams.additionalParams.put("memberId", AccountManager.getInstance().getAuthService().getUserInfo().getMemberId());
            payParams.additionalParams.put("merchantOrderNo", cashierResponse.getResultObject().getOutTradeNo());
            payParams.additionalParams.put("merchantNo", cashierResponse.getResultObject().getMchId());
            payParams.additionalParams.put("payType", "native");
        }
        // Starts as CONVENIENCE. bindNewCardAndPay later switches it to CALLAPPPAY when a new card
        // is bound from the cashier dialog.
        payParams.type = "CONVENIENCE";
        if (cashierResponse != null && cashierResponse.getResultObject() != null) {
            // Branches on the authentication type. PWD_VERIFY without the without-password
            // contract opens the password screen. CONFIRM_WITHOUT_PWD queries the config and the
            // cashier info with this activity as listener. PWD_VERIFY with the contract opens the
            // secret-free screen. Any other type does nothing here.
            if ("PWD_VERIFY".equals(cashierResponse.getResultObject().getAuthenticationType())
                    && !cashierResponse.getResultObject().isShowWithoutPayPwdContract() && payParams != null) {
                Intent intent = new Intent(this, SPPassWordActivity.class);
                intent.putExtra("payParams", payParams);
                intent.putExtra("preOrderInfo", preOrder);
                intent.putExtra("prePayInfo", cashierResponse);
                intent.putExtra("payeeTrueName", payeeTrueName);
                intent.putExtra("payeeMemberId", payeeMemberId);
                intent.putExtra("sp_balance", homeCztInfo.resultObject.availableBalance);
                startActivity(intent);
            } else if ("CONFIRM_WITHOUT_PWD".equals(cashierResponse.getResultObject().getAuthenticationType())) {
                // onSuccess routes the NEW_PAY_CONFIG and QUERY_INFO tags to handlePayConfig and
                // handleQueryInfo. The latter opens the cashier dialog with the returned cards.
                CashierPayHelper.queryWithoutPwdConfig(this);
                PayCodeNetwork.queryCashierInfo(true, this);
            } else if ("PWD_VERIFY".equals(cashierResponse.getResultObject().getAuthenticationType())
                    && cashierResponse.getResultObject().isShowWithoutPayPwdContract()) {
                Intent intent = new Intent(this, SPSecretFreeActivity.class);
                intent.putExtra("secret_CASH_RESPONE", cashierResponse);
                intent.putExtra("secret_startparms", payParams);
                intent.putExtra("secret_prepay_RESPONE", preOrder);
                intent.putExtra("payeeTrueName", payeeTrueName);
                intent.putExtra("payeeMemberId", payeeMemberId);
                startActivity(intent);
            }
        }
    }

    /**
     * 用户信息与收银台都返回后继续支付流程
     */
    private void proceedWhenReady() {
        // Whichever callback arrives first returns here. For example, the cashier result sets
        // cashierCalled, but infoQueried is still false, so this returns; when the real-name
        // result arrives, both are true and the flow goes on.
        if (!cashierCalled || !infoQueried) {
            return;
        }
        // Both answers are in, but at least one was not successful, so the payment is reported as
        // failed.
        if (!cashierLoaded || !userInfoLoaded) {
            onPayFailed();
            return;
        }
        // Clears the success flags after consuming them, so the pair must succeed again to pass
        // the check above.
        cashierLoaded = false;
        userInfoLoaded = false;
        if (!(homeCztInfo == null || homeCztInfo.resultObject == null || homeCztInfo.resultObject.paymentTool == null)) {
            // The user's cards are copied only when the list is non-empty. Otherwise
            // payParams.cards keeps the empty list made in parseIntentExtras.
            if (homeCztInfo.resultObject.paymentTool.getItems().size() > 0) {
                payParams.cards = (ArrayList) homeCztInfo.resultObject.paymentTool.getItems();
            }
        }
        // When no authentication is needed, nothing more happens here. Otherwise the status text
        // from onRealNameResult chooses the path: real-name done leads to the dispatch, no pay
        // password leads to the set-password alert, and not real-named leads to the order-confirm
        // dialog. Any other value, including null, shows the timeout toast and reports failure.
        if (CashierPayHelper.needAuthenticate(cashierResponse)) {
            if ("已实名".equals(realNameStatus)) {
                AnalysisTracker.trackRealNameStep(this, "cashier");
                dispatchPayAuth();
                return;
            } else if ("未设置支付密码".equals(realNameStatus)) {
                AnalysisTracker.trackRealNameStep(this, "setpw");
                goSetPassword();
                return;
            } else if ("未实名".equals(realNameStatus)) {
                AnalysisTracker.trackRealNameStep(this, "bindcard");
                goBindCard();
                return;
            } else {
                showToast(getString(R.string.wifipay_query_paytool_timeout));
                onPayFailed();
                return;
            }
        }
    }

    @NonNull
    public static Intent createIntent(int i) {
        // The service name and instance index are read back in parseIntentExtras and onNewIntent
        // to fetch the stored PayOrderHolder through StorageHelper.
        Intent intent = new Intent(AppContext.getInstance().getContext(), SPPayEntryActivity.class);
        intent.putExtra("KEY_SERVICE_NAME", "SERVICE_KEY_PAYMENT_SERVICE");
        intent.putExtra("KEY_SERVICE_INSTANCE", i);
        return intent;
    }

    /**
     * 取出intent的Extra参数
     */
    private void parseIntentExtras() {
        // The map and list are created up front, so later puts and the card copy never meet a null
        // container.
        payParams = new SPStartPayParams();
        payParams.additionalParams = new HashMap<>();
        payParams.cards = new ArrayList<>();
        try {
            // Defaults to -1 when the extra is missing.
            int intExtra = getIntent().getIntExtra("KEY_SERVICE_INSTANCE", -1);
            //获取order
            PayOrderHolder mOrderHolder = (PayOrderHolder) StorageHelper.getObject(getIntent().getStringExtra("KEY_SERVICE_NAME"), intExtra);
            if (mOrderHolder != null) {
                payeeTrueName = mOrderHolder.getPayeeTrueName();
                payeeMemberId = mOrderHolder.getPayeeMemberId();
                if (mOrderHolder.getPreOrder() != null) {
                    preOrder = mOrderHolder.getPreOrder();
                }
            }
        } catch (NullPointerException e) {
            throw new NullPointerException("mOrder为空");
        }
        if (preOrder != null) {
            PayInfo.getInstance().setFirst(preOrder.getMchId());
        }
    }

    /**
     * 绑卡
     *
     * @param needAuth
     */
    private void bindCard(boolean needAuth) {
        // needAuth chooses both the verify flag and the entry point. With true, startBindCard is
        // used and the result is expected under KEY_CALLBACK_DATA. With false, startExtraBindCard
        // is used and the result is read from bindCardDoSignResp and pwd. The cashier dialog calls
        // this with true when no card is selected; the order-confirm dialog calls it with false.
        SPLog.logFormatWithStack("NEW_PAY_TYPE", "绑卡开始界面");
        SPBindCardParam sPBindCardParam = new SPBindCardParam();
        if (needAuth) {
            sPBindCardParam.setBindcardVerify("bindcard_need_verify");
        } else {
            sPBindCardParam.setBindcardVerify("bindcard_no_verify");
        }
        // The biz code is set only when a pre-order exists, and it is always DEFAULT_PAY here,
        // whatever the order's own code.
        if (preOrder != null) {
            sPBindCardParam.setBizCode("DEFAULT_PAY");
        }
        if (vouchers != null) {
            CashierPayHelper.getDefaultVoucher(vouchers);
        }
        if (cashierDialog != null && !TextUtils.isEmpty(cashierDialog.getCouponState())) {
            "0".equals(cashierDialog.getCouponState());
        }
        sPBindCardParam.setBindCardScene("new_pay");
        // Dereferences cashierResponse unguarded, so it assumes onCashierResult has already stored
        // a response.
        sPBindCardParam.setMerchantId(cashierResponse.getResultObject().getMchId());
        if (needAuth) {
            SPServiceHelper.startBindCard(this, sPBindCardParam, new WalletCallbacks.ResponseCallback() {
                @Override
                public void onResponse(int code, String message, Map<String, Object> map) {
                    // Code 0 with a BindCardResponse builds and sends the auth request for the new
                    // card. A zero code without that object ends here without any report. Any
                    // non-zero code reports a user cancel (-3, 0015).
                    if (code == 0) {
                        if (map != null) {
                            Object obj = map.get("KEY_CALLBACK_DATA");
                            if (obj instanceof BindCardResponse) {
                                BindCardResponse bindCardResponse = (BindCardResponse) obj;
                                SPAuthPayRequest sPAuthPayRequest = new SPAuthPayRequest();
                                if (!(cashierResponse == null || cashierResponse.getResultObject() == null)) {
                                    // Only the first coupon detail, if any, is applied to the
                                    // request. The voucher id is sent empty.
                                    if (!(cashierResponse.getResultObject().getCouponDetails() == null || cashierResponse.getResultObject().getCouponDetails().isEmpty() || cashierResponse.getResultObject().getCouponDetails().get(0) == null)) {
                                        sPAuthPayRequest.setCouponId(((SPCouponDetails) cashierResponse.getResultObject().getCouponDetails().get(0)).getCouponId());
                                    }
                                    // The agreement number from the bind-card signing and the
                                    // password entered while binding replace a card choice.
                                    // Signing the without-password contract is switched off.
                                    sPAuthPayRequest.setAgreementNo(bindCardResponse.getBindCardDoSignResp().resultObject.agreementNo);
                                    sPAuthPayRequest.setMchId(cashierResponse.getResultObject().getMchId());
                                    sPAuthPayRequest.setOutTradeNo(cashierResponse.getResultObject().getOutTradeNo());
                                    sPAuthPayRequest.setPaymentType("CONVENIENCE");
                                    sPAuthPayRequest.setPrepayId(preOrder.getPrepayId());
                                    sPAuthPayRequest.setSignWithoutPayPwdContract(false);
                                    sPAuthPayRequest.setPayPwd(bindCardResponse.getPwd());
                                    sPAuthPayRequest.setVoucherId("");
                                    CashierPayHelper.authPay(SPPayEntryActivity.this, cashierResponse, sPAuthPayRequest, preOrder, payeeTrueName, payeeMemberId, null);
                                }
                            }
                        }
                    } else {
                        Map<String, String> trackParams = new HashMap<>();
                        trackParams.put("callback_number", "0015");
                        PayResultHelper.notifyResult(SPPayEntryActivity.this, -3, "用户取消", trackParams);
                    }
                }
            }, false);
        } else {
            SPServiceHelper.startExtraBindCard(this, sPBindCardParam, new WalletCallbacks.ResponseCallback() {
                @Override
                public void onResponse(int code, String message, @Nullable Map<String, Object> extra) {
                    // A zero code with extras pays with the new card. Anything else, including a
                    // zero code with null extras, reports a user cancel (-3, 0006).
                    if (code == 0 && extra != null) {
                        SPAuthPayRequest sPAuthPayRequest = new SPAuthPayRequest();
                        if (!(cashierResponse == null || cashierResponse.getResultObject() == null)) {
                            if (!(cashierResponse.getResultObject().getCouponDetails() == null || cashierResponse.getResultObject().getCouponDetails().isEmpty() || cashierResponse.getResultObject().getCouponDetails().get(0) == null)) {
                                sPAuthPayRequest.setCouponId(((SPCouponDetails) cashierResponse.getResultObject().getCouponDetails().get(0)).getCouponId());
                            }
                            sPAuthPayRequest.setAgreementNo(((BindCardResponse) extra.get("bindCardDoSignResp")).getBindCardDoSignResp().resultObject.agreementNo);
                            sPAuthPayRequest.setMchId(cashierResponse.getResultObject().getMchId());
                            sPAuthPayRequest.setOutTradeNo(cashierResponse.getResultObject().getOutTradeNo());
                            sPAuthPayRequest.setPaymentType("CONVENIENCE");
                            sPAuthPayRequest.setPrepayId(preOrder.getPrepayId());
                            sPAuthPayRequest.setSignWithoutPayPwdContract(false);
                            sPAuthPayRequest.setPayPwd(extra.get("pwd").toString());
                            sPAuthPayRequest.setVoucherId("");
                            CashierPayHelper.authPay(SPPayEntryActivity.this, cashierResponse, sPAuthPayRequest, preOrder, payeeTrueName, payeeMemberId, null);
                        }
                    } else {
                        Map<String, String> trackParams = new HashMap<>();
                        trackParams.put("callback_number", "0006");
                        PayResultHelper.notifyResult(SPPayEntryActivity.this, -3, "用户取消", trackParams);
                    }
                }
            }, false);
        }
    }

    /**
     * 跳转到身份证校验界面
     */
    private void openIdVerifyPage() {
        SPLog.logFormatWithStack("NEW_PAY_TYPE", "跳转到身份证校验界面");
        // Request code 4. onActivityResult switches on the result code, not the request code, and
        // a result code of 4 leads to dispatchPayAuth.
        startActivityForResult(new Intent(this, SPValidatorIDCardActivity.class), 4);
    }

    /**
     * 标记支付中断状态
     */
    private void markPayAborted() {
        // Only onCashierResult reads the flag, so marking the abort stops a late cashier result
        // from restarting the flow.
        payAborted = true;
    }

    /**
     * 支付失败回调
     */
    private void onPayFailed() {
        // Reports a payment failure (-2, 0002) and marks the payment aborted.
        markPayAborted();
        Map<String, String> trackParams = new HashMap<>();
        trackParams.put("callback_number", "0002");
        PayResultHelper.notifyResult(SPPayEntryActivity.this, -2, "支付失败", trackParams);
    }

    /**
     * 加载营销优惠券
     */
    private void loadVouchers() {
        // When the cashier result has no marketing, vouchers keeps its earlier value, which may be
        // a coupon selection or null.
        if (cashierResponse.getResultObject().isHasMarketing()) {
            vouchers = cashierResponse.getResultObject().getVouchers();
        }
    }

    /**
     * 跳转到绑卡界面
     */
    private void goBindCard() {
        // The order-confirm dialog's confirm button leads to bindCard(false).
        showOrderConfirmDialog(cashierResponse);
    }

    /**
     * 密码设置流程
     */
    private void goSetPassword() {
        // The set-password path goes through the ID check first; see showSetPasswordAlert.
        showSetPasswordAlert();
    }

    /**
     * 支付配置
     *
     * @param sPHomeConfigResp
     */
    private void handlePayConfig(SPHomeConfigResp sPHomeConfigResp) {
        // A null response leaves withoutPwdText unchanged. An empty button text falls back to the
        // cached config. A non-empty text is used and also saved to the cache for later fallbacks.
        if (sPHomeConfigResp != null) {
            if (TextUtils.isEmpty(sPHomeConfigResp.resultObject.withoutPwdBtn)) {
                this.withoutPwdText = HomeConfigCache.getInstance().getConfig().resultObject.withoutPwdBtn;
            } else {
                this.withoutPwdText = sPHomeConfigResp.resultObject.withoutPwdBtn;
                HomeConfigCache.getInstance().saveConfig(sPHomeConfigResp);
            }
        }
    }

    /**
     * 查询信息
     *
     * @param sPHomeCztInfoResp
     */
    private void handleQueryInfo(SPHomeCztInfoResp sPHomeCztInfoResp) {
        // The cashier dialog is shown only when the response carries a payment tool. Its items are
        // passed on as the selectable cards.
        SPHomeCztInfoResp.PaymentToolBean paymentToolBean = sPHomeCztInfoResp.resultObject.paymentTool;
        if (paymentToolBean != null) {
            ArrayList<SPPayCard> arrayList = (ArrayList) paymentToolBean.getItems();
            showCashierDialog(cashierResponse, arrayList);
        }
    }

    /**
     * 开始支付流程
     */
    private void startPayFlow() {
        // Without a pre-order, neither query starts and the activity stays open with nothing to
        // show.
        if (preOrder != null) {
            // Maps the numeric biz code to a name: "0" becomes DEFAULT_PAY, "1" becomes REDPACKET,
            // "2" becomes CONVERSATION_TRANSFER, and anything else is kept. For example, "1" is
            // stored as REDPACKET and passed to the real-name check.
            if ("0".equals(preOrder.getBizCode())) {
                preOrder.setBizCode("DEFAULT_PAY");
            } else if ("1".equals(preOrder.getBizCode())) {
                preOrder.setBizCode("REDPACKET");
            } else if ("2".equals(preOrder.getBizCode())) {
                preOrder.setBizCode("CONVERSATION_TRANSFER");
            }
            String str = "DEFAULT_PAY";
            boolean isEffectiveRealName = true;
            // An empty biz code is sent as DEFAULT_PAY. Both this call and queryPayOrder get this
            // activity as callback, and proceedWhenReady gates on their two results.
            RealNameChecker.checkRealName(this, this, isEffectiveRealName, TextUtils.isEmpty(preOrder.getBizCode()) ? str : preOrder.getBizCode(), preOrder.getMchId());
            PayStatTracker.getInstance().recordPrepay(this, preOrder);
            // The request time goes into the shared tracking params before the order query, so the
            // cashier tracking sent later includes it.
            PayStatTracker.getInstance().trackParams.put("orderRequestTime", DateUtils.format(System.currentTimeMillis()));
            CashierPayHelper.queryPayOrder(this, preOrder, this);
        }
    }

    /**
     * 展示订单确认的Dialog
     */
    private void showOrderConfirmDialog(SPCashierRespone sPCashierRespone) {
        SPLog.logFormatWithStack("tang", "showOrderConfirmDialog");
        // Vouchers are loaded first, because the dialog takes the list in its constructor.
        loadVouchers();
        //展示订单
        orderConfirmDialog = new OrderConfirmDialog(this, sPCashierRespone, vouchers, couponSelected, preOrder.getPrepayId());
        this.orderConfirmDialog.show();
        this.orderConfirmDialog.setOnConfirmPayListener(new CashierDialog.OnConfirmPayListener() {
            @Override
            public void onConfirmPay() {
                bindCard(false);
            }
        });
        // Close (0010) and cancel (0011) both report a user cancel. Unlike the cashier dialog,
        // neither one finishes the activity.
        this.orderConfirmDialog.setOnCloseListener(new CashierDialog.OnCloseListener() {
            @Override
            public void onClose() {
                Map<String, String> trackParams = new HashMap<>();
                trackParams.put("callback_number", "0010");
                PayResultHelper.notifyResult(SPPayEntryActivity.this, -3, "用户取消", trackParams);
            }
        });
        this.orderConfirmDialog.setOnCancelListener(new CashierDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                Map<String, String> trackParams = new HashMap<>();
                trackParams.put("callback_number", "0011");
                PayResultHelper.notifyResult(SPPayEntryActivity.this, -3, "用户取消", trackParams);
            }
        });
    }

    /**
     * 展示支付收银台
     */
    private void showCashierDialog(SPCashierRespone sPCashierRespone, ArrayList<SPPayCard> arrayList) {
        SPLog.logFormatWithStack("tang", "showOrderConfirmDialog");
        // Vouchers are loaded first, because the dialog takes them and the available balance in
        // its constructor.
        loadVouchers();
        //收银台支付
        this.cashierDialog = new CashierDialog(this, sPCashierRespone, this.preOrder.getPrepayId(), arrayList, vouchers, this.couponSelected, this.homeCztInfo.resultObject.availableBalance);
        //展示收银台
        this.cashierDialog.show();
        // An empty text from the config falls back to the default free-secret string resource.
        if (TextUtils.isEmpty(this.withoutPwdText)) {
            this.cashierDialog.setWithoutPwdText(getResources().getString(R.string.wifipay_free_secret));
        } else {
            this.cashierDialog.setWithoutPwdText(this.withoutPwdText);
        }
        AnalysisTracker.trackCashierShow(this, DateUtils.format(System.currentTimeMillis()), sPCashierRespone.getResultObject().getOutTradeNo(), sPCashierRespone.getResultObject().getMchId());
        this.cashierDialog.setOnConfirmPayListener(new CashierDialog.OnConfirmPayListener() {
            @Override
            public void onConfirmPay() {
                // With a card selected, the auth request is built once from the cashier result,
                // the default voucher and the without-password checkbox. A NEW_CARD selection goes
                // through bindNewCardAndPay, which adds the password and agreement; any other card
                // is paid directly. With no card selected, bindCard(true) starts binding.
                if (cashierDialog.getSelectedCard() != null) {
                    payParams.chosenCard = cashierDialog.getSelectedCard();
                    SPAuthPayRequest buildAuthPayRequest = CashierPayHelper.buildAuthPayRequest(cashierResponse, preOrder, SPPayEntryActivity.this.payParams, "", CashierPayHelper.getDefaultVoucher(vouchers), cashierDialog.isWithoutPwdChecked());
                    if ("NEW_CARD".equals(cashierDialog.getSelectedCard().getType())) {
                        // realAmount is recorded only when vouchers exist and a discount is
                        // selected, so it reflects the discounted amount to pay.
                        if (!(vouchers == null || vouchers.size() <= 0 || cashierDialog == null || cashierDialog.getSelectedDiscount() == null)) {
                            payParams.additionalParams.put("realAmount", cashierDialog.getSelectedDiscount().getActPayAmount());
                        }
                        bindNewCardAndPay(buildAuthPayRequest);
                    } else {
                        CashierPayHelper.authPay(SPPayEntryActivity.this, cashierResponse, buildAuthPayRequest, preOrder, payeeTrueName, payeeMemberId, null);
                    }
                } else {
                    bindCard(true);
                }
            }
        });
        // Close (0008) and cancel (0009) both report a user cancel, send the cashier-close
        // tracking and finish the activity.
        this.cashierDialog.setOnCloseListener(new CashierDialog.OnCloseListener() {
            @Override
            public void onClose() {
                AnalysisTracker.trackCashierClose(SPPayEntryActivity.this, DateUtils.format(System.currentTimeMillis()), sPCashierRespone.getResultObject().getOutTradeNo(), sPCashierRespone.getResultObject().getMchId());
                Map<String, String> trackParams = new HashMap<>();
                trackParams.put("callback_number", "0008");
                PayResultHelper.notifyResult(SPPayEntryActivity.this, -3, "用户取消", trackParams);
                SPPayEntryActivity.this.finish();
            }
        });
        this.cashierDialog.setOnCancelListener(new CashierDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                Map<String, String> trackParams = new HashMap<>();
                trackParams.put("callback_number", "0009");
                PayResultHelper.notifyResult(SPPayEntryActivity.this, -3, "用户取消", trackParams);
                SPPayEntryActivity.this.finish();
                AnalysisTracker.trackCashierClose(SPPayEntryActivity.this, DateUtils.format(System.currentTimeMillis()), sPCashierRespone.getResultObject().getOutTradeNo(), sPCashierRespone.getResultObject().getMchId());
            }
        });
        String type;
        // Tracking reports "newcard" when the chosen card's description equals the new-card label.
        // Otherwise it reports the card's own payment type, or "null" while no card is chosen.
        if (this.payParams.chosenCard != null && getResources().getString(R.string.wifipay_new_card_pay_text).equals(this.payParams.chosenCard.desc)) {
            type = "newcard";
        } else {
            // Reports the chosen card's payment type, or "null" when no card has been chosen yet.
            type = this.payParams.chosenCard != null ? this.payParams.chosenCard.paymentType : "null";
        }
        AnalysisTracker.trackPayMethod(this, DateUtils.format(System.currentTimeMillis()), sPCashierRespone.getResultObject().getOutTradeNo(), sPCashierRespone.getResultObject().getMchId(), "wallet_WithoutPwd", type);
    }

    @Override
    public void onRealNameResult(Object response, String str) {
        // The arrival flag is set before anything can fail, so proceedWhenReady still sees this
        // answer. A non-success code or a missing result object shows the server message and
        // continues with userInfoLoaded false, which leads to the failure report. Any exception,
        // such as a failed cast, takes the same path.
        this.infoQueried = true;
        try {
            SPLog.logFormatWithStack("NEW_PAY_TYPE", "查询用户信息  返回结果处理方法");
            this.homeCztInfo = (SPHomeCztInfoResp) response;
            // Keeps the status text that proceedWhenReady compares against the three known values.
            this.realNameStatus = str;
            if (!SPResponseCode.SUCCESS.getCode().equals(this.homeCztInfo.resultCode) || this.homeCztInfo.resultObject == null) {
                SPLog.logFormatWithStack("NEW_PAY_TYPE", "查询用户信息返回失败");
                if (this.homeCztInfo != null) {
                    showToast(this.homeCztInfo.resultMessage);
                }
                proceedWhenReady();
                return;
            }
            SPLog.logFormatWithStack("NEW_PAY_TYPE", "查询用户信息成功返回");
            this.userInfoLoaded = true;
            this.proceedWhenReady();
        } catch (Exception e) {
            this.proceedWhenReady();
        }
    }

    /**
     * 收银台数据返回
     *
     * @param obj
     */
    @Override
    public void onCashierResult(Object obj) {
        // The arrival flag is set even when the payment is already aborted. A null result or a
        // result of another type never reaches proceedWhenReady.
        this.cashierCalled = true;
        if (!this.payAborted) {
            SPLog.logFormatWithStack("NEW_PAY_TYPE", "开始调用收银台");
            if (obj != null) {
                try {
                    if (obj instanceof SPCashierRespone) {
                        this.cashierResponse = (SPCashierRespone) obj;
                        PayStatTracker.getInstance().recordCashierResponse(this, this.cashierResponse, this.preOrder);
                        // Only resultCode "0" counts as loaded. Any other code continues with
                        // cashierLoaded false, so proceedWhenReady reports failure once the user
                        // info has arrived too.
                        if (this.cashierResponse.getResultCode().equals("0")) {
                            AnalysisTracker.trackCashierResult(this, PayStatTracker.getInstance().trackParams);
                            this.cashierLoaded = true;
                            this.proceedWhenReady();
                            return;
                        }
                        this.proceedWhenReady();
                    }
                } catch (Exception e) {
                    this.proceedWhenReady();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code. Code 2 applies a card selection, but only while the cashier
        // dialog is showing. Code 3 applies a coupon selection. Code 6 reports a user cancel
        // (0014). Code 4, returned after the ID check, resumes the authentication dispatch.
        if (resultCode == 2 && data.getExtras() != null) {
            SPLog.logFormatWithStack("PAY_COMMON_TAG", "resultCode == Constants.REQUEST_CODE_SELECT_CARD");
            if (this.cashierDialog != null && this.cashierDialog.isShowing()) {
                SPPayCard sPPayCard = (SPPayCard) data.getExtras().getSerializable("card_current");
                if (sPPayCard != null) {
                    //选择新卡
                    if ("NEW_CARD".equals(sPPayCard.getType())) {
                        // A new card is bound and paid at once, using the default voucher and the
                        // dialog's without-password checkbox. Any other card just updates the
                        // dialog.
                        SPVoucherBO defaultVoucher = CashierPayHelper.getDefaultVoucher(this.vouchers);
                        //验证新卡
                        bindNewCardAndPay(CashierPayHelper.buildAuthPayRequest(this.cashierResponse, this.preOrder, this.payParams, "", defaultVoucher, this.cashierDialog.isWithoutPwdChecked()));
                    } else {
                        this.cashierDialog.updateSelectedCard(sPPayCard, this.homeCztInfo.resultObject.availableBalance);
                    }
                }
            }
        } else if (resultCode == 3 && data.getExtras() != null) {
            handleCouponResult(data);
        } else if (resultCode == 6) {
            Map<String, String> trackParams = new HashMap<>();
            trackParams.put("callback_number", "0014");
            PayResultHelper.notifyResult(this, -3, "用户取消", trackParams);
        } else if (resultCode == 4) {
            dispatchPayAuth();
        }
    }

    private void handleCouponResult(Intent intent) {
        // The selection replaces the vouchers list and the coupon flag, so later dialogs and
        // request building use it.
        this.vouchers = (List) intent.getExtras().getSerializable("select_coupon");
        this.couponSelected = intent.getExtras().getBoolean("select_coupon_index");
        this.cashierDialog.updateVouchers(this.couponSelected, this.vouchers);
    }


    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 8 is View.GONE, so the title bar is hidden.
        setTitleBarVisibility(8);
        // Alpha 00 makes the status bar fully transparent.
        BaseUiActivity.setStatusBarColor(this, Color.parseColor("#00000000"));
        setContentView(R.layout.wifipay_pay_entry);
        SPLog.logFormatWithStack("NEW_PAY_TYPE", "NewPayEntryActivity oncreate()");
        // Parsing must come first, because startPayFlow needs the pre-order it fills.
        parseIntentExtras();
        startPayFlow();
    }

    /**
     * 将支付结果回调给调用方
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Reads the service keys from getIntent(), which is still the launch intent
                // because setIntent is never called. The order holder is therefore found with the
                // original keys, while the result comes from the new intent's extras.
                int intExtra = getIntent().getIntExtra("KEY_SERVICE_INSTANCE", -1);
                String stringExtra = getIntent().getStringExtra("KEY_SERVICE_NAME");
                String str = (String) extras.get("KEY_REQUEST_FAIL_REASON");
                //获取order
                PayOrderHolder mOrderHolder = (PayOrderHolder) StorageHelper.getObject(stringExtra, intExtra);
                // Fail reason 10006 is reported as a failure (-2) carrying sub_code 10006.
                // Otherwise the result code defaults to -2 when it is absent, and the message and
                // extras are passed on as they are.
                if ("10006".equalsIgnoreCase(str)) {
                    Map<String, Object> extMap = new HashMap<>();
                    extMap.put("callback_number", "0037");
                    extMap.put("sub_code", "10006");
                    if (mOrderHolder != null) {
                        mOrderHolder.getCallback().onResponse(-2, "支付失败", extMap);
                    }
                } else {
                    int intValue = extras.get("sp_pay_result_code_key") != null ? (Integer) extras.get("sp_pay_result_code_key") : -2;
                    String message = (String) extras.get("sp_pay_result_message_key");
                    Map map = (Map) extras.get("sp_pay_result_ext_key");
                    if (mOrderHolder != null) {
                        mOrderHolder.getCallback().onResponse(intValue, message, map);
                    }
                    SPLog.logFormatWithStack("COMMON_TAG", String.format("code = %s message = %s ext = %s", new Object[]{Integer.valueOf(intValue), message, map}));
                }
            }
        }
    }


    @Override
    public void onSuccess(Object response, Object tag) {
        // Any other tag is ignored.
        if ("NEW_PAY_CONFIG".equals(tag)) {
            handlePayConfig((SPHomeConfigResp) response);
        } else if ("QUERY_INFO".equals(tag)) {
            handleQueryInfo((SPHomeCztInfoResp) response);
        }
        return;
    }

    @Override
    public boolean handleFailure(NetError netError, Object tag) {
        // Both known tags show the message and claim the error; without the cashier info the
        // payment cannot go on, so it is reported as failed. Other tags return false, so the base
        // handling applies.
        if ("NEW_PAY_CONFIG".equals(tag)) {
            showToast(netError.getMessage());
            return true;
        }
        if ("QUERY_INFO".equals(tag)) {
            showToast(netError.getMessage());
            onPayFailed();
            return true;
        }
        return false;
    }

    @Override
    public void onRequestStart() {
    }


    @Override
    public void onRequestFinish() {

    }


    @Override
    public boolean onError(Object obj) {
        // Returns false when the object is not a NetError. Codes 9, -1, 99 and 17009 skip the
        // error handler: they record errorDetail, send the cashier tracking, abort, and report a
        // failure (0005).
        if (obj == null || !(obj instanceof NetError)) {
            return false;
        }
        NetError netError = (NetError) obj;
        if (!netError.getCode().equals("9") && !netError.getCode().equals("-1") && !netError.getCode().equals("99") && !netError.getCode().equals("17009")) {
            // When NetErrorHandler takes the error, both of its buttons report a failure (0031)
            // and the payment is not marked aborted. When it declines, the payment is aborted and
            // reported as failed (0004).
            if (NetErrorHandler.create(this, netError).handle(new NetErrorHandler.ErrorActionCallback() {
                @Override
                public void onConfirm() {
                    Map<String, String> trackParams = new HashMap<>();
                    trackParams.put("callback_number", "0031");
                    PayResultHelper.notifyResult(SPPayEntryActivity.this, -2, "支付失败", trackParams);
                }

                @Override
                public void onCancel() {
                    Map<String, String> trackParams = new HashMap<>();
                    trackParams.put("callback_number", "0031");
                    PayResultHelper.notifyResult(SPPayEntryActivity.this, -2, "支付失败", trackParams);
                }
            })) {
                return true;
            }
            markPayAborted();
            Map<String, String> trackParams = new HashMap<>();
            trackParams.put("callback_number", "0004");
            PayResultHelper.notifyResult(this, -2, "支付失败", trackParams);
            return true;
        }
        PayStatTracker.getInstance().trackParams.put("errorDetail", netError.getMessage());
        AnalysisTracker.trackCashierResult(this, PayStatTracker.getInstance().trackParams);
        markPayAborted();
        Map<String, String> trackParams = new HashMap<>();
        trackParams.put("callback_number", "0005");
        PayResultHelper.notifyResult(this, -2, "支付失败", trackParams);
        return true;
    }

    /**
     * The neutral "go set" button leads to the ID check before setting a password. The cancel
     * listener is attached to the cancel label and reports user cancel, then finishes.
     */
    public void showSetPasswordAlert() {
        this.showAlertDialog("", getString(R.string.wifipay_setpwd_alert_tip), getString(R.string.wifipay_go_set), new MessageDialog.OnNeutralListener() {
            @Override
            public void onNeutral() {
                openIdVerifyPage();
            }
        }, getString(R.string.wifipay_cancel), new MessageDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The cancel choice reports a user cancel (0007) and finishes the activity.
                Map<String, String> trackParams = new HashMap<>();
                trackParams.put("callback_number", "0007");
                PayResultHelper.notifyResult(SPPayEntryActivity.this, -3, "用户取消", trackParams);
                SPPayEntryActivity.this.finish();
            }
        }, false);
    }

    /**
     * 绑卡并验证
     *
     * @param sPAuthPayRequest
     */
    private void bindNewCardAndPay(SPAuthPayRequest sPAuthPayRequest) {
        SPBindCardParam sPBindCardParam = new SPBindCardParam();
        if (this.payParams != null) {
            // The chosen card is copied from the dialog. A CONVENIENCE type is switched to
            // CALLAPPPAY for the new-card path.
            this.payParams.chosenCard = this.cashierDialog.getSelectedCard();
            if (SPCashierType.CONVENIENCE.getType().equals(this.payParams.type)) {
                this.payParams.type = SPCashierType.CALLAPPPAY.getType();
            }
        }

        // Uses the order's biz code, or DEFAULT_PAY when that code is null. Binding always
        // requires verification here.
        if (this.preOrder != null) {
            if (preOrder.getBizCode() != null) {
                sPBindCardParam.setBizCode(this.preOrder.getBizCode());
            } else {
                sPBindCardParam.setBizCode("DEFAULT_PAY");
            }
        }
        sPBindCardParam.setBindcardVerify("bindcard_need_verify");
        sPBindCardParam.setBindCardScene("new_pay");
        sPBindCardParam.setMerchantId(sPAuthPayRequest.getMchId());
        SPServiceHelper.startBindCard(this, sPBindCardParam, new WalletCallbacks.ResponseCallback() {
            @Override
            public void onResponse(int code, String message, Map<String, Object> map) {
                // On success, the password and agreement number come from the bind result, the
                // contract is not signed, and the payment type is sent as CONVENIENCE even though
                // payParams now holds CALLAPPPAY. A non-zero code reports a user cancel (0012).
                if (code == 0) {
                    if (map != null) {
                        Object obj = map.get("KEY_CALLBACK_DATA");
                        if (obj instanceof BindCardResponse) {
                            BindCardResponse bindCardResponse = (BindCardResponse) obj;
                            sPAuthPayRequest.setPayPwd(bindCardResponse.getPwd());
                            sPAuthPayRequest.setAgreementNo(bindCardResponse.getBindCardDoSignResp().resultObject.agreementNo);
                            sPAuthPayRequest.setSignWithoutPayPwdContract(false);
                            sPAuthPayRequest.setPaymentType("CONVENIENCE");
                            CashierPayHelper.authPay(SPPayEntryActivity.this, cashierResponse, sPAuthPayRequest, preOrder, payeeTrueName, payeeMemberId, null);
                        }
                    }
                } else {
                    Map<String, String> trackParams = new HashMap<>();
                    trackParams.put("callback_number", "0012");
                    PayResultHelper.notifyResult(SPPayEntryActivity.this, -3, "用户取消", trackParams);
                }
            }
        }, false);
    }
}
