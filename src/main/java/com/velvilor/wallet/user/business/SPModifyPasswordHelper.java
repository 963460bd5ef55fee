/*
 * Starts the pay-password change flow: the constructor keeps the caller's activity, and each
 * start() hands it to SPModifyOldPPActivity.launch with null as the second argument.
 */
package com.velvilor.wallet.user.business;

import android.app.Activity;

import com.velvilor.wallet.user.activity.SPModifyOldPPActivity;

/**
 * 修改支付密码：先验证原密码（SPModifyOldPPActivity），再设新密码并确认。
 */
public class SPModifyPasswordHelper {

    private final Activity activity;

    public SPModifyPasswordHelper(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        SPModifyOldPPActivity.launch(activity, null);
    }
}
