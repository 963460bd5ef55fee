/*
 * Static entry points through which a host app configures the wallet, opens its pages, sends
 * requests and ends the session. initWallet is meant to run first: most other calls check
 * WalletConfigHolder.isInitialized() and quietly do nothing, or return false, when it is unset.
 * Many of them also raise an AssertUtil check on the same flag. Page calls hand off to
 * SPServiceHelper or ActivityLauncher. The browser calls park their parameters in StorageHelper
 * under a hash-code key that the launch intent carries, and session work goes through the auth
 * service from AccountManager.
 */
package com.velvilor.wallet.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvilor.core.net.SPINetRequest;
import com.velvilor.core.net.SPINetResponse;
import com.velvilor.wallet.auth.manager.ActivityStackManager;
import com.velvilor.wallet.bizbase.helper.NetRequestHelper;
import com.velvilor.wallet.bizbase.helper.SPServiceHelper;
import com.velvilor.wallet.bizbase.helper.WalletConfigHolder;
import com.velvilor.wallet.bizbase.hybrid.SPHybridActivity;
import com.velvilor.wallet.bizbase.other.DeviceInfo;
import com.velvilor.wallet.common.walletsdk_common.bean.PreOrderRespone;
import com.velvilor.wallet.home.activity.SPRemainActivity;
import com.velvilor.wallet.home.activity.SPWalletBillActivity;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.Map;

import app.net.AccountManager;
import app.net.ActivityLauncher;
import app.net.AppContext;
import app.net.AppLoginApi;
import app.net.AssertUtil;
import app.net.BrowserParamsHolder;
import app.net.DeviceChecker;
import app.net.PayConstants;
import app.net.SPLog;
import app.net.StorageHelper;
import app.net.ThemeConfig;
import app.net.WalletInitParams;

/**
 * 描述：钱包的统一调用入口
 */
public class WalletApiFacade {

    /**
     * Saves the context and configuration in WalletConfigHolder, then gives the host's login
     * callback to the auth service, which later asks it for the host user's id and token.
     */
    public static void initWallet(@NonNull Context appContext,
                                  @NonNull WalletInitParams params,
                                  @Nullable WalletCallbacks.AppLoginCallback appLoginCallback) {
        AssertUtil.check("Context shouldn't be null", appContext != null);
        AssertUtil.checkNotNull(params);
        WalletConfigHolder.init(appContext, params);
        AccountManager.getInstance().getAuthService().setAppLoginCallback(appLoginCallback);
    }

    /**
     * 打开登录页面
     *
     * @param appContext Application Context
     */
    public static void openLogin(@NonNull Context appContext) {
        AppContext.getInstance().init(appContext);
        // Re-runs initWallet with the configuration and callback already held by
        // WalletConfigHolder. This happens when the device is primary or secondary, or is
        // connected with network type "WIFI" in any letter case; on any other device only a toast
        // appears.
        if (DeviceChecker.isPrimaryDevice()
                || DeviceChecker.isSecondaryDevice()
                || (DeviceChecker.isNetworkConnected() && "WIFI".equalsIgnoreCase(ThemeConfig.getNetworkType()))) {
            initWallet(appContext, WalletConfigHolder.getInitParams(), WalletConfigHolder.getAppLoginCallback());
        } else {
            Toast.makeText(appContext, "仅钥匙支持唤起'登录页面'", Toast.LENGTH_LONG).show();
        }
    }

    public static void setHostInfoProvider(@NonNull WalletCallbacks.AppInfoProvider provider) {
        DeviceInfo.getInstance().setProvider(provider);
    }

    /**
     * No assertion here: before initialization it simply returns and the callback is never
     * invoked.
     */
    public static void openBindPage(@NonNull Activity activity, String param, WalletCallbacks.ResponseCallback callback) {
        if (WalletConfigHolder.isInitialized()) {
            SPServiceHelper.startRealNameVerify(activity, param, callback, true);
        }
    }

    /**
     * Starts SPServiceHelper's identity check with the caller's parameter string; like
     * openBindPage it skips silently before initialization.
     */
    public static void openWebPage(@NonNull Activity activity, String param, WalletCallbacks.ResponseCallback callback) {
        if (WalletConfigHolder.isInitialized()) {
            SPServiceHelper.startIdentityCheck(activity, param, callback, true);
        }
    }

    /**
     * 钱包注销
     */
    public static void logout() {
        AppLoginApi authService = AccountManager.getInstance().getAuthService();
        // With no auth service available the call does nothing.
        if (authService != null) {
            authService.logout();
        }
    }

    /**
     * 钱包网络请求
     */
    public static <T extends SPINetResponse> void sendRequest(int serviceType, Map<String, String> bizParams, @NonNull WalletCallbacks.NetCallback<T> callback) {
        SPINetRequest request = NetRequestHelper.createRequest(serviceType, bizParams);
        // When createRequest yields null for the service type, nothing is sent and none of the
        // callback's methods runs.
        if (request != null) {
            NetRequestHelper.execute(request, callback);
        }
    }

    /**
     * 设置 SDK 日志开关
     *
     * @param enable true 打开日志，false 关闭日志
     */
    public static void setLogEnabled(boolean enable) {
        // Passes the flag to SPLog together with the "WALLET" tag.
        SPLog.logBooleanWithMessage(enable, "WALLET");
    }

    /**
     * 打开账单明细页面
     */
    public static void openBillPage(@NonNull Activity activity) {
        if (WalletConfigHolder.isInitialized()) {
            // Launches only when initialized; unlike openBindCard there is no assertion first.
            ActivityLauncher.launch(activity, SPWalletBillActivity.getEntryIntent());
        }
    }

    /**
     * 打开绑卡页面
     */
    public static void openBindCard(@NonNull Activity activity, @NonNull SPBindCardParam bindParams, @NonNull WalletCallbacks.ResponseCallback callback) {
        // Two guards on the same state: the assertion reports a missing initWallet, and the if
        // still skips the launch when execution continues past it.
        AssertUtil.check("Please invoke SPWalletApi.initWallet() to init wallet!!", WalletConfigHolder.initialized);
        if (WalletConfigHolder.isInitialized()) {
            SPServiceHelper.startBindCard(activity, bindParams, callback, true);
        }
    }

    public static void openWithUrl(@NonNull Activity activity, String urlParam, WalletCallbacks.ResponseCallback callback) {
        AssertUtil.check("Please invoke SPWalletApi.initWallet() to init wallet!!", WalletConfigHolder.initialized);
        if (WalletConfigHolder.isInitialized()) {
            // The URL parameter and callback go to startPaymentByOrder unchanged, with no extra
            // flag as in the bind-card calls.
            SPServiceHelper.startPaymentByOrder(activity, urlParam, callback);
        }
    }


    /**
     * 打开银行卡管理页面
     */
    public static void openCardManage(@NonNull Activity activity, @NonNull SPBindCardParam bindParams, @NonNull WalletCallbacks.ResponseCallback callback) {
        AssertUtil.check("Please invoke SPWalletApi.initWallet() to init wallet!!", WalletConfigHolder.initialized);
        if (WalletConfigHolder.isInitialized()) {
            SPServiceHelper.startExtraBindCard(activity, bindParams, callback, true);
        }
    }

    /**
     * 使用预下单信息支付
     *
     * @param layerOrder 预下单数据
     * @param callback   支付结果回调
     */
    @Deprecated
    public static boolean payWithPreOrder(@NonNull Activity activity, @NonNull PreOrderRespone layerOrder, WalletCallbacks.ResponseCallback callback) {
        AssertUtil.check("Please invoke SPWalletApi.initWallet() to init wallet!!", WalletConfigHolder.initialized);
        if (WalletConfigHolder.isInitialized()) {
            // false here always means the wallet was not initialized; otherwise the helper's
            // answer is passed through.
            return SPServiceHelper.checkPayAvailable(activity, layerOrder, callback);
        }
        return false;
    }


    /**
     * 打开钱包各基础业务页面
     */
    public static boolean openCashier(@NonNull Activity activity, @NonNull String url, boolean serviceAvai, WalletCallbacks.ResponseCallback PayParamRespone) {
        AssertUtil.check("Please invoke SPWalletApi.initWallet() to init wallet!!", WalletConfigHolder.initialized);
        if (WalletConfigHolder.isInitialized()) {
            // serviceAvai goes to the helper as its last argument; the result is the helper's
            // answer, or false before initialization.
            return SPServiceHelper.checkServiceAvailable(activity, url, PayParamRespone, serviceAvai);
        }
        return false;
    }

    /**
     * 打开钱包各基础业务页面带自定义参数
     *
     * @param extKey   参数key
     * @param extValue 参数值
     */
    public static boolean openCashierWithParams(@NonNull Activity activity, @NonNull String url, boolean serviceAvai, @NonNull String extKey, @NonNull String extValue, WalletCallbacks.ResponseCallback PayParamRespone) {
        AssertUtil.check("Please invoke SPWalletApi.initWallet() to init wallet!!", WalletConfigHolder.initialized);
        if (WalletConfigHolder.isInitialized()) {
            // The extra key and value travel with the URL; note the helper's argument order, with
            // serviceAvai before the callback, differs from openCashier.
            return SPServiceHelper.checkServiceWithParams(activity, url, extKey, extValue, serviceAvai, PayParamRespone);
        }
        return false;
    }

    /**
     * 打开余额页面
     */
    public static void openBalancePage(@NonNull Activity activity) {
        if (WalletConfigHolder.isInitialized()) {
            // Same silent skip as openBillPage when the wallet is not initialized.
            ActivityLauncher.launch(activity, SPRemainActivity.getEntryIntent());
        }
    }

    /**
     * 设置宿主联动接口
     */
    public static void setHostBridge(WalletCallbacks.HostBridge hostBridge) {
        // Stored on DeviceInfo through setHandler, next to the provider that setHostInfoProvider
        // stores through setProvider.
        DeviceInfo.getInstance().setHandler(hostBridge);
    }


    /**
     * 打开内置浏览器页面
     *
     * @param requestCode 页面请求码
     * @param params      浏览器参数
     */
    public static void openBrowser(@NonNull Activity activity, int requestCode, @NonNull SPBrowserParams params) {
        if (WalletConfigHolder.isInitialized()) {
            // The holder bundles the params with the request code. Its hashCode is both the
            // StorageHelper key and the only value put into the intent, so that number links the
            // page to the stored holder. requestCode is reused for launchForResult.
            BrowserParamsHolder holder = new BrowserParamsHolder(params, requestCode);
            StorageHelper.putObject("SERVICE_KEY_OPEN_BROWSER_SERVICE", holder.hashCode(), holder);
            ActivityLauncher.launchForResult(activity, SPHybridActivity.createIntent(holder.hashCode()), requestCode);
        }
    }


    /**
     * 打开wallet页面
     */
    public static void openWalletPage(@NonNull Activity activity, int reqCode) {
        AssertUtil.check("Please invoke SPWalletApi.initWallet() to init wallet!!", WalletConfigHolder.initialized);
        if (WalletConfigHolder.isInitialized()) {
            // reqCode is passed to the helper unchanged.
            SPServiceHelper.startBlankActivity(activity, reqCode);

        }
    }


    /**
     * 打开自动续费签约链接
     *
     * @param url 自动续费签约链接
     */
    public static void openAutoSign(@NonNull Activity activity, @NonNull String url, WalletCallbacks.BrowserCallback callback) {
        AssertUtil.check("Please invoke SPWalletApi.initWallet() to init wallet!!", WalletConfigHolder.initialized);
        if (WalletConfigHolder.isInitialized()) {
            // Fixed options for the sign page: login required, navigation hidden, source type
            // FROM_TYPE_AUTOSIGN, and the caller's listener attached.
            SPBrowserParams params = new SPBrowserParams();
            params.setCallback(callback);
            params.setNeedLogin(true);
            params.setHide_Navigation(true);
            params.setUrl(url);
            params.setFromType("FROM_TYPE_AUTOSIGN");
            // The fixed request code 18888 goes into both the holder and launchForResult, so this
            // flow's result comes back under that code; storing and launching then follow
            // openBrowser's steps.
            BrowserParamsHolder holder = new BrowserParamsHolder(params, 18888);
            StorageHelper.putObject("SERVICE_KEY_OPEN_BROWSER_SERVICE", holder.hashCode(), holder);
            ActivityLauncher.launchForResult(activity, SPHybridActivity.createIntent(holder.hashCode()), 18888);
        }
    }

    public static void resetAuthManager() {
        // Closes every activity that ActivityStackManager tracks; the session held by the auth
        // service is left as it is.
        ActivityStackManager.getInstance().finishAllActivities();
    }

    /**
     * 跳转钱包首页
     */
    public static void openWalletHome(@NonNull Context context) {
        // Checks for null despite the annotation and does nothing in that case.
        if (context != null) {
            // Implicit intent for the wallet home action, limited to the host's own package so
            // only its components can answer.
            Intent intent = new Intent(PayConstants.OPENPAY_HOMEPAGE_ACTION);
            intent.setPackage(context.getPackageName());
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                Toast.makeText(context, "无法打开钱包页面", Toast.LENGTH_LONG).show();
            } catch (UndeclaredThrowableException e) {
                Toast.makeText(context, "无法打开钱包页面", Toast.LENGTH_LONG).show();
                AssertUtil.logError(e.getLocalizedMessage());
            }
        }
    }

}
