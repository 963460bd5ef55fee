/*
 * Drives the entry step of face-liveness identity verification, using a LiveIdentityService found
 * in StorageHelper by the KEY_SERVICE_INSTANCE index from the launching intent. onCreate calls
 * handleEntryType, which opens SPAgreementActivity directly for service type 0 and calls
 * requestCertInfo for type 1. requestCertInfo fetches the user's real-name info and passes the
 * name and cert number to startAgreement. When the cert number is empty, it first runs the
 * "FaceLive" payment-by-order flow to collect them. Failures and cancellations send code 2 with
 * "取消" to the service callback and close the screen. Later results arriving through onNewIntent
 * are passed to the same callback; each method looks the service up again from the same index.
 */
package com.velvilor.wallet.ksface.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.R;
import com.velvilor.wallet.api.WalletCallbacks;
import com.velvilor.wallet.bizbase.helper.SPServiceHelper;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.bizbase.ui.BaseActivity;

import java.util.Map;

import app.net.AnalysisTracker;
import app.net.AppContext;
import app.net.CztInfoRequest;
import app.net.LiveIdentityService;
import app.net.NetError;
import app.net.SPLog;
import app.net.StorageHelper;

/**
 * 人脸实名信息校验入口activity
 */
public class SPFaceLivenessEntryActivity extends BaseActivity {
    public static final String TAG = "SPFaceLivenessEntryActivity";

    /**
     * Set only when the real-name request succeeds, and read only inside that same success
     * handler.
     */
    private SPHomeCztInfoResp homeCztInfo;

    private void requestCertInfo() {
        // -1 is the fallback when the launching intent carries no service index.
        int intExtra = getIntent().getIntExtra("KEY_SERVICE_INSTANCE", -1);
        final LiveIdentityService liveIdentityService = (LiveIdentityService) StorageHelper.getObject("SERVICE_KEY_LIVE_IDENTITY_SERVICE", intExtra);
        // handleEntryType calls this only for type 1; the type-0 branch here opens the agreement
        // screen with no name or cert.
        if (liveIdentityService.getType() == 0) {
            startAgreement(null, null);
        } else {
            NetRequest request = new CztInfoRequest();
            request.addParam("isNeedPaymentTool", "N");
            request.buildNetCall().enqueue(new NetCallback<SPHomeCztInfoResp>() {

                @Override
                public void onStart(Object tag) {
                    super.onStart(tag);
                    // The loading indicator stays up from the start of the request until onFinish
                    // hides it.
                    SPFaceLivenessEntryActivity.this.showLoading();
                }

                @Override
                public void onFinish(Object tag) {
                    super.onFinish(tag);
                    SPFaceLivenessEntryActivity.this.hideLoading();
                }

                @Override
                public boolean onFail(@NonNull NetError error, Object tag) {
                    // A network failure counts as a cancel: the service callback gets code 2 and
                    // this entry screen closes.
                    liveIdentityService.getCallback().onResponse(2, "取消", null);
                    SPFaceLivenessEntryActivity.this.finish();
                    return false;
                }

                @Override
                public void onSuccess(@NonNull SPHomeCztInfoResp resp, Object tag) {
                    // An unsuccessful response does not call the service callback and leaves the
                    // screen open.
                    if (resp != null && resp.isSuccessful()) {
                        homeCztInfo = resp;
                        // Example: resultObject present with certNo "" goes to the FaceLive
                        // payment flow to collect name and cert. A certNo such as a filled ID
                        // number goes straight to startAgreement with trueName. A null
                        // resultObject falls through to the log below.
                        if (homeCztInfo.resultObject != null && TextUtils.isEmpty(homeCztInfo.resultObject.certNo)) {
                            AnalysisTracker.trackNavigationEvent(SPFaceLivenessEntryActivity.this, SPFaceLivenessEntryActivity.this.getClass().getSimpleName(), liveIdentityService.getTicket(), liveIdentityService.getType(), liveIdentityService.isWalletInner());
                            final LiveIdentityService service = (LiveIdentityService) StorageHelper.getObject("SERVICE_KEY_LIVE_IDENTITY_SERVICE", intExtra);
                            SPServiceHelper.startPaymentByOrder(SPFaceLivenessEntryActivity.this, "FaceLive", new WalletCallbacks.ResponseCallback() {
                                @Override
                                public void onResponse(int code, String message, Map<String, Object> map) {
                                    AnalysisTracker.trackResponseFailureEvent(SPFaceLivenessEntryActivity.this, SPFaceLivenessEntryActivity.this.getClass().getSimpleName(), String.valueOf(code), message, service.getTicket(), service.getType(), service.isWalletInner());
                                    // Only code 0 with a non-null map continues. Each of
                                    // ext_key_real_name and ext_key_cert stays null if absent, and
                                    // startAgreement then leaves that extra out.
                                    if (code == 0 && map != null) {
                                        String realName = null;
                                        String cerNo = null;
                                        if (map.get("ext_key_real_name") != null) {
                                            realName = map.get("ext_key_real_name").toString();
                                        }
                                        if (map.get("ext_key_cert") != null) {
                                            cerNo = map.get("ext_key_cert").toString();
                                        }

                                        SPFaceLivenessEntryActivity.this.startAgreement(realName, cerNo);

                                    } else {
                                        // Any non-zero code or a null map is reported as a cancel
                                        // and closes this screen.
                                        service.getCallback().onResponse(2, "取消", null);
                                        SPFaceLivenessEntryActivity.this.finish();
                                    }
                                }
                            });
                        } else {
                            if (homeCztInfo.resultObject != null) {
                                SPFaceLivenessEntryActivity.this.startAgreement(homeCztInfo.resultObject.trueName, homeCztInfo.resultObject.certNo);
                            } else {
                                // Only a log entry is written; no callback is made and the screen
                                // is not closed.
                                SPLog.logAssertFormat(TAG, "实名信息返回错误");
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * The service index must already be registered in StorageHelper under
     * SERVICE_KEY_LIVE_IDENTITY_SERVICE, because every method of this screen looks the service up
     * by it.
     */
    @NonNull
    public static Intent buildLivenessIntent(int serviceInstance) {
        Intent intent = new Intent(AppContext.getInstance().getContext(), SPFaceLivenessEntryActivity.class);
        intent.putExtra("KEY_SERVICE_NAME", "SERVICE_KEY_LIVE_IDENTITY_SERVICE");
        intent.putExtra("KEY_SERVICE_INSTANCE", serviceInstance);
        return intent;
    }

    /**
     * Carries the same service index extra as buildLivenessIntent, started for a result under the
     * caller's request code.
     */
    public static void launchForResult(@NonNull Activity activity, int serviceInstance, int request) {
        Intent intent = new Intent(activity, SPFaceLivenessEntryActivity.class);
        intent.putExtra("KEY_SERVICE_INSTANCE", serviceInstance);
        activity.startActivityForResult(intent, request);
    }

    /**
     * Empty name or cert values are left out rather than put as empty strings. Type, ticket and
     * is_wallet_inner_key are added only when the service resolves, as on the type-0 path in
     * handleEntryType.
     */
    private void startAgreement(String realName, String cerNo) {
        int intExtra = getIntent().getIntExtra("KEY_SERVICE_INSTANCE", -1);
        LiveIdentityService service = (LiveIdentityService) StorageHelper.getObject("SERVICE_KEY_LIVE_IDENTITY_SERVICE", intExtra);
        Intent intent = new Intent(SPFaceLivenessEntryActivity.this, SPAgreementActivity.class);
        if (!TextUtils.isEmpty(realName)) {
            intent.putExtra("name_key", realName);
        }
        if (!TextUtils.isEmpty(cerNo)) {
            intent.putExtra("cerNo_key", cerNo);
        }
        if (service != null) {
            intent.putExtra("type_key", service.getType());
            intent.putExtra("ticket_key", service.getTicket());
            intent.putExtra("is_wallet_inner_key", service.isWalletInner());
        }
        // This screen is not finished here, so it stays under the agreement flow and can later
        // receive results through onNewIntent.
        startActivity(intent);
    }

    /**
     * With no index (-1), no stored service, or a type other than 0 or 1, nothing is started and
     * the blank entry layout stays shown.
     */
    private void handleEntryType() {
        int serviceInstance = getIntent().getIntExtra("KEY_SERVICE_INSTANCE", -1);
        if (serviceInstance != -1) {
            LiveIdentityService service = (LiveIdentityService) StorageHelper.getObject("SERVICE_KEY_LIVE_IDENTITY_SERVICE", serviceInstance);
            if (service != null) {
                if (service.getType() == 0) {
                    Intent intent = new Intent(SPFaceLivenessEntryActivity.this, SPAgreementActivity.class);
                    intent.putExtra("type_key", service.getType());
                    intent.putExtra("ticket_key", service.getTicket());
                    intent.putExtra("is_wallet_inner_key", service.isWalletInner());
                    startActivity(intent);
                } else if (service.getType() == 1) {
                    requestCertInfo();
                }
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarVisibility(View.GONE);
        setContentView(R.layout.wifipay_pay_entry);
        this.handleEntryType();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() still returns the first launching intent because setIntent is not called, so
        // the service index comes from the original launch while code and message come from the
        // new intent.
        int intExtra = getIntent().getIntExtra("KEY_SERVICE_INSTANCE", -1);
        LiveIdentityService service = (LiveIdentityService) StorageHelper.getObject("SERVICE_KEY_LIVE_IDENTITY_SERVICE", intExtra);
        if (service != null) {
            Bundle extras = intent.getExtras();
            // The new intent must carry an int "code" and a "message" string, as
            // SPIDcardCheckActivity puts them in its bundle.
            int code = (int) extras.get("code");
            String message = (String) extras.get("message");
            service.getCallback().onResponse(code, message, null);
        }
    }


}
