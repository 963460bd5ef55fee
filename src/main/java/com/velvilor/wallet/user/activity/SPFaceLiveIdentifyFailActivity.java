/*
 * Shows the face liveness failure page with the title bar hidden and a try-again button that opens
 * SPAgreementActivity.
 */
package com.velvilor.wallet.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.ksface.ui.SPAgreementActivity;

import app.net.ActivityUtils;

public class SPFaceLiveIdentifyFailActivity extends BaseUiActivity {

    private ImageView statusIcon;
    private TextView statusText;
    private Button tryAgainButton;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.wifipay_activity_identify_fail);
        setTitleBarVisibility(View.GONE);
        initViews();

    }

    private void initViews() {
        statusIcon = findViewById(R.id.iv_status);
        statusText = findViewById(R.id.tv_status);
        tryAgainButton = findViewById(R.id.btn_try_again);
        // No extras are passed and this screen is not finished, so backing out of the agreement
        // screen returns here.
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(SPFaceLiveIdentifyFailActivity.this, SPAgreementActivity.class, null);
            }
        });
    }
}
