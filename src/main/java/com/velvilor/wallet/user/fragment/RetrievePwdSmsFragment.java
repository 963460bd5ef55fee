/*
 * Second step of retrieving the payment password: shows the masked mobile number from the
 * SPRetrievePwdSmsBean passed in the arguments, lets the user resend or submit an SMS code, and
 * runs a 60-tick resend lockout on the get-code button. Submitting sends SmsVerifyRequest, and the
 * returned requestNo goes to requestBioassayTicket. That step either completes at once or first
 * opens the bind page with the returned ticket. Both routes end in returnResultToActivity, which
 * starts SPResetPPActivity and finishes the host. onCreate must run before onViewCreated because
 * the view setup reads resetBean, and onDetach cancels the timer.
 */
package com.velvilor.wallet.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.R;
import com.velvilor.wallet.api.WalletApiFacade;
import com.velvilor.wallet.api.WalletCallbacks;
import com.velvilor.wallet.bizbase.helper.ButtonStateHelper;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.bizbase.response.SPBioassayTicketRespone;
import com.velvilor.wallet.bizbase.ui.BaseFragment;
import com.velvilor.wallet.framework.utils.CountDownTimerHelper;
import com.velvilor.wallet.framework.widget.SPClearEditText;
import com.velvilor.wallet.user.activity.SPResetPPActivity;
import com.velvilor.wallet.user.bean.SPRetrievePwdSmsBean;
import com.velvilor.wallet.user.response.SPResetPPPreResp;
import com.velvilor.wallet.user.response.SPResetPPSmsResp;

import java.util.Map;

import app.net.BioassayTicketRequest;
import app.net.IdentityUtils;
import app.net.InputValidator;
import app.net.NetError;
import app.net.RetrievePwdPreVerifyRequest;
import app.net.SmsVerifyRequest;

/**
 * 找回支付密码-获取验证码
 */
public class RetrievePwdSmsFragment extends BaseFragment implements View.OnClickListener, CountDownTimerHelper.CountDownListener {

    /**
     * Length of the resend lockout, in ticks. startCountDown sets a 1000 ms interval.
     */
    private static final int COUNTDOWN_SECONDS = 60;

    /**
     * Get-code button that starts the resend. startCountDown disables it and puts the countdown
     * into its label, and onFinish enables it again with the plain get-code text.
     */
    private TextView codeButton;
    private SPClearEditText verifyCodeInput;
    private CountDownTimerHelper countDownTimer;
    /**
     * Resend label containing a "[count]" placeholder. It is loaded once in onViewCreated and
     * filled in by updateCountDownText on every tick.
     */
    private String resendTextTemplate;
    /**
     * Agreement, card, certificate, mobile and request numbers from the card verification screen,
     * read in onCreate. The resend request and the SMS verify request take their fields from it.
     */
    private SPRetrievePwdSmsBean resetBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return findViewById(R.layout.wifipay_activity_sms_validator);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        resendTextTemplate = getString(R.string.wifipay_verify_code_get_again);
        verifyCodeInput = view.findViewById(R.id.wifipay_sms_verify_code);
        verifyCodeInput.setTag("sms");
        verifyCodeInput.setLongClick();
        codeButton = view.findViewById(R.id.wifipay_sms_btn_get_code);
        TextView unVerifyEdit = view.findViewById(R.id.wifipay_unverification_code);
        TextView validatorPhone = view.findViewById(R.id.wifipay_sms_validator_phone);
        // Only the mobile number is masked for display. resetBean must already be set here, which
        // onCreate guarantees.
        validatorPhone.setText(getString(R.string.wifipay_validator_phone_sms, getString(R.string.wifipay_unknown_type),
                IdentityUtils.maskMobile(resetBean.getMobile())));

        Button submitButton = view.findViewById(R.id.wifipay_sms_submit);
        ButtonStateHelper.bindPressState(submitButton);
        ButtonStateHelper.refreshState(submitButton);
        codeButton.setOnClickListener(this);
        unVerifyEdit.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // codeButton and the submit button get separate validators, and only the second one is
        // also bound to the code input.
        InputValidator cardValidator = new InputValidator();
        InputValidator phoneValidator = new InputValidator();
        cardValidator.bindButton(codeButton);
        phoneValidator.bindInput(verifyCodeInput);
        phoneValidator.bindButton(submitButton);
        // The lockout starts as soon as the view exists, in step with the pre-verify request that
        // the card screen sent just before handing over to this fragment.
        startCountDown();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one RetrievePwdVerifyFragment uses when it puts the bean into the
        // bundle.
        resetBean = (SPRetrievePwdSmsBean) getArguments().getSerializable("EXTRA_RETRIEVE_PWD");
    }

    /**
     * Resending repeats the card screen's pre-verify request with the same four fields from
     * resetBean. It then restarts the lockout without waiting for the response.
     */
    private void sendSmsCode() {
        NetRequest request = new RetrievePwdPreVerifyRequest();
        request.addParam("agreementNo", resetBean.getAgreementNo());
        request.addParam("certNo", resetBean.getCertNo());
        request.addParam("cardNo", resetBean.getCardNo());
        request.addParam("mobile", resetBean.getMobile());
        request.buildNetCall().execute(new NetCallback<SPResetPPPreResp>() {
            @Override
            public void onSuccess(@NonNull SPResetPPPreResp result, Object extra) {

            }
        });
        startCountDown();
    }

    public void startCountDown() {
        // Writes 60 into the label right away, so the raw template is never shown before the first
        // tick arrives.
        updateCountDownText(COUNTDOWN_SECONDS);
        countDownTimer = new CountDownTimerHelper(COUNTDOWN_SECONDS);
        countDownTimer.setListener(this);
        countDownTimer.setInterval(1000);
        countDownTimer.start();
        // Disabling the button blocks repeat resends for the whole lockout, until onFinish runs.
        codeButton.setEnabled(false);
        codeButton.setTextColor(getResources().getColor(R.color.wifipay_color_86c8fe));
    }

    @Override
    public void onTick(int millisUntilFinished, int loop) {
        updateCountDownText(loop);
    }

    @Override
    public void onFinish() {
        codeButton.setEnabled(true);
        codeButton.setText(R.string.wifipay_verify_code_get);
    }

    private void updateCountDownText(int loop) {
        // Concatenation turns the tick count into text, and String.replace swaps every occurrence,
        // so with loop 42 each "[count]" in the template becomes "42".
        String text = resendTextTemplate.replace("[count]", loop + "");
        codeButton.setText(text);
    }

    /**
     * The result extra carries the requestNo returned by SMS verification, not the one in
     * resetBean. Finishing the host removes this flow from the back stack.
     */
    private void returnResultToActivity(String result) {
        Intent intent = new Intent();
        intent.putExtra("result", result);
        intent.setClass(getActivity(), SPResetPPActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    private void showUnreceivedCodeDialog() {
        String tip = getResources().getString(R.string.wifipay_unreceived_auth_code);
        TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.wifipay_unverification_code, null);
        textView.setText(tip);
        showDialogWithView("收不到验证码",
                "知道了", null, textView);
    }

    private void submitSmsCode() {
        showLoading();
        NetRequest netRequest = new SmsVerifyRequest();
        netRequest.addParam("requestNo", resetBean.getRequestNo());
        netRequest.addParam("mobile", resetBean.getMobile());
        // The code is sent exactly as typed, with no trimming.
        netRequest.addParam("validCode", verifyCodeInput.getText().toString());
        netRequest.buildNetCall().execute(new NetCallback<SPResetPPSmsResp>() {
            @Override
            public boolean onError(@NonNull NetError error, Object extra) {
                // On failure the loading indicator is hidden and the server message is shown, and
                // the callback reports true.
                hideLoading();
                showMessage(error.getMessage());
                return true;
            }

            @Override
            public void onSuccess(@NonNull SPResetPPSmsResp result, Object extra) {
                hideLoading();
                SPResetPPSmsResp.ResultObject resultObject = null;
                if (result != null) {
                    resultObject = result.resultObject;
                }
                // If the response or its resultObject is null, the loading indicator is gone but
                // nothing else happens, so the user stays on this screen.
                if (resultObject != null) {
                    startBioassayCheck(RetrievePwdSmsFragment.this, resultObject.requestNo);
                }
            }

        });
    }

    /**
     * Requests a bioassay ticket with verifyType CARD_INFO. requestNo is not sent and is only
     * carried through to whichever completion path runs.
     */
    private void requestBioassayTicket(final String requestNo) {
        NetRequest request = new BioassayTicketRequest();
        request.addParam("verifyType", "CARD_INFO");
        request.buildNetCall().execute(new NetCallback<SPBioassayTicketRespone>() {
            @Override
            public boolean onError(@NonNull NetError error, Object extra) {
                return super.onError(error, extra);
            }

            @Override
            public void onSuccess(@NonNull SPBioassayTicketRespone result, Object extra) {
                // A missing response, a missing resultObject or an empty ticket skips the bind
                // step and completes straight away with requestNo.
                if (result == null || result.resultObject == null || IdentityUtils.isEmpty(result.resultObject.getBioassayTicket())) {
                    completeVerification(RetrievePwdSmsFragment.this, requestNo);
                    return;
                }
                continueWithTicket(RetrievePwdSmsFragment.this, result.resultObject.getBioassayTicket(), requestNo);
            }
        });
    }

    /**
     * The callbacks pass RetrievePwdSmsFragment.this in explicitly, and each of these static
     * helpers only forwards to the matching instance method.
     */
    public static void startBioassayCheck(RetrievePwdSmsFragment fragment, String resultObject) {
        fragment.requestBioassayTicket(resultObject);
    }

    public static void completeVerification(RetrievePwdSmsFragment fragment, String requestNo) {
        fragment.returnResultToActivity(requestNo);
    }

    public static void continueWithTicket(RetrievePwdSmsFragment fragment, String bioassayTicket, String requestNo) {
        fragment.bindWithTicket(bioassayTicket, requestNo);
    }

    private void bindWithTicket(String bioassayTicket, final String requestNo) {
        // With an empty requestNo the bind page is never opened and the flow stops here silently.
        if (!IdentityUtils.isEmpty(requestNo)) {
            WalletApiFacade.openBindPage(getHostActivity(), bioassayTicket, new WalletCallbacks.ResponseCallback() {
                @Override
                public void onResponse(int resultCode, String message, Map<String, Object> result) {
                    // Only resultCode 0 completes the flow. Any other code leaves the user on this
                    // screen with no message.
                    if (resultCode == 0) {
                        completeVerification(RetrievePwdSmsFragment.this, requestNo);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wifipay_sms_btn_get_code) {
            sendSmsCode();
        } else if (v.getId() == R.id.wifipay_unverification_code) {
            showUnreceivedCodeDialog();
        } else if (v.getId() == R.id.wifipay_sms_submit) {
            submitSmsCode();
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The timer is null only if startCountDown never ran.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
