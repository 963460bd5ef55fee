/*
 * First screen of the set-pay-password service, where the user enters the new password.
 * launchForResult starts it with an instance id, and initView uses that id to fetch a
 * SetPasswordHelper from StorageHelper. After the entry is encrypted, the screen starts
 * SPPasswordRepeatActivity for a result, passing the helper's request data and the password.
 * Failures come back through onActivityResult as setPwdFailResultCode and cause the failure
 * message to be shown and the keyboard to be reset. Success or cancel comes back through
 * onNewIntent when the repeat screen relaunches this one. In both of those cases, and in the
 * cancel dialog, the stored helper is removed and its callback is told the outcome.
 */
package com.velvilor.wallet.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.other.DeviceInfo;
import com.velvilor.wallet.bizbase.ui.BaseServiceActivity;
import com.velvilor.wallet.framework.analysis_tool.AnalysisTracker;
import com.velvilor.wallet.framework.widget.MessageDialog;
import com.velvilor.wallet.framework.widget.SPSafeKeyboard;
import com.velvilor.wallet.framework.widget.SPSixInputBox;
import com.velvilor.wallet.framework.widget.SPTextView;
import com.velvilor.wallet.user.response.SPSetPwdResp;

import app.net.AnalysisEvent;
import app.net.NetError;
import app.net.ResourceUtils;
import app.net.SPLog;
import app.net.SetPasswordHelper;
import app.net.StorageHelper;

public class SPPasswordSettingActivity extends BaseServiceActivity implements
        SPSixInputBox.OnCompleteListener, SPSafeKeyboard.OnKeyListener {

    /**
     * Result code the repeat screen sets when the request fails with a message; onActivityResult
     * matches only this code.
     */
    public final static int setPwdFailResultCode = 1121212;

    private SPSafeKeyboard safeKeyboard;
    private SPSixInputBox inputBox;
    private SPTextView messageView;
    private LinearLayout messageNote;

    /**
     * Shared with the code that called launchForResult through StorageHelper; its callback
     * receives the final success or failure.
     */
    private SetPasswordHelper passwordService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_password_general);

        initView();
    }

    private void initView() {
        setTitleText(getResources().getString(R.string.wifipay_set_pp_title));
        // 防止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // -1 is the default when the extra is absent, for example when the screen is opened
        // through launchPasswordSetting alone. In that case an error is logged and the rest of
        // setup, including listener registration, is skipped.
        int instanceID = getIntent().getIntExtra("KEY_SERVICE_INSTANCE", -1);
        if (instanceID == -1) {
            SPLog.logErrorTagged("COMMON_TAG", "非法调用设置支付密码服务！！");
            return;
        }

        passwordService = (SetPasswordHelper) StorageHelper.getObject("SERVICE_KEY_SET_PASSWORD_SERVICE", instanceID);
        // A missing helper also stops setup before any views or listeners are bound.
        if (passwordService == null) {
            return;
        }

        inputBox = findViewById(R.id.wifipay_pp_general_safe_edit);
        safeKeyboard = findViewById(R.id.wifipay_pp_general_safe_keyboard);

        String msg = ResourceUtils.getString(R.string.wifipay_set_pp_note);
        TextView tv = findViewById(R.id.wifipay_pp_general_note);
        messageNote = findViewById(R.id.wifipay_pp_general_message_note);
        messageView = findViewById(R.id.wifipay_pp_general_message);
        tv.setText(msg);

        inputBox.setListener(this);
        safeKeyboard.setListener(this);
    }

    /**
     * 密码加密后回调
     *
     * @param success   加密是否成功
     * @param errorCode 错误码(如果有)
     * @param errDesc   错误消息(如果有)
     */
    @Override
    public void onEncryptResult(boolean success, String errorCode, String errDesc) {
        dismissProgress();
        if (success) {
            Intent intent = new Intent(this, SPPasswordRepeatActivity.class);
            // The helper's request data becomes the repeat screen's "result" extra, which it sends
            // as requestNo.
            intent.putExtra("result", passwordService.getRequestData());
            intent.putExtra("pay_pwd", safeKeyboard.getPassword());
            // The request code is not checked in onActivityResult; only the result code decides
            // what happens.
            startActivityForResult(intent, 12121212);
        } else {
            AnalysisTracker.trackEvent(this, AnalysisEvent.CRYPTO_ERROR, "8004", String.format("pwd_setting(%b): ResultCode =%s,resultMsg=%s", DeviceInfo.getInstance().isEnabled("LX-16400"), errorCode, errDesc));
            showToast(ResourceUtils.getString(R.string.wifipay_pwd_crypto_error));
            // Clearing with true and showing the keyboard again lets the user retype right away
            // after a crypto failure.
            safeKeyboard.clearPassword(true);
            safeKeyboard.show();
        }
    }

    @Override
    public void onKeyInput(boolean added) {
        if (added) {
            inputBox.addChar();
        } else {
            inputBox.deleteChar();
        }
    }

    @Override
    public void onKeyClear() {
        inputBox.clear();
    }

    /**
     * 输入完成
     */
    @Override
    public void onComplete() {
        safeKeyboard.encryptPassword();
    }

    @Override
    public void onStartEncrypt() {
        showProgress();
    }

    private void showCancelDialog() {
        showAlertDialog(null,
                ResourceUtils.getString(R.string.wifipay_alert_cancel_set_pp),
                ResourceUtils.getString(R.string.wifipay_common_confirm),
                new MessageDialog.OnNeutralListener() {
                    @Override
                    public void onNeutral() {
                        Intent data = new Intent();
                        // Result code 6 with an empty data intent goes back to whoever called
                        // launchForResult; then the stored helper is removed and its callback gets
                        // a NetError with code "-3".
                        setResult(6, data);
                        finish();
                        StorageHelper.removeObject(SetPasswordHelper.SET_PASSWORD_SERVICE_KEY, getIntent().getIntExtra("KEY_SERVICE_INSTANCE", -1));
                        // The field still holds the helper after it is removed from storage, so
                        // the callback can be reached here.
                        if (getPasswordService(SPPasswordSettingActivity.this) != null && getPasswordService(SPPasswordSettingActivity.this).getCallback() != null) {
                            getPasswordService(SPPasswordSettingActivity.this).getCallback().onFailure(new NetError(String.valueOf(-3), "用户取消"));
                        }
                    }
                }, ResourceUtils.getString(R.string.wifipay_common_cancel), null, true);
    }

    public static void launchPasswordSetting(@NonNull Activity ctx, Bundle bundle) {
        Intent intent = new Intent(ctx, SPPasswordSettingActivity.class);

        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // With CLEAR_TOP and SINGLE_TOP, an instance already in the task is brought to the top,
        // the screens above it are finished, and the intent arrives in onNewIntent instead of
        // creating a new screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(intent);
    }

    // ----------------- 设置密码服务 ----------------------------- //
    public static void launchForResult(@NonNull Activity ctx, int serviceInstance, int requestCode) {
        Intent intent = new Intent(ctx, SPPasswordSettingActivity.class);
        intent.putExtra("KEY_SERVICE_NAME", "SERVICE_KEY_SET_PASSWORD_SERVICE");
        // This id is what initView uses to look up the helper and what later removeObject calls
        // use to drop it.
        intent.putExtra("KEY_SERVICE_INSTANCE", serviceInstance);

        ctx.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean onTitleLeftClick() {
        showCancelDialog();
        return true;
    }

    public static SetPasswordHelper getPasswordService(SPPasswordSettingActivity activity) {
        return activity.passwordService;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == SPPasswordSettingActivity.setPwdFailResultCode && data != null) {
            String failMsg = data.getStringExtra("set_pwd_fail_message");
            // An empty message leaves the note hidden, but the keyboard is still reset below.
            if (!TextUtils.isEmpty(failMsg)) {
                messageView.setText(failMsg);
                messageNote.setVisibility(View.VISIBLE);
            }
            // 清空密码键盘输入
            resetKeyboard();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgress();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Keys match the bundle built in SPPasswordRepeatActivity.onSetPwdSuccess.
                String passwordParams = (String) bundle.get("set_password_parms");
                SPSetPwdResp response = (SPSetPwdResp) bundle.get("set_password_request");
                // An empty password value does nothing: the helper is kept, no callback fires and
                // the screen stays open.
                if (!TextUtils.isEmpty(passwordParams)) {
                    passwordService.setRequestId(passwordParams);
                    StorageHelper.removeObject(SetPasswordHelper.SET_PASSWORD_SERVICE_KEY, getIntent().getIntExtra("KEY_SERVICE_INSTANCE", -1));
                    if (passwordService != null && passwordService.getCallback() != null) {
                        passwordService.getCallback().onSuccess(response);
                    }
                    finish();
                }
            } else {
                // With no extras, the launch from the repeat screen's cancel or retry path is
                // treated as a user cancel with code "-3", and this screen is not finished.
                StorageHelper.removeObject(SetPasswordHelper.SET_PASSWORD_SERVICE_KEY, getIntent().getIntExtra("KEY_SERVICE_INSTANCE", -1));
                passwordService.getCallback().onFailure(new NetError(String.valueOf(-3), "用户取消"));
            }
        }
    }


    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    private void resetKeyboard() {
        safeKeyboard.clearPassword(true);
        safeKeyboard.show();
    }
}
