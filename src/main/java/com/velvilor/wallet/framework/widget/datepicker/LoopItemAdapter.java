/*
 * List adapter over two string lists, items and labels, stored by reference as given with no null
 * check. The count, item, id and view lookups and holder creation each forward to x under their
 * own index. The inner LoopItemHolder finds the TextView with id tvAlert in a row view once, and
 * its bindText passes context, text and position to x. The static getItemList takes an adapter and
 * returns the list x gives back for index 1475.
 */
package com.velvilor.wallet.framework.widget.datepicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvilor.wallet.R;
import com.security.inner.jffcjpl.x;

import java.util.List;

public class LoopItemAdapter extends BaseAdapter {

    private List<String> items;
    private List<String> labels;

    public LoopItemAdapter(List<String> items, List<String> labels) {
        super();
        this.items = items;
        this.labels = labels;
    }

    public LoopItemHolder getHolder(View rowView) {
        return (LoopItemHolder) x.l(1476, this, rowView);
    }

    @Override
    public int getCount() {
        return x.i(1477, this);
    }

    @Override
    public Object getItem(int position) {
        return x.l(1478, this, position);
    }

    @Override
    public long getItemId(int position) {
        return x.j(1479, this, position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return (View) x.l(1480, this, position, convertView, parent);
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to the LoopItemAdapter that
     * created it.
     */
    public class LoopItemHolder {

        private TextView itemText;

        public LoopItemHolder(View rowView) {
            // findViewById runs once per holder, so a row keeps its TextView lookup for reuse.
            itemText = rowView.findViewById(R.id.tvAlert);
        }

        public void bindText(Context mContext, String info, int position) {
            x.v(1474, this, mContext, info, position);
        }
    }

    public static List getItemList(LoopItemAdapter adapter) {
        return (List) x.l(1475, adapter);
    }
}
