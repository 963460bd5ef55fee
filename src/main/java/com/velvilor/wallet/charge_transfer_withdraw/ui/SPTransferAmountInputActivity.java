/*
 * Collects a transfer amount for one payee and drives the transfer through pay-password,
 * payee-name and card-binding steps before confirming it. Payee details come from the launching
 * intent. Home info is re-queried on each start and supplies the balance, the frozen status and an
 * ID-expiry banner. A confirm click builds a fresh parameter object; after that, the flow moves
 * forward only through this class's callbacks. Those callbacks open the password page when the
 * balance covers the amount, or start a card-binding flow otherwise. Card details from binding are
 * written into that same parameter object before the transfer is confirmed, and success opens a
 * result page.
 */
package com.velvilor.wallet.charge_transfer_withdraw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.R;
import com.velvilor.wallet.api.WalletCallbacks;
import com.velvilor.wallet.bindcard.bean.BindCardResponse;
import com.velvilor.wallet.bizbase.bean.SPCashierType;
import com.velvilor.wallet.bizbase.bean.SPPayResultParams;
import com.velvilor.wallet.bizbase.helper.ButtonStateHelper;
import com.velvilor.wallet.bizbase.hybrid.util.HybridNavigator;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.manager.TransferWithdrawHelper;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPPayeeNameQryResp;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPTransConfirm3Resp;
import com.velvilor.wallet.charge_transfer_withdraw.widget.VerifyWidgetHelper;
import com.velvilor.wallet.framework.analysis_tool.AnalysisTracker;
import com.velvilor.wallet.framework.utils.ViewOffsetHelper;
import com.velvilor.wallet.framework.widget.MessageDialog;
import com.velvilor.wallet.framework.widget.virtualkeyboard.SPVirtualKeyBoardFlag;
import com.velvilor.wallet.framework.widget.virtualkeyboard.SPVirtualKeyboardView;
import com.velvilor.wallet.home.advert.widget.SPMarqueeTextView;
import com.velvilor.wallet.home.setting.SPValidatorIDCardActivity;
import com.velvilor.wallet.user.activity.realname.activity.SPUploadIDCardActivity;

import java.util.Map;

import app.net.AmountFormatter;
import app.net.BindCardCallback;
import app.net.BindCardCashier;
import app.net.BindCardCashierImpl;
import app.net.BindCardListener;
import app.net.BindCardPresenterBase;
import app.net.ClickGuard;
import app.net.HomeInfoPresenter;
import app.net.IdentityUtils;
import app.net.LocalStore;
import app.net.NameMasker;
import app.net.NetError;
import app.net.NoVerifyBindPresenter;
import app.net.PayConstants;
import app.net.PayController;
import app.net.PayeeNameQueryRequest;
import app.net.TransferCashier;
import app.net.TransferCashierImpl;

public class SPTransferAmountInputActivity extends BaseUiActivity implements BindCardCallback, BindCardListener, View.OnClickListener, TextWatcher, View.OnTouchListener, VerifyWidgetHelper.Listener {
    public static final String TAG = "Transfer";
    private String payeeName;//收款人名称
    private String loginName;//收款人手机号
    private String payeeMemberId;//收款人Id
    private String sexCode;//收款人性别标识
    /**
     * Holds the value returned by AmountFormatter on every text change, so it can differ from the
     * raw EditText text. It is copied into transferParams and sent with both payee-name queries.
     */
    private String amount;
    private EditText amountInput;//金额
    private TextView contactsInfoView;//姓名
    private TextView contactsPhoneView;//手机号
    private TextView checkNameView;
    private TextView explainView;
    private TextView addExplainView;
    private SPVirtualKeyboardView keyboardView;
    private ScrollView scrollView;
    private Button confirmButton;
    private VerifyWidgetHelper widgetHelper;
    private ViewOffsetHelper keyboardLayoutHelper;
    private View bottomSpaceView;
    private SPHomeCztInfoResp homeInfoResp;
    private PayController homeHelper;
    /**
     * Despite its name, this field holds the card-binding cashier used by startCardFlow. Like the
     * other helpers, it is created on first use and released in onDestroy only if it was created.
     */
    private BindCardCashier transferHelper;
    /**
     * Despite its name, this field holds the transfer cashier that startSignAgreement uses to
     * confirm the transfer.
     */
    private TransferCashier bindCardSignHelper;
    private BindCardPresenterBase noVerifyBindHelper;
    /**
     * Rebuilt on every confirm click. The bind and verify callbacks write card number, password,
     * bank name and agreement number into it, so they rely on a confirm click having happened
     * first.
     */
    private SPDepositTransferWithdrawParams transferParams;
    private SPMarqueeTextView marqueeView;
    private RelativeLayout marqueeLayout;
    private TextView marqueeCloseView;
    /**
     * Shared by every verify dialog this class opens. Only the two from-type strings below lead
     * anywhere; "ONLY_CHECK_FROM_TYPE" and any other type fall through with no action. The result
     * code and map are not read.
     */
    private WalletCallbacks.ResponseCallback responseListener = new WalletCallbacks.ResponseCallback() {
        @Override
        public void onResponse(int code, String type, @Nullable Map<String, Object> resultMap) {
            if ("BINDCARD_FROM_TYPE".equals(type)) {
                startCardFlow("bindcard_no_verify");
            } else if ("TRANSFER_FROM_TYPE".equals(type)) {
                openPasswordPage();
            }
        }
    };

    /**
     * Runs after a password is known to be set. It asks the server whether the payee name must be
     * verified for this amount and payee. "Y" marks the params and opens the verify dialog, whose
     * TRANSFER_FROM_TYPE response then continues to openPasswordPage. Any other value goes
     * straight to openPasswordPage.
     */
    private void queryPayeeName() {
        NetRequest request = new PayeeNameQueryRequest();
        request.addParam("amount", amount);
        request.addParam("payeeMemberId", this.payeeMemberId);
        request.buildNetCall().enqueue(new NetCallback<SPPayeeNameQryResp>() {
            @Override
            public void onSuccess(@NonNull SPPayeeNameQryResp t, Object o) {
                if (t.resultObject.verifyPayeeName.equals("Y")) {
                    transferParams.setVerifyName(true);
                    showVerifyWidget("TRANSFER_FROM_TYPE", responseListener);
                } else {
                    openPasswordPage();
                }
            }

            @Override
            public boolean onFailure(@NonNull NetError error, Object o) {
                // Failure does nothing further here; the false return is handed back to the
                // network callback.
                return false;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_transfer_amount_input);
        setTitleText(getResources().getString(R.string.wifipay_app_transfer_title));
        // These four extras are read once and kept for the activity's lifetime. An absent payee
        // name hides the name-check link and later shows a placeholder text instead of the name.
        this.payeeName = getIntent().getStringExtra("payeename");
        this.loginName = getIntent().getStringExtra("loginname");
        this.payeeMemberId = getIntent().getStringExtra("payeeMemberId");
        this.sexCode = getIntent().getStringExtra("sexCode");
        initViews();
    }

    private void initViews() {
        this.scrollView = findViewById(R.id.wifipay_transfer_scroll_view);
        this.confirmButton = findViewById(R.id.wifipay_transfer_btn_confirm);
        ButtonStateHelper.bindPressState(this.confirmButton);
        ButtonStateHelper.refreshState(this.confirmButton);
        TextView tvContract = findViewById(R.id.wifipay_transfer_contacts_info);// 姓名
        TextView tvPhoneNumber = findViewById(R.id.wifipay_transfer_contacts_phone);// 手机号
        this.contactsInfoView = tvContract;
        this.contactsPhoneView = tvPhoneNumber;
        TextView tvAmount = findViewById(R.id.wifipay_amount_entry_name);
        this.checkNameView = findViewById(R.id.wifipay_click_this_check);
        this.explainView = findViewById(R.id.wifipay_transfer_text_explain);
        this.addExplainView = findViewById(R.id.wifipay_transfer_add_explain);
        this.keyboardView = findViewById(R.id.wifipay_bottom_virtual_keyboard);
        this.bottomSpaceView = findViewById(R.id.wifipay_transfer_bottom_space);
        this.marqueeView = findViewById(R.id.wifipay_home_marqueeTextView);
        this.marqueeLayout = findViewById(R.id.rl_Marquee);
        this.marqueeCloseView = findViewById(R.id.tv_close);
        this.keyboardLayoutHelper = new ViewOffsetHelper(this);
        tvAmount.setText(getResources().getString(R.string.wifipay_transfer_to_amount));
        this.confirmButton.setOnClickListener(this);
        this.checkNameView.setOnClickListener(this);
        this.addExplainView.setOnClickListener(this);
        // The button starts disabled. After input, the only code here that receives the button is
        // the AmountFormatter call in afterTextChanged.
        this.confirmButton.setEnabled(false);
        ButtonStateHelper.refreshState(this.confirmButton);
        this.amountInput = findViewById(R.id.wifipay_input_amount);
        this.amountInput.addTextChangedListener(this);
        this.amountInput.setOnTouchListener(this);
        // The amount field is served by the in-page virtual keyboard instead of the system one,
        // and that keyboard is shown only from onTouch.
        this.keyboardView.setNotUseSystemKeyBoard(this.amountInput);
        this.keyboardView.hideKeyboard();
        this.homeHelper = new HomeInfoPresenter(this);
        // An initial visibility from the extras only. refreshInfoViews decides again once home
        // info arrives, also hiding the link for names IdentityUtils rejects.
        if (TextUtils.isEmpty(this.payeeName)) {
            this.checkNameView.setVisibility(View.GONE);
        } else {
            this.checkNameView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reuses one VerifyWidgetHelper and re-registers this activity as listener on every call, so
     * onPayeeNameChecked receives the verification outcome. fromStr decides which branch of the
     * response callback runs.
     */
    private void showVerifyWidget(String fromStr, WalletCallbacks.ResponseCallback responseain) {
        if (widgetHelper == null) widgetHelper = new VerifyWidgetHelper(this);
        this.widgetHelper.setListener(this);
        this.widgetHelper.showVerifyDialog(payeeName, this.payeeMemberId, this.sexCode, fromStr, responseain);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-queried on every start, including returns from the password, binding and result
        // pages, so balance and frozen state are fresh before the next confirm click.
        if (this.homeHelper != null) this.homeHelper.queryHomeInfo("transfer");
    }

    /**
     * Requires homeInfoResp with a resultObject, because balance and payment tools are read from
     * it. The check uses the raw input text. If the amount is covered, SPCheckPassWordActivity
     * opens with the current params under request code 0. Otherwise a card must be bound, and that
     * path asks for verification.
     */
    private void openPasswordPage() {
        String inputAmount = this.amountInput.getText().toString();
        SPHomeCztInfoResp.ResultObject resultObject = this.homeInfoResp.resultObject;
        if (TransferWithdrawHelper.isBalanceSufficient(inputAmount, resultObject.availableBalance, resultObject.paymentTool.getItems())) {
            Intent intent = new Intent();
            intent.putExtra("payParams", this.transferParams);
            intent.setClass(SPTransferAmountInputActivity.this, SPCheckPassWordActivity.class);
            startActivityForResult(intent, 0);
            // animation
            SPTransferAmountInputActivity.this.overridePendingTransition(R.anim.wifipay_activity_open_enter, 0);
        } else {
            startCardFlow("bindcard_need_verify");
        }
    }

    /**
     * The type string chooses the branch taken later in onBindCardResult, which compares its tag
     * with the same two strings: "bindcard_need_verify" and "bindcard_no_verify".
     */
    private void startCardFlow(String type) {
        if (this.transferHelper == null) this.transferHelper = new BindCardCashierImpl(this);
        this.transferHelper.startBindCard(this, "transfer", type);
    }

    /**
     * The banner shows only when LocalStore reports that the interval for "marquee_key" has
     * passed; otherwise it is hidden. An already running marquee is left untouched, so a second
     * call does not replace its text or restart scrolling.
     */
    private void showMarquee(String content) {
        boolean isNeedShown = LocalStore.isIntervalPassed("marquee_key");
        if (isNeedShown) {
            if (!this.marqueeView.running) {
                this.marqueeLayout.setVisibility(View.VISIBLE);
                this.marqueeView.setText(content);
                this.marqueeView.initScroll(getWindowManager());
                this.marqueeView.start(true);
                setupMarqueeListeners();
            }
        } else {
            this.marqueeLayout.setVisibility(View.GONE);
        }
    }

    private void showExplain() {
        if (widgetHelper == null) widgetHelper = new VerifyWidgetHelper(this);
        this.widgetHelper.showExplainDialog(this.explainView, this.addExplainView);
    }

    /**
     * Final step of the transfer. It sends transferParams as currently filled; outcomes arrive in
     * onTransferSuccess or onTransferError.
     */
    private void startSignAgreement() {
        if (this.bindCardSignHelper == null) this.bindCardSignHelper = new TransferCashierImpl(this);
        this.bindCardSignHelper.confirmTransfer(this.transferParams);
    }

    private void setupMarqueeListeners() {
        this.marqueeCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The returned value is not used.
                LocalStore.isIntervalPassed("marqueeTime");
                SPTransferAmountInputActivity.this.marqueeLayout.setVisibility(View.GONE);
                // Saves the close time under the same key that showMarquee checks, which keeps the
                // banner hidden until LocalStore reports the interval as passed again.
                LocalStore.putLong("marquee_key", System.currentTimeMillis());
            }
        });
        this.marqueeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SPTransferAmountInputActivity.this, SPUploadIDCardActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Called on each home-info load. It redraws the masked name and masked login and decides the
     * banner. The full name is shown only after a successful check in onPayeeNameChecked.
     */
    private void refreshInfoViews() {
        String payeeNameStr;
        if (TextUtils.isEmpty(this.payeeName) || IdentityUtils.isInvalidName(this.payeeName)) {
            payeeNameStr = getResources().getString(R.string.wifipay_no_such_users);
            this.checkNameView.setVisibility(View.GONE);
        } else {
            payeeNameStr = NameMasker.mask(this.payeeName);
            this.checkNameView.setVisibility(View.VISIBLE);
        }
        this.contactsInfoView.setText(payeeNameStr);
        String maskedPhoneNo;
        if (!IdentityUtils.isEmail(loginName)) { // non email
            // A login of at least 7 characters keeps characters 0 to 2, gets four asterisks, then
            // keeps everything from index 7 on. An 11-character login therefore stays 11
            // characters with indexes 3 to 6 hidden. A shorter login is shown unmasked.
            maskedPhoneNo = this.loginName.length() >= 7 ? this.loginName.substring(0, 3) + "****" + this.loginName.substring(7) : this.loginName;
        } else {
            StringBuilder loginNameStr = new StringBuilder(loginName);
            int atindex = loginNameStr.indexOf("@");
            // With the '@' at index 6, characters 3 to 5 become four asterisks and the '@' and
            // domain are kept. With the '@' at index 1 to 3, the whole local part becomes
            // asterisks. With the '@' at index 0, or no '@', nothing is masked.
            if (atindex > 3) {
                loginNameStr.replace(3, atindex, "****");
            } else if (atindex > 0) {
                loginNameStr.replace(0, atindex, "****");
            }

            maskedPhoneNo = loginNameStr.toString();
        }
        this.contactsPhoneView.setText(maskedPhoneNo);
        this.addExplainView.setText(getString(R.string.wifipay_transfer_add_explain));
        if (this.homeInfoResp != null && this.homeInfoResp.resultObject != null) {
            // Status "5" and status "6" each pass a different fixed banner text. Any other status
            // hides the banner, as does the case with no resultObject, where the whole block is
            // skipped.
            if ("5".equals(this.homeInfoResp.resultObject.certCardExpiredStatus)) {
                showMarquee("\u60a8\u7684\u8eab\u4efd\u8bc1\u5df2\u8fc7\u671f\uff0c\u8bf7\u5c3d\u5feb\u63d0\u4ea4\u65b0\u7684\u8eab\u4efd\u8bc1\u7167\u7247\uff0c\u4ee5\u514d\u5f71\u54cd\u60a8\u7684\u4ea4\u6613\u70b9\u51fb\u4e0a\u4f20\u8eab\u4efd\u8bc1 \u3016\u7acb\u5373\u4e0a\u4f20\u3017");
            } else if ("6".equals(this.homeInfoResp.resultObject.certCardExpiredStatus)) {
                showMarquee("\u60a8\u7684\u8eab\u4efd\u8bc1\u5373\u5c06\u8fc7\u671f\uff0c\u8bf7\u5c3d\u5feb\u4e0a\u4f20\u65b0\u8eab\u4efd\u8bc1\uff0c\u70b9\u51fb\u4e0a\u4f20\u8eab\u4efd\u8bc1 \u3016\u7acb\u5373\u4e0a\u4f20\u3017");
            } else {
                // set marquee gone
                this.marqueeLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * The verified-binding path. The password comes from the caller instead of the bind response,
     * and the rest matches the "bindcard_need_verify" branch of onBindCardResult. It assumes the
     * response carries a sign result with an agreement number.
     */
    @Override
    public void onBindCardVerified(Object input, BindCardResponse bindCardResponse, String payPwd) {
        this.transferParams.setCardNo(bindCardResponse.getCerNo());
        this.transferParams.setPayPwd(payPwd);
        this.transferParams.setBankName(bindCardResponse.getBankName());
        this.transferParams.setAgreementNo(bindCardResponse.getBindCardDoSignResp().resultObject.agreementNo);
        startSignAgreement();
    }

    @Override
    public void onSetPasswordRequired() {
        AnalysisTracker.trackEvent(SPTransferAmountInputActivity.this, "setpw");
        showAlertDialog("", getString(R.string.wifipay_setpwd_alert_tip), getString(R.string.wifipay_go_set), new MessageDialog.OnNeutralListener() {
            @Override
            public void onNeutral() {
                Intent intent = new Intent(SPTransferAmountInputActivity.this, SPValidatorIDCardActivity.class);
                startActivityForResult(intent, 4);
            }
        }, getString(R.string.wifipay_cancel), null, false);
    }

    @Override
    public void onPwdSet() {
        // Without a payee name, the transfer cannot continue and only an alert is shown. With a
        // name, the payee-name query decides whether a verify dialog comes first.
        if (TextUtils.isEmpty(payeeName)) {
            showAlert(null, getString(R.string.wifipay_notify_payeename_verify), getString(R.string.wifipay_cancel_transfer), null);
        } else {
            queryPayeeName();
        }
    }

    /**
     * Runs the same payee-name query as queryPayeeName, but both outcomes lead to a card binding
     * without verification. A "Y" result goes through the verify dialog with BINDCARD_FROM_TYPE,
     * which the response callback maps to the same binding start.
     */
    @Override
    public void onInfoError() {
        NetRequest request = new PayeeNameQueryRequest();
        request.addParam("amount", amount);
        request.addParam("payeeMemberId", this.payeeMemberId);
        request.buildNetCall().enqueue(new NetCallback<SPPayeeNameQryResp>() {
            @Override
            public void onSuccess(@NonNull SPPayeeNameQryResp t, Object o) {
                if (t.resultObject.verifyPayeeName.equals("Y")) {
                    transferParams.setVerifyName(true);
                    showVerifyWidget("BINDCARD_FROM_TYPE", responseListener);
                } else {
                    startCardFlow("bindcard_no_verify");
                }
            }

            @Override
            public boolean onFailure(@NonNull NetError error, Object o) {
                return false;
            }
        });
    }

    @Override
    public void onKeyboardDismiss() {

    }

    @Override
    public void onBindCardResult(BindCardResponse bindCardResponse, String tag) {
        // The tag matches the type passed to startCardFlow. The need-verify result carries its own
        // password and goes straight to confirming the transfer. The no-verify result is handed to
        // a lazily created NoVerifyBindPresenter, which receives this activity.
        if ("bindcard_need_verify".equals(tag)) {
            this.transferParams.setCardNo(bindCardResponse.getCerNo());
            this.transferParams.setPayPwd(bindCardResponse.getPwd());
            this.transferParams.setBankName(bindCardResponse.getBankName());
            this.transferParams.setAgreementNo(bindCardResponse.getBindCardDoSignResp().resultObject.agreementNo);
            startSignAgreement();
        } else if ("bindcard_no_verify".equals(tag)) {
            if (this.noVerifyBindHelper == null)
                this.noVerifyBindHelper = new NoVerifyBindPresenter(this);
            this.noVerifyBindHelper.handleBindResult(SPTransferAmountInputActivity.this, bindCardResponse);
        }
    }

    @Override
    public void onPayeeNameChecked(boolean verifyNameSuccess) {
        // Replaces the masked name with the full payee name, but only for a successful check with
        // a non-empty name; a failed check leaves the masked text in place.
        if (verifyNameSuccess && !TextUtils.isEmpty(SPTransferAmountInputActivity.this.payeeName)) {
            SPTransferAmountInputActivity.this.contactsInfoView.setText(SPTransferAmountInputActivity.this.payeeName);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit, including any the formatter itself may make. The result replaces
        // amount each time.
        this.amount = AmountFormatter.format(this.amountInput, s.toString(), this.confirmButton);
    }

    @Override
    public void onTransferSuccess(SPDepositTransferWithdrawParams transferParams, SPTransConfirm3Resp confirm3Resp) {
        AnalysisTracker.trackTransferResult(SPTransferAmountInputActivity.this, confirm3Resp);
        SPPayResultParams payResultParams = new SPPayResultParams();
        payResultParams.setGoodsInfo(getString(R.string.wifipay_transfer_title));
        payResultParams.setmOrderAmountOld(transferParams.getmAmount());
        payResultParams.setTradeAmount(transferParams.getmAmount());
        payResultParams.setBankName(transferParams.getBankName());
        payResultParams.setCardNo(transferParams.getCardNo());
        payResultParams.loginName = transferParams.getPayeeLoginName();
        payResultParams.payeeName = transferParams.getPayeeName();
        payResultParams.remark = transferParams.getMemo();
        payResultParams.resultMsg = confirm3Resp.resultMessage;
        payResultParams.resultCode = confirm3Resp.resultCode;
        Intent intent = new Intent();
        intent.putExtra("payParams", payResultParams);
        intent.setClass(SPTransferAmountInputActivity.this, SPMoneySuccessActivity.class);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onTransferError(NetError error) {
        TransferWithdrawHelper.handleTransferError(this, this.transferParams, error);
    }

    @Override
    public void onHomeInfoLoaded(SPHomeCztInfoResp infoResp) {
        this.homeInfoResp = infoResp;
        refreshInfoViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 50002 is passed on to this activity's caller and closes this page. Result
        // code 6 is ignored. Otherwise, any return from request 4, whatever its result, or any
        // result code 5, retries the payee-name query. For example, backing out of
        // SPValidatorIDCardActivity still gives requestCode 4 and calls queryPayeeName.
        if (50002 == resultCode) {
            setResult(50002);
            finish();
        } else if (6 == resultCode) {
        } else {
            if (4 == requestCode || 5 == resultCode) {     // 设置支付密码成功/ 校验密码成功
                queryPayeeName();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wifipay_transfer_btn_confirm) { // transfer
            // Does nothing until home info has loaded.
            // A missing resultObject counts as not frozen.
            if (this.homeInfoResp == null) return;
            // Starts from a new params object on each click, so card details from an earlier
            // attempt are dropped. The memo is whatever text showExplain left in explainView.
            if (this.homeInfoResp.resultObject == null || !this.homeInfoResp.resultObject.isFreeze) {
                this.transferParams = new SPDepositTransferWithdrawParams();
                transferParams.setmAmount(this.amount);
                transferParams.setPayeeLoginName(this.loginName);
                transferParams.setPayeeName(this.payeeName);
                transferParams.setMemo(this.explainView.getText().toString());
                transferParams.setPaymentType("BALANCE");
                transferParams.setType(SPCashierType.TRANSFER.getType());
                transferParams.setBusinessName("转账");
                transferParams.setPaymentDate("T0");
                TransferWithdrawHelper.checkPayPwdSet(this.homeInfoResp, this);
            } else {
                // Frozen account: every "|" in the server message becomes a full-width comma. Both
                // buttons close this page, and the neutral one also opens the hybrid page.
                showAlertDialog(null, this.homeInfoResp.resultMessage.replace("|", "，"),
                        getString(R.string.wifipay_to_solve), new MessageDialog.OnNeutralListener() {
                            @Override
                            public void onNeutral() {
                                SPTransferAmountInputActivity.this.finish();
                                HybridNavigator.openUrl(SPTransferAmountInputActivity.this, PayConstants.ADD_CARD_TYPE);
                            }
                        }, getString(R.string.wifipay_common_cancel), new MessageDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                SPTransferAmountInputActivity.this.finish();
                            }
                        }, false);
            }
        } else if (v.getId() == R.id.wifipay_click_this_check) {
            // Ignores rapid repeat taps so the verify dialog is not stacked. The ONLY_CHECK type
            // makes the response callback do nothing, so only onPayeeNameChecked reacts.
            if (ClickGuard.isFastClick()) return;
            this.keyboardView.hideKeyboard();
            showVerifyWidget("ONLY_CHECK_FROM_TYPE", this.responseListener);
        } else if (v.getId() == R.id.wifipay_transfer_add_explain) {
            this.keyboardView.hideKeyboard();
            showExplain();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each helper was created lazily, so each is released only if it exists.
        dismissProgress();
        if (this.homeHelper != null) this.homeHelper.onDestroy();
        if (this.transferHelper != null) this.transferHelper.onDestroy();
        if (this.bindCardSignHelper != null) this.bindCardSignHelper.onDestroy();
        if (this.noVerifyBindHelper != null) this.noVerifyBindHelper.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the finger-up event opens the virtual keyboard in decimal mode and resets the
        // offset helper. That offset then sizes the bottom spacer, shifts the layout and scrolls
        // the page so the field stays visible above the keyboard.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.amountInput.setFocusable(true);
            this.amountInput.setFocusableInTouchMode(true);
            this.amountInput.requestFocus();
            this.keyboardView.setVisibility(View.VISIBLE);
            this.keyboardView.setEditTextClick(this.amountInput, SPVirtualKeyBoardFlag.DECIMAL);
            this.keyboardLayoutHelper.reset();
            this.keyboardLayoutHelper.setBottomSpace(this.bottomSpaceView, this.keyboardLayoutHelper.getOffset());
            this.keyboardLayoutHelper.adjustForKeyboard(this.keyboardView, this.scrollView, this.keyboardLayoutHelper.getOffset(), this.bottomSpaceView);
            this.keyboardLayoutHelper.scrollToOffset(this.scrollView, this.keyboardLayoutHelper.getOffset());
        }
        // Returning true for every event consumes the touch, so the EditText's own touch handling
        // never runs and the system keyboard cannot appear through it.
        return true;
    }
}
