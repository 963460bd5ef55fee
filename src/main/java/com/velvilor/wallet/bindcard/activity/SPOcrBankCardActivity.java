/*
 * Lets the user photograph a bank card, sends the card-number band of the photo off for
 * recognition, and hands the recognised number back to the screen that launched it. initView reads
 * the bind-card inputs from the "ocr" bundle and lays out the preview. A tap on the take button
 * runs takePhoto, which decodes, rotates, crops and encodes the frame on a background executor and
 * then calls recognizeBankCard. The network callback routes to handleRecognizeResult, which either
 * finishes through returnResult or restarts the camera and shows a message. previewStarted and the
 * two bitmap fields are shared state between the UI thread and the capture worker.
 */
package com.velvilor.wallet.bindcard.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.velvilor.core.net.NetCallback;
import com.velvilor.core.other.TaskExecutor;
import com.velvilor.wallet.R;
import com.velvilor.wallet.api.SPBindCardParam;
import com.velvilor.wallet.bindcard.respone.SPRecognizeBankCardResp;
import com.velvilor.wallet.bindcard.utils.SPCameraPreview;
import com.velvilor.wallet.bizbase.net.NetErrorCodes;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.framework.analysis_tool.AnalysisTracker;
import com.velvilor.wallet.framework.widget.SPImageView;

import java.io.ByteArrayOutputStream;

import app.net.BindCardDialog;
import app.net.CryptoUtils;
import app.net.DensityUtil;
import app.net.NetError;
import app.net.NetworkUtils;
import app.net.PendingTask;
import app.net.RecognizeBankCardRequest;

public class SPOcrBankCardActivity extends BaseUiActivity implements View.OnClickListener {

    private SPCameraPreview cameraPreview;
    private ImageView cropView;
    private TextView trueNameView;
    private TextView netStateTipsView;
    private SPImageView ownNoteView;
    private SPBindCardParam bindCardParam;
    private String bindCardType;
    private String bindCardSource;
    private String certNo;
    private String trueName;
    private String fromExt;
    private boolean fromH5;
    private String h5CallBack;
    private PendingTask pendingTask;
    /**
     * Bitmaps of the latest capture only; they are written on the worker thread in takePhoto and
     * recycled on the UI thread when that capture's processing ends.
     */
    private Bitmap cardBitmap;
    private Bitmap cropBitmap;
    private String encodedCardImage;
    /**
     * Guards startPreview so startCamera runs once per cycle; each path that wants the camera back
     * clears this flag before calling startPreview.
     */
    private boolean previewStarted = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_take_bankcard);
        initView();
    }

    private void initView() {
        setTitleText(getString(R.string.wifipay_add_new_card));
        setRightIcon(R.drawable.wifipay_light_off);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // All incoming values come from the "ocr" bundle extra, and returnResult writes the same
        // keys back unchanged so the caller keeps its bind-card context.
        Bundle bundle = getIntent().getBundleExtra("ocr");
        //绑卡参数
        bindCardParam = (SPBindCardParam) bundle.getSerializable("bindcardParams");
        bindCardType = bundle.getString("bindCardType");
        bindCardSource = bundle.getString("mBindCardSource");
        certNo = bundle.getString("certNo");
        trueName = bundle.getString("trueName");

        cameraPreview = findViewById(R.id.camera_surface);
        cropView = findViewById(R.id.camera_crop);
        trueNameView = findViewById(R.id.tv_true_name);
        netStateTipsView = findViewById(R.id.tv_net_state_tips);
        ownNoteView = findViewById(R.id.wifipay_card_own_note);

        //resize surface view
        float minSize = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        // Sizes the preview to a centred 9:16 portrait box based on the shorter screen side, e.g.
        // a 1080 x 2340 display gives 1080 wide and 1080 / 9 * 16 = 1920 tall.
        RelativeLayout.LayoutParams cameraLayout = new RelativeLayout.LayoutParams((int) minSize, (int) (minSize / 9.0f * 16.0f));
        cameraLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        cameraPreview.setLayoutParams(cameraLayout);
        cameraPreview.setZOrderOnTop(true);
        cameraPreview.setZOrderMediaOverlay(true);
        //set crop
        cropView.setImageResource(R.drawable.wifipay_scanner_bankcard);
        // listen click
        cameraPreview.setOnClickListener(this);
        findViewById(R.id.camera_take).setOnClickListener(this);
        //set trueName
        if (!TextUtils.isEmpty(trueName)) {
            trueNameView.setText("持卡人：" + trueName);
            ownNoteView.setVisibility(View.VISIBLE);
        }
        // The preview surface is made visible 500 ms after setup; the Handler is bound to the main
        // looper because onCreate runs there.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                cameraPreview.setVisibility(View.VISIBLE);
            }
        }, 500L);

        // Connectivity is checked once at creation, and nothing in this class hides the tip again
        // afterwards.
        if (!NetworkUtils.isConnected()) {
            netStateTipsView.setVisibility(View.VISIBLE);
            netStateTipsView.setText(R.string.wiifpay_net_state_tips);
        }
        ownNoteView.setOnClickListener(this);
        hideKeyboard(cameraPreview);
    }

    /**
     * compress bitmap as JPEG, lowering the quality until it is at most 100kb
     */
    private byte[] compressToLimit(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int quality = 100;
        // The test uses whole kilobytes, so up to 103,423 bytes passes (101 KB minus one byte):
        // 103,000 bytes gives 100 and stops, while 104,000 gives 101 and re-encodes. Each pass
        // resets the stream before writing. The qualities tried run 100 for the first encode, then
        // 100, 90, 80 and so on inside the loop.
        while ((baos.toByteArray().length / 1024) > 100) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }
        return baos.toByteArray();
    }

    private void hideKeyboard(View anyView) {
        InputMethodManager inputMethodManager = (InputMethodManager) anyView.getContext()
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The keyboard is only hidden when the input method is active, using the window token of
        // the given view.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(anyView.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Does nothing while previewStarted is set; callers that need a real restart clear the flag
     * first.
     */
    private void startPreview() {
        if (!previewStarted) {
            cameraPreview.setEnabled(true);
            cameraPreview.startCamera();
            previewStarted = true;
        }
    }

    private void takePhoto() {
        // The preview is disabled while a capture is in progress, so taps on it are ignored; the
        // finally block re-enables it on the UI thread.
        cameraPreview.setEnabled(false);
        cameraPreview.takePicture(new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(final byte[] data, Camera camera) {
                // The frame stays frozen while it is processed. The camera only runs again when
                // startPreview is called after a failure or an unrecognised card.
                camera.stopPreview();
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            cardBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

                            WindowManager manager = getWindowManager();
                            DisplayMetrics outMetrics = new DisplayMetrics();
                            manager.getDefaultDisplay().getMetrics(outMetrics);
                            int width = cardBitmap.getWidth();
                            int height = cardBitmap.getHeight();
                            // A frame that is wider than tall is rotated 90 degrees, so the crop
                            // ratios below always apply to a portrait image.
                            if (width > height) {
                                //rotate cardBitmap
                                Matrix matrix = new Matrix();
                                matrix.postRotate(90);
                                cardBitmap = Bitmap.createBitmap(cardBitmap,0,0,cardBitmap.getWidth(),
                                        cardBitmap.getHeight(),matrix,true);
                                width = cardBitmap.getWidth();
                                height = cardBitmap.getHeight();
                            }
                            // crop the cardBitmap
                            int startX = (int) (width * 0.07);
                            int startY = (int) (height * 0.27);
                            int cropWidth = (int) (width - startX * 1.8);
                            int cropHeight = (int) (height * 0.3);
                            cropBitmap = Bitmap.createBitmap(cardBitmap,startX,startY,cropWidth,cropHeight);
                            // The crop is compressed to roughly 100 KB and turned into a string by
                            // CryptoUtils before it is sent as the bankCardImg parameter.
                            encodedCardImage = CryptoUtils.encodeBytes(compressToLimit(cropBitmap));
                            recognizeBankCard(encodedCardImage);
                        } catch (Exception e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    previewStarted = false;
                                    startPreview();
                                }
                            });
                        } finally {
                            // This is posted after the catch branch's restart, so it runs second
                            // on the UI thread. Both bitmaps have already been encoded into
                            // encodedCardImage by the time they are recycled.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    cameraPreview.setEnabled(true);
                                    if (cardBitmap != null) {
                                        cardBitmap.recycle();
                                    }
                                    if (cropBitmap != null) {
                                        cropBitmap.recycle();
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * handle recognize result
     * @param respObj SPRecognizeBankCardResp or NetError
     */
    private void handleRecognizeResult(Object respObj) {
        // The loading indicator is hidden first in every case. A response whose card number is
        // non-empty finishes through returnResult. A response without one restarts the preview and
        // shows the server message centred. A NetError does the same with its own message.
        hideLoading();
        if (respObj != null) {
            if (respObj instanceof SPRecognizeBankCardResp) {
                SPRecognizeBankCardResp resp = (SPRecognizeBankCardResp) respObj;
                if(resp.getResultObject() != null) {
                    previewStarted = false;
                    String cardNum = resp.getResultObject().getCardNo();
                    // previewStarted has already been cleared above, so the startPreview call in
                    // the else branch really restarts the camera.
                    if (resp.getResultObject() != null && !TextUtils.isEmpty(cardNum)) {
                        String imageBase64 = resp.getResultObject().getCardNoImg();
                        returnResult(imageBase64, cardNum);
                    } else {
                        startPreview();
                        Toast toast = Toast.makeText(SPOcrBankCardActivity.this, resp.resultMessage, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            }else if(respObj instanceof NetError){
                NetError resp = (NetError) respObj;
                previewStarted = false;
                startPreview();
                Toast toast = Toast.makeText(SPOcrBankCardActivity.this, resp.getMessage(), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * Shows the loading text, then posts the encoded image. Both the success and the non-global
     * error callbacks end in handleRecognizeResult.
     */
    private void recognizeBankCard(String encodedCardImage) {
        showLoading("识别中");
        NetRequest netRequest = new RecognizeBankCardRequest();
        netRequest.addParam("bankCardImg", encodedCardImage);
        netRequest.buildNetCall().call(new NetCallback<SPRecognizeBankCardResp>() {
            @Override
            public boolean onError(@NonNull NetError error, Object extra) {
                // Codes in the global set are not consumed here (false). Any other code goes to
                // handleRecognizeResult, which restarts the preview, and is reported as handled.
                if (NetErrorCodes.getGlobalCodes().contains(error.getCode())) {
                    return false;
                } else {
                    handleRecognizeResult(error);
                    return true;
                }
            }

            @Override
            public void onSuccess(@NonNull SPRecognizeBankCardResp result, Object extra) {
                handleRecognizeResult(result);
            }
        });
    }

    /**
     * Packs the caller's inputs together with the recognised image and card number into a bundle
     * under the "data" extra, then finishes with RESULT_OK.
     */
    private void returnResult(String cardImg, String cardNum) {
        Bundle bundle = new Bundle();
        //输入的（银行卡）参数
        bundle.putSerializable("bindcardParams", bindCardParam);
        bundle.putString("bindCardType", bindCardType);
        bundle.putString("mBindCardSource", bindCardSource);
        bundle.putString("certNo", certNo);
        bundle.putString("trueName", trueName);

        bundle.putString("imgSource", cardImg);
        bundle.putString("bankCardNum", cardNum);
        bundle.putBoolean("isFromH5", fromH5);
        bundle.putString("fromExt", fromExt);
        bundle.putString("h5CallBack", h5CallBack);

        Intent intent = new Intent();
        intent.putExtra("data", bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    public SPCameraPreview getCameraPreview() {
        return cameraPreview;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.camera_surface) {
            // Tapping the preview asks the camera to refocus.
            getCameraPreview().focus();
        } else if (v.getId() == R.id.camera_take) {
            AnalysisTracker.trackEvent(SPOcrBankCardActivity.this, "ocr_page_button_click", "takephoto and upload");
            takePhoto();
        } else if (v.getId() == R.id.wifipay_card_own_note) {
            View contentView = getLayoutInflater().inflate(R.layout.wifipay_dialog_bindcard_tips, null);
            // The tips dialog is sized from the screen, e.g. 1080 x 2340 gives 1080 / 1.3 = 830
            // wide and 2340 / 2.2 = 1063 tall.
            int width = (int) (DensityUtil.getScreenWidth() / 1.3);
            int height = (int) (DensityUtil.getScreenHeight() / 2.2);
            final Dialog dialog = new BindCardDialog(SPOcrBankCardActivity.this, width,
                    height, contentView, R.style.DialogTheme, false);
            dialog.setCancelable(true);
            dialog.show();
            contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The camera is released when the activity is destroyed.
        cameraPreview.release();
    }

    @Override
    public boolean allowBackKey() {
        // Sets the right-hand icon to match the preview's flash state, then returns true.
        if (getCameraPreview().isFlashOn()) {
            setRightIcon(R.drawable.wifipay_light_on);
        } else {
            setRightIcon(R.drawable.wifipay_light_off);
        }
        return true;
    }
}
