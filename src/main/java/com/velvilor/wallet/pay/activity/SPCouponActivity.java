/*
 * Shows the vouchers passed in, one row each, then a final row for using none, and returns the
 * voucher objects with the choice marked. The row position alone decides the result: a position
 * inside the voucher list checks that voucher, and the last row checks none.
 */
package com.velvilor.wallet.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.pay.pay.bean.SPVoucherBO;

import java.util.ArrayList;
import java.util.List;

import app.net.StringDecryptor;

/**
 * 选择优惠券：列出 "coupon_list" 和"不使用优惠券"。选中的券标为默认，以结果码 3 返回
 * "select_coupon"（整张列表）和 "select_coupon_index"（true 表示不使用优惠券）。
 */
public class SPCouponActivity extends BaseUiActivity {

    /**
     * Row i, for i below its size, is voucher i. An absent extra leaves it empty, so the list
     * shows only the none row.
     */
    private ArrayList<SPVoucherBO> vouchers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_coupon);
        List<SPVoucherBO> list = (List<SPVoucherBO>) getIntent().getSerializableExtra("coupon_list");
        if (list != null) {
            vouchers.addAll(list);
        }
        List<String> names = new ArrayList<>();
        for (SPVoucherBO voucher : vouchers) {
            // Each row shows the title, two spaces, then -¥ and the output of
            // StringDecryptor.decryptObject for the reduce amount, not the raw field.
            names.add(String.format("%s  -¥%s", voucher.getTitle(), StringDecryptor.decryptObject(voucher.getReduceAmount())));
        }
        names.add(getString(R.string.wifipay_coupon_none));
        ListView listView = findViewById(R.id.wifipay_coupon_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unchecks every voucher except the tapped one; the none row matches no index, so
                // all end unchecked. With two vouchers, tapping position 2 clears both and sends
                // select_coupon_index true.
                for (int i = 0; i < vouchers.size(); i++) {
                    vouchers.get(i).setDefaultChecked(i == position);
                }
                Intent data = new Intent();
                data.putExtra("select_coupon", vouchers);
                data.putExtra("select_coupon_index", position >= vouchers.size());
                // Callers must test for result code 3; the whole list goes back, not just the
                // chosen voucher.
                setResult(3, data);
                finish();
            }
        });
    }
}
