/*
 * Second step of changing the payment password: collects the new password on a secure keyboard and
 * passes it to SPModifyRepeatPPActivity, together with the old password received from the previous
 * step. Key events from the keyboard drive the box display. The keyboard's encryption result
 * decides whether to move on or reset, and both back and title close ask before abandoning the
 * change. The window is marked secure, so its contents are kept out of screenshots.
 */
package com.velvilor.wallet.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.other.DeviceInfo;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.framework.analysis_tool.AnalysisTracker;
import com.velvilor.wallet.framework.widget.MessageDialog;
import com.velvilor.wallet.framework.widget.SPSafeKeyboard;
import com.velvilor.wallet.framework.widget.SPSixInputBox;
import com.velvilor.wallet.framework.widget.SPTextView;

import app.net.AnalysisEvent;
import app.net.ResourceUtils;

public class SPModifyNewPPActivity extends BaseUiActivity implements SPSixInputBox.OnCompleteListener, SPSafeKeyboard.OnKeyListener {

    private SPSixInputBox passwordInputBox;
    private SPSafeKeyboard safeKeyboard;
    private SPTextView messageView;
    private LinearLayout messageNoteLayout;
    private String oldPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_password_general);
        setTitleText(getResources().getString(R.string.wifipay_setting_text_alter_password));
        initViews();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    private void initViews() {
        // old_pwd is put here by SPModifyOldPPActivity after the server accepted it; this screen
        // only passes it on.
        oldPassword = getIntent().getStringExtra("old_pwd");
        passwordInputBox = findViewById(R.id.wifipay_pp_general_safe_edit);
        safeKeyboard = findViewById(R.id.wifipay_pp_general_safe_keyboard);
        String note = ResourceUtils.getString(R.string.wifipay_modify_new_pp_note);
        TextView noteView = findViewById(R.id.wifipay_pp_general_note);
        messageView = findViewById(R.id.wifipay_pp_general_message);
        messageNoteLayout = findViewById(R.id.wifipay_pp_general_message_note);
        // An optional message from the previous step is shown in the message area; when it is
        // empty, the area keeps its layout visibility.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String message = getIntent().getExtras().getString("old_pwd_message");
            if (!TextUtils.isEmpty(message)) {
                messageView.setText(message);
                messageNoteLayout.setVisibility(View.VISIBLE);
            }
        }
        noteView.setText(note);

        passwordInputBox.setListener(this);
        safeKeyboard.setListener(this);
    }

    @Override
    public void onKeyInput(boolean valid) {
        if (valid) {
            passwordInputBox.addChar();
        } else {
            passwordInputBox.deleteChar();
        }
    }

    @Override
    public void onInputComplete() {
        passwordInputBox.isFull();
    }


    @Override
    public void onClose() {
        hideLoading();
    }

    @Override
    public void onEncryptResult(boolean result, String resultCode, String resultMsg) {
        if (result) {
            Intent intent = new Intent(SPModifyNewPPActivity.this, SPModifyRepeatPPActivity.class);
            String newPwd = safeKeyboard.getPassword();
            intent.putExtra("new_pwd", newPwd);
            intent.putExtra("old_pwd", oldPassword);
            startActivity(intent);
            finish();
        } else {
            AnalysisTracker.trackEvent(SPModifyNewPPActivity.this, AnalysisEvent.MODIFY_PWD_ERROR, "8004",
                    String.format("modify_new_pwd(%b): ResultCode =%s,resultMsg=%s", DeviceInfo.getInstance().isEnabled("LX-16400"), resultCode, resultMsg));
            showToast(ResourceUtils.getString(R.string.wifipay_pwd_crypto_error));
            safeKeyboard.setKeyboardEnabled(true);
            safeKeyboard.clearPassword(true);
        }
    }

    @Override
    public void onComplete() {
        safeKeyboard.hide();
    }

    @Override
    public boolean onTitleLeftClick() {
        showGiveUpDialog();
        return true;
    }

    public void showGiveUpDialog() {
        showAlertDialog("", getString(R.string.wifipay_give_up_modify_pp),
                getString(R.string.wifipay_common_yes), new MessageDialog.OnNeutralListener() {
                    @Override
                    public void onNeutral() {
                        SPModifyNewPPActivity.this.finish();
                    }
                }, getString(R.string.wifipay_common_no), null, true);
    }

    /**
     * super is not called, so back keeps the screen open unless the dialog is confirmed.
     */
    @Override
    public void onBackPressed() {
        showGiveUpDialog();
    }
}
