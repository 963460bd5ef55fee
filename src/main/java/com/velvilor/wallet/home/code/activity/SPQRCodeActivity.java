/*
 * Shows a payment code as a QR code on a screen that blocks screenshots and closes when tapped.
 * onCreate calls onFailure, which runs onSuccess2 (layout and view lookup), then onComplete (reads
 * the code and renders it), then onCancel (click listeners). The views must be found before the
 * later steps use them. The bitmap is built on a TaskExecutor thread and posted back through a
 * Handler bound to the main thread.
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

import com.velvilor.core.other.TaskExecutor;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.home.code.source.CodeBitmapFactory;

import app.net.DensityUtil;
import app.net.ResultCallback2;

public class SPQRCodeActivity extends BaseUiActivity implements ResultCallback2, View.OnClickListener {
    private String payCode;
    private RelativeLayout rootLayout;
    private ImageView qrImage;
    /**
     * This Handler is created on the main thread, so the image is set on the UI thread.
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
        setContentView(R.layout.wifipay_activity_qrcode);
        setTitleBarVisibility(View.GONE);
        rootLayout = findViewById(R.id.wifipay_qrcode_root);
        qrImage = findViewById(R.id.wifipay_qrcode_img);
    }

    @Override
    public void onComplete() {
        payCode = getIntent().getStringExtra("SHOW_PAY_CODE");
        // With an empty or missing code no image is made, but the tap-to-close listeners are still
        // attached.
        if (TextUtils.isEmpty(payCode)) {
            return;
        }
        // 生成二维码
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A single size of 183 dp, converted to pixels, is passed to createQRCode.
                final Bitmap zxingMap = CodeBitmapFactory.createQRCode(payCode, DensityUtil.dp2px(183.0F));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        qrImage.setImageBitmap(zxingMap);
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
