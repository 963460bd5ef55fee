/*
 * Hosts BindCardPasswordFragment2 for verifying the payment password and hands it the launch
 * extras as its arguments. The activity is started with CLEAR_TOP and SINGLE_TOP, so a relaunch
 * arrives in onNewIntent. There, a non-empty "requestNo" starts SetPasswordHelper and resets the
 * fragment's keyboard on success, while any other intent with extras finishes the activity. The
 * back key and the title's left button both ask the user to confirm giving up.
 */
package com.velvilor.wallet.home.code.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvilor.wallet.R;
import com.velvilor.wallet.bindcard.fragment.BindCardPasswordFragment2;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.framework.analysis_tool.AnalysisTracker;
import com.velvilor.wallet.framework.widget.MessageDialog;

import app.net.NetError;
import app.net.SetPasswordHelper;

public class SPVerifyPasswordActivity extends BaseUiActivity {
    /**
     * 方法说明：跳转到当前Activity
     *
     * @param activity
     * @param bundle
     */
    public static void start(@NonNull Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, SPVerifyPasswordActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.wifipay_single_pwd_title));
        // The launch extras become the fragment's arguments, and the fragment is placed in the
        // single-password container.
        addFragment(R.id.wifipay_fragment_card_password_single, BindCardPasswordFragment2.class, getIntent().getExtras());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                SetPasswordHelper helper = new SetPasswordHelper();
                if (!TextUtils.isEmpty(bundle.getString("requestNo"))) {
                    helper.setRequestData(bundle.getString("requestNo"));
                    helper.start(this, new SetPasswordHelper.PasswordCallback() {
                        // The cast relies on the current fragment being the
                        // BindCardPasswordFragment2 added in onCreate. A helper failure does
                        // nothing.
                        @Override
                        public void onSuccess(Object result) {
                            ((BindCardPasswordFragment2) getCurrentFragment()).resetKeyboard();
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
    public boolean onTitleLeftClick() {
        // The title's left button is routed to the same confirmation dialog as the back key,
        // instead of closing directly.
        showGiveUpDialog();
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so pressing back never closes the screen by itself;
        // it only shows the dialog.
        showGiveUpDialog();
    }

    /**
     * Only the "yes" button acts: it records a cancel and finishes. The "no" button has no
     * listener, so this class takes no action for it.
     */
    private void showGiveUpDialog() {
        // 弹出放弃验证弹框
        showAlertDialog("", getString(R.string.wifipay_give_up_verify), getString(R.string.wifipay_common_yes), new MessageDialog.OnNeutralListener() {
                    @Override
                    public void onNeutral() {
                        // System.currentTimeMillis() is passed for both time arguments, so the two
                        // values recorded for the cancel are almost equal.
                        AnalysisTracker.trackPasswordVerify(SPVerifyPasswordActivity.this, System.currentTimeMillis(), "cancel", System.currentTimeMillis(), "");
                        finish();
                    }
                },
                getString(R.string.wifipay_common_no),
                null, true);
    }
}
