/*
 * Shows the back camera on this SurfaceView for photographing a bank card. The view registers
 * itself for surface events: surfaceCreated calls startCamera and surfaceDestroyed calls release,
 * so the camera exists only while the surface does. takePicture and focus do nothing when no
 * camera is open.
 */
package com.velvilor.wallet.bindcard.utils;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Back-camera preview for photographing a bank card. The camera opens when the surface is created
 * and is released when it goes away.
 */
public class SPCameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private Camera camera;
    private boolean flashOn;

    public SPCameraPreview(Context context) {
        this(context, null);
    }

    public SPCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * Opens the camera if needed and (re)starts the preview on this surface.
     */
    public void startCamera() {
        try {
            // An open camera is kept, so calling this again only restarts the preview.
            if (camera == null) {
                camera = Camera.open();
            }
            // Rotates the preview 90 degrees for a portrait screen.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Any failure, including Camera.open returning null when there is no back camera,
            // releases the camera so the field is null again.
            release();
        }
    }

    public void takePicture(Camera.PictureCallback callback) {
        if (camera != null) {
            camera.takePicture(null, null, callback);
        }
    }

    public void focus() {
        if (camera != null) {
            try {
                camera.autoFocus(null);
            } catch (RuntimeException e) {
                // focusing is best effort
            }
        }
    }

    public void release() {
        if (camera != null) {
            // The preview is stopped before release, and the field is nulled so the next
            // startCamera opens a fresh camera.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // flashOn is reset whether or not a camera was open.
        flashOn = false;
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }
}
