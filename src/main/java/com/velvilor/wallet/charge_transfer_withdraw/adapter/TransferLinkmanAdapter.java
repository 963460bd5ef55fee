/*
 * Feeds a list of transfer contacts into list rows, showing each payee's name and login name in
 * masked form. setContacts supplies the data, and getCount reports zero until it is called.
 * getView inflates a new row or reuses a recycled one, keeping the row's two text views in a
 * LinkmanViewHolder stored as the row's tag.
 */
package com.velvilor.wallet.charge_transfer_withdraw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvilor.wallet.R;
import com.velvilor.wallet.charge_transfer_withdraw.bean.SPContactsDetail;

import java.util.ArrayList;

import app.net.IdentityUtils;

public class TransferLinkmanAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference only, and setContacts does not notify observers, so the list redraws a new
     * list only after notifyDataSetChanged is called.
     */
    private ArrayList<SPContactsDetail> contacts;

    public TransferLinkmanAdapter(Context context) {
        this.context = context;
    }

    public void setContacts(ArrayList<SPContactsDetail> contacts) {
        this.contacts = contacts;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached to a list before the
        // contacts arrive.
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids shift when rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        LinkmanViewHolder holder;
        // A recycled row already carries its holder in the tag, so inflation and findViewById run
        // only when a row is first created.
        if (itemView != null) {
            holder = (LinkmanViewHolder) itemView.getTag();
        } else {
            holder = new LinkmanViewHolder();
            itemView = LayoutInflater.from(context).inflate(R.layout
                    .wifipay_item_transfer_linkman, parent, false);
            holder.nameView = itemView.findViewById(R.id.wifipay_item_transfer_name);
            holder.numberView = itemView.findViewById(R.id.wifipay_item_transfer_number);
            itemView.setTag(holder);
        }
        String name = contacts.get(position).payeeName;
        // Empty or invalid names hide the view with INVISIBLE rather than GONE, which keeps the
        // row's layout the same as rows that show a name.
        if (TextUtils.isEmpty(name) || IdentityUtils.isInvalidName(name)) {
            holder.nameView.setVisibility(View.INVISIBLE);
        } else {
            holder.nameView.setVisibility(View.VISIBLE);
            // Only the last two characters stay visible: "ABCD" becomes "*CD". Names of one or two
            // characters drop just the first character: "AB" becomes "*B" and "A" becomes "*".
            if (name.length() > 2) {
                name = "*" + name.substring(name.length() - 2);
                holder.nameView.setText(name);
            } else {

                name = "*" + name.substring(1);
                holder.nameView.setText(name);
            }

        }
        String number = contacts.get(position).payeeLoginName;
        // Both branches mask characters 3 to 6: "12345678901" becomes "123****8901". A login name
        // shorter than 7 characters is shown as it is. Mobile numbers also go through formatLoginName.
        if (!IdentityUtils.isMobileNumber(number)) {// 判断是否为手机号
            holder.numberView.setText(number.length() >= 7 ? number.substring(0, 3) + "****" + number.substring(7) : number);
        } else {
            number = number.substring(0, 3) + "****" + number.substring(7);
            holder.numberView.setText(IdentityUtils.formatLoginName(number));
        }
        return itemView;
    }

    public class LinkmanViewHolder {
        public TextView nameView;
        public TextView numberView;
    }
}
