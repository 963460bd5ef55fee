/*
 * Hosts the pay result fragment and passes only the payResult extra to it as an argument; when
 * that extra is missing, the argument is null.
 */
package com.velvilor.wallet.pay.activity;

import android.os.Bundle;

import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.pay.fragment.PayResultFragment;

/**
 * 支付结果页：承载 PayResultFragment。商户支付传 "payResult"（SPPayResultParams），
 * 付款码支付传 PAYMENTCODE / MERCHANT_NAME / PAY_AMOUNT / MERCHANT，由页面自己读取。
 */
public class SPPayResultActivity extends BaseUiActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_pay_result);
        // On recreation the fragment manager restores the existing fragment, so adding a new one
        // here would stack a second copy.
        if (savedInstanceState == null) {
            PayResultFragment fragment = new PayResultFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable("payResult", getIntent().getSerializableExtra("payResult"));
            fragment.setArguments(arguments);
            getFragmentManager().beginTransaction().replace(R.id.wifipay_pay_result_container, fragment).commit();
        }
    }
}
