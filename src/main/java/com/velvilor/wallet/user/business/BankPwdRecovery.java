/*
 * Opens SPRetrievePPActivity for one bound card. The constructor only stores its three arguments,
 * and start() builds the Intent from them each time it is called.
 */
package com.velvilor.wallet.user.business;

import android.app.Activity;
import android.content.Intent;

import com.velvilor.wallet.bindcard.bean.SPBankCard;
import com.velvilor.wallet.user.activity.SPRetrievePPActivity;

/**
 * 通过已绑定的银行卡找回支付密码
 */
public class BankPwdRecovery {

    private final Activity activity;
    private final int requestCode;
    private final SPBankCard card;

    public BankPwdRecovery(Activity activity, int requestCode, SPBankCard card) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.card = card;
    }

    public void start() {
        Intent intent = new Intent(activity, SPRetrievePPActivity.class);
        intent.putExtra("card_info", card);
        // The request code travels as an int extra, but the launch uses startActivity, so no
        // result comes back through onActivityResult.
        intent.putExtra("requestCode", requestCode);
        activity.startActivity(intent);
    }
}
