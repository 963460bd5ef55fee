/*
 * Runs the account-thaw screen: the user enters a real name, an ID card number and an SMS-style
 * verification code, then submits them to unfreeze the account. onCreate builds the views first,
 * then starts two requests: one prefills and locks the name field, the other shows the masked
 * login name. Tapping the get-code layout validates the inputs, starts a 60-second countdown that
 * disables the layout, and asks for a code; the response's requestNo is kept in a field. The
 * submit button validates again and sends the name, ID number, code and that requestNo, closing
 * the screen on success.
 */
package com.velvilor.wallet.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.helper.ButtonStateHelper;
import com.velvilor.wallet.bizbase.net.NetErrorCodes;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.bizbase.response.SPQueryRNInfoResp;
import com.velvilor.wallet.bizbase.response.SPThawVerifyCodeResp;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.framework.utils.CountDownTimerHelper;
import com.velvilor.wallet.framework.widget.SPButton;
import com.velvilor.wallet.framework.widget.SPEditTextView;
import com.velvilor.wallet.framework.widget.virtualkeyboard.SPVirtualKeyBoardFlag;
import com.velvilor.wallet.framework.widget.virtualkeyboard.SPVirtualKeyboardView;

import app.net.ButtonInputBinder;
import app.net.CztInfoRequest;
import app.net.IdentityUtils;
import app.net.NetError;
import app.net.QueryRealNameRequest;
import app.net.ThawAccountRequest;
import app.net.ThawVerifyCodeRequest;

public class ThawAccountActivity extends BaseUiActivity implements View.OnClickListener, CountDownTimerHelper.CountDownListener {
    /**
     * Length of the resend countdown, also shown as the first number before any tick arrives.
     */
    private static final int COUNTDOWN_SECONDS = 60;

    private SPEditTextView nameEdit;
    private SPEditTextView cardIdEdit;
    private SPEditTextView verifyCodeEdit;
    private LinearLayout getVerifyLayout;
    private TextView verifyMessageView;
    private SPButton submitButton;
    private CountDownTimerHelper countDownTimer;
    private ButtonInputBinder buttonInputBinder;
    private SPHomeCztInfoResp cztInfo;
    private TextView phoneMessageView;
    private SPVirtualKeyboardView keyboardView;
    /**
     * Set only by a successful verification-code response; until then, submit sends this initial
     * empty string as requestNo.
     */
    private String requestNo = "";
    /**
     * Resend label read once in initViews; its "[count]" placeholder is filled with the remaining
     * seconds on each update.
     */
    private String verifyCodeTemplate;


    /**
     * Started for a result with request code 23, which the calling activity sees in its result
     * callback.
     */
    public static void launch(Activity context) {
        context.startActivityForResult(new Intent(context, ThawAccountActivity.class), 23);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_thaw_account);
        setTitleText(getString(R.string.wifipay_thawaccount_title));
        initViews();
        loadRealName();
        loadAccountPrompt();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists only after a code was requested; cancelling it stops ticks from
        // updating views after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Sets the label to the full count before starting, so the text changes at once. Disabling
     * getVerifyLayout blocks repeat requests until onFinish re-enables it. Each call replaces
     * countDownTimer with a new instance.
     */
    private void startCountDown() {
        updateResendText(COUNTDOWN_SECONDS);
        countDownTimer = new CountDownTimerHelper(COUNTDOWN_SECONDS);
        countDownTimer.setListener(this);
        countDownTimer.setInterval(1000);
        countDownTimer.start();
        getVerifyLayout.setEnabled(false);
        verifyMessageView.setTextColor(getResources().getColor(R.color.wifipay_color_86c8fe));
    }

    /**
     * Returns true when the name is empty, meaning the caller must stop; the toast and progress
     * dismissal happen here so callers just return.
     */
    private boolean checkNameEmpty(String name) {
        if (TextUtils.isEmpty(name)) {
            dismissProgress();
            showToast(getString(R.string.wifipay_thawaccount_text));
            return true;
        }
        return false;
    }

    /**
     * Returns true for an invalid ID number, either empty or rejected by
     * IdentityUtils.isValidIdCard, with the same stop-on-true convention as checkNameEmpty.
     */
    private boolean validateCardId(String cardId) {
        if (TextUtils.isEmpty(cardId) || !IdentityUtils.isValidIdCard(cardId)) {
            dismissProgress();
            showToast(getString(R.string.wifipay_bankcard_id_card_error));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Binds every view, then registers all three edit texts with a ButtonInputBinder on the submit
     * button. The ID field gets the in-app keyboard in ID mode instead of the system keyboard. The
     * name and code fields are registered through setEditTextHide. Focus starts on the ID field.
     */
    private void initViews() {
        verifyCodeTemplate = getString(R.string.wifipay_verify_code_get_again);
        nameEdit = findViewById(R.id.wifipay_thaw_account_name);
        cardIdEdit = findViewById(R.id.wifipay_thaw_account_card_id);
        verifyCodeEdit = findViewById(R.id.wifipay_thaw_account_verify_code);
        getVerifyLayout = findViewById(R.id.wifipay_thaw_account_get_verify);
        verifyMessageView = findViewById(R.id.wifipay_thaw_account_verify_message);
        submitButton = findViewById(R.id.wifipay_thaw_account_btn);
        phoneMessageView = findViewById(R.id.wifipay_thaw_account_phone_message);
        keyboardView = findViewById(R.id.wifipay_bottom_virtual_keyboard);
        getVerifyLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        ButtonStateHelper.bindPressState(submitButton);
        ButtonStateHelper.refreshState(submitButton);
        buttonInputBinder = new ButtonInputBinder(submitButton);
        buttonInputBinder.addEditText(nameEdit.getEditText());
        buttonInputBinder.addEditText(cardIdEdit.getEditText());
        buttonInputBinder.addEditText(verifyCodeEdit.getEditText());
        keyboardView.setNotUseSystemKeyBoard(cardIdEdit.getEditText());
        keyboardView.setEditTextClick(cardIdEdit.getEditText(), SPVirtualKeyBoardFlag.ID);
        keyboardView.setEditTextHide(verifyCodeEdit.getEditText());
        keyboardView.setEditTextHide(nameEdit.getEditText());
        cardIdEdit.requestFocus();
    }

    /**
     * Fetches account info without payment tools, only to show the login name in the phone prompt.
     * onFail returns false, as the other callbacks here do for errors they leave unhandled.
     */
    private void loadAccountPrompt() {
        NetRequest request = new CztInfoRequest();
        request.addParam("isNeedPaymentTool", "N");
        request.buildNetCall().execute(new NetCallback<SPHomeCztInfoResp>() {
            @Override
            public boolean onFail(@NonNull NetError error, Object rspTag) {
                dismissProgress();
                return false;
            }

            @Override
            public void onSuccess(@NonNull SPHomeCztInfoResp response, Object rspTag) {
                String loginName = response.resultObject.loginName;
                String message;
                // Keeps only the text before the first '@', e.g. "abc@host" becomes "abc", before
                // masking it with IdentityUtils.maskMobile.
                if (loginName.contains("@")) {
                    int spos = loginName.indexOf("@");
                    message = loginName.substring(0, spos);
                } else {
                    message = loginName;
                }
                phoneMessageView.setText(getString(R.string.wifipay_thawaccount_account_text_prompt, IdentityUtils.maskMobile(message)));
                dismissProgress();
            }
        });
    }

    private void updateResendText(int seconds) {
        // Replaces every "[count]" occurrence, e.g. a template ending "[count]s" with 42 gives
        // "42s".
        String resendText = verifyCodeTemplate.replace("[count]", "" + seconds);
        verifyMessageView.setText(resendText);
    }

    @Override
    public void onTick(int tick, int remainSeconds) {
        updateResendText(remainSeconds);
    }

    @Override
    public void onFinish() {
        getVerifyLayout.setEnabled(true);
        verifyMessageView.setTextColor(getResources().getColor(R.color.wifipay_color_0285f0));
        verifyMessageView.setText(R.string.wifipay_verify_code_gain);
    }

    /**
     * Queries real-name info with the current time in milliseconds as reqTime, wrapping the call
     * in progress show and hide.
     */
    private void loadRealName() {
        NetRequest request = new QueryRealNameRequest();
        request.addParam("reqTime", String.valueOf(System.currentTimeMillis()));
        request.buildNetCall().execute(new NetCallback<SPQueryRNInfoResp>() {
            @Override
            public void onFinish(Object rspTag) {
                super.onFinish(rspTag);
                dismissProgress();
            }

            @Override
            public void onStart(Object rspTag) {
                super.onStart(rspTag);
                showProgress();
            }

            @Override
            public void onSuccess(@NonNull SPQueryRNInfoResp response, Object rspTag) {
                if (response != null && response.isSuccessful()) {
                    // The name is filled and locked only when the response succeeded and carries a
                    // non-empty trueName; otherwise the field stays editable for manual entry.
                    if (response.resultObject != null && !TextUtils.isEmpty(response.resultObject.trueName)) {
                        nameEdit.setText(response.resultObject.trueName);
                        nameEdit.setWPTextAppearance(R.style.wifipay_font_9a9a9a_45);
                        nameEdit.setEnabled(false);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Two independent id checks: one handles the get-code layout, the other the submit button.
        if (view.getId() == R.id.wifipay_thaw_account_get_verify) {
            String cardId = cardIdEdit.getText();
            if (validateCardId(cardId))
                return;
            if (checkNameEmpty(nameEdit.getText()))
                return;

            // The countdown starts before the request goes out, so the layout is disabled
            // immediately rather than after the response.
            startCountDown();
            NetRequest request = new ThawVerifyCodeRequest();
            request.buildNetCall().execute(new NetCallback<SPThawVerifyCodeResp>() {
                @Override
                public boolean onFail(@NonNull NetError error, Object rspTag) {
                    // Failures outside the global error codes are handled here: toast, stop the
                    // timer and reset the layout, returning true. Global codes return false and
                    // get no reset.
                    if (!NetErrorCodes.getGlobalCodes().contains(error.getCode())) {
                        showToast(error.getMessage());
                        countDownTimer.cancel();
                        ThawAccountActivity.this.onFinish();
                        return true;
                    } else {
                        return false;
                    }
                }

                @Override
                public void onSuccess(@NonNull SPThawVerifyCodeResp response, Object rspTag) {
                    if (response != null) {
                        // Stored for the later submit, which sends it as the requestNo parameter.
                        requestNo = response.resultObject.requestNo;
                    }
                }
            });
        }
        // Submit re-runs the ID and name checks; the verification code itself is not checked here.
        if (view.getId() == R.id.wifipay_thaw_account_btn) {
            if (validateCardId(cardIdEdit.getText()))
                return;
            if (checkNameEmpty(nameEdit.getText()))
                return;
            NetRequest request = new ThawAccountRequest();
            request.addParam("realName", nameEdit.getText());
            request.addParam("certNo", cardIdEdit.getText());
            request.addParam("verifyCode", verifyCodeEdit.getText());
            request.addParam("memberType", "1");
            request.addParam("requestNo", requestNo);
            request.buildNetCall().execute(new NetCallback<SPBaseNetResponse>() {
                @Override
                public void onFinish(Object rspTag) {
                    super.onFinish(rspTag);
                    dismissProgress();
                }

                @Override
                public void onStart(Object rspTag) {
                    super.onStart(rspTag);
                    showProgress();
                }

                @Override
                public void onSuccess(@NonNull SPBaseNetResponse response, Object rspTag) {
                    // On success the server's resultMessage is shown and the screen closes.
                    if (response != null) {
                        showToast(response.resultMessage);
                        finish();
                    }
                }

                @Override
                public boolean onFail(@NonNull NetError error, Object rspTag) {
                    return false;
                }
            });
        }
    }

}
