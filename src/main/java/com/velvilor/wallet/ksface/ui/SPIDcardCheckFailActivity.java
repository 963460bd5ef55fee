/*
 * Shows why an ID-card liveness check failed, using the optional tips text from the intent. Its
 * try-again button reopens SPAgreementActivity.
 */
package com.velvilor.wallet.ksface.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;

import app.net.ActivityUtils;

public class SPIDcardCheckFailActivity extends BaseUiActivity {
    private String tips;
    private TextView tipsView;
    private Button tryAgainButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_idcard_check_fail);
        setTitleBarVisibility(View.GONE);

        tips = getIntent().getStringExtra("tips");
        tryAgainButton=findViewById(R.id.btn_try_again);
        tipsView=findViewById(R.id.tv_identifying);
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null bundle means the agreement screen opens without the name, cert, type,
                // ticket or wallet-inner extras.
                ActivityUtils.startActivity(SPIDcardCheckFailActivity.this,SPAgreementActivity.class,null);
            }
        });
        // Missing or empty tips keep the layout's default text.
        if (!TextUtils.isEmpty(tips)) {
            tipsView.setText(tips);
        }

    }


}
