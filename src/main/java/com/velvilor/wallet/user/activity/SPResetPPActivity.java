/*
 * Runs the set-password flow with the request number it was given and closes when that flow ends.
 */
package com.velvilor.wallet.user.activity;

import android.os.Bundle;

import com.velvilor.wallet.bizbase.ui.BaseUiActivity;

import app.net.NetError;
import app.net.SetPasswordHelper;

/**
 * 重置支付密码：找回流程校验通过后，以 "result"（请求号）进入设置支付密码流程，结束后关闭。
 */
public class SPResetPPActivity extends BaseUiActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetPasswordHelper helper = new SetPasswordHelper();
        // A missing result extra passes null to setRequestData.
        helper.setRequestData(getIntent().getStringExtra("result"));
        helper.start(this, new SetPasswordHelper.PasswordCallback() {
            @Override
            public void onSuccess(Object result) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(NetError error) {
                // Failure finishes without setting a result, so the caller sees RESULT_CANCELED,
                // the Android default.
                finish();
            }
        });
    }
}
