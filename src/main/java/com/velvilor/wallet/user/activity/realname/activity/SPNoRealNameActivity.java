package com.velvilor.wallet.user.activity.realname.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.velvilor.wallet.bizbase.ui.BaseUiActivity;

/**
 * Shown from the wallet settings when the user has no real name yet: leads to the ID-card upload.
 */
public class SPNoRealNameActivity extends BaseUiActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("实名认证");
        Button upload = new Button(this);
        upload.setText("去实名认证");
        upload.setOnClickListener(v -> {
            startActivity(new Intent(this, SPUploadIDCardActivity.class));
            finish();
        });
        setContentView(upload);
    }
}
