/*
 * Starts the liveness check for password recovery as soon as it is created, with no layout of its
 * own, and finishes when the check answers. Only a code of 0 with a non-null requestNo opens
 * SPResetPPActivity.
 */
package com.velvilor.wallet.user.activity;

import android.content.Intent;
import android.os.Bundle;

import com.velvilor.wallet.bizbase.bean.SPCashierType;
import com.velvilor.wallet.bizbase.helper.SPServiceHelper;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.api.WalletCallbacks;

import java.util.Map;

/**
 * 刷脸找回支付密码：进入活体识别，通过后以返回的请求号重置支付密码。
 */
public class SPPwdRecoveryVerifyActivity extends BaseUiActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SPServiceHelper.startLiveIdentity(this, SPCashierType.RETRIEVEPP.getType(), new WalletCallbacks.ResponseCallback() {
            @Override
            public void onResponse(int code, String message, Map<String, Object> extra) {
                if (code == 0 && extra != null && extra.get("requestNo") != null) {
                    Intent intent = new Intent(SPPwdRecoveryVerifyActivity.this, SPResetPPActivity.class);
                    // String.valueOf turns whatever object came back into the string the reset
                    // screen reads under result.
                    intent.putExtra("result", String.valueOf(extra.get("requestNo")));
                    startActivity(intent);
                }
                // Finishes on every answer, so a failed or cancelled check just closes this
                // screen.
                finish();
            }
        });
    }
}
