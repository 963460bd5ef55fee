// Stand-in for the face-liveness SDK's capture screen (vendor SDK, no registry serves it).
package com.velvilor.wallet.ksface.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SPLivenessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No camera here: an empty capture is handed to the result screen, as the SDK hands its own.
        Intent intent = new Intent(this, SPFaceLiveIdentifyResultActivity.class);
        intent.putExtra("type_key", getIntent().getIntExtra("type_key", -1));
        intent.putExtra("ticket_key", getIntent().getStringExtra("ticket_key"));
        intent.putExtra("is_wallet_inner_key", getIntent().getBooleanExtra("is_wallet_inner_key", false));
        intent.putExtra("delta", "");
        intent.putExtra("image_best", "");
        intent.putExtra("images_action1", "");
        intent.putExtra("images_env", "");
        startActivity(intent);
        finish();
    }
}
