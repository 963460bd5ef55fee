/*
 * Hands ID-card capture to the system camera and reports back the saved photo's path. The photo
 * file is chosen before the camera starts and kept across recreation through the saved state, so
 * onActivityResult can still report the same path.
 */
package com.velvilor.wallet.user.activity.realname.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.velvilor.wallet.bizbase.ui.BaseUiActivity;

import java.io.File;

/**
 * 拍摄身份证：交给系统相机拍一张照片存入缓存目录，成功时以 RESULT_OK 和 "path" 返回。
 */
public class SPGetIDCardActivity extends BaseUiActivity {

    private static final int REQUEST_CAPTURE = 1;
    private File photo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated while the camera is open, the saved path is restored and
        // the camera is not launched again; its result still arrives in onActivityResult.
        if (savedInstanceState != null && savedInstanceState.getString("photo_path") != null) {
            photo = new File(savedInstanceState.getString("photo_path"));
            return;
        }
        // A timestamp in the file name gives each capture its own file in the cache directory.
        photo = new File(getCacheDir(), "idcard_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes through a content URI this app grants it, not a raw file path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo));
        // The write grant lets the camera app write to that content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photo != null) {
            outState.putString("photo_path", photo.getAbsolutePath());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK) {
            Intent result = new Intent();
            result.putExtra("path", photo.getAbsolutePath());
            setResult(RESULT_OK, result);
        }
        // Finishes in every case; a cancelled capture or any other request code leaves no result
        // set, so the caller sees RESULT_CANCELED.
        finish();
    }
}
