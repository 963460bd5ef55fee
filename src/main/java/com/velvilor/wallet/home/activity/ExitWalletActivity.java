/*
 * Screen that, on creation, hides the title bar, shows the pay entry layout, logs its creation
 * with a stack under the AUTH tag, then calls WalletApiFacade to log out and reset the auth
 * manager.
 */
package com.velvilor.wallet.home.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.velvilor.wallet.R;
import com.velvilor.wallet.api.WalletApiFacade;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;

import app.net.SPLog;

public class ExitWalletActivity extends BaseUiActivity {

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarVisibility(View.GONE);
        setContentView(R.layout.wifipay_pay_entry);
        SPLog.logFormatWithStack("AUTH", "ExitWalletActivity oncreate()");
        WalletApiFacade.logout();
        WalletApiFacade.resetAuthManager();
    }
}
