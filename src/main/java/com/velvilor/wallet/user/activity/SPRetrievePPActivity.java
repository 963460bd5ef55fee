/*
 * Hosts the bank-card password recovery steps in one container and swaps them through
 * showFragment; the first step gets this activity's intent extras as its arguments.
 */
package com.velvilor.wallet.user.activity;

import android.app.Fragment;
import android.os.Bundle;

import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;

/**
 * 银行卡找回支付密码：先是卡信息校验（RetrievePwdVerifyFragment，参数 "card_info"），
 * 校验通过后换成短信验证（RetrievePwdSmsFragment，参数 "EXTRA_RETRIEVE_PWD"）。
 */
public class SPRetrievePPActivity extends BaseUiActivity {

    private static final String VERIFY_STEP = "com.velvilor.wallet.user.fragment.RetrievePwdVerifyFragment";
    private static final String SMS_STEP = "com.velvilor.wallet.user.fragment.RetrievePwdSmsFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_retrieve_pp);
        // After recreation the fragment manager restores the current step, so the verify step is
        // added only on first creation.
        if (savedInstanceState == null) {
            showFragment(R.id.wifipay_fragment_pp_verify, getIntent().getExtras());
        }
    }

    /**
     * Shows the step named by its id (wifipay_fragment_pp_verify or wifipay_fragment_pp_sms).
     */
    public void showFragment(int fragmentId, Bundle arguments) {
        // Any id other than wifipay_fragment_pp_sms selects the verify step. The step classes are
        // named by string, so renaming a fragment class breaks this lookup at run time.
        String name = fragmentId == R.id.wifipay_fragment_pp_sms ? SMS_STEP : VERIFY_STEP;
        // Null arguments become an empty Bundle, so a step always receives an arguments object.
        Fragment fragment = Fragment.instantiate(this, name, arguments == null ? new Bundle() : arguments);
        getFragmentManager().beginTransaction().replace(R.id.wifipay_retrieve_pp_container, fragment).commit();
    }
}
