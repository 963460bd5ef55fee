/*
 * Shows a payment code as a CODE_128 barcode with its characters grouped underneath, on a screen
 * that blocks screenshots and closes when tapped. onCreate calls onFailure, which runs onSuccess2
 * (layout and view lookup), then onComplete (reads the code and renders it), then onCancel (click
 * listeners). This order matters, because the later two use views found in onSuccess2. The bitmap
 * is built on a TaskExecutor thread and handed back to the main thread through the Handler.
 */
package com.velvilor.wallet.home.code.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvilor.core.other.TaskExecutor;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.home.code.source.CodeBitmapFactory;
import com.velvilor.wallet.home.code.source.SPBarcodeFormat;

import app.net.DensityUtil;
import app.net.ResultCallback2;

public class SPBarCodeActivity extends BaseUiActivity implements ResultCallback2, View.OnClickListener {
    private String payCode;
    private RelativeLayout rootLayout;
    private ImageView qrImage;
    private TextView numberText;
    /**
     * The Handler is created with the activity on the main thread and takes that thread's looper,
     * so its posts run on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Here onFailure is the setup sequence, not an error path.
        onFailure();
    }

    @Override
    public void onFailure() {
        onSuccess2();
        onComplete();
        onCancel();
    }

    @Override
    public void onSuccess2() {
        // FLAG_SECURE is set before the layout is shown, so the code cannot be captured in
        // screenshots.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.wifipay_activity_barcode);
        setTitleBarVisibility(View.GONE);
        rootLayout = findViewById(R.id.wifipay_barcode_root);
        qrImage = findViewById(R.id.wifipay_barcode_img);
        numberText = findViewById(R.id.wifipay_barcode_num);
    }

    @Override
    public void onComplete() {
        payCode = getIntent().getStringExtra("SHOW_PAY_CODE");
        // With no "SHOW_PAY_CODE" extra nothing is drawn, but onCancel still attaches listeners,
        // so a tap still closes the screen.
        if (TextUtils.isEmpty(payCode)) {
            return;
        }
        // 生成条形码
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The barcode is drawn at 446 by 157 dp, converted to pixels.
                final Bitmap barcode = CodeBitmapFactory.createBarcode(payCode, SPBarcodeFormat.CODE_128,
                        DensityUtil.dp2px(446.0F), DensityUtil.dp2px(157.0F), null, false);
                // After every four characters the regex adds two spaces; for example "123456"
                // becomes "1234  56", and "12345678" gets two trailing spaces.
                final String barCodeNum = payCode.replaceAll("(.{4})", "$1  ");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        qrImage.setImageBitmap(barcode);
                        numberText.setText(barCodeNum);
                    }
                });
            }
        });
    }

    @Override
    public void onCancel() {
        rootLayout.setOnClickListener(this);
        qrImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap on either the background or the image closes the screen.
        if (v == rootLayout || v == qrImage) {
            finish();
        }
    }

}
