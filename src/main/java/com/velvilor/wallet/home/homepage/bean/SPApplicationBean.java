package com.velvilor.wallet.home.homepage.bean;

/**
 * One element of the head data: its page (pageType, see SPSettingType), icon, name and where a
 * tap leads.
 */
public class SPApplicationBean {
    public String pageType;
    public String iconUrl;
    public String elementName;
    public String h5Url;
    public String nativeUrl;
    public String needLogin;
    public String subTitle;
}
