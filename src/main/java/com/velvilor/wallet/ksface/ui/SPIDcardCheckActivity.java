/*
 * Polls the server for the status of a liveness ID-card check named by the ticket from the
 * launching intent. Each pollAuthStatus call records a view event and sends a BioassayRequest. An
 * ING status waits and polls again. SUCCESS sends code 0 with a message to
 * SPFaceLivenessEntryActivity. Any other status, or a network failure, opens
 * SPIDcardCheckFailActivity. retryCount and delayMillis are shared across the chained polls, and
 * retryCount is set to -1 once polling ends.
 */
package com.velvilor.wallet.ksface.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.ksface.respone.SPLiveRespone;

import app.net.ActivityUtils;
import app.net.AnalysisTracker;
import app.net.BioassayRequest;
import app.net.NetError;

/**
 * 支持异步信息返回的活体校验入口，返回信息可能存在轮询
 */
public class SPIDcardCheckActivity extends BaseUiActivity {
    private String ticket;
    private boolean walletInner;
    /**
     * Counts ING replies in the current chain; -1 marks polling as finished by failure, success or
     * the retry limit.
     */
    private int retryCount = 0;
    /**
     * Grows by 2000 before each wait, so the waits are 3000, 5000 and 7000 ms. A fourth ING makes
     * retryCount 4, stops polling and opens the fail screen.
     */
    private int delayMillis = 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_idcard_check);
        setTitleText(getString(R.string.wifipay_face));

        // Uses the same ticket_key and is_wallet_inner_key extras that the entry screen sets on
        // the agreement screen's intent; a missing flag reads as false.
        ticket = getIntent().getStringExtra("ticket_key");
        walletInner = getIntent().getBooleanExtra("is_wallet_inner_key",false);
        pollAuthStatus();
    }


    private void pollAuthStatus() {
        // The service type is fixed at 1 in the tracking calls of this screen.
        AnalysisTracker.trackViewEvent(this, getClass().getSimpleName(), ticket, 1, walletInner);
        NetRequest request = new BioassayRequest();
        request.addParam("bioassayTicket", ticket);
        request.buildNetCall().enqueue(new NetCallback<SPLiveRespone>() {

            @Override
            public boolean onFail(@NonNull NetError error, Object o) {
                AnalysisTracker.trackResponseWarningEvent(SPIDcardCheckActivity.this, SPIDcardCheckActivity.this.getClass().getSimpleName(), error.getCode(), error.getMessage(), ticket, 1, walletInner);
                Intent failIntent = new Intent(SPIDcardCheckActivity.this, SPIDcardCheckFailActivity.class);
                failIntent.putExtra("tips", getString(R.string.wifipay_check_card_fail));
                startActivity(failIntent);
                // Any network failure ends polling at once, with no retry.
                retryCount = -1;
                return true;
            }

            @Override
            public void onSuccess(@NonNull SPLiveRespone response, Object tag) {
                AnalysisTracker.trackResponseWarningEvent(SPIDcardCheckActivity.this, SPIDcardCheckActivity.this.getClass().getSimpleName(), response.getErrorCode(), response.getErrorMessage(), ticket, 1, walletInner);
                // Any status other than ING ends polling: SUCCESS sends code 0 to the entry screen's
                // onNewIntent, any other status opens the fail page.
                if ("ING".equals(response.getResultObject().getBioassayAuthStatus())) {
                    // Still processing: retry up to three times with a growing delay
                    retryCount = retryCount + 1;
                    delayMillis = delayMillis + 2000;
                    // The sleep runs inside the success callback before the next request is sent,
                    // and each retry calls pollAuthStatus again from within that callback.
                    if (retryCount > 0 && retryCount <= 3) {
                        try {
                            Thread.sleep(delayMillis);
                            pollAuthStatus();
                        } catch (InterruptedException e) {
                            // If interrupted, no further poll is sent and no fail screen is
                            // opened.
                            e.printStackTrace();
                        }
                    } else if (retryCount > 3) {
                        retryCount = -1;
                        Intent failIntent = new Intent(SPIDcardCheckActivity.this, SPIDcardCheckFailActivity.class);
                        failIntent.putExtra("tips", getString(R.string.wifipay_check_card_fail));
                        startActivity(failIntent);
                    }
                } else if ("SUCCESS".equals(response.getResultObject().getBioassayAuthStatus())) {
                    retryCount = -1;
                    Bundle bundle = new Bundle();
                    bundle.putInt("code", 0);
                    bundle.putString("message", "活体身份证校验成功");
                    // The bundle's "code" and "message" keys are the ones the entry screen's
                    // onNewIntent reads and passes to the service callback.
                    ActivityUtils.startActivity(SPIDcardCheckActivity.this, SPFaceLivenessEntryActivity.class, bundle);
                } else {
                    retryCount = -1;
                    Intent failIntent = new Intent(SPIDcardCheckActivity.this, SPIDcardCheckFailActivity.class);
                    failIntent.putExtra("tips", getString(R.string.wifipay_check_card_fail));
                    startActivity(failIntent);
                }
            }
        });
    }


}
