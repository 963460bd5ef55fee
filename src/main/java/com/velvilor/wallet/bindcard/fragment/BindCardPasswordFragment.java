/*
 * Verifies the pay password before card binding continues. Safe-keyboard key events add or remove
 * mask characters in the input box. When the box reports completion, the keyboard encrypts the
 * entry, and onEncryptResult sends the keyboard's password through VerifyPayPasswordRequest. On
 * success the password is handed to SPBindCardActivity and the card-number fragment opens with the
 * same bindcardParams. On failure, a locked-password code leads to a forgot-or-quit dialog, and
 * any other non-global error leads to a forgot-or-retry dialog.
 */
package com.velvilor.wallet.bindcard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.R;
import com.velvilor.wallet.api.SPBindCardParam;
import com.velvilor.wallet.bindcard.activity.SPBindCardActivity;
import com.velvilor.wallet.bizbase.bean.SPResponseCode;
import com.velvilor.wallet.bizbase.net.NetErrorCodes;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;
import com.velvilor.wallet.bizbase.ui.BaseFragment;
import com.velvilor.wallet.framework.widget.MessageDialog;
import com.velvilor.wallet.framework.widget.SPSafeKeyboard;
import com.velvilor.wallet.framework.widget.SPSixInputBox;
import com.velvilor.wallet.user.activity.SPPwdRecoveryActivity;

import app.net.NetError;
import app.net.ResourceUtils;
import app.net.VerifyPayPasswordRequest;

public class BindCardPasswordFragment extends BaseFragment implements SPSixInputBox.OnCompleteListener,
        SPSafeKeyboard.OnKeyListener, com.velvilor.wallet.user.business.PasswordContract.Callback {

    private SPSafeKeyboard safeKeyboard;
    private SPSixInputBox passwordInputBox;
    private SPBindCardParam bindCardParams;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return findViewById(R.layout.wifipay_activity_password_bindcard_verify);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        passwordInputBox = view.findViewById(R.id.wifipay_pp_verify_safe_edit);
        safeKeyboard = view.findViewById(R.id.wifipay_pp_verify_safe_keyboard);
        resetPasswordInput();
    }


    @Override
    public void initData() {
        loadData();
    }

    private void resetPasswordInput() {
        // Despite its name, this only sets the title and registers this fragment as listener on
        // both widgets; clearing the entry is done by resetPwdInput.
        getHostActivity().setTitleText(getHostActivity().getString(R.string.wifipay_single_pwd_title));
        passwordInputBox.setListener(this);
        safeKeyboard.setListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots while the password is typed; the soft
        // keyboard is hidden because the safe keyboard is used instead.
        getHostActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getHostActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The same params object is forwarded unchanged to the card-number step in goToCardNumber.
        bindCardParams = (SPBindCardParam) getArguments().getSerializable("bindcardParams");

    }

    @Override
    public void onComplete() {
        // The keyboard is hidden before encrypting; the outcome arrives asynchronously in
        // onEncryptResult.
        safeKeyboard.hide();
        safeKeyboard.encryptPassword();
    }

    @Override
    public void onEncryptResult(final boolean success, String inputStr, String encryptedInputStr) {
        // Runs on the UI thread because both branches touch views or start a request.
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    verifyPayPassword();
                } else {
                    resetPwdInput();
                    showMessage(ResourceUtils.getString(R.string.wifipay_pwd_crypto_error));
                }
            }
        });
    }

    /*
     * Reset pwd input
     */
    public void resetPwdInput() {
        // Re-enables the keyboard and wipes its entry after any failure or retry.
        safeKeyboard.setKeyboardEnabled(true);
        safeKeyboard.clearPassword(true);
    }

    @Override
    public void onKeyInput(boolean isMask) {
        // A masked key adds one mark and any other key removes one, keeping the box count in step
        // with the keyboard.
        if (isMask) {
            passwordInputBox.addChar();
        } else {
            passwordInputBox.deleteChar();
        }
    }

    @Override
    public void onClose() {
        // Closing the keyboard finishes the host activity, ending the whole binding flow.
        getHostActivity().finish();
    }

    @Override
    public void onKeyClear() {
        passwordInputBox.clear();
    }


    /*
     * handle pwd response
     */
    public void handlePwdResponse(Object response) {
        // Any SPBaseNetResponse counts as success: the keyboard's password is stored on
        // SPBindCardActivity before the card-number step opens.
        if (response != null) {
            if (response instanceof SPBaseNetResponse) {
                ((SPBindCardActivity) getHostActivity()).setPwd(safeKeyboard.getPassword());
                goToCardNumber();
            } else if (response instanceof NetError) {
                NetError baseResponse = (NetError) response;

                // PAY_PWD_LOCKED leads to the dialog whose confirm button closes the activity;
                // every other error offers a retry instead.
                if (SPResponseCode.PAY_PWD_LOCKED.getCode().equals(
                        ((NetError) response).getCode())) {
                    showForgetPwdDialog(baseResponse.getMessage());
                } else {
                    showRepeatPwdDialog(baseResponse.getMessage());
                }

            }
        }
    }

    /*
     * Verify pay password
     */
    public void verifyPayPassword() {
        NetRequest request = new VerifyPayPasswordRequest();
        // The password sent is whatever the safe keyboard returns after encryption has finished.
        request.addParam("payPwd", safeKeyboard.getPassword());
        request.addParam("extJson", "");
        request.buildNetCall().execute(new NetCallback<SPBaseNetResponse>() {
            @Override
            public void onSuccess(@NonNull SPBaseNetResponse response, Object tag) {
                hideLoading();
                handlePwdResponse(response);
            }

            @Override
            public boolean onError(@NonNull NetError error, Object tag) {
                // The entry is cleared on every error, before the global-code check, so even
                // globally handled errors leave an empty box.
                resetPwdInput();
                hideLoading();
                if (NetErrorCodes.getGlobalCodes().contains(error.getCode())) {
                    return false;
                }
                handlePwdResponse(error);
                return true;
            }
        });
    }

    private void showRepeatPwdDialog(String msg) {
        // The forgot-password button cancels through SPBindCardActivity, clears the entry and
        // opens recovery; the repeat button only clears the entry for another try.
        showCustomDialog("", msg, ResourceUtils.getString(R.string.wifipay_forget_pwd),
                new MessageDialog.OnNeutralListener() {

                    @Override
                    public void onNeutral() {
                        ((SPBindCardActivity) getActivity()).onUserCancel();
                        resetPwdInput();
                        startPasswordRecovery();
                    }
                }, ResourceUtils.getString(R.string.wifipay_common_repeat),
                new MessageDialog.OnConfirmListener() {

                    @Override
                    public void onConfirm() {
                        resetPwdInput();
                    }
                }, false, null);
    }

    private void goToCardNumber() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bindcardParams", bindCardParams);
        switchFragment(R.id.wifipay_fragment_card_number, bundle);
    }

    private void showForgetPwdDialog(String errorMsg) {
        showCustomDialog("", errorMsg, ResourceUtils.getString(R.string.wifipay_forget_pwd),
                new MessageDialog.OnNeutralListener() {

                    @Override
                    public void onNeutral() {
                        ((SPBindCardActivity) getActivity()).onUserCancel();
                        resetPwdInput();
                        startPasswordRecovery();
                    }
                }, ResourceUtils.getString(R.string.wifipay_alert_btn_i_know),
                new MessageDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        getHostActivity().finish();
                    }
                }, false, null);
    }

    private void startPasswordRecovery() {
        Intent intent = new Intent(getHostActivity(), SPPwdRecoveryActivity.class);
        // The isEmpty check comes first, so a null biz code never reaches equals; only "sign" adds
        // requestCode 1003 to the recovery intent.
        if (!TextUtils.isEmpty(bindCardParams.getBizCode()) && bindCardParams.getBizCode().equals("sign")) {
            intent.putExtra("requestCode", 1003);
        }
        startActivity(intent);
    }
}
