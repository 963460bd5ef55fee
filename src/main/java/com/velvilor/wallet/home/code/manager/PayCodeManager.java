/*
 * Static helpers drive the payment-code screen: they pick which tips style or code view
 * SPPaymentCodeActivity shows, based on the cached open status, the certNo in the cashier-info
 * response and an fn value of 2 or 3, and they launch the follow-on screens (card selection, bar
 * and QR code, password verification, ID validation). Fetched batches enter through cachePayCodes,
 * which stamps the member id, sorts the codes by position, passes each one through
 * JNICrypto.sdpEnc8 and saves the batch together with boot and wall-clock times. getValidPayCode
 * later consumes the head of that cached list. SPCacheHelper holds all shared state: open status,
 * known status, the code list and a capped list of recorded orders. Every method that casts its
 * Context needs an SPPaymentCodeActivity.
 */
package com.velvilor.wallet.home.code.manager;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import com.velvilor.wallet.R;
import com.velvilor.wallet.api.SPBindCardParam;
import com.velvilor.wallet.api.WalletCallbacks;
import com.velvilor.wallet.bizbase.bean.SPCashierType;
import com.velvilor.wallet.bizbase.bean.SPPayCard;
import com.velvilor.wallet.bizbase.helper.SPServiceHelper;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.framework.analysis_tool.AnalysisTracker;
import com.velvilor.wallet.framework.widget.MessageDialog;
import com.velvilor.wallet.home.code.activity.SPBarCodeActivity;
import com.velvilor.wallet.home.code.activity.SPPaymentCodeActivity;
import com.velvilor.wallet.home.code.activity.SPQRCodeActivity;
import com.velvilor.wallet.home.code.activity.SPVerifyPasswordActivity;
import com.velvilor.wallet.home.code.bean.SPPayCodeInfo;
import com.velvilor.wallet.home.code.bean.SPPayModes;
import com.velvilor.wallet.home.code.response.SPBatchPayCodeResp;
import com.velvilor.wallet.home.code.util.SPCacheHelper;
import com.velvilor.wallet.home.code.view.SPQRCodeTipsView;
import com.velvilor.wallet.home.setting.SPValidatorIDCardActivity;
import com.velvilor.wallet.pay.activity.SPSelectCardActivity;
import com.shengpay.crypto.JNICrypto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.AccountManager;
import app.net.PayCodeValidator;
import app.net.RequestCallback;
import app.net.SPFlagStore;
import app.net.SPLog;
import app.net.NetworkUtils;

/**
 * 支付码工具类
 */
public class PayCodeManager {

    private final static int PAY_CODE_LIMIT = 24;

    /**
     * Only an ENABLED status with a non-empty certNo gets past the NO_OPEN_STYLE tips. Even then,
     * fn 2 still shows NO_OPEN_STYLE. fn 3 shows the code view or the OPEN_STYLE tips, or, when no
     * valid codes are cached, starts a fetch and shows the network tips. Any other fn leaves the
     * screen unchanged, and response.resultObject must be non-null whenever status is ENABLED.
     */
    public static void dispatchOpenStatus(Context context, String status, SPHomeCztInfoResp response, int fn) {
        SPLog.logTagged("PAY_CODE_TAG", "openStatus==" + status);
        // The cached known status decides between the two views: a non-empty value other than
        // ENABLED goes straight to the code view, while empty or ENABLED shows the OPEN_STYLE tips
        // first.
        String showStyle = SPCacheHelper.getPayCodeKnowStatus(context);
        if ("ENABLED".equals(status)) {
            if (!TextUtils.isEmpty(response.resultObject.certNo)) {
                if (2 == fn) {
                    ((SPPaymentCodeActivity) context).showTipsView("NO_OPEN_STYLE");
                } else if (3 == fn) {
                    if (hasValidPayCode(context)) {
                        if (!TextUtils.isEmpty(showStyle) && !"ENABLED".equals(showStyle)) {
                            ((SPPaymentCodeActivity) context).showCodeView();
                        } else {
                            ((SPPaymentCodeActivity) context).showTipsView("OPEN_STYLE");
                        }
                    } else {
                        // With no usable codes cached, a new batch is requested and the network
                        // tips cover the screen until the codes arrive.
                        SPPaymentCodeActivity activity = (SPPaymentCodeActivity) context;
                        activity.requestPayCodes();
                        activity.showTipsView("CODE_STYLE_NETWORK_NONE");
                    }
                }
            } else {
                ((SPPaymentCodeActivity) context).showTipsView("NO_OPEN_STYLE");
            }
        } else {
            ((SPPaymentCodeActivity) context).showTipsView("NO_OPEN_STYLE");
        }
    }

    /**
     * Nothing happens when certNo is empty. Otherwise fn 3 opens password verification as request
     * 3 and tags the click "password", and fn 2 offers the set-password dialog. The register click
     * is tracked with sqv.startTime for every fn, and other fn values are tracked with an empty
     * result.
     */
    private static void handleRegister(final Context context, SPQRCodeTipsView sqv, SPHomeCztInfoResp response, int fn) {
        if (!TextUtils.isEmpty(response.resultObject.certNo)) {
            String showResult = "";
            if (3 == fn) {
                showResult = "password";
                startVerifyPassword(context);
            } else if (2 == fn) {
                showSetPasswordDialog(context);
            }
            AnalysisTracker.trackRegisterClick(context, sqv.startTime, "register", showResult);
        }
    }

    /**
     * Handles a tap on the tips view. OPEN_STYLE shows the codes only when the cache holds valid
     * codes and at least one pay card; otherwise it switches the tips to the network style.
     * NO_OPEN_STYLE only shows a toast, and any other style is ignored.
     */
    public static void handleShowStyle(final Context context, SPQRCodeTipsView sqv, String style) {
        if ("OPEN_STYLE".equals(style)) {
            if (hasValidPayCode(context)
                    && SPCacheHelper.getPayCardList(context) != null
                    && SPCacheHelper.getPayCardList(context).size() > 0) {
                ((SPPaymentCodeActivity) context).showCodeView();
            } else {
                sqv.setShowStyle("CODE_STYLE_NETWORK_NONE");
            }
        } else if ("NO_OPEN_STYLE".equals(style)) {
            ((SPPaymentCodeActivity) context).showToast(context.getResources().getString(R.string.wifipay_pwd_crypto_error));
        }
    }

    /**
     * For the network tips, the tap is first tracked with the current connectivity. A cached
     * ENABLED status with a certNo then refetches codes and moves on to the code view or the
     * OPEN_STYLE tips. A status other than ENABLED goes into registration, and ENABLED with an
     * empty certNo does nothing further.
     */
    public static void handleStyleChange(final Context context, SPQRCodeTipsView sqv, String style, SPHomeCztInfoResp response, int fn) {
        String openStatus = SPCacheHelper.getPayCodeStatus(context);
        String showStyle = SPCacheHelper.getPayCodeKnowStatus(context);

        if ("CODE_STYLE_NETWORK_NONE".equals(style)) {
            String isNetConnected = NetworkUtils.isConnected() ? "goodNet" : "noNet";
            AnalysisTracker.trackNetworkNone(context, System.currentTimeMillis(), isNetConnected);
            if ("ENABLED".equals(openStatus)) {
                if (!TextUtils.isEmpty(response.resultObject.certNo)) {
                    SPPaymentCodeActivity activity = (SPPaymentCodeActivity) context;
                    activity.requestPayCodes();
                    if (!TextUtils.isEmpty(showStyle) && !"ENABLED".equals(showStyle)) {
                        activity.showCodeView();
                    } else {
                        sqv.setShowStyle("OPEN_STYLE");
                    }
                }
            } else {
                // startTime is reset immediately before handleRegister, so the tracked register
                // click carries this tap's time.
                sqv.startTime = System.currentTimeMillis();
                handleRegister(context, sqv, response, fn);
            }
        } else if ("OPEN_STYLE".equals(style)) {
            AnalysisTracker.trackOpenStyleClick(context);
            ((SPPaymentCodeActivity) context).showCodeView();
        } else if ("NO_OPEN_STYLE".equals(style)) {
            sqv.startTime = System.currentTimeMillis();
            handleRegister(context, sqv, response, fn);
        }
    }

    /**
     * Consumes the first cached code. When the batch passes PayCodeValidator, the head code goes
     * through JNICrypto.sdpEnc9 and gets the chosen mode's mapping code inserted, and the head is
     * then removed so it is returned only once. An invalid batch clears the cache; an empty or
     * invalid batch yields "". BALANCE cards are matched to modes by paymentType, other cards by
     * agreementNo.
     */
    public static String getValidPayCode(Context context, SPBatchPayCodeResp batchPayCodeInfo, SPPayCard payCard) {
        String tempCode;
        if (batchPayCodeInfo.getPayCodes().size() > 0) {
            if (PayCodeValidator.isValid(context, batchPayCodeInfo)) {
                String curCode = JNICrypto.sdpEnc9(context, batchPayCodeInfo.getPayCodes().get(0)
                        .getPayCode());  // curCode 原码。
                SPLog.logTagged("PAY_CODE_TAG", "\u672c\u5730\u7f13\u5b58\u6536\u6b3e\u7801\u6709\u6548");
                SPLog.logTagged("PAY_CODE_TAG", "\u9009\u62e9\u652f\u4ed8\u65b9\u5f0fpaymentType" + payCard.paymentType);
                SPLog.logTagged("PAY_CODE_TAG", "\u9009\u62e9\u652f\u4ed8\u65b9\u5f0fagreementNo" + payCard.agreementNo);

                if ("BALANCE".equals(payCard.paymentType)) {
                    tempCode = insertMappingCode(batchPayCodeInfo, curCode, payCard.paymentType);
                } else {
                    tempCode = insertMappingCode(batchPayCodeInfo, curCode, payCard.agreementNo);
                }
                SPLog.logTagged("PAY_CODE_TAG", "\u6709\u6548\u6536\u6b3e\u7801codeStr==" + tempCode);
                batchPayCodeInfo.getPayCodes().remove(0); // 移除已使用的收款码
                // Saving the shortened list keeps any later read of the cache from handing out the
                // same code again.
                SPCacheHelper.savePayCodeList(context, batchPayCodeInfo);
                return tempCode;
            } else {
                SPCacheHelper.savePayCodeList(context, null); // 如果缓存无效，则清空。
            }
        }
        return "";
    }

    /**
     * Each mode whose agreementNo matches inserts its mapping code at index 2. For example,
     * "123456" with mapping "88" becomes "12883456". With several matches, later ones land in
     * front of earlier ones. With no match, the code is returned unchanged. A code shorter than
     * two characters makes the insert throw StringIndexOutOfBoundsException.
     */
    private static String insertMappingCode(SPBatchPayCodeResp batchPayCodeInfo, String currentCode, String agreementNo) {
        for (SPPayModes mode : batchPayCodeInfo.getPayModes()) {
            if (mode.getAgreementNo().equals(agreementNo)) {
                SPLog.logTagged("PAY_CODE_TAG", "\u9009\u62e9\u652f\u4ed8\u65b9\u5f0f\u5339\u914d\u6210\u529f" + mode.getAgreementNo());
                currentCode = new StringBuilder(currentCode).insert(2, mode.getMappingCode()).toString();
            }
        }
        return currentCode;
    }

    /**
     * 获取当前屏幕亮度
     *
     * @param context context
     * @return int
     */
    public static int getScreenBrightness(Context context) {
        // Stays 0 when the SCREEN_BRIGHTNESS setting is not found, so callers get 0 instead of an
        // exception.
        int screenBrightness = 0;
        try {
            screenBrightness = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return screenBrightness;
    }

    /**
     * 需要时请求"知道了"接口，返回请求时间；未请求时返回0
     *
     * @param context  context
     * @param callback 回调
     * @return long
     */
    public static long getRefreshTime(Context context, RequestCallback callback) {
        // When logged in, the acknowledge request is sent if no open status is cached yet or if
        // the payCodeKnow flag is set. Logged in with neither condition still falls through to
        // return 0.
        if (AccountManager.getInstance().getAuthService().isLogin()) {//登陆态
            SPLog.logTagged("PAY_CODE_TAG", "\u767b\u5f55\u6001");
            if (TextUtils.isEmpty(SPCacheHelper.getPayCodeStatus(context))) {//第一次开通支付码
                // The time is taken before enqueueing, so it marks when the request was sent, not
                // when it was answered.
                long time = System.currentTimeMillis();
                PayCodeNetwork.acknowledgePayCodeTips(callback);
                return time;
            }
            if (SPFlagStore.isSet("payCodeKnow")) {
                SPLog.logTagged("PAY_CODE_TAG", "\u9700\u8981\u5728\u8bf7\u6c42\u77e5\u9053\u4e86\u63a5\u53e3");
                long time = System.currentTimeMillis();
                PayCodeNetwork.acknowledgePayCodeTips(callback);
                return time;
            }
        } else {
            SPLog.logTagged("PAY_CODE_TAG", "\u767b\u5f55\u6001\u5931\u6548");
            // A lapsed session discards only the cached code list; the open and known statuses
            // stay cached.
            SPCacheHelper.savePayCodeList(context, null);
        }
        return 0;
    }

    /**
     * Clears the open status, the known status and the code list together; resetOnNetworkError
     * relies on this before refetching.
     */
    public static void clearPayCodeCache(Context context) {
        SPCacheHelper.savePayCodeStatus(context, null);
        SPCacheHelper.savePayCodeKnowStatus(context, null);
        SPCacheHelper.savePayCodeList(context, null);
    }

    /**
     * Returns false for a missing or empty cached batch; otherwise PayCodeValidator decides.
     * Unlike getValidPayCode, it leaves an invalid cache in place.
     */
    public static boolean hasValidPayCode(Context context) {
        SPBatchPayCodeResp batchPayCode = SPCacheHelper.getPayCodeList(context);
        if (batchPayCode != null && batchPayCode.getPayCodes().size() > 0) {
            return PayCodeValidator.isValid(context, batchPayCode);
        }
        return false;
    }

    /**
     * True only when the cached codes carry a member id, the cached status is ENABLED and the
     * logged-in user's member id equals the one stamped by cachePayCodes. This keeps codes fetched
     * under another account from counting as current.
     */
    public static boolean isCurrentMember(Context context) {
        return (SPCacheHelper.getPayCodeList(context) != null
                && SPCacheHelper.getPayCodeList(context).getMemberId() != null
                && "ENABLED".equals(SPCacheHelper.getPayCodeStatus(context))
                && AccountManager.getInstance().getAuthService().getUserInfo().getMemberId().
                equals(SPCacheHelper.getPayCodeList(context).getMemberId()));
    }

    /**
     * The chosen card comes back to the activity as request 2. DEFAULT_PAY carries the current
     * card's seqNum only when a card is given.
     */
    public static void startSelectCard(final Context context, ArrayList<SPPayCard> cardList, SPPayCard payCard, String availableBalance) {
        Intent intent = new Intent(context, SPSelectCardActivity.class);
        intent.putExtra("card_list", cardList);
        if (payCard != null)
            intent.putExtra("DEFAULT_PAY", payCard.seqNum);
        intent.putExtra("select_card_type", SPCashierType.PAYMENTCODE.getType());
        intent.putExtra("sp_balance", availableBalance);
        ((SPPaymentCodeActivity) context).startActivityForResult(intent, 2);
    }

    /**
     * Keeps at most 10 records, oldest first. A duplicate returns false and saves nothing. A new
     * record evicts index 0 once 10 are held, so with 10 stored, adding an 11th still leaves 10. A
     * null or empty list starts over with just this record.
     */
    public static boolean addRecordIfAbsent(Context context, String record) {
        List<String> records = SPCacheHelper.getPayOrderList(context);
        if (records != null && records.size() > 0) {
            if (records.contains(record)) {
                return false;
            } else {
                if (records.size() >= 10) {
                    records.remove(0);  // 移除最老记录
                }
                records.add(record);
                SPCacheHelper.savePayOrderList(context, records);
                return true;
            }
        }
        if (records == null) {
            records = new ArrayList<>();
        }
        records.add(record);
        SPCacheHelper.savePayOrderList(context, records);
        return true;
    }

    /**
     * The tips are shown and all cached code state is wiped before anything else, and only a
     * connected device refetches. Offline, the screen stays on the network tips with an empty
     * cache.
     */
    public static void resetOnNetworkError(Context context) {
        SPPaymentCodeActivity activity = (SPPaymentCodeActivity) context;
        activity.showTipsView("CODE_STYLE_NETWORK_NONE");
        PayCodeManager.clearPayCodeCache(context);
        if (NetworkUtils.isConnected()) {
            activity.requestPayCodes();
        }
    }

    /**
     * Read-only counterpart of addRecordIfAbsent; a null or empty list counts as not recorded.
     */
    public static boolean isNotRecorded(Context context, String record) {
        List<String> records = SPCacheHelper.getPayOrderList(context);
        if (records != null && records.size() > 0) {
            // 已记录过则返回否
            return !records.contains(record);
        }
        return true;
    }

    /**
     * Clears the cache before storing and stamps the current user's member id for isCurrentMember.
     * It then saves both clocks: elapsedRealtime counts from boot and is unaffected by changes to
     * the wall clock.
     */
    public static void cachePayCodes(Context context, SPBatchPayCodeResp batchPayCodeInfo) {
        SPCacheHelper.savePayCodeList(context, null);
        batchPayCodeInfo.setMemberId(AccountManager.getInstance().getAuthService().getUserInfo().getMemberId());
        sortAndEncryptPayCodes(context, batchPayCodeInfo);
        SPCacheHelper.saveBootTime(context, SystemClock.elapsedRealtime());
        SPCacheHelper.saveSystemTime(context, System.currentTimeMillis());
    }

    /**
     * Sorts ascending by the numeric position string, so getValidPayCode consumes the lowest
     * position first; for example, positions "3","1","2" end up as 1,2,3. A non-numeric position
     * throws NumberFormatException. The cache stores the sdpEnc8 results, not the strings as
     * received.
     */
    private static void sortAndEncryptPayCodes(Context context, SPBatchPayCodeResp batchPayCodeResp) {
        Collections.sort(batchPayCodeResp.getPayCodes(), new Comparator<SPPayCodeInfo>() {
            @Override
            public int compare(SPPayCodeInfo payCodeInfo1, SPPayCodeInfo payCodeInfo2) {
                return Integer.parseInt(payCodeInfo1.getPosition()) - Integer.parseInt(payCodeInfo2.getPosition());
            }
        });
        for (SPPayCodeInfo payCodeInfo : batchPayCodeResp.getPayCodes()) {
            payCodeInfo.setPayCode(JNICrypto.sdpEnc8(context, payCodeInfo.getPayCode()));
        }
        SPCacheHelper.savePayCodeList(context, batchPayCodeResp);
    }

    /**
     * A null or empty list, or no usable pick, falls back to a balance card built from the
     * available balance, which is also passed along when null.
     */
    public static SPPayCard selectDefaultCard(ArrayList<SPPayCard> payCardList, SPHomeCztInfoResp response) {
        SPPayCard payCard = null;
        boolean showListNotEmpty = payCardList != null && !payCardList.isEmpty() ? true : false;
        if (showListNotEmpty) {
            if (response.resultObject != null
                    && !TextUtils.isEmpty(response.resultObject.availableBalance)) {
                // An availableBalance that is not numeric makes parseDouble throw. A zero or
                // negative balance disables the BALANCE card, clears its default flag and gives it
                // seqNum 99 so that it sorts late.
                if (Double.parseDouble(response.resultObject.availableBalance) > 0.0) {
                } else {
                    for (SPPayCard payCard1 : payCardList) {
                        if (payCard1.paymentType.equals("BALANCE")) {
                            payCard1.enabled = "N";
                            payCard1.isDefault = "N";
                            payCard1.seqNum = 99;
                            break;
                        }
                    }
                }
            }
            // Sorts the caller's list in place, so the caller also sees the new order and any
            // changed BALANCE fields.
            Collections.sort(payCardList, new Comparator<SPPayCard>() {
                @Override
                public int compare(SPPayCard lhs, SPPayCard rhs) {
                    return lhs.seqNum - rhs.seqNum;
                }
            });
            // The first enabled card is only a fallback; the first card marked default overrides
            // it below.
            for (SPPayCard payCard1 : payCardList) { // 找支持支付的卡
                if (payCard1.isEnable()) {
                    payCard = payCard1;
                    break;
                }
            }
            for (SPPayCard card : payCardList) { // 找默认卡
                if (card.isDefault()) {
                    payCard = card;
                    break;
                }
            }
            // The default card wins even when it is disabled, and is then dropped. For example,
            // seqNum 1 (disabled, default) and seqNum 2 (enabled) yield the balance card, not card
            // 2.
            if (payCard != null && !payCard.isEnable()) {
                payCard = null; // 默认卡或最前面的卡不可用。
            }
        }

        if (payCard == null) {
            payCard = SPPayCard.balanceCard(response.resultObject != null ? response.resultObject.availableBalance : null);
        }
        return payCard;
    }

    /**
     * The bar-code and QR-code screens read the code from the same SHOW_PAY_CODE extra.
     */
    public static void startBarCodeActivity(Context context, String payCode) {
        Intent intent = new Intent();
        intent.putExtra("SHOW_PAY_CODE", payCode);
        intent.setClass(context, SPBarCodeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts card binding with bindcard_no_verify and a response callback with an empty body, so
     * the binding result is not handled here.
     */
    public static void bindCard(BaseUiActivity activity) {
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("bindcardsource", SPCashierType.PAYMENTCODE.getType());
        SPBindCardParam bindCardParams = new SPBindCardParam();
        bindCardParams.setBindcardVerify("bindcard_no_verify");
        SPServiceHelper.startBindCard(activity, bindCardParams, new WalletCallbacks.ResponseCallback() {
            @Override
            public void onResponse(int status, String result, Map responseHeader) {
            }
        }, false);
    }

    public static void startQRCodeActivity(Context context, String payCode) {
        Intent intent = new Intent();
        intent.putExtra("SHOW_PAY_CODE", payCode);
        intent.setClass(context, SPQRCodeActivity.class);
        context.startActivity(intent);
    }

    /**
     * The neutral button opens ID-card validation tagged with the PAYMENTCODE cashier type. The
     * confirm listener, whose button shows the cancel label, has an empty body.
     */
    public static void showSetPasswordDialog(final Context context) {
        ((SPPaymentCodeActivity) context).showAlertDialog("",
                context.getString(R.string.wifipay_setpwd_alert_tip), context.getString(R.string.wifipay_go_set),
                new MessageDialog.OnNeutralListener() {
                    @Override
                    public void onNeutral() {
                        Intent intent = new Intent(context, SPValidatorIDCardActivity.class);
                        intent.putExtra("cashier_type", SPCashierType.PAYMENTCODE.getType());
                        context.startActivity(intent);
                    }
                },
                context.getString(R.string.wifipay_cancel),
                new MessageDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }
                }, false);
    }

    /**
     * The verify screen gets an empty bind-card parameter object; its password comes back as
     * request 3 to turn the code on.
     */
    public static void startVerifyPassword(Context context) {
        SPBindCardParam bindcardParams = new SPBindCardParam();
        Intent intent = new Intent(context, SPVerifyPasswordActivity.class);
        intent.putExtra("bindcardParams", bindcardParams);
        ((SPPaymentCodeActivity) context).startActivityForResult(intent, 3);
    }
}
