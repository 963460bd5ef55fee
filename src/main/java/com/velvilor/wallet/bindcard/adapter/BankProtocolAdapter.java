/*
 * Feeds a list widget one plain TextView per protocol, labelled with that protocol's title.
 */
package com.velvilor.wallet.bindcard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvilor.wallet.bindcard.bean.SPBankProtocolBO;

import java.util.List;

/**
 * 协议列表：每行显示一份协议的标题
 */
public class BankProtocolAdapter extends BaseAdapter {

    private final Context context;
    private final List<SPBankProtocolBO> protocols;

    public BankProtocolAdapter(Context context, List<SPBankProtocolBO> protocols) {
        this.context = context;
        this.protocols = protocols;
    }

    @Override
    public int getCount() {
        // A null list acts as empty, so no row is ever asked for.
        return protocols == null ? 0 : protocols.size();
    }

    @Override
    public SPBankProtocolBO getItem(int position) {
        return protocols.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a TextView; otherwise a new one is made.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Padding is in raw pixels, not dp, so it looks smaller on denser screens.
        view.setPadding(32, 24, 32, 24);
        view.setText(getItem(position).getTitle());
        return view;
    }
}
