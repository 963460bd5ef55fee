/*
 * Feeds a ListView with SPApplicationBean rows, each showing elementName and subTitle from the
 * setting item layout. The public constructor picks listPay out of a response, while the package
 * constructor takes any list, which lets HomeEntryAdapter reuse the same rows for listAlipay. A
 * null list becomes an empty one, so every method has a list to read.
 */
package com.velvilor.wallet.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvilor.wallet.R;
import com.velvilor.wallet.home.homepage.bean.SPApplicationBean;
import com.velvilor.wallet.home.homepage.bean.SPApplicationResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the settings list: name and subtitle of each element of listPay, in list order.
 */
public class SPSettingAdapter extends BaseAdapter {
    private final Context context;
    private final List<SPApplicationBean> items;

    public SPSettingAdapter(Context context, SPApplicationResp resp) {
        this(context, resp == null || resp.resultObject == null ? null : resp.resultObject.listPay);
    }

    SPSettingAdapter(Context context, List<SPApplicationBean> items) {
        this.context = context;
        // Example: a response whose resultObject is null arrives here as null and gives a count of
        // 0 instead of a NullPointerException.
        this.items = items == null ? new ArrayList<SPApplicationBean>() : items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SPApplicationBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not stay with an element when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when given; both texts are set below on every call, so no text
        // from the row's old position remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.wifipay_item_setting, parent, false);
        SPApplicationBean bean = items.get(position);
        ((TextView) view.findViewById(R.id.wifipay_setting_item_name)).setText(bean.elementName);
        TextView subtitle = view.findViewById(R.id.wifipay_setting_item_subtitle);
        subtitle.setText(TextUtils.isEmpty(bean.subTitle) ? "" : bean.subTitle);
        return view;
    }
}
