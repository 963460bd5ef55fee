/*
 * Sends the captured face data to the server and shows the outcome. onCreate reads the capture
 * results and flow extras. Type 0 then sends a liveness check and type 1 an identity check, each
 * carrying the same parameters. A successful liveness check reports code 0 to
 * SPFaceLivenessEntryActivity, while a successful identity check opens SPIDcardCheckActivity and
 * finishes this page. A failure whose code is not global switches the page to a fail state, with a
 * try-again button that reopens SPAgreementActivity.
 */
package com.velvilor.wallet.ksface.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.net.NetErrorCodes;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.framework.widget.SPSinglyTextView;
import com.velvilor.wallet.ksface.respone.SPFaceLiveResponse;

import app.net.NetError;
import app.net.FaceIdentifyRequest;
import app.net.AnalysisTracker;
import app.net.FaceLiveRequest;
import app.net.ActivityUtils;

public class SPFaceLiveIdentifyResultActivity extends BaseUiActivity {
    private int type;
    private String delta;
    private String ticket;
    private String imagesEnv;
    private String imageBest;
    private String imagesAction1;
    private boolean walletInner;
    private ImageView statusImage;
    private TextView statusView;
    private TextView identifyingView;
    private SPSinglyTextView identifyingTipView;
    private Button tryAgainButton;

    /**
     * Static entry points let the network callbacks reach the private UI methods through the
     * activity passed in.
     */
    public static void notifyLivenessSuccess(SPFaceLiveIdentifyResultActivity activity, SPFaceLiveResponse response) {
        activity.showLivenessSuccess(response);
    }

    public static String getTicket(SPFaceLiveIdentifyResultActivity activity) {
        return activity.ticket;
    }

    public static boolean isWalletInner(SPFaceLiveIdentifyResultActivity activity) {
        return activity.walletInner;
    }

    public static void navigateToIdCardCheck(SPFaceLiveIdentifyResultActivity activity) {
        activity.showSuccessAndNavigate();
    }

    public static void notifyFailure(SPFaceLiveIdentifyResultActivity activity) {
        activity.showFailure();
    }

    /**
     * 身份校验失败
     */
    private void showFailure() {
        // Fail state: fail image and text, the identifying texts hidden and the try-again button
        // shown; statusView's visibility is not touched here, unlike in both success paths.
        Drawable drawable = getResources().getDrawable(R.drawable.wifipay_check_idcard_fail);
        statusImage.setImageDrawable(drawable);
        statusView.setText(R.string.wifipay_face_live_fail);
        identifyingView.setVisibility(View.GONE);
        identifyingTipView.setVisibility(View.GONE);
        tryAgainButton.setVisibility(View.VISIBLE);
    }

    /**
     * 显示成功并进入证件校验
     */
    private void showSuccessAndNavigate() {
        Drawable drawable = getResources().getDrawable(R.drawable.wifipay_face_live_success);
        statusImage.setImageDrawable(drawable);
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(R.string.wifipay_face_live_success);
        identifyingView.setVisibility(View.GONE);
        identifyingTipView.setVisibility(View.GONE);
        // Only ticket and wallet-inner are forwarded, not type, and finish() removes this page
        // from the back stack, so back does not return to it.
        Intent intent = new Intent(SPFaceLiveIdentifyResultActivity.this, SPIDcardCheckActivity.class);
        intent.putExtra("ticket_key", ticket);
        intent.putExtra("is_wallet_inner_key", walletInner);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_identify_result);
        setTitleBarVisibility(View.GONE);
        // With no type extra, type is -1, neither request is sent, and the views keep the layout's
        // initial state.
        type = getIntent().getIntExtra("type_key", -1);
        delta = getIntent().getStringExtra("delta");
        // The ticket extra is read under "ticket_key", the key the agreement page passes it on.
        ticket = getIntent().getStringExtra("ticket_key");
        // imageBest, delta and imagesEnv come from the launching intent and go into both requests
        // as faceid* parameters.
        imageBest = getIntent().getStringExtra("image_best");
        imagesAction1 = getIntent().getStringExtra("images_action1");
        imagesEnv = getIntent().getStringExtra("images_env");
        walletInner = getIntent().getBooleanExtra("is_wallet_inner_key", false);
        initViews();
        // initViews must run first because the success and failure paths both write to the views
        // it finds.
        if (type == 0) {
            submitLivenessCheck();
        } else if (type == 1) {
            submitIdCardCheck();
        }
    }

    private void initViews() {
        statusImage = findViewById(R.id.iv_status);
        statusView = findViewById(R.id.tv_status);
        identifyingView = findViewById(R.id.tv_identifying);
        identifyingTipView = findViewById(R.id.tv_identifying_ti);
        tryAgainButton = findViewById(R.id.btn_try_again);
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the agreement page again with the current ticket, type and wallet-inner flag.
                Bundle bundle = new Bundle();
                bundle.putString("ticket_key", ticket);
                bundle.putInt("type_key", type);
                bundle.putBoolean("is_wallet_inner_key", walletInner);
                ActivityUtils.startActivity(SPFaceLiveIdentifyResultActivity.this, SPAgreementActivity.class, bundle);
            }
        });
    }

    /**
     * 活体校验成功
     */
    private void showLivenessSuccess(SPFaceLiveResponse response) {
        Drawable drawable = getResources().getDrawable(R.drawable.wifipay_face_live_success);
        statusImage.setImageDrawable(drawable);
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(R.string.wifipay_face_live_success);
        identifyingView.setVisibility(View.GONE);
        identifyingTipView.setVisibility(View.GONE);

        // Code 0 is the success result sent to SPFaceLivenessEntryActivity, where the back paths
        // send 2 for cancel; this page is not finished here, unlike the identity path.
        Bundle bundle = new Bundle();
        bundle.putInt("code", 0);
        bundle.putString("message", "活体校验成功");
        ActivityUtils.startActivity(SPFaceLiveIdentifyResultActivity.this, SPFaceLivenessEntryActivity.class, bundle);

    }

    /**
     * 请求证件验证接口
     */
    private void submitIdCardCheck() {
        // The 1 passed to tracking matches type 1 for this request; the liveness path passes 0.
        AnalysisTracker.trackNamedButton(this, this.getClass().getSimpleName(), ticket, 1, walletInner);
        NetRequest netRequest = new FaceIdentifyRequest();
        // Same parameter set as submitLivenessCheck; only the request class and the tracking calls
        // differ.
        netRequest.addParam("bioassayTicket", ticket);
        netRequest.addParam("discernType", "SDK_FACEID");
        netRequest.addParam("faceidImageBest", imageBest);
        netRequest.addParam("faceidDelta", delta);
        netRequest.addParam("faceidImageEnv", imagesEnv);
        // "_" carries the current time in milliseconds, so each request sent has its own value for
        // this parameter.
        netRequest.addParam("_", String.valueOf(System.currentTimeMillis()));
        netRequest.buildNetCall().enqueue(new NetCallback<SPHomeCztInfoResp>() {
            @Override
            public boolean onFail(@NonNull NetError error, Object tag) {
                AnalysisTracker.trackResponseCodeEventB(SPFaceLiveIdentifyResultActivity.this, SPFaceLiveIdentifyResultActivity.this.getClass().getSimpleName(), error.getCode(), error.getMessage(), getTicket(SPFaceLiveIdentifyResultActivity.this), 1, isWalletInner(SPFaceLiveIdentifyResultActivity.this));
                // Errors whose code is in the global set return before the fail state is shown;
                // only other errors change the page, and both branches return false.
                if (NetErrorCodes.getGlobalCodes().contains(error.getCode())) {
                    return false;
                }
                notifyFailure(SPFaceLiveIdentifyResultActivity.this);
                return false;
            }

            // onStart and onFinish here only defer to the base callback.
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
            }

            @Override
            public void onFinish(Object tag) {
                super.onFinish(tag);
            }

            @Override
            public void onSuccess(@NonNull SPHomeCztInfoResp result, Object tag) {
                // Logs the response code and message, then shows success and moves on to the
                // identity-card step.
                AnalysisTracker.trackResponseCodeEventB(SPFaceLiveIdentifyResultActivity.this, SPFaceLiveIdentifyResultActivity.this.getClass().getSimpleName(), result.resultCode, result.resultMessage, getTicket(SPFaceLiveIdentifyResultActivity.this), 1, isWalletInner(SPFaceLiveIdentifyResultActivity.this));
                navigateToIdCardCheck(SPFaceLiveIdentifyResultActivity.this);
            }
        });
    }

    /**
     * 请求活体校验接口
     */
    private void submitLivenessCheck() {
        // Tracked with 0 to match type 0.
        AnalysisTracker.trackPageEvent(this, this.getClass().getSimpleName(), ticket, 0, walletInner);
        NetRequest netRequest = new FaceLiveRequest();
        netRequest.addParam("bioassayTicket", ticket);
        netRequest.addParam("discernType", "SDK_FACEID");
        netRequest.addParam("faceidImageBest", imageBest);
        netRequest.addParam("faceidDelta", delta);
        netRequest.addParam("faceidImageEnv", imagesEnv);
        netRequest.addParam("_", String.valueOf(System.currentTimeMillis()));
        netRequest.buildNetCall().enqueue(new NetCallback<SPFaceLiveResponse>() {
            @Override
            public boolean onFail(@NonNull NetError error, Object tag) {
                // This path logs through trackResponseErrorEvent for both outcomes, where the
                // identity path uses trackResponseCodeEventB.
                AnalysisTracker.trackResponseErrorEvent(SPFaceLiveIdentifyResultActivity.this, SPFaceLiveIdentifyResultActivity.this.getClass().getSimpleName(), error.getCode(), error.getMessage(), getTicket(SPFaceLiveIdentifyResultActivity.this), 0, isWalletInner(SPFaceLiveIdentifyResultActivity.this));
                if (NetErrorCodes.getGlobalCodes().contains(error.getCode())) {
                    return false;
                }
                notifyFailure(SPFaceLiveIdentifyResultActivity.this);
                return false;
            }

            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
            }

            @Override
            public void onFinish(Object tag) {
                super.onFinish(tag);
            }

            @Override
            public void onSuccess(@NonNull SPFaceLiveResponse result, Object tag) {
                // Logs the result code and message, then shows the liveness success state.
                AnalysisTracker.trackResponseErrorEvent(SPFaceLiveIdentifyResultActivity.this, SPFaceLiveIdentifyResultActivity.this.getClass().getSimpleName(), result.resultCode, result.resultMessage, getTicket(SPFaceLiveIdentifyResultActivity.this), 0, isWalletInner(SPFaceLiveIdentifyResultActivity.this));
                notifyLivenessSuccess(SPFaceLiveIdentifyResultActivity.this, result);
            }


        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports cancellation with code 2, like the agreement page, but super.onKeyDown is
        // never called and every key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bundle bundle = new Bundle();
            bundle.putInt("code", 2);
            bundle.putString("message", "取消");
            ActivityUtils.startActivity(this, SPFaceLivenessEntryActivity.class, bundle);
        }
        return false;
    }
}
