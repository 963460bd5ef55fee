/*
 * Asks for the SMS code that completes a bank-card signing and submits it. initView reads the
 * card, identity and requestNo extras, shows the masked phone number and starts a 60-second
 * countdown that keeps the resend button disabled. The helper calls onTick and onFinish to rewrite
 * the button. A resend restarts the countdown and sends PreSignRequest, whose success replaces
 * requestNo. Submit sends BindCardSignRequest with that requestNo and the entered code, and
 * handleResult opens SPBindCardActivity with the response or shows the error text.
 */
package com.velvilor.wallet.bindcard.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.R;
import com.velvilor.wallet.api.SPBindCardParam;
import com.velvilor.wallet.bindcard.bean.BindCardPreSignResp;
import com.velvilor.wallet.bindcard.respone.SPBindCardDoSignResp;
import com.velvilor.wallet.bizbase.helper.ButtonStateHelper;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.framework.utils.CountDownTimerHelper;
import com.velvilor.wallet.framework.widget.SPClearEditText;

import app.net.AnalyticsTracker;
import app.net.BindCardFormatter;
import app.net.BindCardSignRequest;
import app.net.IdentityUtils;
import app.net.NetError;
import app.net.PreSignRequest;
import app.net.ThemeConfig;
import app.net.ViewStateBinder;

/**
 * 获取短信验证码
 */
public class SPSMSValidatorActivity extends BaseUiActivity implements View.OnClickListener,
        CountDownTimerHelper.CountDownListener {
    private TextView getCodeButton;
    private SPClearEditText codeInput;
    private String bankNum;
    private String bankType;
    private String bankCode;
    private String certNo;
    private String mobile;
    /**
     * Resend label template; updateCountdownText replaces its "[count]" placeholder with the
     * seconds left.
     */
    private String resendTextTemplate;
    private String trueName;
    /**
     * Pending signing identifier. It first comes from the intent, is replaced by each successful
     * resend, and submitSmsCode sends whatever value it holds at that moment.
     */
    private String requestNo;
    private static final int COUNTDOWN_SECONDS = 60;
    private CountDownTimerHelper countDownTimer;
    private SPBindCardParam bindCardParam;
    public static final String BIND_CARD_TAG = "BindCard";

    /**
     * Shows the full count straight away so the label is correct before the first tick. It then
     * starts a one-second-interval timer and disables and greys the resend button until onFinish
     * restores it.
     */
    private void startCountdown() {
        updateCountdownText(COUNTDOWN_SECONDS);
        countDownTimer = new CountDownTimerHelper(COUNTDOWN_SECONDS);
        countDownTimer.setListener(this);
        countDownTimer.setInterval(1000);
        countDownTimer.start();

        getCodeButton.setEnabled(false);
        getCodeButton.setTextColor(getResources().getColor(R.color.wifipay_color_86c8fe));
    }


    /**
     * handling Result, obj = SPBindCardDoSignResp or NetError
     */
    private void handleResult(Object obj) {

        if (obj != null) {
            if (obj instanceof SPBindCardDoSignResp) {
                SPBindCardDoSignResp resp = (SPBindCardDoSignResp) obj;
                Bundle bundle = new Bundle();
                bundle.putSerializable("sp_bindcard_result_key", resp);
                //返回到结果页
                SPBindCardActivity.start(this, bundle);
            } else if (obj instanceof NetError) {
                showToast(((NetError) obj).getMessage());
            }
        }
    }

    /**
     * Resends the code with the card, identity and mobile values taken from the intent, and keeps
     * the new requestNo from a successful reply.
     */
    private void requestSmsCode() {
        //使用默认短信验证
        NetRequest netRequest = new PreSignRequest();
        netRequest.addParam("bankCode", bankCode);
        netRequest.addParam("cardNo", bankNum);
        netRequest.addParam("cardType", bankType);
        netRequest.addParam("trueName", trueName);
        netRequest.addParam("certNo", certNo);
        netRequest.addParam("mobile", mobile);
        netRequest.buildNetCall().call(new NetCallback<BindCardPreSignResp>() {
            @Override
            public boolean onError(@NonNull NetError error, Object extra) {
                // Returns false, so errors are not handled here and requestNo keeps its earlier
                // value.
                return false;
            }

            @Override
            public void onSuccess(@NonNull BindCardPreSignResp result, Object extra) {
                requestNo = result.resultObject.requestNo;
            }
        });
    }


    /**
     * Only the "[count]" token changes; for remaining = 45 every occurrence becomes "45" and the
     * rest of the template is kept.
     */
    private void updateCountdownText(int remaining) {
        String format = resendTextTemplate;
        String content = format.replace("[count]", remaining + "");
        getCodeButton.setText(content);
    }

    private void initView() {
        setTitleText(getString(R.string.wifipay_verify_smsphone));
        //获取intent数据
        requestNo = getIntent().getStringExtra("requestNo");
        bankNum = getIntent().getStringExtra("bank_number");
        certNo = getIntent().getStringExtra("certNo");
        trueName = getIntent().getStringExtra("trueName");
        mobile = getIntent().getStringExtra("mobile");
        bankCode = getIntent().getStringExtra("bank_code");
        bankType = getIntent().getStringExtra("bank_type");
        bindCardParam = (SPBindCardParam) getIntent().getSerializableExtra("bindcardParams");

        //init view and listener
        resendTextTemplate = getString(R.string.wifipay_verify_code_get_again);

        codeInput = findViewById(R.id.wifipay_sms_verify_code);
        codeInput.setTag("sms");
        codeInput.setLongClick();
        getCodeButton = findViewById(R.id.wifipay_sms_btn_get_code);
        TextView unreceivedCode = findViewById(R.id.wifipay_unverification_code);

        TextView phone = findViewById(R.id.wifipay_sms_validator_phone);
        // The label combines the user name built from bindCardParam with the masked mobile number.
        phone.setText(getString(R.string.wifipay_validator_phone_sms, BindCardFormatter.getUserName(this, bindCardParam), IdentityUtils.maskMobile(mobile)));

        Button operationButton = findViewById(R.id.wifipay_sms_submit);
        ButtonStateHelper.bindPressState(operationButton);
        ButtonStateHelper.refreshState(operationButton);

        getCodeButton.setOnClickListener(this);
        unreceivedCode.setOnClickListener(this);
        operationButton.setOnClickListener(this);

        // One binder is given only the resend button; the other is given both the code input and
        // the submit button.
        ViewStateBinder binder = new ViewStateBinder();
        ViewStateBinder codeBinder = new ViewStateBinder();
        binder.bindButton(getCodeButton);
        codeBinder.bindInput(codeInput);
        codeBinder.bindButton(operationButton);
        // The first countdown starts on entry, so the resend button is disabled for the first 60
        // seconds, before any click.
        startCountdown();
    }

    /**
     * Shows a dialog explaining why a code might not arrive, with a single acknowledge button.
     */
    private void showUnreceivedCodeDialog() {
        String content = getResources().getString(R.string.wifipay_unreceived_auth_code);
        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.wifipay_unverification_code, null);
        textView.setText(content);
        showCustomDialog("收不到验证码", "知道了", null, textView);
    }

    private void submitSmsCode() {
        NetRequest netRequest = new BindCardSignRequest();
        // The bindCardSource header joins the app id, bind scene, a fixed "5.0.12" and merchant id
        // through joinNonEmpty; the same string is used for every tracking call on this screen.
        netRequest.addHeader("bindCardSource", AnalyticsTracker.joinNonEmpty(ThemeConfig.getAppId(), bindCardParam.getBindCardScene(), "5.0.12", bindCardParam.getMerchantId()));
        netRequest.addParam("requestNo", requestNo);
        netRequest.addParam("validCode", codeInput.getText().toString().trim());
        // The trimmed code and requestNo are sent with needSetPayPwd fixed to "Y".
        netRequest.addParam("needSetPayPwd", "Y");
        netRequest.buildNetCall().call(new NetCallback<SPBindCardDoSignResp>() {
            @Override
            public boolean onError(@NonNull NetError error, Object extra) {
                // Errors are fully handled here (true): the message is shown and the code and
                // message are recorded with the page name.
                handleResult(error);
                AnalyticsTracker.trackPageError(SPSMSValidatorActivity.this, SPSMSValidatorActivity.this.getClass().getSimpleName(), error.getCode(),
                        error.getMessage(), AnalyticsTracker.joinNonEmpty(ThemeConfig.getAppId(), bindCardParam.getBindCardScene(), "5.0.12", bindCardParam.getMerchantId()));

                return true;
            }

            @Override
            public void onSuccess(@NonNull SPBindCardDoSignResp result, Object extra) {
                // Success also goes through trackPageError, which records the server resultCode
                // and resultMessage.
                handleResult(result);
                AnalyticsTracker.trackPageError(SPSMSValidatorActivity.this, SPSMSValidatorActivity.this.getClass().getSimpleName()
                        , result.resultCode, result.resultMessage, AnalyticsTracker.joinNonEmpty(ThemeConfig.getAppId(), bindCardParam.getBindCardScene(), "5.0.12", bindCardParam.getMerchantId()));
            }

            @Override
            public void onStart(Object extra) {
                super.onStart(extra);
                showProgress();
            }

            @Override
            public void onFinish(Object extra) {
                super.onFinish(extra);
                dismissProgress();
            }
        });
    }

    @Override
    public void onFinish() {
        getCodeButton.setEnabled(true);
        getCodeButton.setTextColor(getResources().getColor(R.color.wifipay_color_0285f0));
        getCodeButton.setText(R.string.wifipay_verify_code_gain);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wifipay_sms_btn_get_code) {
            // The countdown starts before the request, so the button is disabled immediately and
            // stays that way even if the request fails.
            startCountdown();
            requestSmsCode();
        } else if (v.getId() == R.id.wifipay_unverification_code) {
            showUnreceivedCodeDialog();
        } else if (v.getId() == R.id.wifipay_sms_submit) {
            AnalyticsTracker.trackButtonClick(this, this.getClass().getSimpleName(), AnalyticsTracker.joinNonEmpty(ThemeConfig.getAppId(), bindCardParam.getBindCardScene(), "5.0.12", bindCardParam.getMerchantId()));
            submitSmsCode();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_sms_validator);
        initView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so no tick updates the button after the activity is gone; the
        // progress dialog is also dismissed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        dismissProgress();
    }

    @Override
    public void onTick(int totalSecond, int leftSecond) {
        // Only leftSecond is used to refresh the resend label.
        updateCountdownText(leftSecond);
    }


}
