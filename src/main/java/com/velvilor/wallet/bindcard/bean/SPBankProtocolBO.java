/*
 * Serializable title and url of one protocol; BankProtocolAdapter uses only the title, as a row's
 * text.
 */
package com.velvilor.wallet.bindcard.bean;

import java.io.Serializable;

/**
 * 协议：标题与页面地址
 */
public class SPBankProtocolBO implements Serializable {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
