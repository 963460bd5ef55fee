/*
 * Lets the user pick photos of both sides of an ID card and uploads them in two chained requests.
 * Tapping an image slot records the side in currentSide and opens a camera-or-album dialog. Each
 * choice checks runtime permissions first, and onRequestPermissionsResult resumes the same path
 * once access is granted. onActivityResult decodes the returned image into frontBitmap or
 * behindBitmap and shows it. Confirm requires both bitmaps and sends the front; only its success
 * starts the back upload, whose success finishes the activity. On create the page also fetches the
 * user's real name for the header text.
 */
package com.velvilor.wallet.user.activity.realname.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.framework.utils.CommonUtils;
import com.velvilor.wallet.framework.widget.SPButton;
import com.velvilor.wallet.framework.widget.SPImageView;
import com.velvilor.wallet.framework.widget.MessageDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;

import app.net.CertSubmitStep1Request;
import app.net.CertSubmitStep2Request;
import app.net.ClickGuard;
import app.net.CryptoUtils;
import app.net.CztInfoRequest;
import app.net.NetError;
import app.net.PageTracker;
import app.net.PermissionSettings;
import app.net.SecureConstants;

/**
 * 上传身份证照片页面
 */

public class SPUploadIDCardActivity extends BaseUiActivity implements View.OnClickListener {
    /**
     * Each of these codes serves both as the permission request code and as the activity result
     * code, so both callbacks use the same switch values.
     */
    public static final int REQUEST_CAMERA = 0;
    public static final int REQUEST_ALBUM = 1;
    private SPImageView imageFront;
    private SPImageView imageBehind;
    private SPButton btnConfirm;
    /**
     * Written in onClick before the pick dialog opens and read in onActivityResult to decide which
     * slot and field receive the new bitmap.
     */
    private int currentSide; // 0: 正面， 1: 反面
    /**
     * Holds the image that is uploaded. It is recycled in onDestroy, so it must not be shared with
     * views that outlive the activity.
     */
    private Bitmap frontBitmap;
    private Bitmap behindBitmap;
    private TextView tvTrueName;

    /**
     * Encodes the bitmap at JPEG quality 60 into memory. Both upload methods call it, so a null
     * bitmap here would throw; onClick checks for null before any upload starts.
     */
    private byte[] compressToJpeg(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        return baos.toByteArray();
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
        // The literal 1 equals REQUEST_ALBUM, so the picked image arrives in the REQUEST_ALBUM
        // branch of onActivityResult.
        startActivityForResult(intent, 1);
    }

    private void initViews() {
        imageFront = findViewById(R.id.add_idcard_front);
        tvTrueName = findViewById(R.id.tv_trueName);
        imageBehind = findViewById(R.id.add_idcard_behind);
        btnConfirm = findViewById(R.id.wifipay_upload_btn_confirm);

        imageFront.setOnClickListener(this);
        imageBehind.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    /**
     * Scales to exactly maxWidth by maxHeight whenever either side is too large, without keeping
     * the aspect ratio. For example, 1080x1920 becomes 720x1280, and 800x600 also becomes
     * 720x1280. Smaller images and null are returned unchanged.
     */
    private static Bitmap scaleBitmap(Bitmap src, int maxWidth, int maxHeight) {
            if (src != null && ((src.getWidth() > maxWidth) || (src.getHeight() > maxHeight))) {
                Bitmap result = Bitmap.createScaledBitmap(src, maxWidth, maxHeight, true);
                // The source is recycled once the scaled copy exists, so callers must use only the
                // returned bitmap afterwards.
                src.recycle();
                return result;
            } else {
        return src;
    }
    }

    // 从相册选择图片时系统权限
    private void requestStorageAndPick() {
        // The request is made only when both storage permissions are missing. If either one is
        // already granted, the album opens directly.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_ALBUM);
        } else {
            openAlbum();
        }
    }

    // 请求相机权限
    private void requestCameraAndOpen() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA);
        } else {
            // SPGetIDCardActivity is expected to return the saved photo's file path in the "path"
            // extra, which onActivityResult reads.
            Intent intent = new Intent(this, SPGetIDCardActivity.class);
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    /**
     * 查询用户名字
     */
    private void loadUserName() {
        NetRequest request = new CztInfoRequest();
        request.addParam("isNeedPaymentTool", "N");
        // The loading indicator is shown in onBefore and hidden in onAfter. On failure the name
        // text keeps its layout default.
        request.buildNetCall().execute(new NetCallback<SPHomeCztInfoResp>() {
            @Override
            public void onAfter(Object tag) {
                super.onAfter(tag);
                hideLoading();
            }

            @Override
            public void onBefore(Object tag) {
                super.onBefore(tag);
                showLoading();
            }

            @Override
            public boolean onFail(@NonNull NetError error, Object tag) {
                return false;
            }

            @Override
            public void onSuccess(@NonNull SPHomeCztInfoResp response, Object tag) {
                // The header is filled only when the response reports success and carries a result
                // object. The formatted name goes into a string resource that is rendered as HTML.
                if (response != null && response.isSuccessful() && response.resultObject != null) {
                    tvTrueName.setText(Html.fromHtml(String.format(
                            getString(R.string.wifipay_upload_self_card), CommonUtils.formatName(response.resultObject.trueName))));
                }
            }
        });
    }

    /**
     * When fr is true, a copy turned 90 degrees counter-clockwise is displayed. The caller's
     * bitmap, which is what gets stored and uploaded, is not rotated.
     */
    private void setBehindImage(Bitmap bm, boolean fr) {
        if (bm != null) {
            if (fr) {
                Matrix matrix = new Matrix();
                matrix.setRotate(-90);
                bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                imageBehind.setImageBitmap(bm);
            } else {
                imageBehind.setImageBitmap(bm);
            }
        }
    }

    /**
     * Same as setBehindImage but for the front slot: with fr true only the displayed copy is
     * rotated by -90 degrees.
     */
    private void setFrontImage(Bitmap bm, boolean fr) {
        if (bm != null) {
            if (fr) {
                Matrix matrix = new Matrix();
                matrix.setRotate(-90);
                bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                imageFront.setImageBitmap(bm);
            } else {
                imageFront.setImageBitmap(bm);
            }
        }
    }

    private void showPickDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.wifipay_view_alert, null);
        TextView tvTakePicture = contentView.findViewById(R.id.tv_take_picture);
        TextView tvFromPhotoAlbum = contentView.findViewById(R.id.tv_from_photo_album);

        final Dialog dialog = builder.create();
        dialog.show();
        // The content view is set on the window after show(), because the dialog's window is set
        // up by then.
        dialog.getWindow().setContentView(contentView);

        tvTakePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option dismisses the dialog first, then runs its permission check. That
                // check either opens the source or waits for onRequestPermissionsResult.
                dialog.dismiss();
                requestCameraAndOpen();
            }
        });
        tvFromPhotoAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requestStorageAndPick();
            }
        });
    }

    private void showPermissionDeniedDialog() {
        // The text inserted into the message comes from SecureConstants.getSecretIv(). When it is
        // empty the method returns and no dialog appears.
        String appName = SecureConstants.getSecretIv();
        if (TextUtils.isEmpty(appName)) {
            return;
        }
        showAlertDialog("",
                String.format("请在‘设置>权限管理%s>相机’中将权限设置为允许", appName),
                getString(R.string.wifipay_alert_btn_i_know),
                new MessageDialog.OnNeutralListener() {
                    @Override
                    public void onNeutral() {
                        // The neutral button opens the system permission settings, and the cancel
                        // button only closes the dialog.
                        new PermissionSettings().openSettings(SPUploadIDCardActivity.this);
                    }
                },
                getString(R.string.wifipay_cancel),
                new MessageDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }
                },
                false);
    }

    /**
     * This is the second step of the upload and runs only from the front upload's success
     * callback. It reuses the progress dialog opened there and closes it in onAfter, whether the
     * call succeeds or fails.
     */
    private void uploadBackImage() {
        NetRequest request = new CertSubmitStep2Request();
        request.addParam("picData2", CryptoUtils.encodeBytes(compressToJpeg(behindBitmap)));
        request.addParam("picSuffix", "jpeg");
        request.buildNetCall().execute(new NetCallback<SPBaseNetResponse>() {

            @Override
            public boolean onFail(@NonNull NetError error, Object tag) {
                showToast(getString(R.string.wifipay_upload_failer));
                PageTracker.trackPageError(SPUploadIDCardActivity.this, SPUploadIDCardActivity.this.getClass().getSimpleName(),
                        error.getCode(), error.getMessage());
                return super.onFail(error, tag);
            }

            @Override
            public void onAfter(Object tag) {
                super.onAfter(tag);
                dismissProgress();
            }

            @Override
            public void onBefore(Object tag) {
                super.onBefore(tag);
            }

            @Override
            public void onSuccess(@NonNull SPBaseNetResponse response, Object tag) {
                showToast(getString(R.string.wifipay_upload_success));
                PageTracker.trackPageError(SPUploadIDCardActivity.this, SPUploadIDCardActivity.this.getClass().getSimpleName(),
                        response.resultCode, response.resultMessage);
                // Finishing here ends the flow. onDestroy then recycles both bitmaps.
                finish();
            }
        });
    }

    /**
     * The first upload step. onBefore opens the "上传中" progress dialog, and the dialog stays open
     * into the back upload on success.
     */
    private void uploadFrontImage() {
        NetRequest request = new CertSubmitStep1Request();
        request.addParam("picData1", CryptoUtils.encodeBytes(compressToJpeg(frontBitmap)));
        request.addParam("picSuffix", "jpeg");
        request.buildNetCall().execute(new NetCallback<SPBaseNetResponse>() {

            @Override
            public boolean onFail(@NonNull NetError error, Object tag) {
                // onAfter does not close the progress dialog for this request, so the failure path
                // must close it here; otherwise it would stay on screen.
                dismissProgress();
                showToast(getString(R.string.wifipay_upload_failer));
                PageTracker.trackPageFailure(SPUploadIDCardActivity.this, SPUploadIDCardActivity.this.getClass().getSimpleName(),
                        error.getCode(), error.getMessage());
                return super.onFail(error, tag);
            }

            @Override
            public void onAfter(Object tag) {
                super.onAfter(tag);
            }

            @Override
            public void onBefore(Object tag) {
                super.onBefore(tag);
                showProgress("上传中");
            }

            @Override
            public void onSuccess(@NonNull SPBaseNetResponse response, Object tag) {
                // The back image is sent only after the front succeeds, so a front failure never
                // uploads the back.
                SPUploadIDCardActivity.this.uploadBackImage();
                PageTracker.trackPageFailure(SPUploadIDCardActivity.this, SPUploadIDCardActivity.this.getClass().getSimpleName(),
                        response.resultCode, response.resultMessage);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks leave both the stored bitmap and the displayed image as they were.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                // Camera results come from a file path. The file is decoded at full size, with no
                // scaling or rotation.
                String path = data.getStringExtra("path");
                if (new File(path).exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    if (this.currentSide == 0){
                        this.frontBitmap = bitmap;
                        this.setFrontImage(bitmap, false);
                    } else {
                        this.behindBitmap = bitmap;
                        this.setBehindImage(bitmap, false);
                    }
                }
                break;
            case REQUEST_ALBUM:
                Uri uri = data.getData();
                if (uri != null) {
                    try {
                        // Album images are loaded through the content resolver and capped at
                        // 720x1280 by scaleBitmap. Any decoding failure is caught and only logged,
                        // so the slot stays as it was.
                        Bitmap tBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        Bitmap bitmap = scaleBitmap(tBitmap, 720, 1280);
                        if (this.currentSide == 0){
                            this.frontBitmap = bitmap;
                            // Passing true makes the preview rotate, while frontBitmap keeps the
                            // unrotated, scaled image.
                            this.setFrontImage(bitmap, true);
                        } else {
                            this.behindBitmap = bitmap;
                            this.setBehindImage(bitmap, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickGuard reports as too fast are dropped, so repeated taps cannot open
        // several dialogs or start duplicate uploads.
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.add_idcard_front) {
            this.currentSide = 0;
            showPickDialog();
            PageTracker.trackPageFinish(this, getClass().getSimpleName());
        } else if (v.getId() == R.id.add_idcard_behind) {
            this.currentSide = 1;
            showPickDialog();
            PageTracker.trackPageView(this, getClass().getSimpleName());
        } else if (v.getId() == R.id.wifipay_upload_btn_confirm) { //上传图片
            PageTracker.trackPageStart(this, getClass().getSimpleName());
            // Both sides must be chosen before anything is sent. The front is checked first, so
            // with neither chosen only the front warning shows.
            if (frontBitmap == null) {
                showToast(getString(R.string.wifipay_no_select_front));
                return;
            }
            if (behindBitmap == null) {
                showToast(getString(R.string.wifipay_no_select_bg));
                return;
            }
            this.uploadFrontImage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_realname_upload_idcard);
        setTitleText(getString(R.string.wifipay_first_upload_idcard_button));
        initViews();
        loadUserName();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips bitmaps that are already recycled or were never set. This covers a page closed
        // before any image was chosen.
        if (this.frontBitmap != null && !this.frontBitmap.isRecycled()) {
            this.frontBitmap.recycle();
        }
        if (this.behindBitmap != null && !this.behindBitmap.isRecycled()) {
            this.behindBitmap.recycle();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults == null && grantResults.length <= 0) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                // Only the first result is checked. For the album request this is the
                // write-storage entry, the first permission in the requested array.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, SPGetIDCardActivity.class);
                    startActivityForResult(intent, REQUEST_CAMERA);
                } else {
                    // A denial shows the same settings-guidance dialog for both the camera and the
                    // album, and that dialog's message refers to the camera permission.
                    showPermissionDeniedDialog();
                }
                break;
            case REQUEST_ALBUM:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                } else {
                    showPermissionDeniedDialog();
                }
                break;
        }
    }
}
