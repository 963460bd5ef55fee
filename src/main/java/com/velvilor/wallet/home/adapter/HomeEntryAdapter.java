package com.velvilor.wallet.home.adapter;

import android.content.Context;

import com.velvilor.wallet.home.homepage.bean.SPApplicationResp;

/**
 * Rows of the balance screen: the WALLET_MONEY elements (listAlipay).
 */
public class HomeEntryAdapter extends SPSettingAdapter {
    public HomeEntryAdapter(Context context, SPApplicationResp resp) {
        super(context, resp == null || resp.resultObject == null ? null : resp.resultObject.listAlipay);
    }
}
