package com.velvilor.wallet.user.activity.realname.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.velvilor.wallet.bizbase.ui.BaseUiActivity;

/**
 * Shown from the wallet settings when the user has a real name: the personal data page.
 */
public class SPPersonalDataActivity extends BaseUiActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("个人信息");
        TextView state = new TextView(this);
        state.setText("已实名");
        setContentView(state);
    }
}
