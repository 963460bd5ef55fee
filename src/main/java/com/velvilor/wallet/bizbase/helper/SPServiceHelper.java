/*
 * Static entry points for the wallet's bind-card, payment, real-name, identity-check,
 * live-identity, browser and blank-page services. Each method body forwards its arguments
 * unchanged and in declared order to x.v, x.l or x.z together with a fixed index, and no two
 * methods in this class share an index. The bind-card helper callbacks call back into this class
 * through startBindCardSign. Callers get results through the ResponseCallback they pass in, or
 * from the boolean that the check methods return.
 */
package com.velvilor.wallet.bizbase.helper;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.velvilor.wallet.api.SPBindCardParam;
import com.velvilor.wallet.api.SPBrowserParams;
import com.velvilor.wallet.api.WalletCallbacks;
import com.velvilor.wallet.bindcard.bean.BindCardResponse;
import com.velvilor.wallet.common.walletsdk_common.bean.PreOrderRespone;
import com.security.inner.jffcjpl.x;

import app.net.PayResult;

/**
 * 各方法的实现由保护运行时按编号执行
 */
public final class SPServiceHelper {

    /**
     * Five public service key strings; no method in this class reads any of them.
     */
    public static final String PAYMENT_SERVICE_KEY = "SERVICE_KEY_PAYMENT_SERVICE";
    public static final String BINDCARD_SERVICE_KEY = "SERVICE_KEY_BINDCARD_SERVICE";
    public static final String OPEN_BROWSER_SERVICE_KEY = "SERVICE_KEY_OPEN_BROWSER_SERVICE";
    public static final String IDENTITY_CHECK_SERVICE_KEY = "SERVICE_KEY_IDENTITY_CHECK_SERVICE";
    public static final String LIVE_IDENTITY_SERVICE_KEY = "SERVICE_KEY_LIVE_IDENTITY_SERVICE";


    /**
     * Called by BioassayTicketCallback when no ticket comes back and by FaceVerifyCallback after
     * status 0, with the activity, BindCardResponse and outer callback captured earlier in the
     * chain.
     */
    public static void startBindCardSign(Activity activity, final BindCardResponse response, final WalletCallbacks.ResponseCallback callback) {
        x.v(250, activity, response, callback);
    }

    private static PayResult createPayRequest(@NonNull PreOrderRespone preResp,
                                              WalletCallbacks.ResponseCallback callback) {
        // The value from x.l is cast to PayResult; a non-null result of another type would raise
        // ClassCastException here.
        return (PayResult) x.l(251, preResp, callback);
    }

    private static PayResult createPayRequestWithParams(@NonNull String cashier, WalletCallbacks.ResponseCallback callback,
                                                        String uhid,
                                                        String externalSaleShopId, boolean isOverseaLimit) {
        return (PayResult) x.l(252, cashier, callback, uhid, externalSaleShopId, isOverseaLimit);
    }

    private static PayResult createSignRequest(@NonNull String cashier,
                                               WalletCallbacks.ResponseCallback callback, boolean showLoadingDialog) {
        return (PayResult) x.l(253, cashier, callback, showLoadingDialog);
    }

    private static void startBindCardRetry(Activity activity, BindCardResponse response, WalletCallbacks.ResponseCallback callback) {
        x.v(254, activity, response, callback);
    }

    /**
     * 绑卡操作
     */
    public static void startBindCard(@NonNull Activity activity, @NonNull SPBindCardParam param,
                                     WalletCallbacks.ResponseCallback callback, boolean showLoadingDialog) {
        // @NonNull on activity and param is only an annotation; this body adds no null check
        // before forwarding.
        x.v(255, activity, param, callback, showLoadingDialog);
    }

    public static void startPaymentByOrder(@NonNull Activity activity, @NonNull String orderId,
                                           WalletCallbacks.ResponseCallback callback) {
        x.v(256, activity, orderId, callback);
    }

    public static void startRealNameVerify(@NonNull Activity activity, String bizId,
                                           WalletCallbacks.ResponseCallback callback, boolean showLoadingDialog) {
        x.v(257, activity, bizId, callback, showLoadingDialog);
    }

    public static void startIdentityCheck(@NonNull Activity activity, String bizId, WalletCallbacks.ResponseCallback callback,
                                          boolean showLoadingDialog) {
        x.v(258, activity, bizId, callback, showLoadingDialog);
    }

    public static void startLiveIdentity(@NonNull Activity activity, String bizId, WalletCallbacks.ResponseCallback callback) {
        x.v(259, activity, bizId, callback);
    }


    public static void startExtraBindCard(@NonNull Activity activity, @NonNull SPBindCardParam param,
                                          WalletCallbacks.ResponseCallback callback, boolean showLoadingDialog) {
        // Takes the same arguments as startBindCard, in the same order, but forwards them under
        // its own index.
        x.v(260, activity, param, callback, showLoadingDialog);
    }

    /**
     * 根据返回的设置是否可以调唤起支付
     */
    public static boolean checkPayAvailable(@NonNull Activity activity, @NonNull PreOrderRespone preResp,
                                            WalletCallbacks.ResponseCallback callback) {
        // Returns x.z's boolean directly with no handling of its own; the callback is forwarded
        // here, not invoked.
        return x.z(261, activity, preResp, callback);
    }

    /**
     * 验证服务是否可以调唤起支付
     */
    public static boolean checkServiceAvailable(@NonNull Activity activity, @NonNull String service,
                                                WalletCallbacks.ResponseCallback callback, boolean showLoadingDialog) {
        // showLoadingDialog goes on with service and callback, and the result is x.z's boolean
        // unchanged.
        return x.z(262, activity, service, callback, showLoadingDialog);

    }

    public static boolean checkServiceWithParams(@NonNull Activity activity, @NonNull String service, String uhid,
                                                 String externalSaleShopId, boolean isOverseaLimit, WalletCallbacks.ResponseCallback callback) {
        return x.z(263, activity, service, uhid, externalSaleShopId, isOverseaLimit, callback);
    }

    private static boolean checkPayResult(@NonNull Activity activity, PayResult result) {
        return x.z(264, activity, result);
    }

    public static void openBrowser(@NonNull Activity activity, @NonNull SPBrowserParams params, int requestCode) {
        // requestCode is passed on as a plain int with no range check.
        x.v(265, activity, params, requestCode);
    }

    /**
     * The parameter is named fragmentActivity but typed as a plain Activity, and nothing here
     * needs a FragmentActivity.
     */
    public static void startBlankActivity(@NonNull Activity fragmentActivity, int requestCode) {
        x.v(266, fragmentActivity, requestCode);
    }
}
