/*
 * Builds a start screen of buttons, one per screen across the messaging and wallet areas. onCreate
 * inflates the layout and finds the entries container, then calls entry once per label and click
 * action. entry appends a button, so buttons appear in the order of those calls. Most actions
 * start an activity by class, by an action string limited to this package, or by a class name
 * string. The others call an area's own launcher or helper with fixed values.
 */
package com.umbrella.im.shangc;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The launcher: one entry per job area, each opening that area's first screen.
 */
public class LauncherActivity extends Activity {

    /**
     * The container that every entry button is added to; it must be found before the first entry
     * call.
     */
    private LinearLayout mEntries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        // Assigned before any entry call, because entry adds its button here and would fail on a
        // null container.
        mEntries = findViewById(R.id.launcher_entries);
        // entry: messaging
        entry("Messaging", v -> startActivity(new android.content.Intent(this, com.umbrella.im.shangc.msg.MessagingActivity.class)));

        // entry: messaging-screens
        entry("Messaging screens", v -> startActivity(new android.content.Intent(this, com.umbrella.im.shangc.screens.MsgScreensActivity.class)));

        // entry: wallet-base
        entry("Wallet", v -> com.velvilor.wallet.api.WalletApiFacade.openWalletHome(this));

        // entry: wallet-widgets
        entry("实人认证", v -> startActivity(new android.content.Intent(this, com.evvemex.AttestationActivity.class).putExtra("isBind", true)));
        entry("增值服务", v -> com.welmebex.service.sdk.instance.ValueAddedServices.Companion.getInstance().evoke("M10001", "W20001", "token-10001", "launcher", this));
        entry("微信支付结果", v -> startActivity(stubs.wechat.WeChatPayReply.intent(this, 0)));

        // entry: wallet-home
        // The wallet home (Wallet entry, com.openpay.action.WP_HOMEPAGE) stops at the hidden DeviceInfo; these open
        // the screens its head bar and settings list lead to, by the actions those rows carry.
        entry("Balance", v -> startActivity(new android.content.Intent("com.openpay.action.WP_REMAIN").setPackage(getPackageName())));
        // The red-point extra is given View.INVISIBLE, the visibility constant 4, as its value.
        entry("Payment settings", v -> startActivity(new android.content.Intent(this, com.velvilor.wallet.home.setting.SPSettingActivity.class)
                .putExtra("REDPOINT_ISSHOW_KEY", View.INVISIBLE)));
        entry("Transfer arrival time", v -> startActivity(new android.content.Intent("com.openpay.action.WP_SET_TRANSFER_TIME").setPackage(getPackageName())));
        entry("Red packet refund", v -> startActivity(new android.content.Intent("com.openpay.action.WP_REDPACKAGE_REFUND").setPackage(getPackageName())));
        entry("Feedback", v -> startActivity(new android.content.Intent(this, com.velvilor.wallet.home.setting.SPFeedbackActivity.class)));

        // entry: bindcard
        // The wallet's own start (WalletApiFacade.openBindCard -> SPServiceHelper.startBindCard) is hidden;
        // these open the bind-card screens with the intents the flow builds for them.
        entry("Bind card", v -> startActivity(com.velvilor.wallet.bindcard.activity.SPBindCardActivity.createIntent(0)));
        // Packs the bind-card params, name and certificate number into one Bundle, which the
        // screen receives as the single extra "ocr". putSerializable needs the params object to be
        // Serializable.
        entry("Bind card: scan", v -> {
            android.os.Bundle ocr = new android.os.Bundle();
            ocr.putSerializable("bindcardParams", stubs.walletserver.BindCardEndpoints.param());
            ocr.putString("trueName", stubs.walletserver.BindCardEndpoints.TRUE_NAME);
            ocr.putString("certNo", stubs.walletserver.BindCardEndpoints.CERT_NO);
            startActivity(new android.content.Intent(this, com.velvilor.wallet.bindcard.activity.SPOcrBankCardActivity.class).putExtra("ocr", ocr));
        });
        // Unlike the scan entry, this one passes the card number, identity, phone and the same
        // bind-card params as separate top-level extras, with fixed bank code and type strings.
        entry("Bind card: SMS", v -> startActivity(new android.content.Intent(this, com.velvilor.wallet.bindcard.activity.SPSMSValidatorActivity.class)
                .putExtra("bank_number", stubs.walletserver.BindCardEndpoints.DEBIT_CARD)
                .putExtra("certNo", stubs.walletserver.BindCardEndpoints.CERT_NO)
                .putExtra("trueName", stubs.walletserver.BindCardEndpoints.TRUE_NAME)
                .putExtra("mobile", stubs.walletserver.BindCardEndpoints.MOBILE)
                .putExtra("bank_code", "ICBC")
                .putExtra("bank_type", "DR")
                .putExtra("bindcardParams", stubs.walletserver.BindCardEndpoints.param())));

        // entry: ctw
        entry("Deposit", v -> startActivity(com.velvilor.wallet.charge_transfer_withdraw.ui.SPDepositWithdrawActivity.createIntent(this,
                com.velvilor.wallet.charge_transfer_withdraw.ui.DepositInputFragment.PAGE_NAME)));
        // Deposit and Withdraw open the same activity. createIntent's second argument picks the
        // page: a page name for Deposit and a withdraw type constant for Withdraw.
        entry("Withdraw", v -> startActivity(com.velvilor.wallet.charge_transfer_withdraw.ui.SPDepositWithdrawActivity.createIntent(this,
                com.velvilor.wallet.charge_transfer_withdraw.ui.WithdrawAmountInputFragment.WITHDRAW_TYPE)));
        // The payee's name, login name and member id go as separate extras under the
        // WalletConstants keys, with the sex code fixed at "M".
        entry("Transfer", v -> startActivity(new android.content.Intent(this, com.velvilor.wallet.charge_transfer_withdraw.ui.SPTransferAmountInputActivity.class)
                .putExtra(app.net.WalletConstants.PAYEE_NAME_KEY, stubs.walletserver.CtwEndpoints.PAYEE_NAME)
                .putExtra(app.net.WalletConstants.LOGIN_NAME_KEY, stubs.walletserver.CtwEndpoints.PAYEE_LOGIN_NAME)
                .putExtra(app.net.WalletConstants.PAYEE_MEMBER_ID_KEY, stubs.walletserver.CtwEndpoints.PAYEE_MEMBER_ID)
                .putExtra(app.net.WalletConstants.SEX_CODE_KEY, "M")));
        entry("Face check", v -> com.velvilor.wallet.ksface.ui.SPFaceLivenessEntryActivity.launchForResult(this, 0, 1));

        // entry: pay-user
        // The merchant pay call (WalletApiFacade.payWithPreOrder -> SPServiceHelper.checkPayAvailable) and the
        // set-password service are hidden; these open the pay-user screens the way those services and the
        // wallet settings do.
        entry("Merchant pay", v -> startActivity(new android.content.Intent().setClassName(this, "com.velvilor.wallet.pay.pay.ui.SPPayEntryActivity")));
        // Both callbacks are empty, so this entry only starts the flow and shows nothing of its
        // outcome.
        entry("Set pay password", v -> new app.net.SetPasswordHelper().start(this, new app.net.SetPasswordHelper.PasswordCallback() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFailure(app.net.NetError error) {
            }
        }));
        // This entry and Unfreeze account let the area's own helper or launch method start the
        // screen, instead of building an intent here.
        entry("Change pay password", v -> new com.velvilor.wallet.user.business.SPModifyPasswordHelper(this).start());
        entry("Forgot pay password", v -> startActivity(new android.content.Intent(this, com.velvilor.wallet.user.activity.SPPwdRecoveryActivity.class)));
        entry("Unfreeze account", v -> com.velvilor.wallet.pay.activity.ThawAccountActivity.launch(this));
        // This entry and Face check failed name their activities by string. A wrong class name
        // shows up only when the button is tapped, as an ActivityNotFoundException.
        entry("Upload ID card", v -> startActivity(new android.content.Intent().setClassName(this, "com.velvilor.wallet.user.activity.realname.activity.SPUploadIDCardActivity")));
        entry("Face check failed", v -> startActivity(new android.content.Intent().setClassName(this, "com.velvilor.wallet.user.activity.SPFaceLiveIdentifyFailActivity")));
    }

    /** Adds one entry: a button showing {@code label} that runs {@code action}. */
    private void entry(String label, View.OnClickListener action) {
        // Each call creates a new Button, so two calls with the same label give two buttons.
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(action);
        mEntries.addView(button);
    }
}
