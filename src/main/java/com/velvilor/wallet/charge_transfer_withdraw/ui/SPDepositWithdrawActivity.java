package com.velvilor.wallet.charge_transfer_withdraw.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;

/**
 * Host of the deposit and withdraw amount screens. The extra "type" picks the screen:
 * DepositInputFragment.PAGE_NAME or WithdrawAmountInputFragment.WITHDRAW_TYPE.
 */
public class SPDepositWithdrawActivity extends BaseUiActivity {
    public static final String KEY_TYPE = "type";

    public static Intent createIntent(Context context, String type) {
        Intent intent = new Intent(context, SPDepositWithdrawActivity.class);
        intent.putExtra(KEY_TYPE, type);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_deposit_withdraw);
        Fragment fragment;
        if (WithdrawAmountInputFragment.WITHDRAW_TYPE.equals(getIntent().getStringExtra(KEY_TYPE))) {
            setTitleText(getString(R.string.wifipay_withdraw_title));
            fragment = new WithdrawAmountInputFragment();
        } else {
            setTitleText(getString(R.string.wifipay_deposit_title));
            fragment = new DepositInputFragment();
        }
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.wifipay_fragment_container, fragment).commit();
        }
    }

    /**
     * The withdraw screen opens its result page from this activity, so the result page's 50003
     * (withdraw done) arrives here and closes the withdraw screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 50003) {
            finish();
        }
    }
}
