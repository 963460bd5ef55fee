/*
 * Builds the home page's fallback data in code. getHeadInfo returns seven elements sorted by page
 * type: three under WALLET_INDEX, one under WALLET_MONEY and three under WALLET_SETTING.
 * getHomeInfo returns a single INDEX category holding two sub-apps. Both methods build new objects
 * on each call through the shared INSTANCE, so no caller sees another's changes.
 */
package app.net;

import com.velvilor.wallet.home.bean.SPCategoryBean;
import com.velvilor.wallet.home.bean.SPSettingType;
import com.velvilor.wallet.home.bean.SPSubApp;
import com.velvilor.wallet.home.homepage.bean.SPApplicationBean;
import com.velvilor.wallet.home.homepage.bean.SPApplicationResp;
import com.velvilor.wallet.home.homepage.bean.SPHomeInfoResp;

/**
 * The built-in home data shown before (or instead of) the server's: the head elements (head bar,
 * balance list, settings list) and the grid. Each call gives a fresh copy, since callers sort
 * elements into its lists.
 */
public class HomeDataCache {
    /**
     * Eager singleton; it holds no state, so every caller can share it.
     */
    private static final HomeDataCache INSTANCE = new HomeDataCache();

    public static HomeDataCache getInstance() {
        return INSTANCE;
    }

    /**
     * Each head element built here needs login and carries an empty iconUrl rather than null.
     */
    private static SPApplicationBean element(String pageType, String name, String nativeUrl) {
        SPApplicationBean bean = new SPApplicationBean();
        bean.pageType = pageType;
        bean.elementName = name;
        bean.nativeUrl = nativeUrl;
        bean.needLogin = "Y";
        bean.iconUrl = "";
        return bean;
    }

    public SPApplicationResp getHeadInfo() {
        SPApplicationResp resp = new SPApplicationResp();
        resp.resultObject = new SPApplicationResp.ResultObject();
        resp.resultObject.flag = false;
        resp.resultObject.timestamp = "";
        String index = SPSettingType.WALLET_INDEX.name();
        // elementList is added to right after the ResultObject is made, so that constructor must
        // create the list; callers see elements in the order they are added here.
        resp.resultObject.elementList.add(element(index, "账单", "com.openpay.action.WP_BILL"));
        resp.resultObject.elementList.add(element(index, "余额", "com.openpay.action.WP_REMAIN"));
        resp.resultObject.elementList.add(element(index, "付款码", "com.openpay.action.WP_PAYMENT_CODE"));
        // The bill action appears twice: once in the index bar and once under WALLET_MONEY.
        resp.resultObject.elementList.add(element(SPSettingType.WALLET_MONEY.name(), "账单", "com.openpay.action.WP_BILL"));
        String setting = SPSettingType.WALLET_SETTING.name();
        resp.resultObject.elementList.add(element(setting, "到账时间", "com.wifipay.action.WP_SET_TRANSFER_TIME"));
        resp.resultObject.elementList.add(element(setting, "红包退回方式", "com.openpay.action.WP_REDPACKAGE_REFUND"));
        resp.resultObject.elementList.add(element(setting, "退出钱包", "com.openpay.action.WP_EXIT_WALLET"));
        return resp;
    }

    public SPHomeInfoResp getHomeInfo() {
        SPHomeInfoResp resp = new SPHomeInfoResp();
        resp.resultObject = new SPHomeInfoResp.ResultObject();
        resp.resultObject.timestamp = "";
        SPCategoryBean category = new SPCategoryBean();
        category.categoryName = "INDEX";
        // The grid repeats the pay-code and balance actions of the head bar, and each needs login.
        SPSubApp payCode = new SPSubApp();
        payCode.subAppName = "付款码";
        payCode.nativeUrl = "com.openpay.action.WP_PAYMENT_CODE";
        payCode.needLogin = "Y";
        category.subAppList.add(payCode);
        SPSubApp remain = new SPSubApp();
        remain.subAppName = "余额";
        remain.nativeUrl = "com.openpay.action.WP_REMAIN";
        remain.needLogin = "Y";
        category.subAppList.add(remain);
        resp.resultObject.categoryList.add(category);
        return resp;
    }
}
