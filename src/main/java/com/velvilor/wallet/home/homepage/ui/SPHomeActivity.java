/*
 * Runs the wallet home screen. onCreate leads into initialize, which runs initView, initData and
 * initListener in that order. initData binds the header and grid, registers a login broadcast
 * receiver and auth-endpoint callbacks, parses the entry extra, requests the home config, restores
 * any cached enter advert and starts an AdvertLoader. Network results come back through onSuccess
 * and onFail, keyed by a request tag, and update the header, the settings red point, the cached
 * pay cards and the maintenance state. Adverts are routed by ad code to a marquee, a bottom
 * banner, an enter dialog, or an exit dialog held until back is pressed. The flags isStopped,
 * isMaintaining and exitAdvertPending decide when a dialog may appear.
 */
package com.velvilor.wallet.home.homepage.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velvilor.core.other.TaskExecutor;
import com.velvilor.imageloader.ImageLoader;
import com.velvilor.wallet.R;
import com.velvilor.wallet.auth.manager.ActivityStackManager;
import com.velvilor.wallet.bizbase.bean.SPPayCard;
import com.velvilor.wallet.bizbase.other.DeviceInfo;
import com.velvilor.wallet.bizbase.response.SPHomeConfigResp;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.bizbase.store.KeyValueStore;
import com.velvilor.wallet.bizbase.hybrid.util.HybridNavigator;
import com.velvilor.wallet.framework.analysis_tool.AnalysisTracker;
import com.velvilor.wallet.framework.widget.SPRelativeLayout;
import com.velvilor.wallet.framework.widget.SPTextView;
import com.velvilor.wallet.home.advert.AdvertLoader;
import com.velvilor.wallet.home.advert.widget.SPAdvertImageView;
import com.velvilor.wallet.home.advert.widget.EnterAdvertDialogFragment;
import com.velvilor.wallet.home.advert.widget.ExitAdvertDialogFragment;
import com.velvilor.wallet.home.bean.SPAdvertDetail;
import com.velvilor.wallet.home.bean.SPHomeEntryType;
import com.velvilor.wallet.home.bean.SPRedPointBean;
import com.velvilor.wallet.home.bean.SPSubApp;
import com.velvilor.wallet.home.code.manager.PayCodeManager;
import com.velvilor.wallet.home.code.response.SPPayCodeStatusResp;
import com.velvilor.wallet.home.code.util.SPCacheHelper;
import com.velvilor.wallet.home.homepage.bean.SPApplicationBean;
import com.velvilor.wallet.home.manager.ConnectivityMonitor;
import com.velvilor.wallet.home.manager.HomeNavigator;
import com.velvilor.wallet.home.manager.HomeRefresher;
import com.velvilor.wallet.home.manager.HomeReporter;
import com.velvilor.wallet.home.response.SPAdvertSwitchResp;
import com.velvilor.wallet.home.response.SPRedPointConfigResp;
import com.velvilor.wallet.home.setting.SPSettingActivity;
import com.velvilor.wallet.home.widget.SPObservableScrollView;
import com.velvilor.wallet.pay.pay.respone.SPCashierRespone;

import java.util.ArrayList;
import java.util.List;

import app.net.AccountManager;
import app.net.AdvertListener;
import app.net.AdvertHelper;
import app.net.AdvertLoadListener;
import app.net.AnalyticsLogger;
import app.net.AppLoginApi;
import app.net.AppStateChecker;
import app.net.AssertUtil;
import app.net.AuthCallbackRegistry;
import app.net.BaseWalletActivity;
import app.net.CachePaths;
import app.net.ConfigSwitcher;
import app.net.HomeConfigCache;
import app.net.ClickHandler;
import app.net.LocalStore;
import app.net.NetCallback;
import app.net.NetError;
import app.net.RequestCallback;
import app.net.ResourceManager;
import app.net.ResultCallback2;
import app.net.ScrollViewListener;
import app.net.SPLog;
import app.net.ThirdLoginListener;
import app.net.UserInfo;
import app.net.WalletConstants;

/**
 * The activity is itself the click listener for the title bar and the callback object passed to
 * HomeRefresher, PayCodeManager and AuthCallbackRegistry, so every network and endpoint result for
 * the screen arrives in its own methods.
 */
public class SPHomeActivity extends BaseWalletActivity implements View.OnClickListener, RequestCallback, NetCallback {

    private SPObservableScrollView scrollView;
    private SPAdvertImageView bottomAdvertView;
    private SPHomeHeadView headView;
    private SPHomeGridView gridView;
    private RelativeLayout backLayout;
    private RelativeLayout settingLayout;
    private ImageView settingIcon;
    private TextView backText;
    private TextView configText;
    private TextView titleView;
    /**
     * Set in onStart and onStop; while true, showEnterAdvert refuses to show and clicks on the
     * enter advert are ignored.
     */
    private boolean isStopped;
    private AdvertLoader advertPresenter;
    /**
     * Armed by setExitAdvertDetail and cleared only when the exit dialog reports it was shown;
     * handleBackPress reads it to decide whether back shows the advert or leaves.
     */
    private boolean exitAdvertPending = false;
    /**
     * Only ever becomes true in this class, in handleHomeConfig; once true, applyMaintenanceState
     * hides the normal content and showEnterAdvert and handleBackPress suppress both advert
     * dialogs.
     */
    private boolean isMaintaining = false;
    /**
     * Maintenance flag and config version taken from the cached config, each defaulting to "" when
     * nothing is cached; handleHomeConfig falls back to the flag when the server reports the same
     * version.
     */
    private String globalMaintainValue;
    private String configVersion;
    private EnterAdvertDialogFragment enterAdvertDialog;
    private ExitAdvertDialogFragment exitAdvertDialog;
    private SPAdvertDetail exitAdvert = null;
    /**
     * Cached enter advert restored by loadCachedAdvert; while it is non-null, an AD_CODE_12 advert
     * delivered by AdvertLoader is not shown.
     */
    private SPAdvertDetail enterAdvert;
    private SPAdvertDetail pendingAdvert = null;
    /**
     * Set when a registered payment endpoint completes, then consumed in onStart so user info is
     * reloaded once when the screen is visible again.
     */
    private boolean needsRefresh = false;
    private BroadcastReceiver loginReceiver;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Start of the pay-code acknowledge timing; both the success and the failure tracking measure
     * from this value.
     */
    private long payCodeStartTime;
    /**
     * 1 on large screens and 0 otherwise, decided in onCreate before initialize so both bind calls
     * in initData receive it.
     */
    private int layoutMode = 0;
    /**
     * Passed to the settings page as REDPOINT_ISSHOW_KEY; starts at 4 and is set to 0 when the
     * red-point config turns the settings icon on.
     */
    private int redPointState = 4;
    /**
     * Taken in initData just before refreshHomeData, and handed to each AdvertLoader as its start
     * time.
     */
    private long startTime;
    /**
     * Both parsed from the launching intent's "ext" extra; entryType decides whether back returns
     * a cancel result and is passed to advert checks.
     */
    private String entryType;
    private String entryParam;
    private ConnectivityMonitor connectivityMonitor;
    /**
     * One listener shared by the header and the grid; the request key names the sending view, and
     * data is cast to the bean that view supplies, so a mismatched key and bean type would throw.
     */
    private ClickHandler itemClickListener = new ClickHandler() {
        @Override
        public void handleClick(View view, Object data, String requestKey, int position) {
            if ("HomeHeadView".equals(requestKey)) {
                openHomeApp((SPApplicationBean) data, position);
            } else if ("HomeGridView".equals(requestKey)) {
                launchSubApp((SPSubApp) data, position);
            }
        }
    };

    /**
     * Called from the AdvertLoader listener, so each UI change is posted with runOnUiThread.
     * AD_CODE_13 sets the header marquee only when it has content, AD_CODE_14 fills the bottom
     * banner, and AD_CODE_11 and AD_CODE_12 first preload their image. A null detail or an unknown
     * code does nothing.
     */
    private void showAdvertByType(final String adCode, final SPAdvertDetail detail) {
        if (detail == null) {
            return;
        }
        if (AdvertLoader.AD_CODE_13.equals(adCode)) {
            if (!TextUtils.isEmpty(detail.content) && null != headView) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        headView.setMarquee(detail);
                    }
                });
            }
        } else if (AdvertLoader.AD_CODE_14.equals(adCode)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showBottomAdvert(detail);
                }
            });
        } else if (AdvertLoader.AD_CODE_12.equals(adCode)
                || AdvertLoader.AD_CODE_11.equals(adCode)) {
            final String imgUrl = detail.getImgUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                // A local start time that shadows the field, so the show-tracking duration covers
                // only this image load.
                final long startTime = System.currentTimeMillis();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Preload the image; the dialog is only shown once it is available
                        ImageLoader.getInstance().load(imgUrl, new ImageLoader.LoadCallback() {
                            @Override
                            public void onLoaded(Object o) {
                                // A null result means the image failed to load; the failure is
                                // tracked and no dialog is prepared.
                                if (o != null) {
                                    long endTime = System.currentTimeMillis();
                                    AnalysisTracker.trackAdvertShow(SPHomeActivity.this, adCode, startTime, endTime,
                                            imgUrl, detail.landingUrl, detail.adCode, detail.contentId,
                                            detail.contentName);
                                    // An AD_CODE_11 advert is only stored for the next back press,
                                    // while an AD_CODE_12 advert opens the enter dialog at once.
                                    if (AdvertLoader.AD_CODE_11.equals(adCode)) {
                                        advertPresenter.hasHomeAd = false;
                                        setExitAdvertDetail(detail);
                                    } else {
                                        // A cached enter advert takes precedence; loadCachedAdvert
                                        // assigns the field whenever the cache holds an object,
                                        // even if the switch check then blocks showing it.
                                        if (enterAdvert == null) {
                                            advertPresenter.hasLaunchAd = false;
                                            showEnterAdvert(detail);
                                        }
                                    }
                                } else {
                                    AnalysisTracker.trackAdvertFail(SPHomeActivity.this, adCode, imgUrl,
                                            detail.landingUrl, detail.adCode);
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Waits 500 ms, then reports the banner as seen if it is already on screen. Otherwise it
     * installs a scroll listener that reports whenever scrolling brings the banner into view.
     */
    private void checkAdvertVisibility() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdvertVisible()) {
                    bottomAdvertView.reportInView();
                } else {
                    scrollView.setScrollViewListener(new ScrollViewListener() {
                        @Override
                        public void onScrollChanged(SPObservableScrollView scrollView, int x, int y, int lastX, int lastY) {
                            if (isAdvertVisible()) {
                                bottomAdvertView.reportInView();
                            }
                        }
                    });
                }
            }
        }, 500);
    }

    /**
     * Prefers h5Url and uses nativeUrl only when h5Url is empty. When needLogin is "Y" and the
     * user is logged out, login runs first and navigation happens only on success; failure and
     * cancel do nothing. The click is reported straight away with the chosen URL, whatever the
     * login outcome.
     */
    private void openHomeApp(SPApplicationBean bean, int position) {
        final String targetUrl;

        if (!TextUtils.isEmpty(bean.h5Url)) {
            targetUrl = bean.h5Url;

            if ("Y".equals(bean.needLogin) && !(AccountManager.getInstance().getAuthService().isLogin())) {
                final String url = targetUrl;
                AccountManager.getInstance().getAuthService().doAppLogin(this, new ThirdLoginListener() {

                    @Override
                    public void onLoginFailed(NetError error) {
                    }

                    @Override
                    public void onLoginSucceed(UserInfo userInfo) {
                        HybridNavigator.openUrl(SPHomeActivity.this, url);
                    }

                    @Override
                    public void onLoginCancel() {
                    }
                });
            } else {
                HybridNavigator.openUrl(this, targetUrl);
            }
        } else {
            targetUrl = bean.nativeUrl;
            if ("Y".equals(bean.needLogin) && !(AccountManager.getInstance().getAuthService().isLogin())) {
                final String url = targetUrl;
                AccountManager.getInstance().getAuthService().doAppLogin(this, new ThirdLoginListener() {

                    @Override
                    public void onLoginFailed(NetError error) {
                    }

                    @Override
                    public void onLoginSucceed(UserInfo userInfo) {
                        openNativeUrl(url);
                    }

                    @Override
                    public void onLoginCancel() {
                    }
                });
            } else {
                openNativeUrl(targetUrl);
            }
        }

        HomeReporter.reportAppClick(bean, position, targetUrl);
    }

    private void trackPhysicalHome() {
        AnalysisTracker.trackEvent(this, "physical_home", "", "");
    }

    /**
     * The login-succeed local broadcast reloads user info, and onDestroy unregisters the receiver.
     * The endpoint list is registered so that completions of those payment, deposit, withdraw and
     * transfer requests reach onRequestComplete.
     */
    private void registerReceivers() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_WALLET_LOGIN_SUCCEED");
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                HomeRefresher.refreshUserInfo(SPHomeActivity.this);
            }
        };
        localBroadcastManager.registerReceiver(loginReceiver, filter);

        IntentFilter connectivityFilter = new IntentFilter();
        connectivityFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        connectivityFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        connectivityFilter.addAction("android.net.wifi.STATE_CHANGE");
        List<String> endpoints = new ArrayList<>();
        endpoints.add("/payment/v3/unifiedpay/authorize.htm");
        endpoints.add("/payment/v3/unifiedpay.htm");
        endpoints.add("/deposit/v3/receiveOrder.htm");
        endpoints.add("/withdraw/v3/withCharge.htm");
        endpoints.add("/trans/v3/cardTrans.htm");
        AuthCallbackRegistry.getInstance().register(this, endpoints);
    }

    /**
     * Sends the cached version with the request. The answer goes to handleHomeConfig through the
     * "HOME_CONFIG" tag, or to applyMaintenanceState on failure, so both fields must be set before
     * the request is made.
     */
    private void loadHomeConfig() {
        SPHomeConfigResp config = HomeConfigCache.getInstance().getConfig();
        globalMaintainValue = (null != config && null != config.resultObject) ? config.resultObject.globalMaintain : "";
        configVersion = (null != config && null != config.resultObject && !TextUtils.isEmpty(config.resultObject.v))
                ? config.resultObject.v : "";
        HomeRefresher.requestHomeConfig(configVersion, this);
    }

    private boolean isEnterAdvertShowing() {
        return enterAdvertDialog != null && enterAdvertDialog.isDialogShowing();
    }

    private boolean isExitAdvertShowing() {
        return exitAdvertDialog != null && exitAdvertDialog.isDialogShowing();
    }

    /**
     * Null-safe: returns false when there is no auth service.
     */
    private boolean isLoggedIn() {
        AppLoginApi api = AccountManager.getInstance().getAuthService();
        return api != null ? api.isLogin() : false;
    }

    /**
     * Applies only once the banner image is shown; getLocalVisibleRect returns true when any part
     * of the banner is visible on screen.
     */
    private boolean isAdvertVisible() {
        if (bottomAdvertView != null && bottomAdvertView.isImageShown()) {
            Rect bounds = new Rect();
            scrollView.getHitRect(bounds);
            return bottomAdvertView.getLocalVisibleRect(bounds);
        }
        return false;
    }

    /**
     * A changed version saves the new config and uses its fresh globalMaintain; an unchanged
     * version uses the cached flag. For example, cached v "5" and server v "6" with globalMaintain
     * "1" saves the config and enters maintenance, while server v "5" relies on the cached flag.
     */
    private void handleHomeConfig(SPHomeConfigResp resp) {
        if (!configVersion.equals(resp.resultObject.v)) {
            HomeConfigCache.getInstance().saveConfig(resp);
            if ("1".equals(resp.resultObject.globalMaintain)) {
                isMaintaining = true;
            }
        } else if ("1".equals(globalMaintainValue)) {
            isMaintaining = true;
        }
        // Called on every path, but it changes nothing unless isMaintaining is true.
        applyMaintenanceState();
    }

    /**
     * The visibility check is scheduled only after the banner reports that its image has loaded,
     * so isAdvertVisible can see it as shown.
     */
    private void showBottomAdvert(SPAdvertDetail detail) {
        SPAdvertImageView.AdLoadedListener loadedListener = new SPAdvertImageView.AdLoadedListener() {
            @Override
            public void onLoaded() {
                checkAdvertVisibility();
            }
        };
        if (bottomAdvertView != null) {
            bottomAdvertView.setAdvert(detail, loadedListener);
        }
    }

    /**
     * Status stays "" when the response or its resultCode is missing; then nothing is cached, but
     * the timing is still tracked with the empty status.
     */
    private void handlePayCodeStatus(SPPayCodeStatusResp resp) {
        long endTime = System.currentTimeMillis();
        String status = "";
        if (resp != null && !TextUtils.isEmpty(resp.resultCode)) {
            status = resp.getStatus();
            AnalyticsLogger.logEvent("payCodeKnow");
            SPCacheHelper.savePayCodeKnowStatus(this, resp.getStatus());
        }
        AnalysisTracker.trackPayCodeKnow(this, payCodeStartTime, endTime, status);
    }

    /**
     * A failed acknowledge request is tracked with the same timing, using the error message as its
     * status.
     */
    private void handleRequestError(NetError error) {
        long endTime = System.currentTimeMillis();
        String status = error.getMessage();
        AnalysisTracker.trackPayCodeKnow(this, payCodeStartTime, endTime, status);
    }

    /**
     * Only "READ_NAME" entries count. The first one shows the settings icon and records state 0,
     * and later entries find the icon visible and change nothing.
     */
    private void handleRedPointConfig(SPRedPointConfigResp resp) {
        if (resp.resultObject != null
                && resp.resultObject.redPoints != null
                && resp.resultObject.redPoints.size() > 0) {
            for (SPRedPointBean bean : resp.resultObject.redPoints) {
                if ("READ_NAME".equals(bean.location) && settingIcon.getVisibility() != View.VISIBLE) {
                    redPointState = 0;
                    settingIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Does not show anything; it only arms the exit advert for handleBackPress.
     */
    private void setExitAdvertDetail(SPAdvertDetail detail) {
        exitAdvert = detail;
        exitAdvertPending = true;
    }

    /**
     * Restores the enter advert saved under the cache key and shows it only when the cached advert
     * switch exists and AdvertHelper approves it for this entry type. A cast or read failure on
     * the advert leaves the field null.
     */
    private void loadCachedAdvert() {
        SPAdvertSwitchResp switchResp = (SPAdvertSwitchResp) LocalStore.getObject(this,
                "advert_switch5.0.12");
        try {
            enterAdvert = (SPAdvertDetail) LocalStore.getObject(this,
                    "enter_advert_cache5.0.12");
        } catch (Exception ignored) {
            enterAdvert = null;
        }
        if (enterAdvert != null && switchResp != null
                && AdvertHelper.shouldShowEnterAdvert(this, switchResp, entryType)) {
            final String imgUrl = enterAdvert.getImgUrl();
            SPLog.logFormatCaller("testuser", "本地缓存的插屏地址（当前展示的)）" + imgUrl);
            if (!TextUtils.isEmpty(imgUrl)) {
                final long loadStart = System.currentTimeMillis();
                // The image is loaded again before showing, so a missing image is tracked as a
                // failure and no dialog opens.
                ImageLoader.getInstance().load(imgUrl, new ImageLoader.LoadCallback() {
                    @Override
                    public void onLoaded(Object o) {
                        if (o != null) {
                            long loadEnd = System.currentTimeMillis();
                            AnalysisTracker.trackAdvertShow(SPHomeActivity.this, AdvertLoader.AD_CODE_12, loadStart,
                                    loadEnd, imgUrl, enterAdvert.landingUrl, enterAdvert.adCode,
                                    enterAdvert.contentId, enterAdvert.contentName);
                            // refreshHomeData creates the presenter only after this method
                            // returns, so the callback checks it; without a presenter the cached
                            // advert is not shown.
                            if (advertPresenter != null) {
                                advertPresenter.hasLaunchAd = false;
                                showEnterAdvert(enterAdvert);
                            }
                        } else {
                            AnalysisTracker.trackAdvertFail(SPHomeActivity.this, AdvertLoader.AD_CODE_12, imgUrl,
                                    enterAdvert.landingUrl, enterAdvert.adCode);
                        }
                    }
                });
            }
        }
    }

    /**
     * Skips and reports the advert when the screen is in maintenance, the exit dialog is up, or
     * the activity is stopped, finishing or destroyed. isDestroyed is checked only from API 17.
     */
    private void showEnterAdvert(SPAdvertDetail detail) {
        if (isMaintaining || isExitAdvertShowing() || isStopped || isFinishing()
                || (Build.VERSION.SDK_INT >= 17 && isDestroyed())) {
            HomeReporter.reportEnterAdvertSkipped(this, isMaintaining, isStopped, isExitAdvertShowing(), pendingAdvert);
            return;
        }
        enterAdvertDialog = EnterAdvertDialogFragment.newInstance(detail, new AdvertListener() {
            @Override
            public void onAdvertShown() {
                // Once shown, the enter advert is closed through AdvertHelper unless the activity
                // is already finishing.
                if (!isFinishing()) {
                    AdvertHelper.closeEnterAdvert(SPHomeActivity.this);
                }
            }

            @Override
            public void onAdvertClick(String url) {
                if (!TextUtils.isEmpty(url) && !isStopped) {
                    HybridNavigator.openUrl(SPHomeActivity.this, url);
                }
            }
        });
        enterAdvertDialog.show(getFragmentManager(), "EnterAdvertDialog");
    }

    /**
     * Has no guards of its own; handleBackPress calls it only when not in maintenance and with no
     * enter dialog showing.
     */
    private void showExitAdvert() {
        exitAdvertDialog = ExitAdvertDialogFragment.newInstance(exitAdvert, new AdvertListener() {
            @Override
            public void onAdvertShown() {
                AdvertHelper.closeExitAdvert(SPHomeActivity.this);
                // Clearing the flag here means the next back press leaves the screen instead of
                // showing the advert again.
                exitAdvertPending = false;
            }

            @Override
            public void onAdvertClick(String url) {
                if (!TextUtils.isEmpty(url)) {
                    HybridNavigator.openUrl(SPHomeActivity.this, url);
                }
            }
        });
        exitAdvertDialog.show(getFragmentManager(), "ExitAdvertDialog");
    }

    /**
     * A restricted app state skips the whole refresh, adverts included. Each call builds a new
     * AdvertLoader in place of the previous one. reverseOrder is used only for reporting.
     */
    private void refreshHomeData(boolean reverseOrder) {
        if (AppStateChecker.isRestricted()) {
            return;
        }
        HomeReporter.reportRefresh(this, reverseOrder);
        loadCachedAdvert();
        initAdvertPresenter();
    }

    /**
     * Fills the back text with the login name unless the app state is restricted. It caches the
     * pay cards with a default card chosen by PayCodeManager, and it caches and displays the
     * balance.
     */
    private void handleQueryInfo(SPHomeCztInfoResp resp) {
        if (!AppStateChecker.isRestricted() && !TextUtils.isEmpty(resp.resultObject.loginName)) {
            backText.setText(resp.resultObject.loginName);
        }
        SPHomeCztInfoResp.PaymentToolBean toolBean = resp.resultObject.paymentTool;
        if (toolBean != null && toolBean.getItems() != null && resp.resultObject.paymentTool.getItems().size() > 0) {
            // Raw cast: it requires getItems to return an ArrayList.
            ArrayList<SPPayCard> payCards = (ArrayList) resp.resultObject.paymentTool.getItems();
            SPCacheHelper.savePayCard(this, PayCodeManager.selectDefaultCard(payCards, resp));
            SPCacheHelper.savePayCardList(this, payCards);
        }
        // isSetDigitPwd "Y" maps to 3, "N" to 2, and anything else to 4.
        int redPoint = "Y".equals(resp.resultObject.isSetDigitPwd) ? 3
                : ("N".equals(resp.resultObject.isSetDigitPwd) ? 2 : 4);
        // Only acts when the icon is not already visible, so an icon turned on earlier by the
        // red-point config stays on. It shows the icon when a certNo is present and the value is
        // 2; for example certNo "x" with isSetDigitPwd "N" shows it.
        if (settingIcon.getVisibility() != View.VISIBLE) {
            if (!TextUtils.isEmpty(resp.resultObject.certNo)
                    && 2 == redPoint) {
                settingIcon.setVisibility(View.VISIBLE);
            } else {
                settingIcon.setVisibility(View.INVISIBLE);
            }
        }
        if (!TextUtils.isEmpty(resp.resultObject.availableBalance)) {
            KeyValueStore.getStore().put("sp_balance_key", resp.resultObject.availableBalance);
            if (headView != null) {
                headView.setPrice(resp.resultObject.availableBalance);
            }
        }
    }

    /**
     * Returns true only for the two tags it handles. A failed home-config request still applies
     * whatever maintenance state is already set.
     */
    @Override
    public boolean onFail(NetError error, Object object) {
        if ("IKNOW".equals(object)) {
            handleRequestError(error);
            return true;
        } else if ("HOME_CONFIG".equals(object)) {
            applyMaintenanceState();
            return true;
        }
        return false;
    }

    /**
     * Returns false when the exit advert is shown instead, so the caller does not finish the
     * activity. exitAdvertPending is cleared only by the dialog's onAdvertShown, so the advert stays
     * pending until it has been shown once.
     */
    private boolean handleBackPress() {
        if (exitAdvertPending) {
            if (!isMaintaining && !isEnterAdvertShowing()) {
                showExitAdvert();
                return false;
            }
            // Records why the pending exit advert was skipped, with separate labels for
            // maintenance and for an enter dialog that is showing.
            if (isMaintaining) {
                HomeReporter.reportExitAdvertSkipped(this, "维护页", exitAdvert);
            } else {
                HomeReporter.reportExitAdvertSkipped(this, "插屏已展示", exitAdvert);
            }
        }
        // When the screen was entered from anywhere other than its own entry type, the caller
        // receives RESULT_OK with a "homeResult" callback and a "cancel" param before the activity
        // finishes.
        if (!TextUtils.equals(entryType, SPHomeEntryType.OWN.getType())) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("callback", "homeResult");
            resultIntent.putExtra("param", "cancel");
            setResult(RESULT_OK, resultIntent);
        }
        return true;
    }

    /**
     * Passes redPointState so the settings page knows the red-point state.
     */
    private void openSettingsPage() {
        Intent intent = new Intent();
        intent.putExtra("REDPOINT_ISSHOW_KEY", redPointState);
        intent.setClass(this, SPSettingActivity.class);
        startActivity(intent);
    }

    /**
     * Every advert the loader delivers goes through showAdvertByType. start uses the entryType and
     * startTime set in initData.
     */
    private void initAdvertPresenter() {
        advertPresenter = new AdvertLoader(this, new AdvertLoadListener() {
            @Override
            public void onAdvertLoaded(String type, SPAdvertDetail detail) {
                showAdvertByType(type, detail);
            }
        });
        advertPresenter.start(entryType, startTime);
    }

    /**
     * The click report and the sub-app type are recorded before any login, so they happen even if
     * login is cancelled. Navigation receives the grid adapter.
     */
    private void launchSubApp(final SPSubApp app, final int position) {
        HomeReporter.reportSubAppClick(app, position);
        SPSubApp.setSubAppType(app);
        if ("Y".equals(app.needLogin) && !(AccountManager.getInstance().getAuthService().isLogin())) {
            AccountManager.getInstance().getAuthService().doAppLogin(this, new ThirdLoginListener() {
                @Override
                public void onLoginFailed(NetError error) {
                }

                @Override
                public void onLoginSucceed(UserInfo userInfo) {
                    HomeNavigator.openSubApp(SPHomeActivity.this, app, gridView.getAdapter());
                }

                @Override
                public void onLoginCancel() {
                }
            });
        } else {
            HomeNavigator.openSubApp(this, app, gridView.getAdapter());
        }
    }

    @Override
    public void initListener() {
        backLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);

        // The monitor is started in onResume and stopped in onPause. Home and recent-apps presses
        // are tracked, and recent-apps also hides the windows of any advert dialog that is
        // showing.
        connectivityMonitor = new ConnectivityMonitor(this);
        connectivityMonitor.setListener(new ConnectivityMonitor.ConnectivityListener() {
            @Override
            public void onHomePressed() {
                trackPhysicalHome();
            }

            @Override
            public void onScreenLocked() {

            }

            @Override
            public void onRecentAppsPressed() {
                trackPhysicalHome();
                if (isEnterAdvertShowing()) {
                    enterAdvertDialog.getDialog().hide();
                }
                if (isExitAdvertShowing()) {
                    exitAdvertDialog.getDialog().hide();
                }
            }
        });
    }

    /**
     * initView must run first, because initData binds headView and gridView and initListener
     * attaches to backLayout and settingLayout.
     */
    @Override
    public void initialize() {
        initView();
        initData();
        initListener();
    }

    /**
     * Does nothing unless in maintenance. Otherwise it swaps the content for the config text and
     * reminder title, hides the settings button, header and grid, and closes both advert dialogs.
     */
    public void applyMaintenanceState() {
        if (isMaintaining) {
            configText.setVisibility(View.VISIBLE);
            setTitleText("");
            titleView.setText(R.string.wifipay_remindertitle);
            settingLayout.setVisibility(View.INVISIBLE);
            headView.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
            if (isEnterAdvertShowing()) {
                enterAdvertDialog.closeDialog();
            }
            if (isExitAdvertShowing()) {
                exitAdvertDialog.dismiss();
            }
        }
    }

    /**
     * For unifiedpay, only a response whose authentication type is CONFIRM_WITHOUT_PWD marks a
     * refresh; every other registered endpoint always marks one. The cast assumes unifiedpay
     * answers with SPCashierRespone.
     */
    @Override
    public void onRequestComplete(Object response, String requestKey) {
        SPLog.logErrorTagged("requestKey===", requestKey);
        if ("/payment/v3/unifiedpay.htm".equals(requestKey)
                && !"CONFIRM_WITHOUT_PWD".equals(((SPCashierRespone) response).getResultObject().getAuthenticationType())) {
            return;
        }
        needsRefresh = true;
    }

    /**
     * Shows the error message, then refreshes home data with reverseOrder false.
     */
    @Override
    public void onLoginFailed(NetError error) {
        super.onLoginFailed(error);
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
        refreshHomeData(false);
    }

    /**
     * Removes the task entry that onCreate registered on first creation.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityStackManager.getInstance().removeEntryClass(getTaskId());
    }

    /**
     * The title back button shares handleBackPress with the system back key. For settings, a
     * logged-out user starts login and opens settings on success. Taps while a third-party login
     * is already in progress are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view == backLayout) {
            AnalysisTracker.trackEvent(this, "returnButton", "", "");
            if (handleBackPress()) {
                super.onBackPressed();
            }
        } else if (view == settingLayout) {
            AnalysisTracker.trackEvent(this, "设置", "", "");
            AppLoginApi api = AccountManager.getInstance().getAuthService();
            SPLog.logErrorTagged("AUTH", String.format("isLogin; %b; isInThirdLogin: %b", isLoggedIn(), api.isInThirdLoginProgress()));
            if (!isLoggedIn()) {
                if (!api.isInThirdLoginProgress()) {
                    api.doAppLogin(this, new ThirdLoginListener() {
                        @Override
                        public void onLoginFailed(NetError error) {
                        }

                        @Override
                        public void onLoginSucceed(UserInfo userInfo) {
                            openSettingsPage();
                        }

                        @Override
                        public void onLoginCancel() {
                        }
                    });
                }
            } else {
                openSettingsPage();
            }
        }
    }

    /**
     * Unregisters the login receiver and the endpoint callbacks, releases the header and grid,
     * clears the cache paths on the TaskExecutor, and dismisses any enter dialog.
     */
    @Override
    public void onDestroy() {
        if (loginReceiver != null) {
            localBroadcastManager.unregisterReceiver(loginReceiver);
        }
        AuthCallbackRegistry.getInstance().unregister(this);
        super.onDestroy();
        AccountManager.getInstance().getAuthService().clearWalletAuthCallback();
        headView.release();
        gridView.release();
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                CachePaths.clear();
            }
        });
        if (enterAdvertDialog != null) {
            enterAdvertDialog.dismiss();
        }
    }

    /**
     * Tracked separately from the title back button, and finishes the activity only when
     * handleBackPress returns true.
     */
    @Override
    public void onBackPressed() {
        AnalysisTracker.trackEvent(this, "physical_return", "", "");
        if (handleBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        HomeNavigator.handleNewIntent(intent);
        // Only intents that cleared the task above this activity carry a reason
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != Intent.FLAG_ACTIVITY_CLEAR_TOP) {
            return;
        }
        // "inner_jump" needs no further handling; "logout" clears the displayed name and balance
        // and starts a fresh login with empty callbacks. Any other reason does nothing more.
        String clearTopReason = intent.getStringExtra("HOME_CLEARTOP_REASON");
        if ("inner_jump".equals(clearTopReason)) {
            return;
        }
        if ("logout".equals(clearTopReason)) {
            AssertUtil.check("Should be logout here!", AccountManager.getInstance().getAuthService().isLogin());
            backText.setText("");
            if (headView != null) {
                headView.setPrice("");
            }
            AccountManager.getInstance().getAuthService().doAppLogin(SPHomeActivity.this, new ThirdLoginListener() {
                @Override
                public void onLoginFailed(NetError error) {
                }

                @Override
                public void onLoginSucceed(UserInfo userInfo) {
                }

                @Override
                public void onLoginCancel() {
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the start in onResume, so the monitor runs only while the screen is in the
        // foreground.
        if (connectivityMonitor != null) {
            connectivityMonitor.stop();
        }
    }

    /**
     * onCreate sets the window and status bar only on a fresh creation, so they are set again here
     * when the activity returns from stopped.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        initWindow();
        initStatusBar();

    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-in user with no stored red-point click time gets the settings icon set
        // invisible unless the stored password red-point flag is "N".
        if (isLoggedIn() && !LocalStore.hasKey(WalletConstants.redPointClickTimeKey())) {
            if (!"N".equals(KeyValueStore.getStore().get("PASSWORD_REDPOINT_ISSHOW_KEY"))) {
                settingIcon.setVisibility(View.INVISIBLE);
            }
        }
        if (connectivityMonitor != null) {
            connectivityMonitor.start();
        }
    }

    /**
     * Clears isStopped so enter adverts may show again, and reloads user info once if a payment
     * endpoint completed while the screen was away.
     */
    @Override
    public void onStart() {
        super.onStart();
        isStopped = false;
        if (needsRefresh && headView != null) {
            HomeRefresher.refreshUserInfo(this);
            needsRefresh = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isStopped = true;
    }

    /**
     * Every later step depends on these view lookups; the banner is made visible here, before any
     * advert content arrives.
     */
    @Override
    public void initView() {
        setContentView(R.layout.wifipay_activity_home);
        bottomAdvertView = findViewById(R.id.wifipay_home_bottom_advert);
        scrollView = findViewById(R.id.wifipay_home_scrollview);
        headView = findViewById(R.id.wifipay_home_head);
        gridView = findViewById(R.id.wifipay_home_grid);
        backText = findViewById(R.id.wifipay_home_title_back_text);
        backLayout = findViewById(R.id.wifipay_home_title_back);
        titleView = findViewById(R.id.wifipay_home_title_name);
        settingLayout = findViewById(R.id.wifipay_home_title_setting);
        settingIcon = findViewById(R.id.wifipay_home_title_setting_icon);
        ImageView settingImage = findViewById(R.id.wifipay_home_title_setting_img);
        configText = findViewById(R.id.wifipay_home_config);
        titleView.setText(ResourceManager.getInstance().getString("wifipay_wallet_name"));
        bottomAdvertView.setVisibility(View.VISIBLE);
        settingImage.setImageResource(R.drawable.wifipay_home_title_setting);
    }

    /**
     * Order matters: startTime and entryType must be set before refreshHomeData, which starts the
     * AdvertLoader. Whether the app holds valid auth info becomes the refresh's reverseOrder. User
     * info is requested only when already logged in.
     */
    @Override
    public void initData() {
        headView.bind(layoutMode, itemClickListener);
        gridView.bind(layoutMode, itemClickListener);
        registerReceivers();
        startTime = System.currentTimeMillis();
        String ext = getIntent().getStringExtra("ext");
        entryType = HomeNavigator.getEntryType(ext);
        entryParam = HomeNavigator.getEntryParam(ext);
        loadHomeConfig();
        HomeNavigator.initNavigation(this, entryType, entryParam);
        refreshHomeData(AccountManager.getInstance().getAuthService().isAppContainValidAuthInfo());
        if (isLoggedIn()) {
            if (headView != null) {
                HomeRefresher.refreshUserInfo(this);
            }
        }
        // The pay-code "I know" acknowledge (IKNOW), timed from here.
        payCodeStartTime = PayCodeManager.getRefreshTime(this, this);
        AnalysisTracker.trackHomeEntry(this, entryType, "GRID");

    }

    /**
     * A null savedInstanceState means a first creation: the window and status bar are set up and
     * the task entry is recorded for finish to remove. layoutMode is decided before initialize so
     * binding uses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            initWindow();
            initStatusBar();
            ActivityStackManager.getInstance().putEntryClass(getTaskId(), getClass());
        }
        layoutMode = DeviceInfo.getInstance().isLargeScreen() ? 1 : 0;
        ConfigSwitcher.init(DeviceInfo.getInstance().getValue("V1_LSKEY_73966"));
        initialize();
    }

    @Override
    public void onNetError(NetError error, String method) {
    }

    /**
     * After login, user info is reloaded and home data refreshed with reverseOrder true.
     */
    @Override
    public void onLoginSucceed(UserInfo userInfo) {
        super.onLoginSucceed(userInfo);
        HomeRefresher.refreshUserInfo(this);
        refreshHomeData(true);
    }

    /**
     * Dispatches on the request tag and casts the response to that tag's type; unknown tags are
     * ignored.
     */
    @Override
    public void onSuccess(Object object, Object method) {
        if ("IKNOW".equals(method)) {
            handlePayCodeStatus((SPPayCodeStatusResp) object);
        } else if ("HOME_CONFIG".equals(method)) {
            handleHomeConfig((SPHomeConfigResp) object);
        } else if ("SP_REDPOINT_CONFIG".equals(method)) {
            handleRedPointConfig((SPRedPointConfigResp) object);
        } else if ("SP_QUERY_INFO".equals(method)) {
            handleQueryInfo((SPHomeCztInfoResp) object);
        }
    }
}
