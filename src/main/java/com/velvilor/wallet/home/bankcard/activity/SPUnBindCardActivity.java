/*
 * Unbinds a bank card after the user enters and confirms the payment password. Key presses from
 * SPSafeKeyboard are mirrored in SPSixInputBox through onKeyInput. When the box is full,
 * onComplete asks the keyboard to encrypt, and a successful encryption triggers unbindCard, which
 * posts the agreement id and the keyboard's password. The server's result code picks one of three
 * dialogs, and each dialog button either clears input for a retry, opens password recovery, or
 * finishes with result 4097. The agreement id and card number come from the launching intent's
 * extras.
 */
package com.velvilor.wallet.home.bankcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.bean.SPResponseCode;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;
import com.velvilor.wallet.bizbase.other.DeviceInfo;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.framework.analysis_tool.AnalysisTracker;
import com.velvilor.wallet.framework.widget.MessageDialog;
import com.velvilor.wallet.framework.widget.SPSafeKeyboard;
import com.velvilor.wallet.framework.widget.SPSixInputBox;
import com.velvilor.wallet.user.activity.SPPwdRecoveryActivity;

import app.net.AnalysisEvent;
import app.net.AppContext;
import app.net.NetError;
import app.net.ResourceUtils;
import app.net.SetPasswordHelper;
import app.net.UnbindCardRequest;

public class SPUnBindCardActivity extends BaseUiActivity implements SPSafeKeyboard.OnKeyListener, SPSixInputBox.OnCompleteListener {
    private SPSixInputBox inputBox;
    private SPSafeKeyboard keyboard;
    /**
     * Read from the "agreement_id" extra in onCreate and sent as the "agreementNo" parameter; it
     * is null if the extra is absent.
     */
    private String agreementId;
    /**
     * Read from "card_no" and used only in tracking calls; it is never sent in the unbind request.
     */
    private String cardNo;

    /**
     * 方法说明：跳转到当前Activity
     *
     * @param activity
     * @param bundle
     */
    public static void start(@NonNull Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, SPUnBindCardActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // CLEAR_TOP together with SINGLE_TOP means that an existing instance in the task has the
        // activities above it removed and receives the intent in onNewIntent instead of being
        // recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * 方法说明：创建Activity
     *
     * @param savedInstanceState 上次保存的数值
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_password_general);
        setTitleText(getResources().getString(R.string.wifipay_unbind_card_title));
        // Extras are read only here, so an intent later delivered to onNewIntent does not change
        // agreementId or cardNo.
        agreementId = getIntent().getStringExtra("agreement_id");
        cardNo = getIntent().getStringExtra("card_no");
        initViews();
    }

    /**
     * 方法说明：创建View
     */
    private void initViews() {
        inputBox = findViewById(R.id.wifipay_pp_general_safe_edit);
        keyboard = findViewById(R.id.wifipay_pp_general_safe_keyboard);
        String note = getResources().getString(R.string.wifipay_verify_pp_note);
        TextView textView = findViewById(R.id.wifipay_pp_general_note);
        textView.setText(note);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.wifipay_xxh_space_9px), 0, 0);
        // This activity listens to both widgets: key presses arrive at onKeyInput, and a filled
        // box arrives at onComplete.
        keyboard.setListener(this);
        inputBox.setListener(this);
    }

    @Override
    public void onComplete() {
        // The password is sent only after encryption; the outcome comes back through
        // onEncryptResult.
        keyboard.encryptPassword();
    }

    /**
     * 密码加密结果
     */
    @Override
    public void onEncryptResult(boolean isCrypto, String resultCode, String keyCode) {
        // On an encryption failure, error "8004" is tracked with the result code and keyCode, the
        // input is cleared and a toast is shown, so the user can type the password again.
        if (isCrypto) {
            unbindCard();
        } else {
            AnalysisTracker.trackError(this, AnalysisEvent.UNBIND_CARD,
                    "8004",
                    String.format("unbind(%b): ResultCode =%s,resultMsg=%s",
                            DeviceInfo.getInstance().isEnabled("LX-16400"),
                            resultCode, keyCode));
            clearKeyboard();
            showToast(ResourceUtils.getString(R.string.wifipay_pwd_crypto_error));
        }
    }

    @Override
    public void onStartEncrypt() {
        showLoading();
    }

    @Override
    public void onClose() {
        // Closing the keyboard finishes the activity without sending any request.
        finish();
    }

    @Override
    public void onKeyClear() {
        inputBox.clear();
    }

    /**
     * 方法说明：处理New Intent
     *
     * @param intent
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent is ignored. A non-empty "requestNo" extra starts SetPasswordHelper, and on
        // success the keyboard is cleared for fresh entry; a helper failure does nothing. Missing
        // extras or an empty requestNo finish the activity.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                SetPasswordHelper helper = new SetPasswordHelper();
                if (!TextUtils.isEmpty(bundle.getString("requestNo"))) {
                    helper.setRequestData(bundle.getString("requestNo"));
                    helper.start(this, new SetPasswordHelper.PasswordCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            SPUnBindCardActivity.this.clearKeyboard();
                        }

                        @Override
                        public void onFailure(NetError error) {

                        }
                    });
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public void onKeyInput(boolean isKeyboardHideFinish) {
        // true adds one mark to the box and false removes one. The box only shows how many keys
        // were typed; the password itself is read from the keyboard in unbindCard.
        if (isKeyboardHideFinish) {
            inputBox.addChar();
        } else {
            inputBox.deleteChar();
        }
    }

    /**
     * 解绑银行卡
     */
    public void unbindCard() {
        NetRequest request = new UnbindCardRequest();
        request.addParam("agreementNo", agreementId);
        // The password is taken from the keyboard when the request is built, which is after
        // onEncryptResult reported success.
        request.addParam("payPwd", keyboard.getPassword());
        request.buildNetCall()
                .enqueue(new NetCallback<SPBaseNetResponse>() {
                    @Override
                    public boolean onFail(@NonNull NetError error, Object tag) {
                        // Each failure is tracked with its code, message and cardNo before a
                        // dialog is chosen.
                        AnalysisTracker.trackUnbindCard(AppContext.getInstance().getContext(), error.getCode(), error.getMessage(), cardNo);
                        // A locked password gets a dialog that offers no retry, a wrong password
                        // gets a retry dialog, and every other code gets the generic failure
                        // dialog.
                        if (SPResponseCode.PAY_PWD_LOCKED.getCode().equals(error.getCode())) {
                            buildPwdLockedDialog(error.getMessage());
                        } else if (SPResponseCode.PAY_PWD_ERROR.getCode().equals(error.getCode())) {
                            buildPwdErrorDialog(error.getMessage());
                        } else {
                            buildUnbindFailedDialog(error.getMessage());
                        }
                        return true;
                    }

                    @Override
                    public void onSuccess(@NonNull SPBaseNetResponse response, Object tag) {
                        AnalysisTracker.trackUnbindCard(AppContext.getInstance().getContext(), response.resultCode, response.resultMessage, cardNo);
                        // Only a successful response clears input, shows the server message and
                        // finishes. Any other response is tracked and nothing else happens here.
                        if (response.isSuccessful()) {
                            SPUnBindCardActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    clearKeyboard();
                                }
                            });
                            showToast(response.resultMessage);
                            setResultAndFinish();
                        }
                    }
                });
    }

    private void setResultAndFinish() {
        // The same code, 4097, is returned after a successful unbind and also when the user
        // confirms the locked-password or failure dialog, so the caller gets one value in all
        // three cases.
        setResult(4097);
        finish();
    }

    /**
     * "清空输入框"
     */
    private void clearKeyboard() {
        // The stored password is cleared first and the keyboard is then refreshed, so the redraw
        // shows the emptied state.
        keyboard.clearPassword(true);
        keyboard.refresh();
    }

    /**
     * 忘记密码
     */
    private void openPwdRecovery() {
        Intent intent = new Intent(SPUnBindCardActivity.this, SPPwdRecoveryActivity.class);
        // Recovery is started with the extra "requestCode" 1002 through plain startActivity, so no
        // activity result comes back here.
        intent.putExtra("requestCode", 1002);
        startActivity(intent);
    }

    /**
     * 带忘记密码按钮的弹框
     */
    private void buildPwdErrorDialog(String resultMessage) {
        // For a wrong password, the neutral "forget password" button clears input and opens
        // recovery, and the confirm "retry" button only clears input so the user can re-enter the
        // password.
        showAlertDialog("",
                resultMessage,
                ResourceUtils.getString(R.string.wifipay_forget_pwd), new MessageDialog.OnNeutralListener() {
                    @Override
                    public void onNeutral() {
                        // 忘记密码
                        SPUnBindCardActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                clearKeyboard();
                            }
                        });
                        openPwdRecovery();
                    }
                }, ResourceUtils.getString(R.string.wifipay_common_repeat), new MessageDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        clearKeyboard();
                    }
                }, false);
    }

    /**
     * 带忘记密码按钮的弹框
     */
    private void buildPwdLockedDialog(String resultMessage) {
        showAlertDialog("",
                resultMessage,
                getString(R.string.wifipay_forget_pwd), new MessageDialog.OnNeutralListener() {
                    @Override
                    public void onNeutral() {
                        // 忘记密码
                        clearKeyboard();
                        openPwdRecovery();
                    }
                }, getString(R.string.wifipay_alert_btn_i_know), new MessageDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // 我知道了
                        setResultAndFinish();
                    }
                }, false);
    }

    /**
     * 解绑银行卡失败的弹框
     */
    private void buildUnbindFailedDialog(String resultMessage) {
        // If the server message is empty, the default failure text is shown. Here the neutral
        // button is "retry" and only clears input, while the confirm button is "cancel" and
        // finishes. The last argument is true, unlike in the other two dialogs.
        showAlertDialog("",
                TextUtils.isEmpty(resultMessage) ? getString(R.string.wifipay_bankcard_unband_failed) : resultMessage,
                ResourceUtils.getString(R.string.wifipay_common_repeat), new MessageDialog.OnNeutralListener() {
                    @Override
                    public void onNeutral() {
                        clearKeyboard();
                    }
                }, ResourceUtils.getString(R.string.wifipay_common_cancel), new MessageDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        setResultAndFinish();
                    }
                }, true);
    }
}
