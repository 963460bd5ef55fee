/*
 * Collects a six-digit payment password on a custom keyboard, encrypts it, submits it to the
 * server and returns the outcome to the host activity. Keyboard key events update the six-box
 * display. When the box reports it is full, the keyboard encrypts, and onEncryptResult sends an
 * auto-pay signing request when the biz code is "AUTOPAY" and a plain password check otherwise.
 * Password errors open a dialog that offers recovery plus either a retry or, when the password is
 * locked, closing the host. A successful request sets an activity result and finishes the host.
 */
package com.velvilor.wallet.bindcard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bindcard.bean.CheckPasswordParams;
import com.velvilor.wallet.bizbase.bean.SPResponseCode;
import com.velvilor.wallet.bizbase.net.NetErrorCodes;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;
import com.velvilor.wallet.bizbase.other.DeviceInfo;
import com.velvilor.wallet.bizbase.response.SPAutoPaySignResp;
import com.velvilor.wallet.bizbase.ui.BaseFragment;
import com.velvilor.wallet.framework.analysis_tool.AnalysisTracker;
import com.velvilor.wallet.framework.widget.MessageDialog;
import com.velvilor.wallet.framework.widget.SPSafeKeyboard;
import com.velvilor.wallet.framework.widget.SPSixInputBox;
import com.velvilor.wallet.home.code.bean.SPNewResponseCode;
import com.velvilor.wallet.user.activity.SPPwdRecoveryActivity;

import app.net.AnalysisEvent;
import app.net.AutoPaySignRequest;
import app.net.NetError;
import app.net.PayPwdCheckRequest;

/**
 * Acts as the listener for both the input box and the keyboard, so the two widgets only reach each
 * other through this class.
 */
public class BindCardPasswordFragment2 extends BaseFragment implements SPSixInputBox.OnCompleteListener, SPSafeKeyboard.OnKeyListener,
        com.velvilor.wallet.user.business.PasswordBusiness.Callback {

    private SPSafeKeyboard safeKeyboard;
    private SPSixInputBox sixInputBox;
    private TextView noteView;
    private CheckPasswordParams params;
    private String message;
    /**
     * Result code passed to setResult after a successful auto-pay signing; the plain password
     * check uses RESULT_OK instead.
     */
    private int resultCode = 18;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the system soft keyboard hidden, since digits come from the safe keyboard inside
        // the layout.
        getHostActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Arguments must be present. params may still be null if the key is missing, and
        // onEncryptResult then falls back to the plain password check.
        params = (CheckPasswordParams) getArguments().getSerializable("bindcardParams");
        // FLAG_SECURE keeps the window out of screenshots while the password is entered, and it
        // stays on the host window until something clears it.
        getHostActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = findViewById(R.layout.wifipay_activity_password_general);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides any loading indicator still showing when the fragment goes away.
        hideLoading();
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        sixInputBox = v.findViewById(R.id.wifipay_pp_general_safe_edit);
        safeKeyboard = v.findViewById(R.id.wifipay_pp_general_safe_keyboard);
        noteView = v.findViewById(R.id.wifipay_pp_general_note);
        // Runs only after the three widgets are bound, because setupViews dereferences each of
        // them.
        setupViews();
    }

    private void setupViews() {
        String note = getString(R.string.wifipay_verify_pp_note);
        noteView.setText(note);
        noteView.setGravity(Gravity.CENTER);
        noteView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.wifipay_xxh_space_9px), 0, 0);
        // Wiring both listeners completes the loop: keyboard keys reach onKeyInput, and a full box
        // reaches onComplete.
        sixInputBox.setListener(BindCardPasswordFragment2.this);
        safeKeyboard.setListener(BindCardPasswordFragment2.this);
        getHostActivity().setTitleText(getHostActivity().getString(R.string.wifipay_single_pwd_title));
    }

    private void startPwdRecoveryActivity() {
        final Intent intent = new Intent(getHostActivity(), SPPwdRecoveryActivity.class);
        intent.putExtra("requestCode", 1004);
        startActivity(intent);
    }

    private void showPasswordLockedDialog(String message) {
        this.showCustomDialog("", message, getString(R.string.wifipay_forget_pwd), new MessageDialog.OnNeutralListener() {
            @Override
            public void onNeutral() {
                resetKeyboard();
                startPwdRecoveryActivity();
            }
        }, getString(R.string.wifipay_alert_btn_i_know), new MessageDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                getHostActivity().finish();
            }
        }, false, null);
    }

    private void showPasswordWrongDialog(String message) {
        // Unlike the locked dialog, the confirm button here is a retry that only clears the
        // entered digits.
        this.showCustomDialog("", message, getString(R.string.wifipay_forget_pwd), new MessageDialog.OnNeutralListener() {
            @Override
            public void onNeutral() {
                resetKeyboard();
                startPwdRecoveryActivity();
            }
        }, getString(R.string.wifipay_common_repeat), new MessageDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                resetKeyboard();
            }
        }, false, null);
    }

    /**
     * Clears the keyboard's entered password and redraws it, so the user starts again from an
     * empty entry.
     */
    public void resetKeyboard() {
        safeKeyboard.clearPassword(true);
        safeKeyboard.refresh();
    }

    @Override
    public void onKeyClear() {
        sixInputBox.clear();
    }

    @Override
    public void onKeyInput(boolean success) {
        // The box keeps no digits of its own: true moves it one position forward, false moves it
        // one back.
        if (success) {
            sixInputBox.addChar();
        } else {
            sixInputBox.deleteChar();
        }
    }

    @Override
    public void onComplete() {
        // The result comes back through onEncryptResult, which decides which request to submit.
        safeKeyboard.encryptPassword();
    }

    @Override
    public void onEncryptResult(boolean isSuccess, String merchantNo, String resultMsg) {
        if (isSuccess) {
            // Only the exact string "AUTOPAY" selects the signing request; a null params or any
            // other biz code goes to the plain check.
            if (params != null && "AUTOPAY".equals(params.getBizcode())) {
                submitAutoPaySign();
            } else {
                submitPayPassword();
            }

        } else {
            // On encryption failure the error is logged with the feature-flag state and both
            // returned strings, then the entry is cleared so the user can type it again.
            AnalysisTracker.trackError(getHostActivity(), AnalysisEvent.NEW_PWD_VERIFY, "8004", String.format("new_pwd_verify(%b): ResultCode =%s,resultMsg=%s", DeviceInfo.getInstance().isEnabled("LX-16400"), merchantNo, resultMsg));
            resetKeyboard();
            showMessage(getString(R.string.wifipay_pwd_crypto_error));
        }
    }

    public void submitPayPassword() {
        NetRequest request = new PayPwdCheckRequest();
        // Sends the keyboard's current password value as payPwd; onSuccessHook later reads the
        // same value.
        request.addParam("payPwd", safeKeyboard.getPassword());
        request.buildNetCall().enqueue(new NetCallback<SPBaseNetResponse>() {

            @Override
            public boolean onFail(@NonNull NetError error, Object ex) {
                // Codes in the global set are not handled here; returning false keeps them out of
                // this fragment's dialogs.
                if (NetErrorCodes.getGlobalCodes().contains(error.getCode())) {
                    return false;
                }

                // Only the locked code gets the locked dialog; every other non-global failure is
                // shown as a wrong password.
                if (SPResponseCode.PAY_PWD_LOCKED.getCode().equals(error.getCode())) {
                    notifyPasswordLocked(error.getMessage());
                } else {
                    notifyPasswordWrong(error.getMessage());
                }

                return true;
            }

            @Override
            public void onSuccess(@NonNull SPBaseNetResponse response, Object ex) {
                hideLoading();
                if (response != null && response.isSuccessful()) {
                    // onSuccessHook hands the checked password back to the host, which closes.
                    onSuccessHook();
                }
            }

        });
    }

    /**
     * Package-private hooks between the network callbacks and the dialogs, so both requests share
     * the same wrong and locked handling.
     */
    void notifyPasswordWrong(String msg) {
        showPasswordWrongDialog(msg);
    }
   void notifyPasswordLocked(String msg) {
        showPasswordLockedDialog(msg);
    }

    void onSuccessHook() {
        // Passes RESULT_OK and the password under "password" to the caller before closing.
        getHostActivity().setResult(android.app.Activity.RESULT_OK, new Intent().putExtra("password", safeKeyboard.getPassword()));
        getHostActivity().finish();
    }

    /**
     * The agreement number and session come from the host activity's intent, not from the fragment
     * arguments, and are sent as agreementNo and sessionId.
     */
    private void submitAutoPaySign() {
        String outerNo = getActivity().getIntent().getStringExtra("agreementNo");
        String orderId = getActivity().getIntent().getStringExtra("session");
        NetRequest request = new AutoPaySignRequest();
        request.addParam("password", safeKeyboard.getPassword());
        request.addParam("agreementNo", outerNo);
        request.addParam("sessionId", orderId);
        request.buildNetCall().enqueue(new NetCallback<SPAutoPaySignResp>() {

            @Override
            public boolean onFail(@NonNull NetError error, Object ex) {
                if (NetErrorCodes.getGlobalCodes().contains(error.getCode())) {
                    return false;
                }

                // The wrong-password code and the password-not-exists code both open the retry
                // dialog.
                if (SPNewResponseCode.PASSWORD_ERROR.equals(error.getCode()) || SPNewResponseCode.PASSWORD_NOT_EXISTS.equals(error.getCode())) {
                    notifyPasswordWrong(error.getMessage());
                    return true;
                } else if (SPNewResponseCode.PASSWORD_LOCKED.equals(error.getCode())) {
                    notifyPasswordLocked(error.getMessage());
                    return true;
                } else {
                    // Any other code returns false and gets no dialog here.
                    return false;
                }
            }

            @Override
            public void onSuccess(@NonNull SPAutoPaySignResp response, Object ex) {
                Intent intent = new Intent();
                // The server's resultCode and errorCodeDes are forwarded as "code" and "msg" under
                // the fixed resultCode field, whatever their values.
                intent.putExtra("code", response.resultCode);
                intent.putExtra("msg", response.errorCodeDes);
                getActivity().setResult(resultCode, intent);
                getActivity().finish();
            }

        });
    }

    @Override
    public void onClose() {
        // Closing from the password business callback finishes the whole host activity.
        getHostActivity().finish();
    }

    @Override
    public void onReload() {
        initData();
    }
}
