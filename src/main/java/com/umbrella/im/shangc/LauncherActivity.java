package com.umbrella.im.shangc;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The launcher: one entry per job area, each opening that area's first screen.
 */
public class LauncherActivity extends Activity {

    private LinearLayout mEntries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        mEntries = findViewById(R.id.launcher_entries);
        // entry: messaging
        entry("Messaging", v -> startActivity(new android.content.Intent(this, com.umbrella.im.shangc.msg.MessagingActivity.class)));

        // entry: messaging-screens
        entry("Messaging screens", v -> startActivity(new android.content.Intent(this, com.umbrella.im.shangc.screens.MsgScreensActivity.class)));

        // entry: wallet-base

        // entry: wallet-widgets
        entry("增值服务", v -> com.welmebex.service.sdk.instance.ValueAddedServices.Companion.getInstance().evoke("M10001", "W20001", "token-10001", "launcher", this));
        entry("微信支付结果", v -> startActivity(stubs.wechat.WeChatPayReply.intent(this, 0)));

        // entry: wallet-home

        // entry: bindcard

        // entry: ctw

        // entry: pay-user
    }

    /** Adds one entry: a button showing {@code label} that runs {@code action}. */
    private void entry(String label, View.OnClickListener action) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(action);
        mEntries.addView(button);
    }
}
