/*
 * Second step of setting a new pay password, where the user confirms it by typing it again.
 * SPPasswordSettingActivity starts this screen for a result and passes a request number ("result")
 * and the first password ("pay_pwd"). Once the retyped value is encrypted, submitSetPassword sends
 * all three in a SetPayPwdRequest. On success, onSetPwdSuccess relaunches the setting screen with
 * the password and response in a bundle, which delivers them to that screen's onNewIntent. On
 * failure, handleSetPwdFailure either shows a retry alert or returns setPwdFailResultCode with the
 * message, which the setting screen reads in onActivityResult. Back and cancel also route to the
 * setting screen through returnToSettings.
 */
package com.velvilor.wallet.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.bean.SPResponseCode;
import com.velvilor.wallet.bizbase.net.NetErrorCodes;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.bizbase.other.DeviceInfo;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.framework.analysis_tool.AnalysisTracker;
import com.velvilor.wallet.framework.widget.MessageDialog;
import com.velvilor.wallet.framework.widget.SPSafeKeyboard;
import com.velvilor.wallet.framework.widget.SPSixInputBox;
import com.velvilor.wallet.user.response.SPSetPwdResp;

import app.net.AnalysisEvent;
import app.net.NetError;
import app.net.SetPayPwdRequest;

public class SPPasswordRepeatActivity extends BaseUiActivity implements SPSixInputBox.OnCompleteListener, SPSafeKeyboard.OnKeyListener {

    private SPSafeKeyboard safeKeyboard;
    private SPSixInputBox inputBox;
    /**
     * Request number from the setting screen's helper; sent as requestNo.
     */
    private String result;
    /**
     * First password entered on the setting screen; sent as payPwd next to the retyped payRePwd.
     */
    private String payPwd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_password_general);
        initView();
    }

    private void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setTitleText(getResources().getString(R.string.wifipay_set_pp_verify));

        inputBox = findViewById(R.id.wifipay_pp_general_safe_edit);
        safeKeyboard = findViewById(R.id.wifipay_pp_general_safe_keyboard);

        String msg = getString(R.string.wifipay_set_pp_note_repeat);
        TextView tv = findViewById(R.id.wifipay_pp_general_note);
        tv.setText(msg);

        result = getIntent().getStringExtra("result");
        payPwd = getIntent().getStringExtra("pay_pwd");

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
        // Progress shown by onStartEncrypt is closed on both outcomes.
        dismissProgress();
        if (success) {
            submitSetPassword();
        } else {
            AnalysisTracker.trackEvent(this, AnalysisEvent.CRYPTO_ERROR, "8004", String.format("pwd_repeat(%b): ResultCode =%s,resultMsg=%s", DeviceInfo.getInstance().isEnabled("LX-16400"), errorCode, errDesc));
            showToast(getString(R.string.wifipay_pwd_crypto_error));
            resetKeyboard(); // 清空密码框
        }
    }

    @Override
    public void onKeyInput(boolean added) {
        // Only add and delete signals reach the box; the actual value stays in the keyboard and is
        // read with getPassword().
        if (added) {
            inputBox.addChar();
        } else {
            inputBox.deleteChar();
        }
    }

    /**
     * 输入完成
     */
    @Override
    public void onComplete() {
        // A full box triggers encryption; onStartEncrypt and then onEncryptResult follow.
        safeKeyboard.encryptPassword();
    }

    @Override
    public void onStartEncrypt() {
        showProgress();
    }

    private void resetKeyboard() {
        safeKeyboard.clearPassword(true);
        safeKeyboard.show();
    }

    private void submitSetPassword() {
        // The keyboard is hidden before the request so the user cannot type while it runs;
        // resetKeyboard shows it again on a crypto error.
        safeKeyboard.hide();

        NetRequest request = new SetPayPwdRequest();
        request.addParam("requestNo", result);
        request.addParam("payPwd", payPwd);
        request.addParam("payRePwd", safeKeyboard.getPassword());
        request.buildNetCall().enqueue(new NetCallback<SPSetPwdResp>() {
            @Override
            public void onSuccess(@NonNull SPSetPwdResp response, Object extra) {
                onSetPwdSuccess(response);
            }

            @Override
            public boolean onFail(@NonNull NetError error, Object extra) {
                // Codes in the global set return false right away, skipping the tracking and the
                // result handling in handleSetPwdFailure.
                if (NetErrorCodes.getGlobalCodes().contains(error.getCode())) {
                    return false;
                }
                return handleSetPwdFailure(error);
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

    public void onSetPwdSuccess(Object response) {
        if (response != null) {
            // "dot_source_type" is the source tag passed to the tracker; it is null if the
            // launcher did not set it.
            String dotSourceType = this.getIntent().getStringExtra("dot_source_type");
            if (response instanceof SPSetPwdResp) {
                SPSetPwdResp setPwdResp = (SPSetPwdResp) response;
                AnalysisTracker.trackSetPwdResult(this, dotSourceType, setPwdResp.getErrorCode(), setPwdResp.getErrorMessage());

                Bundle bundle = new Bundle();
                // The setting screen reads these two keys in onNewIntent; a non-empty
                // "set_password_parms" is what makes it report success and finish.
                bundle.putString("set_password_parms", safeKeyboard.getPassword());
                bundle.putSerializable("set_password_request", setPwdResp);
                // The setting screen is launched with CLEAR_TOP and SINGLE_TOP, so this screen is
                // removed from the stack and the existing setting screen receives the bundle.
                SPPasswordSettingActivity.launchPasswordSetting(SPPasswordRepeatActivity.this, bundle);
            }
        }
    }

    /**
     * Returns true whenever the error is a NetError, whether it showed the retry alert or finished
     * with a failure result; returns false for null or other types.
     */
    public boolean handleSetPwdFailure(Object error) {
        if (error != null) {
            String dotSourceType = this.getIntent().getStringExtra("dot_source_type");
            if (error instanceof NetError) {
                NetError setPwdError = (NetError) error;

                AnalysisTracker.trackSetPwdResult(this, dotSourceType, setPwdError.getCode(), setPwdError.getMessage());
                // The SET_PP_REQUEST_LOSE code keeps this screen open behind an alert; when
                // acknowledged, the alert relaunches the setting screen with no data.
                if (SPResponseCode.SET_PP_REQUEST_LOSE.getCode().equals(setPwdError.getCode())) {
                    SPResponseCode responseCode = SPResponseCode.SET_PP_REQUEST_LOSE;
                    showRetryAlert(responseCode.getDesc());
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("set_pwd_fail_message", setPwdError.getMessage());
                    // Finishing with this code makes the setting screen show failMsg and clear its
                    // keyboard, so the user starts over from the first entry.
                    setResult(SPPasswordSettingActivity.setPwdFailResultCode, intent);
                    finish();
                }
                return true;
            }
        }
        return false;
    }

    private void showRetryAlert(String contentText) {
        // The alert has no title and no second button, and false is passed as the last argument,
        // unlike the cancel dialog, which passes true.
        showAlertDialog(null, contentText, getString(R.string.wifipay_alert_btn_i_know),
                new MessageDialog.OnNeutralListener() {
                    @Override
                    public void onNeutral() {
                        returnToSettings(SPPasswordRepeatActivity.this);
                    }
                }, null, null, false);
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

    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    /**
     * Confirm goes back to the setting screen; cancel stays on this step.
     */
    private void showCancelDialog() {
        // Confirm relaunches the setting screen without a bundle; cancel has a null listener and
        // just closes the dialog.
        showAlertDialog(null, getString(R.string.wifipay_alert_cancel_set_pp), getString(R.string.wifipay_common_confirm),
                new MessageDialog.OnNeutralListener() {
                    @Override
                    public void onNeutral() {
                        returnToSettings(SPPasswordRepeatActivity.this);
                    }
                }, getString(R.string.wifipay_common_cancel), null, true);
    }

    private void openPasswordSetting() {
        // A null bundle means the relaunch intent carries no extras, so the setting screen's
        // onNewIntent takes its branch for missing extras.
        SPPasswordSettingActivity.launchPasswordSetting(this, null);
    }

    /**
     * Static entry point used by the anonymous dialog listeners to reach the private
     * openPasswordSetting.
     */
    public static void returnToSettings(SPPasswordRepeatActivity activity) {
        activity.openPasswordSetting();
    }
}
