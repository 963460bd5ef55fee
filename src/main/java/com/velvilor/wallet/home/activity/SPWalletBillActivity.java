package com.velvilor.wallet.home.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;

import app.net.AppContext;

/**
 * The wallet bill: opened from the balance screen (extra source=remain), the home's bill entry and
 * the wallet API.
 */
public class SPWalletBillActivity extends BaseUiActivity {

    @NonNull
    public static Intent getEntryIntent() {
        return new Intent(AppContext.getInstance().getContext(), SPWalletBillActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.wifipay_wallet_bill_title));
        setContentView(R.layout.wifipay_activity_wallet_bill);
    }
}
