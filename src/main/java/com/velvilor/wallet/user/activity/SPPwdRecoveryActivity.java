/*
 * Lets the user choose how to recover the pay password: face verification or bank card. onCreate
 * reads the "requestCode" extra, defaulting to 0. A tap on either option forwards that code,
 * either to SPPwdRecoveryVerifyActivity as an extra or to BankPwdRecovery through its constructor,
 * and then closes this screen. ClickGuard.isFastClick drops rapid repeated taps, so a double tap
 * cannot start the flow twice.
 */
package com.velvilor.wallet.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.user.business.BankPwdRecovery;

import app.net.ClickGuard;

public class SPPwdRecoveryActivity extends BaseUiActivity {

    public static final int requestCodeA = 1001;
    public static final int requestCodeB = 1002;
    public static final int requestCodeC = 1003;
    public static final int requestCodeD = 1004;

    /**
     * Passed through unchanged to whichever recovery path is chosen.
     */
    private int requestCode;

    private RelativeLayout faceWayLayout;
    private RelativeLayout bankWayLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_password_recovery);
        requestCode = this.getIntent().getIntExtra("requestCode", 0);

        faceWayLayout = findViewById(R.id.wifipay_pwd_recovery_way_face_rl);
        bankWayLayout = findViewById(R.id.wifipay_pwd_recovery_way_bank_rl);

        faceWayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick())
                    return;
                Intent intent = new Intent(SPPwdRecoveryActivity.this, SPPwdRecoveryVerifyActivity.class);
                intent.putExtra("requestCode", getRequestCode(SPPwdRecoveryActivity.this));
                startActivity(intent);
                // Finishing here removes the chooser, so backing out of the verify screen does not
                // return to it.
                finish();
            }
        });
        bankWayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick())
                    return;
                BankPwdRecovery bankPwdRecoveryAction = new BankPwdRecovery(SPPwdRecoveryActivity.this,getRequestCode(SPPwdRecoveryActivity.this),null);
                // The bank flow is started before finish, so BankPwdRecovery receives this
                // activity while it is still alive.
                bankPwdRecoveryAction.start();
                finish();
            }
        });
    }

    /**
     * Static accessor the anonymous click listeners use to read the stored request code.
     */
    public static int getRequestCode(SPPwdRecoveryActivity activity) {
        return activity.requestCode;
    }
}
