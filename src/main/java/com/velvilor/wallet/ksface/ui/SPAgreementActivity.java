/*
 * Shows the consent page before face liveness capture: the passed-in name and certificate number,
 * a tappable link inside the consent text, and a checkbox that gates the submit button. Tapping
 * submit logs an event and makes sure the camera permission is granted, asking for it if needed.
 * It then runs a license step on a worker thread, whose result comes back to the main thread
 * through PermissionHandler. Success opens SPLivenessActivity with the type, ticket and
 * wallet-inner extras, and failure shows a toast. Both back paths report code 2 to
 * SPFaceLivenessEntryActivity.
 */
package com.velvilor.wallet.ksface.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.megvii.livenessdetection.LivenessLicenseManager;
import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.R;
import com.velvilor.wallet.api.SPBrowserParams;
import com.velvilor.wallet.bizbase.helper.SPServiceHelper;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.bizbase.response.SPHomeConfigResp;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.framework.utils.CommonUtils;
import com.velvilor.wallet.framework.widget.SPCheckBoxNoTitle;
import com.velvilor.wallet.framework.widget.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import app.net.SPLog;
import app.net.HomeConfigRequest;
import app.net.FaceLicenseUtil;
import app.net.NetError;
import app.net.PermissionSettings;
import app.net.AnalysisTracker;
import app.net.DeviceUtils;
import app.net.ActivityUtils;

public class SPAgreementActivity extends BaseUiActivity {

    private TextView tipsView;
    private SPCheckBoxNoTitle checkBox;
    private Button submitButton;
    private Button actionButton;

    private int type;
    private boolean walletInner;
    private String ticket;
    private String name;
    private String cerNo;
    private LinearLayout nameLayout;
    private LinearLayout cerNoLayout;
    private TextView nameView;
    private TextView cerNoView;
    private Handler handler;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The config response handled in loadSignSwitchConfig writes to submitButton and checkBox,
        // which initViews looks up and defaults to checked and enabled.
        setContentView(R.layout.wifipay_activity_face_live_agreement_ks);
        setTitleText(getString(R.string.wifipay_face));
        loadSignSwitchConfig();
        initViews();
    }

    private void initViews() {
        // Missing extras give type -1, walletInner false and null strings; type, ticket and
        // walletInner are forwarded unchanged when capture starts.
        type = getIntent().getIntExtra("type_key", -1);
        name = getIntent().getStringExtra("name_key");
        cerNo = getIntent().getStringExtra("cerNo_key");

        ticket = getIntent().getStringExtra("ticket_key");
        walletInner = getIntent().getBooleanExtra("is_wallet_inner_key", false);
        tipsView = findViewById(R.id.tv_agreement_tips);
        checkBox = findViewById(R.id.rb_agremment);
        submitButton = findViewById(R.id.wifipay_authentication_submit_btn);
        // Both fields are looked up by the same id, so they hold one view: the click listener set
        // on actionButton sits on the button whose enabled state the checkbox and the config
        // switch control.
        actionButton = findViewById(R.id.wifipay_authentication_submit_btn);

        //显示证件信息
        nameView = findViewById(R.id.tv_name);
        cerNoView = findViewById(R.id.tv_cerNo);
        nameLayout = findViewById(R.id.layout_name);
        cerNoLayout = findViewById(R.id.layout_cerNo);

        // INVISIBLE rather than GONE keeps the row's space when a value is absent; an empty string
        // is treated the same as null.
        if (TextUtils.isEmpty(name)) {
            nameLayout.setVisibility(View.INVISIBLE);
        } else {
            nameLayout.setVisibility(View.VISIBLE);
            nameView.setText(CommonUtils.formatName(name));
        }
        if (TextUtils.isEmpty(cerNo)) {
            cerNoLayout.setVisibility(View.INVISIBLE);
        } else {
            cerNoLayout.setVisibility(View.VISIBLE);
            cerNoView.setText(cerNo);
        }
        //协议文字的点击区域
        String tips = getString(R.string.wifipay_face_agreement_tips_ks);
        SpannableString spannableString = new SpannableString(tips);
        // Tapping the linked part of the text opens a page through SPServiceHelper.openBrowser
        // with request code 18888.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                SPBrowserParams browserParams = new SPBrowserParams();
                browserParams.setUrl("https://docs.example/protocol/rr_auth.html");
                SPServiceHelper.openBrowser(SPAgreementActivity.this, browserParams, 18888);
            }
        };
        // Starts checked and enabled; a successful config response whose switch is not "1" later
        // unchecks and disables both.
        checkBox.setCheckStatus(true);
        submitButton.setEnabled(true);
        // The clickable range is characters 40 to 43 of the tips string (end index 44 is
        // exclusive), so the string resource must be at least 44 characters long or setSpan
        // throws.
        spannableString.setSpan(clickableSpan, 40, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsView.setText(spannableString);
        // LinkMovementMethod is what routes taps to the ClickableSpan; the transparent highlight
        // hides the selection colour on tap.
        tipsView.setMovementMethod(LinkMovementMethod.getInstance());
        tipsView.setHighlightColor(Color.TRANSPARENT);
        checkBox.setListenerEvent(new SPCheckBoxNoTitle.OnCheckListener() {
            @Override
            public void onCheckChanged(boolean ischecked) {
                // Only the submit button follows the checkbox; unchecking does not cancel a
                // permission or license step already under way.
                if (ischecked) {
                    getSubmitButton(SPAgreementActivity.this).setEnabled(true);
                } else {
                    getSubmitButton(SPAgreementActivity.this).setEnabled(false);
                }
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the tap with the ticket, type and wallet-inner flag before the permission
                // check begins.
                AnalysisTracker.trackContentEvent(SPAgreementActivity.this, SPAgreementActivity.this.getClass().getSimpleName(),
                        getTicket(SPAgreementActivity.this)
                        , getType(SPAgreementActivity.this), isWalletInner(SPAgreementActivity.this));
                startCameraPermissionCheck(SPAgreementActivity.this);
            }
        });
    }

    /**
     * These static accessors let the anonymous listeners and PermissionHandler read private fields
     * through the activity they are given.
     */
    public static Button getSubmitButton(SPAgreementActivity activity) {
        return activity.submitButton;
    }

    public static int getType(SPAgreementActivity activity) {
        return activity.type;
    }

    public static boolean isWalletInner(SPAgreementActivity activity) {
        return activity.walletInner;
    }

    public static String getTicket(SPAgreementActivity activity) {
        return activity.ticket;
    }

    public static void startCameraPermissionCheck(SPAgreementActivity activity) {
        activity.requestCameraPermission();
    }

    public static SPCheckBoxNoTitle getCheckBox(SPAgreementActivity activity) {
        return activity.checkBox;
    }

    public static Handler getHandler(SPAgreementActivity activity) {
        return activity.handler;
    }

    private void checkLicense() {
        // Handler() binds to the calling thread's Looper, which is the main thread for both
        // callers (the click path and onRequestPermissionsResult), so handleMessage runs there; it
        // is assigned before the worker starts, so getHandler is non-null inside run().
        handler = new PermissionHandler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each call starts a new worker thread for the license work and a new handler for
                // its result.
                FaceLicenseUtil faceLicenseUtil = new FaceLicenseUtil(SPAgreementActivity.this);
                LivenessLicenseManager licenseManager = new LivenessLicenseManager(SPAgreementActivity.this);
                faceLicenseUtil.registerLicenseManager(licenseManager);
                faceLicenseUtil.takeLicense(DeviceUtils.getDeviceId(SPAgreementActivity.this));
                long ret = licenseManager.c();
                // A positive value from the license manager's c() posts message 1, so capture
                // starts; zero or negative posts 2, so a toast is shown.
                if (ret > 0) {
                    getHandler(SPAgreementActivity.this).sendEmptyMessage(1);

                } else {
                    getHandler(SPAgreementActivity.this).sendEmptyMessage(2);
                }
            }
        }).start();
    }

    public class PermissionHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 moves on to capture.
                case 1:
                    SPLog.logAssertFormat("COMMON_TAG", "权限校验通过");
                    // type, ticket and the wallet-inner flag are passed under the same keys
                    // this page read.
                    Intent intent = new Intent(SPAgreementActivity.this, SPLivenessActivity.class);
                    intent.putExtra("type_key", getType(SPAgreementActivity.this));
                    intent.putExtra("ticket_key", getTicket(SPAgreementActivity.this));
                    intent.putExtra("is_wallet_inner_key", isWalletInner(SPAgreementActivity.this));
                    SPAgreementActivity.this.startActivity(intent);
                    break;
                // Message 2 leaves the user on this page after the toast, so submit can be tapped
                // again.
                case 2:
                    SPAgreementActivity.this.showToast("联网授权失败");
                    break;
                default:
                    break;
            }
        }
    }

    private void loadSignSwitchConfig() {
        NetRequest netRequest = new HomeConfigRequest();
        // Asks for the single config key withoutPayPwdSignSwitch.
        netRequest.addParam("v", "withoutPayPwdSignSwitch");
        netRequest.buildNetCall().enqueue(new NetCallback<SPHomeConfigResp>() {

            @Override
            public boolean onFail(@NonNull NetError error, Object tag) {
                // On failure the button is enabled and the checkbox is left as it was.
                getSubmitButton(SPAgreementActivity.this).setEnabled(true);
                return true;
            }

            @Override
            public void onSuccess(@NonNull SPHomeConfigResp result, Object tag) {
                // A response that is not successful changes nothing. A successful one sets button
                // and checkbox together: "1" means enabled and checked, and any other value, null
                // included, means disabled and unchecked.
                if (result.isSuccessful()) {
                    String switchConfig = result.resultObject.withoutPayPwdSignSwitch;
                    if ("1".equals(switchConfig)) {
                        getSubmitButton(SPAgreementActivity.this).setEnabled(true);
                        getCheckBox(SPAgreementActivity.this).setCheckStatus(true);
                    } else {
                        getSubmitButton(SPAgreementActivity.this).setEnabled(false);
                        getCheckBox(SPAgreementActivity.this).setCheckStatus(false);
                    }
                }
            }
        });
    }

    /**
     * 检查相机权限
     */
    private void requestCameraPermission() {
        // Only the camera permission is checked; if it is already granted, the license step starts
        // directly with no system dialog.
        List<String> needPermissions = new ArrayList<>();
        //相机
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            needPermissions.add(Manifest.permission.CAMERA);
        }
        if (!needPermissions.isEmpty()) {
            // Request code 1002 is matched in onRequestPermissionsResult below.
            ActivityCompat.requestPermissions(this, needPermissions.toArray(new String[needPermissions.size()]), 1002);
        } else {
            checkLicense();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1002:
                // An empty grantResults, as when the request is interrupted, leads to neither the
                // dialog nor the license step, so the user has to tap submit again.
                if (grantResults.length > 0) {
                    boolean isDisabled = false;
                    // A single denial among the results is enough to show the settings dialog.
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            isDisabled = true;
                        }
                    }
                    //1.有权限没有通过，提示用户开启
                    if (isDisabled) {
                        showPermissionDeniedDialog();
                    } else {
                        // 2.权限全部允许，自动继续操作
                        checkLicense();
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * 权限去设置
     */
    private void showPermissionDeniedDialog() {
        // The neutral button calls PermissionSettings.openSettings, and the cancel button's
        // confirm listener does nothing, so that choice leaves the flow stopped until submit is
        // tapped again.
        showAlertDialog("",
                "请在‘设置>权限管理中将权限设置为允许",
                getString(R.string.wifipay_alert_btn_i_know),
                new MessageDialog.OnNeutralListener() {
                    @Override
                    public void onNeutral() {
                        new PermissionSettings().openSettings(SPAgreementActivity.this);
                    }
                }, getString(R.string.wifipay_cancel), new MessageDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }
                }, false);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back starts SPFaceLivenessEntryActivity with code 2 and the cancel message, then still
        // passes the key to super, so default back handling also runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bundle bundle = new Bundle();
            bundle.putInt("code", 2);
            bundle.putString("message", "取消");
            ActivityUtils.startActivity(this, SPFaceLivenessEntryActivity.class, bundle);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTitleLeftClick() {
        // Title-bar back reports the same cancel result, code 2, as the hardware back key before
        // the base class handles the click.
        Bundle bundle = new Bundle();
        bundle.putInt("code", 2);
        bundle.putString("message", "取消");
        ActivityUtils.startActivity(this, SPFaceLivenessEntryActivity.class, bundle);
        return super.onTitleLeftClick();
    }
}
