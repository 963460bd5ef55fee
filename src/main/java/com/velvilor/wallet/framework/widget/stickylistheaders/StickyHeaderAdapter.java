/*
 * Exposes a StickyAdapterSource as a BaseAdapter by forwarding every call unchanged. Count, item,
 * id and row view all come from delegate, so positions mean the same in both and the list shows
 * exactly the rows the source builds.
 */
package com.velvilor.wallet.framework.widget.stickylistheaders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.net.StickyAdapterSource;

/**
 * 包装 StickyAdapterSource 的列表适配器，行数据全部交给被包装的适配器
 */
class StickyHeaderAdapter extends BaseAdapter {

    /**
     * Fixed for the adapter's lifetime; every override below reads it.
     */
    public final StickyAdapterSource delegate;

    public final Context context;

    StickyHeaderAdapter(Context context, StickyAdapterSource delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public int getCount() {
        return delegate.getCount();
    }

    @Override
    public Object getItem(int position) {
        return delegate.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return delegate.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return delegate.getView(position, convertView, parent);
    }
}
