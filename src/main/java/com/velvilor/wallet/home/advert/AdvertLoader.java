/*
 * Loads home-page adverts in two stages: a switch response says which ad codes are live, then a
 * detail request fetches the content for the selected codes. start reads the cached switch first
 * and calls requestSwitch on a cache miss or when the cache is more than an hour old. Both paths
 * go through handleSwitchResponse, which either serves a cached detail or calls
 * requestAdvertDetails, and every loaded detail reaches the listener through notifyListener. start
 * must run before the switch is handled, because it stores the pageId and homeStartTime read
 * later. loadCachedAdvert handles a single code and never makes a switch request.
 */
package com.velvilor.wallet.home.advert;

import android.content.Context;

import androidx.annotation.NonNull;

import com.velvilor.core.net.NetCallback;
import com.velvilor.core.net.cache.CacheCallback;
import com.velvilor.wallet.bizbase.net.NetErrorCodes;
import com.velvilor.wallet.home.bean.SPAdvertDetail;
import com.velvilor.wallet.home.response.SPAdvertContentsResp;
import com.velvilor.wallet.home.response.SPAdvertDetailResp;
import com.velvilor.wallet.home.response.SPAdvertSwitchResp;

import java.util.ArrayList;
import java.util.List;

import app.net.AccountManager;
import app.net.AdvertDetailRequest;
import app.net.AdvertEnv;
import app.net.AdvertHelper;
import app.net.AdvertLoadListener;
import app.net.AdvertSwitchRequest;
import app.net.LocalStore;
import app.net.NetCacheRequest;
import app.net.NetError;
import app.net.SPLog;
import app.net.UserInfo;

/**
 * 广告加载器
 */
public class AdvertLoader {
    /**
     * Local store name for the interstitial (AD_CODE_12) detail. It is written in addition to the
     * general detail cache kept by AdvertHelper.saveDetail.
     */
    public static final String DETAIL_CACHE_FILE = "enter_advert_cache5.0.12";
    private Context context;
    private AdvertLoadListener listener;

    private String pageId;
    private long homeStartTime;
    /**
     * Both flags are only ever set to true, by handleSwitchResponse, and this class never resets
     * them.
     */
    public boolean hasLaunchAd = false;
    public boolean hasHomeAd = false;

    /**
     * Written when the switch network call ends, on any onSuccess or on a non-global failure;
     * nothing in this class reads it.
     */
    private long lastRequestTime;

    /**
     * Each code picks its prefixed form when AdvertEnv.isLxVersion() is true. This is evaluated
     * once, when the class is initialised.
     */
    public static final String AD_CODE_11 = AdvertEnv.isLxVersion() ? "LXandroid_11" : "android_11";
    public static final String AD_CODE_12 = AdvertEnv.isLxVersion() ? "LXandroid_12" : "android_12";       //插屏广告位code
    public static final String AD_CODE_13 = AdvertEnv.isLxVersion() ? "LXandroid_13" : "android_13";
    public static final String AD_CODE_14 = AdvertEnv.isLxVersion() ? "LXandroid_14" : "android_14";
    public static final String AD_CODE_15 = AdvertEnv.isLxVersion() ? "LXandroid_15" : "android_15";
    public static final String AD_CODE_16 = AdvertEnv.isLxVersion() ? "LXandroid_16" : "android_16";
    public static final String AD_CODE_17 = AdvertEnv.isLxVersion() ? "LXandroid_17" : "android_17";
    public static final String AD_CODE_18 = AdvertEnv.isLxVersion() ? "LXandroid_18" : "android_18";
    public static final String AD_CODE_19 = AdvertEnv.isLxVersion() ? "LXandroid_19" : "android_19";
    public static final String AD_CODE_20 = AdvertEnv.isLxVersion() ? "LXandroid_20" : "android_20";

    public AdvertLoader(Context context, AdvertLoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 请求广告详情
     *
     * @param codes
     */
    private void requestAdvertDetails(final List<String> codes) {
        // A null or empty code list returns early, with no request and no report.
        if (context == null || codes == null || codes.size() < 1) {
            return;
        }

        final long startTime = System.currentTimeMillis();
        // The codes are saved before the request is sent, so they are recorded even if the call
        // fails.
        AdvertHelper.saveRequestedCodes(context, codes);

        AdvertDetailRequest request = new AdvertDetailRequest();
        // All codes go in one joined parameter, so one response can carry several contents.
        request.addParam("adCodes", AdvertHelper.joinCodes(codes));
        request.addParam("reTjVersion", "A");
        UserInfo userInfo = AccountManager.getInstance().getAuthService().getUserInfo();
        if (userInfo != null) {
            request.addParam("memberId", userInfo.getMemberId());
        }
        request.setCustomCacheFilename("advert_detail5.0.12");
        request.buildNetCall().execute(new NetCallback<SPAdvertContentsResp>() {

            @Override
            public boolean onFail(@NonNull NetError netError, Object tag) {
                // Error codes in the global set return false without a report; every other failure
                // is reported as FAIL for all requested codes and returns true.
                if (NetErrorCodes.getGlobalCodes().contains(netError.getCode())) {
                    return false;
                }

                AdvertHelper.reportDetailFailure(context, codes, startTime, "FAIL");
                return true;
            }

            @Override
            public void onSuccess(@NonNull SPAdvertContentsResp response, Object tag) {
                // The response is saved before isSuccessful is checked, so unsuccessful responses
                // are saved as well.
                AdvertHelper.saveDetailResponse(context, codes, response);
                if (response.isSuccessful()) {
                    if (response.contents != null && response.contents.size() > 0) {
                        // Each content uses only its first ad. Null contents and contents with
                        // empty ads are skipped without any report.
                        for (SPAdvertDetailResp detail : response.contents) {
                            if (detail == null) {
                                continue;
                            }

                            if (detail.ads != null && detail.ads.size() > 0) {
                                // 缓存插屏广告详情
                                if (AD_CODE_12.equals(detail.ads.get(0).adCode)) {
                                    LocalStore.save(context, DETAIL_CACHE_FILE, detail.ads.get(0));
                                }

                                AdvertHelper.saveDetail(context, detail.ads.get(0));
                                if (detail.adCode.equals(AD_CODE_12)) {
                                    SPLog.logFormatCaller("jdoe", "插屏新请求的地址" + detail.ads.get(0).getImgUrl());
                                }
                                // The listener is called once per usable content. For example,
                                // three contents where one has empty ads give two callbacks.
                                notifyListener(detail.ads.get(0));
                                AdvertHelper.reportDetailResult(context, detail.ads.get(0), startTime, "SUCCESS");
                            }
                        }
                    } else {
                        // A successful response with no contents is still reported as SUCCESS,
                        // with a null detail.
                        AdvertHelper.reportDetailResult(context, null, startTime, "SUCCESS");
                    }
                }
            }
        });
    }

    /**
     * 通知加载监听器
     *
     * @param advert
     */
    private void notifyListener(SPAdvertDetail advert) {
        if (listener != null) {
            // The callback is keyed by the detail's own adCode, not by the code that was
            // requested.
            listener.onAdvertLoaded(advert.adCode, advert);
        }
    }

    /**
     * 判断广告开关是否返回了code，返回了code则：
     * 1. 如果是插屏广告，判断pageId是否变化
     * 2. 如果是AD_CODE_11广告，判断广告是否变化
     * 最后，请求详情：开关来自网络时，所有code都请求详情；开关来自缓存时，有详情缓存的直接展示，其它请求详情。
     *
     * @param resp
     * @param success
     */
    private void handleSwitchResponse(SPAdvertSwitchResp resp, boolean success) {
        // Codes are checked in the order 12, 13, 14, 11, 20. Codes 15 to 19 are not checked here
        // and can only load through loadCachedAdvert.
        if (this.context == null) {
            return;
        }

        // 判断返回的广告列表
        List<String> detailCodes = new ArrayList<String>();
        // The interstitial is added only if AdvertHelper reports a pageId change against the
        // pageId that start stored.
        if (AdvertHelper.hasAdCode(resp, AD_CODE_12) && AdvertHelper.isPageIdChanged(context, resp, pageId)) {
            hasLaunchAd = true;
            detailCodes.add(AD_CODE_12);
        }

        if (AdvertHelper.hasAdCode(resp, AD_CODE_13)) {
            detailCodes.add(AD_CODE_13);
        }

        if (AdvertHelper.hasAdCode(resp, AD_CODE_14)) {
            detailCodes.add(AD_CODE_14);
        }

        // The home ad is added only when AdvertHelper reports that it has changed since last time.
        if (AdvertHelper.hasAdCode(resp, AD_CODE_11) && AdvertHelper.isHomeAdChanged(context, resp)) {
            hasHomeAd = true;
            detailCodes.add(AD_CODE_11);
        }

        if (AdvertHelper.hasAdCode(resp, AD_CODE_20)) {
            detailCodes.add(AD_CODE_20);
        }

        // 如果码表不为空，请求详情
        if (detailCodes.size() > 0) {
            List<String> requestCodes = new ArrayList<String>();
            // Example from cache (success false): if 12 and 13 are selected and only 12 has a
            // cached detail, the listener gets 12 at once and one request is sent for [13].
            for (String code : detailCodes) {
                // 如果开关来自缓存，且详情缓存存在，则直接展示，否则请求详情接口；
                if (success) {
                    requestCodes.add(code);
                } else {
                    SPAdvertDetail detail = AdvertHelper.getCachedDetail(context, code);
                    if (detail == null) {
                        requestCodes.add(code);
                    } else {
                        notifyListener(detail);
                    }
                }
            }

            if (requestCodes.size() > 0) {
                requestAdvertDetails(requestCodes);
            }
        }
    }

    /**
     * 直接请求广告开关
     */
    private void requestSwitch() {
        if (this.context == null) {
            return;
        }

        // now marks the request start. It is used for both elapsed-time logs and passed to
        // reportSwitchResult and markSwitchSuccess.
        final long now = System.currentTimeMillis();
        SPLog.logFormatCaller("--->>>time", "1.进首页到开始请求广告开关的耗时:" + (now - homeStartTime));
        AdvertSwitchRequest request = new AdvertSwitchRequest();
        UserInfo userInfo = AccountManager.getInstance().getAuthService().getUserInfo();
        if (userInfo != null) {
            request.addParam("memberId", userInfo.getMemberId());
        }
        request.setCustomCacheFilename("advert_switch5.0.12");
        request.buildNetCall().execute(new NetCallback<SPAdvertSwitchResp>() {

            @Override
            public boolean onFail(@NonNull NetError netError, Object tag) {
                // Global error codes return false and leave lastRequestTime unchanged.
                if (NetErrorCodes.getGlobalCodes().contains(netError.getCode())) {
                    return false;
                }
                lastRequestTime = System.currentTimeMillis();
                SPLog.logFormatCaller("--->>>time", "2.请求广告开关接口的耗时(Err):" + (lastRequestTime - now));
                return true;
            }

            @Override
            public void onSuccess(@NonNull SPAdvertSwitchResp response, Object tag) {
                lastRequestTime = System.currentTimeMillis();
                SPLog.logFormatCaller("--->>>time", "2.请求广告开关接口的耗时(OK):" + (lastRequestTime - now));
                // The switch result is reported even when the response is unsuccessful.
                AdvertHelper.reportSwitchResult(context, now, response);
                if (response.isSuccessful()) {
                    AdvertHelper.markSwitchSuccess(now);
                    // Only a successful response is stored, under the same name as the request
                    // cache. It is then handled with success true, so every selected code requests
                    // a fresh detail.
                    LocalStore.save(context, "advert_switch5.0.12", response);
                    handleSwitchResponse(response, true);
                }
            }
        });
    }

    /**
     * 加载指定AdCode的广告
     */
    public void loadCachedAdvert(final String adCode) {
        // The loader does nothing unless at least one of the three environment flags is true.
        if (!AdvertEnv.isLxVersion() && !AdvertEnv.isCacheEnabled() && !AdvertEnv.isPreloadEnabled()) {
            return;
        }

        if (this.context == null) {
            return;
        }

        // 查询广告开关缓存，判断
        NetCacheRequest switchRequest = new AdvertSwitchRequest();
        switchRequest.setCustomCacheFilename("advert_switch5.0.12");
        switchRequest.buildCacheCall().loadCache(new CacheCallback<SPAdvertSwitchResp>() {
            @Override
            public void onCacheSuccess(@NonNull SPAdvertSwitchResp response, Object tag) {
                // A switch cache older than 60*60*1000 = 3,600,000 ms (one hour), or a null
                // response, is ignored. Unlike start, this path makes no network switch request.
                if (LocalStore.isExpired("advert_switch5.0.12", 60 * 60 * 1000L) || response == null) {
                    return;
                }
                if (AdvertHelper.hasAdCode(response, adCode)) {
                    SPAdvertDetail detailCache = AdvertHelper.getCachedDetail(context, adCode);
                    // A missing detail cache leads to a request for just this one code; otherwise
                    // the cached detail is delivered at once.
                    if (detailCache == null) {
                        List<String> codes = new ArrayList<>();
                        codes.add(adCode);
                        requestAdvertDetails(codes);
                    } else {
                        notifyListener(detailCache);
                    }
                }
            }

            @Override
            public void onCacheFail(@NonNull NetError netError, Object tag) {
            }
        });
    }

    /**
     * 加载所有AdCode的广告
     */
    public void start(String pageId, long times) {
        if (!AdvertEnv.isLxVersion() && !AdvertEnv.isCacheEnabled() && !AdvertEnv.isPreloadEnabled()) {
            return;
        }

        if (this.context == null) {
            return;
        }

        // These are stored before the async cache load, because handleSwitchResponse and
        // requestSwitch read them later.
        this.pageId = pageId;
        this.homeStartTime = times;

        // 查询广告开关缓存，判断
        NetCacheRequest switchRequest = new AdvertSwitchRequest();
        switchRequest.setCustomCacheFilename("advert_switch5.0.12");
        switchRequest.buildCacheCall().loadCache(new CacheCallback<SPAdvertSwitchResp>() {

            @Override
            public void onCacheFail(@NonNull NetError netError, Object tag) {
                // A cache miss falls back to the network switch request.
                requestSwitch();
            }

            @Override
            public void onCacheSuccess(@NonNull SPAdvertSwitchResp response, Object tag) {
                if (LocalStore.isExpired("advert_switch5.0.12", 60 * 60 * 1000L)) {
                    requestSwitch();
                } else {
                    // A fresh cache is handled with success false, so cached details are used
                    // first and only missing ones are requested.
                    handleSwitchResponse(response, false);
                }
            }
        });
    }
}
