/*
 * First step of changing the payment password: the user enters the current password, the server
 * checks it through VerifyPwdRequest, and on success it is forwarded as old_pwd to
 * SPModifyNewPPActivity while this screen finishes. Errors outside the global code set open a
 * dialog with the server's message that resets the keyboard and can lead to SPPwdRecoveryActivity.
 * launch brings an existing instance to the top, and onNewIntent then either completes password
 * setup through SetPasswordHelper or closes the screen. oldPassword is written in onEncryptResult
 * and read by verifyOldPassword and its callback, so verification must follow a successful
 * encryption.
 */
package com.velvilor.wallet.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.net.NetErrorCodes;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;
import com.velvilor.wallet.bizbase.other.DeviceInfo;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.framework.analysis_tool.AnalysisTracker;
import com.velvilor.wallet.framework.widget.MessageDialog;
import com.velvilor.wallet.framework.widget.SPSafeKeyboard;
import com.velvilor.wallet.framework.widget.SPSixInputBox;
import com.velvilor.wallet.user.business.BusinessCallbacks;

import app.net.AnalysisEvent;
import app.net.NetError;
import app.net.ResourceUtils;
import app.net.SetPasswordHelper;
import app.net.VerifyPwdRequest;

public class SPModifyOldPPActivity extends BaseUiActivity implements SPSixInputBox.OnCompleteListener, SPSafeKeyboard.OnKeyListener ,BusinessCallbacks.Listener{
	private SPSixInputBox passwordInputBox;
	private SPSafeKeyboard safeKeyboard;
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
		passwordInputBox = findViewById(R.id.wifipay_pp_general_safe_edit);
		safeKeyboard = findViewById(R.id.wifipay_pp_general_safe_keyboard);
		String note = ResourceUtils.getString(R.string.wifipay_verify_pp_note);
		TextView noteView = findViewById(R.id.wifipay_pp_general_note);
		noteView.setText(note);
		noteView.setGravity(Gravity.CENTER);
		noteView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.wifipay_xxh_space_9px), 0, 0);

		passwordInputBox.setListener(this);
		safeKeyboard.setListener(this);
	}

	@Override
	public boolean onTitleLeftClick() {
		showGiveUpDialog();
		return true;
	}

	/**
	 * With SINGLE_TOP and CLEAR_TOP, an instance already in the task has the activities above it
	 * closed and receives onNewIntent instead of being recreated. Extras are copied only when
	 * given.
	 */
	public static void launch(@NonNull Activity activity, Bundle extra) {
		Intent intent = new Intent(activity, SPModifyOldPPActivity.class);
		if (extra != null) {
			intent.putExtras(extra);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null && !bundle.isEmpty()) 
			{
				SetPasswordHelper helper = new SetPasswordHelper();
				if (!TextUtils.isEmpty(bundle.getString("requestNo"))) 
				{
					helper.setRequestData(bundle.getString("requestNo"));
					helper.start(this,new SetPasswordHelper.PasswordCallback() {
						@Override
						public void onFailure(NetError e) 
						{
							safeKeyboard.setKeyboardEnabled(true);
							safeKeyboard.clearPassword(true);
						}
						@Override
						public void onSuccess(Object object) 
						{
							SPModifyOldPPActivity.this.finish();
						}
					});
				} 
				else 
				{
					finish();
				}

			} else 
			{
				this.finish();
			}
		}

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

	/**
	 * Only hides the loading indicator; the screen stays open.
	 */
	@Override
	public void onCancel() {
		hideLoading();
	}

	@Override
	public void onEncryptResult(boolean result, String resultCode, String resultMsg) {
		// The password is stored in the field first, because verifyOldPassword reads the field
		// rather than taking a parameter.
		if (result) {
			oldPassword = safeKeyboard.getPassword();
			verifyOldPassword();
		} else {
			// Tracks the failure under code 8004, then re-enables and clears the keyboard so the
			// user can retry.
			AnalysisTracker.trackEvent(SPModifyOldPPActivity.this, AnalysisEvent.MODIFY_PWD_ERROR, "8004",
				String.format("modify_old_pp(%b): ResultCode =%s,resultMsg=%s", DeviceInfo.getInstance().isEnabled("LX-16400"), resultCode, resultMsg));
			showToast(ResourceUtils.getString(R.string.wifipay_pwd_crypto_error));
			safeKeyboard.setKeyboardEnabled(true);
			safeKeyboard.clearPassword(true);

		}
	}

	@Override
	public void onComplete() {
		safeKeyboard.hide();
	}

	/**
	 * Closing here finishes the screen, whereas SPModifyNewPPActivity only hides loading.
	 */
	@Override
	public void onClose() {
		finish();
	}

	@Override
	public void onBackPressed() {
		showGiveUpDialog();
	}

	/**
	 * Static accessors used by the anonymous callbacks below.
	 */
	public static String getOldPassword(SPModifyOldPPActivity activity) {
		return activity.oldPassword;
	}

	public static void triggerForgetPasswordDialog(SPModifyOldPPActivity activity, String message) {
		activity.showForgetPasswordDialog(message);
	}

	public static SPSafeKeyboard getSafeKeyboard(SPModifyOldPPActivity activity) {
		return activity.safeKeyboard;
	}

	public static void triggerPwdRecovery(SPModifyOldPPActivity activity) {
		activity.openPwdRecovery();
	}

	public void showGiveUpDialog() {
		showAlertDialog("", getString(R.string.wifipay_give_up_modify_pp), getString(R.string.wifipay_common_yes),
			new MessageDialog.OnNeutralListener() {
				@Override
				public void onNeutral() {
					SPModifyOldPPActivity.this.finish();
				}
			}, getString(R.string.wifipay_common_no), null, true);
	}

	public void verifyOldPassword() {
		NetRequest request = new VerifyPwdRequest();
		request.addParam("payPwd",oldPassword);
		request.buildNetCall().execute(new NetCallback<SPBaseNetResponse>() {
			@Override
			public boolean onFailure(@NonNull NetError error, Object param) {
				// Errors whose code is in the global set return false without a dialog. Every
				// other error shows the forget-password dialog with the server's message and
				// returns true.
				if (NetErrorCodes.getGlobalCodes().contains(error.getCode())) {
					return false;
				}
				triggerForgetPasswordDialog(SPModifyOldPPActivity.this, error.getMessage());
				return true;
			}

			@Override
			public void onSuccess(@NonNull SPBaseNetResponse response, Object param) {
				// A response that is not successful leaves the screen as it is, and the keyboard
				// is not reset.
				if (response.isSuccessful()) {
					Intent intent = new Intent(SPModifyOldPPActivity.this, SPModifyNewPPActivity.class);
					intent.putExtra("old_pwd", getOldPassword(SPModifyOldPPActivity.this));
					startActivity(intent);
					finish();
				}
			}

		});

	}

	/**
	 * Neither button closes the screen: both re-enable and clear the keyboard, and the forget
	 * button also opens password recovery.
	 */
	private void showForgetPasswordDialog(String message) {
		showAlertDialog("", message, ResourceUtils.getString(R.string.wifipay_forget_pay_pwd), new MessageDialog.OnNeutralListener() {
			@Override
			public void onNeutral() {
				getSafeKeyboard(SPModifyOldPPActivity.this).setKeyboardEnabled(true);
				getSafeKeyboard(SPModifyOldPPActivity.this).clearPassword(true);
				triggerPwdRecovery(SPModifyOldPPActivity.this);
			}

		}, ResourceUtils.getString(R.string.wifipay_alert_btn_i_know), new MessageDialog.OnConfirmListener() {

			@Override
			public void onConfirm() {
				getSafeKeyboard(SPModifyOldPPActivity.this).setKeyboardEnabled(true);
				getSafeKeyboard(SPModifyOldPPActivity.this).clearPassword(true);
			}
		}, false);
	}

	/**
	 * requestCode 1001 travels only as an extra, since the activity is started with startActivity
	 * rather than for a result.
	 */
	private void openPwdRecovery() {
		Intent intent = new Intent(SPModifyOldPPActivity.this, SPPwdRecoveryActivity.class);
		intent.putExtra("requestCode", 1001);
		startActivity(intent);
	}
}
