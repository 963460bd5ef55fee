/*
 * Second step of changing the pay password, where the user retypes the new password. The old and
 * new password values arrive as intent extras. Key events from the secure keyboard drive the
 * six-box input. When the box is full, onComplete asks the keyboard to encrypt, onStartEncrypt
 * shows progress, and onEncryptResult either submits or resets the keyboard. submitModify sends
 * the old value, the new value and the retyped value in one request. Success shows a toast and
 * closes the screen. Any failure moves to SPModifyNewPPActivity carrying the error message and the
 * old password.
 */
package com.velvilor.wallet.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;
import com.velvilor.wallet.bizbase.other.DeviceInfo;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.framework.analysis_tool.AnalysisTracker;
import com.velvilor.wallet.framework.widget.MessageDialog;
import com.velvilor.wallet.framework.widget.SPSafeKeyboard;
import com.velvilor.wallet.framework.widget.SPSixInputBox;

import app.net.AnalysisEvent;
import app.net.ModifyPayPwdRequest;
import app.net.NetError;
import app.net.ResourceUtils;

public class SPModifyRepeatPPActivity extends BaseUiActivity implements SPSixInputBox.OnCompleteListener, SPSafeKeyboard.OnKeyListener {
    private SPSafeKeyboard safeKeyboard;
    private SPSixInputBox inputBox;
    /**
     * Read from the "old_pwd" extra in initView, sent as oldPayPwd, and forwarded to the
     * new-password screen if the request fails.
     */
    private String oldPwd;
    /**
     * Read from the "new_pwd" extra and sent as newPayPwd alongside the retyped value from the
     * keyboard.
     */
    private String newPwd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wifipay_activity_password_general);

        setTitleText(getResources().getString(R.string.wifipay_setting_text_alter_password));
        initView();

        // FLAG_SECURE marks the window contents as secure, so they are kept out of screenshots and
        // non-secure displays while a password is on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    private void initView() {

        // A missing extra yields null from getStringExtra, and that null is what submitModify
        // later passes to addParam.
        oldPwd = getIntent().getStringExtra("old_pwd");
        newPwd = getIntent().getStringExtra("new_pwd");

        inputBox = findViewById(R.id.wifipay_pp_general_safe_edit);
        safeKeyboard = findViewById(R.id.wifipay_pp_general_safe_keyboard);

        String msg = ResourceUtils.getString(R.string.wifipay_pp_note_repeat);
        TextView tv = findViewById(R.id.wifipay_pp_general_note);
        // Only top padding is set, which pushes the note down without changing its horizontal
        // layout.
        tv.setPadding(0, getResources().getDimensionPixelSize(R.dimen.wifipay_xxh_space_23px), 0, 0);
        tv.setText(msg);

        inputBox.setListener(this);
        safeKeyboard.setListener(this);
    }

    @Override
    public void onKeyInput(boolean added) {
        // The box receives only add and delete events, never the digit itself; the typed value is
        // read later from safeKeyboard.getPassword().
        if (added) {
            inputBox.addChar();
        } else {
            inputBox.deleteChar();
        }
    }

    @Override
    public void onEncryptResult(boolean success, String errorCode, String errDesc) {
        // Progress from onStartEncrypt is dismissed before branching, so it closes on both
        // outcomes.
        dismissProgress();
        if (success) {
            // The keyboard is hidden only on success; on failure resetPasswordInput shows it again
            // with an empty value.
            safeKeyboard.hide();
            submitModify();
        } else {
            AnalysisTracker.trackEvent(this, AnalysisEvent.CRYPTO_ERROR, "8004", String.format("modify_repeat_pp(%b): ResultCode =%s,resultMsg=%s", DeviceInfo.getInstance().isEnabled("LX-16400"), errorCode, errDesc));
            showToast(ResourceUtils.getString(R.string.wifipay_pwd_crypto_error));
            resetPasswordInput(); // 清空密码框
        }
    }

    /**
     * 输入完成
     */
    @Override
    public void onComplete() {
        // Filling the last box starts encryption; the outcome comes back asynchronously through
        // onEncryptResult.
        safeKeyboard.encryptPassword();
    }

    @Override
    public void onStartEncrypt() {
        showProgress();
    }

    private void resetPasswordInput() {
        safeKeyboard.clearPassword(true);
        safeKeyboard.show();
    }

    private void submitModify() {
        NetRequest request = new ModifyPayPwdRequest();
        request.addParam("oldPayPwd", oldPwd);
        request.addParam("newPayPwd", newPwd);
        // Read only after onEncryptResult reported success, so this is the value the keyboard
        // produced from encryption.
        request.addParam("payRePwd", safeKeyboard.getPassword());
        request.buildNetCall().enqueue(new NetCallback<SPBaseNetResponse>() {
            @Override
            public void onSuccess(@NonNull SPBaseNetResponse response, Object extra) {
                if (response != null && response.isSuccessful()) {
                    showToast(ResourceUtils.getString(R.string.wifipay_modify_success));
                    finish();
                }
            }

            @Override
            public boolean onFail(@NonNull NetError error, Object extra) {
                // On any failure the user is sent back to enter a new password, with the server
                // message as "old_pwd_message" and the old password kept so it need not be
                // re-entered.
                Intent intent = new Intent(SPModifyRepeatPPActivity.this, SPModifyNewPPActivity.class);
                intent.putExtra("old_pwd_message", error.getMessage());
                intent.putExtra("old_pwd", getOldPwd(SPModifyRepeatPPActivity.this));
                startActivity(intent);
                finish();
                return false;
            }

            @Override
            public void onStart(Object extra) {
                super.onStart(extra);
                // Progress spans the request from onStart to onFinish.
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
    public void onKeyClear() {
        inputBox.clear();
    }

    @Override
    public boolean onTitleLeftClick() {
        showCancelDialog();
        return true;
    }

    public void showCancelDialog() {
        // "Yes" finishes the screen; the "No" button has a null listener, so it only closes the
        // dialog.
        showAlertDialog("", getString(R.string.wifipay_give_up_modify_pp), getString(R.string.wifipay_common_yes),
                new MessageDialog.OnNeutralListener() {
                    @Override
                    public void onNeutral() {
                        finish();
                    }
                }, getString(R.string.wifipay_common_no), null, true);
    }


    @Override
    public void onBackPressed() {
        // super is not called, so the system back key always goes through the confirmation dialog
        // instead of closing directly.
        showCancelDialog();
    }

    /**
     * Static accessor the anonymous callback uses to read the old password of the given activity.
     */
    public static String getOldPwd(SPModifyRepeatPPActivity activity) {
        return activity.oldPwd;
    }
}
