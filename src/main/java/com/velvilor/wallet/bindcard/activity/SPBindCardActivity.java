/*
 * Hosts the bind-card flow as a set of fragments and reports the outcome to a BindCardService
 * callback. createIntent stores a service name and instance id, which onCreate resolves through
 * StorageHelper; the service's parameters decide which fragments are added. The bank name, card
 * number, certificate number and password are held in fields with setters. When a signing result
 * later arrives through onNewIntent, these values are bundled into a success response, or an error
 * is forwarded instead. Back presses are routed by the current fragment, either stepping back
 * inside it or asking whether to give up binding, which reports a cancellation.
 */
package com.velvilor.wallet.bindcard.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.velvilor.wallet.R;
import com.velvilor.wallet.api.SPBindCardParam;
import com.velvilor.wallet.bindcard.bean.BindCardResponse;
import com.velvilor.wallet.bindcard.fragment.BindCardNumberFragment;
import com.velvilor.wallet.bindcard.fragment.BindCardPasswordFragment;
import com.velvilor.wallet.bindcard.fragment.CardNumberFragment;
import com.velvilor.wallet.bindcard.fragment.IdentityCheckFragment;
import com.velvilor.wallet.bindcard.respone.SPBindCardDoSignResp;
import com.velvilor.wallet.bizbase.net.NetRequestManager;
import com.velvilor.wallet.bizbase.ui.BaseActivity;
import com.velvilor.wallet.bizbase.ui.BaseFragment;
import com.velvilor.wallet.framework.analysis_tool.AnalysisTracker;
import com.velvilor.wallet.framework.utils.CommonUtils;
import com.velvilor.wallet.framework.widget.MessageDialog;

import java.util.HashMap;
import java.util.Map;

import app.net.AppContext;
import app.net.BindCardService;
import app.net.NetError;
import app.net.PermissionSettings;
import app.net.SPLog;
import app.net.SecureConstants;
import app.net.StorageHelper;

/**
 * 绑卡activity
 */
public class SPBindCardActivity extends BaseActivity {
    /**
     * 银行名称
     */
    public static final String BANK_NAME_KEY = "bank_name";
    /**
     * 真实姓名
     */
    public static final String TRUE_NAME_KEY = "trueName";
    /**
     * 身份证号 (one key with CER_NO_KEY)
     */
    public static final String CER_NUMBER_KEY = "certNo";
    /**
     * 银行卡号
     */
    public static final String BANK_NUMBER_KEY = "bank_number";
    /**
     * 卡bin
     */
    public static final String CARD_BIN_KEY = "cardbin";
    /**
     * requestNo
     */
    public static final String REQUEST_NO_KEY = "requestNo";
    /**
     * mobile
     */
    public static final String MOBILE_KEY = "mobile";

    public static final String BANK_CODE_KEY = "bank_code";

    /**
     * bank_type
     */
    public static final String BANK_TYPE_KEY = "bank_type";
    /**
     * 银行卡号 (one key with BANK_NUMBER_KEY)
     */
    public static final String BANK_NUM_KEY = "bank_number";
    /**
     * 身份证号 (one key with CER_NUMBER_KEY)
     */
    public static final String CER_NO_KEY = "certNo";


    /**
     * The card password is held in memory until it is passed back in the success response.
     */
    private String pwd;

    private String bankName;
    private String bankNum;
    private String cerNo;


    /**
     * Set in onCreate. It stays null when the intent carries no instance id, in which case no
     * fragment is added and no result is reported.
     */
    private BindCardService serviceCallback;

    @NonNull
    public static Intent createIntent(int serviceInstance) {
        Intent intent = new Intent(AppContext.getInstance().getApplication(), SPBindCardActivity.class);
        // onCreate passes these two extras to StorageHelper.getObject to get the BindCardService
        // back.
        intent.putExtra("KEY_SERVICE_NAME", "SERVICE_KEY_BINDCARD_SERVICE");
        intent.putExtra("KEY_SERVICE_INSTANCE", serviceInstance);
        return intent;
    }

    /**
     * 跳转的方法
     */
    public static void start(@NonNull Context context, Bundle bundle) {
        Intent intent = new Intent(context, SPBindCardActivity.class);
        intent.putExtras(bundle);
        // With CLEAR_TOP and SINGLE_TOP, an existing instance in the task is brought to the front
        // and receives the bundle in onNewIntent instead of a new instance being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 相机权限被拒绝后, 提示用户去设置中开启
     */
    private void showCameraPermissionDialog() {
        // The returned value is inserted into the settings path shown to the user; when it is
        // empty, no dialog appears.
        String permissionName = SecureConstants.getSecretIv();
        if (TextUtils.isEmpty(permissionName)) {
            return;
        }

        String noticeString = "请在‘设置>权限管理" + permissionName + ">相机’中将权限设置为允许";
        // The neutral button opens the system settings, and the confirm button only records a
        // cancel event; each button is tracked as its own event.
        showAlertDialog("", noticeString, getString(R.string.wifipay_alert_btn_i_know)
                , new MessageDialog.OnNeutralListener() {
                    @Override
                    public void onNeutral() {
                        AnalysisTracker.trackEvent(SPBindCardActivity.this, "ocr_camer_permission_confirm", "ocr_camer_permission_confirm");
                        new PermissionSettings().openSettings(SPBindCardActivity.this);
                    }
                }, getString(R.string.wifipay_cancel)
                , new MessageDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        AnalysisTracker.trackEvent(SPBindCardActivity.this, "ocr_camer_permission_cancel", "ocr_camer_permission_cancel");
                    }
                }
                , false);
    }


    private void showFragments(SPBindCardParam param) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("bindcardParams", param);

        // The password fragment is added only when the parameters ask for verification. The other
        // three fragments are always added, and all of them share one bundle that holds the
        // parameters under "bindcardParams".
        if ("bindcard_need_verify".equals(param.getBindcardVerify())) {
            addFragment(R.id.wifipay_fragment_card_password_single, BindCardPasswordFragment.class, bundle);
        }
        addFragment(R.id.wifipay_fragment_card_number, BindCardNumberFragment.class, bundle);
        addFragment(R.id.wifipay_fragment_identity_check, IdentityCheckFragment.class, bundle);
        addFragment(R.id.wifipay_fragment_check_bankcard, CardNumberFragment.class, bundle);

    }


    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNum() {
        return bankNum;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }

    private void handleBack(String reason) {

        // The fragment in the current container decides what back does; for any other fragment
        // type, or none, back does nothing.
        BaseFragment currentFragment = getFragmentById(getCurrentFragmentId());

        //弹窗，都是一样的

        if (currentFragment instanceof BindCardNumberFragment || currentFragment instanceof BindCardPasswordFragment) {
            setToolbarTitle(getString(R.string.wifipay_confirm));
            showAlertDialog("", getString(R.string.wifipay_give_up_bindCard),
                    getString(R.string.wifipay_common_yes), new MessageDialog.OnNeutralListener() {
                        @Override
                        public void onNeutral() {
                            // onUserCancel reports the cancellation to the caller before the
                            // activity closes.
                            onUserCancel(); //对外暴露给用户
                            finish();
                        }
                    }, getString(R.string.wifipay_common_no)
                    , null
                    , true);

        } else if (currentFragment instanceof IdentityCheckFragment) {
            // Hides the toolbar's left button while the identity fragment steps back to its
            // previous state.
            setLeftVisibility(View.GONE);
            ((IdentityCheckFragment) currentFragment).backToPrevious();
        } else if (currentFragment instanceof CardNumberFragment) {
            setLeftVisibility(View.GONE);
            AnalysisTracker.trackEvent(SPBindCardActivity.this, "ocr_confirm_back_button", "ocr_confirm_clicked_back_button");
            ((CardNumberFragment) currentFragment).backToCardNumber();
        }
    }

    @Override
    public boolean allowBackKey() {
        return true;
    }

    @Override
    public boolean onBackKeyPressed() {
        handleBack(null);
        // The back key is always treated as handled here; handleBack decides the outcome.
        return true;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the system back press never finishes the activity on its own;
        // handleBack decides what happens.
        handleBack(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.wifipay_retrieve_pp_verify_title));

        String serviceName = getIntent().getStringExtra("KEY_SERVICE_NAME");
        // -1 marks a missing instance id, for example when the activity was first opened through
        // start instead of createIntent.
        int serviceInstance = getIntent().getIntExtra("KEY_SERVICE_INSTANCE", -1);

        if (serviceInstance != -1) {
            // The stored object is cast to BindCardService; a null lookup leaves serviceCallback
            // null and shows no fragments.
            this.serviceCallback = (BindCardService) StorageHelper.getObject(serviceName, serviceInstance);
            if (serviceCallback != null) {
                showFragments(serviceCallback.getParam());
            }
        }
    }

    public String getCerNo() {
        return cerNo;
    }

    public void setCerNo(String cerNo) {
        this.cerNo = cerNo;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void onUserCancel() {
        if (serviceCallback != null) {

            Map<String, Object> result = new HashMap<>();
            // The error carries code -3 in string form, while the callback status passed below is
            // -1.
            result.put("KEY_CALLBACK_DATA", new NetError(String.valueOf(-3)));
            serviceCallback.getCallback().onResponse(-1,
                    "用户取消", result);
        }

        //如果用户取消了
        CommonUtils.clearScanState(SPBindCardActivity.this);

        // Finishes with the open-enter animation and no exit animation.
        finish();
        overridePendingTransition(R.anim.wifipay_activity_open_enter, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SPLog.logFormatWithStack("walletdev", "页面关掉了！！！！");
        // Cancels the card-bin and real-name queries by path so that their responses are not
        // delivered after the page is gone.
        NetRequestManager.cancel("/hps/v2/checkCardBin.htm");
        NetRequestManager.cancel("/realname/v3/queryInfo.htm");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as happens when the permission request is interrupted, is
        // ignored.
        if (grantResults == null || grantResults.length <= 0) {
            return;
        }
        // Only this request code is handled; results for any other code end without action.
        if (requestCode == 825638) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SPLog.logFormatCaller("ocrdev", "用户授权,已经获取了CAMERA权限");

                // The card-number fragment is found by a tag made from its container id, and the
                // scan starts only if that fragment is present.
                Fragment fragment = getFragmentManager().findFragmentByTag(String.valueOf(R.id.wifipay_fragment_card_number));
                if (fragment instanceof BindCardNumberFragment) {
                    ((BindCardNumberFragment) fragment).startOcrScan();
                }
            } else {
                SPLog.logFormatWithStack("ocrdev", "用户拒绝授权CAMERA权限");
                // On denial, the user is pointed to the system settings through
                // showCameraPermissionDialog.
                showCameraPermissionDialog();
            }
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Map<String, Object> result = new HashMap<>();
                // The value under this key decides the callback. A signing response reports status
                // 0 with the card details held in the fields, a NetError reports its own code and
                // message, and any other value reports nothing.
                Object bindCardResult = bundle.get("sp_bindcard_result_key");
                if (bindCardResult instanceof SPBindCardDoSignResp) {
                    SPBindCardDoSignResp bindCardDoSignResp = (SPBindCardDoSignResp) bindCardResult;
                    BindCardResponse bindCardResponse = new BindCardResponse();
                    bindCardResponse.setBindCardDoSignResp(bindCardDoSignResp);
                    bindCardResponse.setBankName(getBankName());
                    bindCardResponse.setBankNum(getBankNum());
                    bindCardResponse.setCerNo(getCerNo());
                    bindCardResponse.setPwd(getPwd());
                    result.put("KEY_CALLBACK_DATA", bindCardResponse);
                    if(serviceCallback != null){
                        serviceCallback.getCallback().onResponse(0, "绑卡成功", result);
                    }

                } else if (bindCardResult instanceof NetError) {
                    NetError netError = (NetError) bindCardResult;
                    result.put("KEY_CALLBACK_DATA", netError);
                    if(serviceCallback != null){
                        // The error code must be a decimal integer string, since Integer.parseInt
                        // throws NumberFormatException otherwise.
                        serviceCallback.getCallback().onResponse(
                                Integer.parseInt(netError.getCode()), netError.getMessage(), result);
                    }

                }
            }
        }


    }

}
