/*
 * Mutable set of options for one in-app browser page. The caller or WalletApiFacade.openAutoSign
 * fills it, and WalletApiFacade.openBrowser takes it. The facade wraps it with a request code in a
 * BrowserParamsHolder before launching the hybrid page. Every field keeps its Java default, null
 * or false, until a setter runs.
 */
package com.velvilor.wallet.api;

import androidx.annotation.Keep;

import com.velvilor.wallet.bindcard.business.SPQuotaIntentParams;

@Keep
public class SPBrowserParams {

    private String url;
    private String title;//标题
    private boolean isNeedLogin;//是否需要登录，true：需要登录，false：不需要登录
    /**
     * openAutoSign sets this to "FROM_TYPE_AUTOSIGN" for its sign page.
     */
    private String fromType;//来源类型
    private boolean hide_Navigation;//是否隐藏导航栏 true:隐藏，false:不隐藏
    private SPQuotaIntentParams quotaIntentParams;
    /**
     * Listener with onSuccess and onFailure, each given a URL and a parameter string; openAutoSign
     * stores its own caller's listener here.
     */
    private WalletCallbacks.BrowserCallback callback;

    public WalletCallbacks.BrowserCallback getCallback() {
        return callback;
    }

    public void setCallback(WalletCallbacks.BrowserCallback callback) {
        this.callback = callback;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isNeedLogin() {
        return isNeedLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        isNeedLogin = needLogin;
    }

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public boolean isHide_Navigation() {
        return hide_Navigation;
    }

    public void setHide_Navigation(boolean hide_Navigation) {
        this.hide_Navigation = hide_Navigation;
    }

    public SPQuotaIntentParams getQuotaIntentParams() {
        return quotaIntentParams;
    }

    public void setQuotaIntentParams(SPQuotaIntentParams quotaIntentParams) {
        this.quotaIntentParams = quotaIntentParams;
    }
}
