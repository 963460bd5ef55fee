/*
 * Drives the ID-card upload flow under Robolectric in two hops. It starts the upload screen with
 * the launcher's intent and follows the capture intent that screen starts for a result. It then
 * builds the capture screen from that same intent and inspects the camera intent it starts in
 * turn. Nothing is really launched: each hop reads the next intent from the shadow activity's
 * record of started activities.
 */
package com.velvilor.wallet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.umbrella.im.shangc.Launch;
import com.velvilor.wallet.R;
import com.velvilor.wallet.home.HomeTestSupport;
import com.velvilor.wallet.user.activity.realname.activity.SPGetIDCardActivity;
import com.velvilor.wallet.user.activity.realname.activity.SPUploadIDCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Upload ID card, opened from the launcher: "take a picture" opens the capture screen, which
 * hands the camera app a file it is allowed to write.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadIdCardTest {

    @Test
    public void takingAPictureHandsTheCameraAFileItMayWrite() throws InterruptedException {
        HomeTestSupport.waitOutTapGuard();
        // CAMERA is granted on the shadow application before any screen is built, so every
        // permission check those screens make already sees it as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity upload = Robolectric.buildActivity(SPUploadIDCardActivity.class, Launch.tapEntry("Upload ID card")).setup().get();
        upload.findViewById(R.id.add_idcard_front).performClick();
        // The click on the front-side slot opens a dialog, and getLatestDialog picks up that
        // dialog, which holds the take-picture option.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_picture).performClick();
        // This takes the recorded intent off the shadow's list; if nothing was started for a
        // result, it is null and the test fails here with a NullPointerException.
        Intent capture = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals(SPGetIDCardActivity.class.getName(), capture.getComponent().getClassName());

        // Building the capture screen from the recorded intent keeps every extra the upload screen
        // put into it, as a real launch would.
        Activity screen = Robolectric.buildActivity(SPGetIDCardActivity.class, capture).setup().get();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output must be a content URI, and the write-grant flag must be set on the intent,
        // before another app can write the picture into it.
        assertEquals("content", output.getScheme());
        assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
    }
}
