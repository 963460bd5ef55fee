/*
 * Tapping sub starts the face capture screen for result. capture() really runs that screen and
 * hands its result code and Intent back through receiveResult, and the assertions read the
 * attestation screen's own result, dialogs and toasts. Permissions are granted or denied on the
 * shared application, so a grant from one open call stays in force for later screens in the same
 * test.
 */
package com.evvemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;

import com.ehking.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AttestationActivityTest {

    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    private AttestationActivity open(boolean isBind, boolean granted) {
        // This only grants. It never revokes, which is why the denied case below denies explicitly
        // first.
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttestationActivity.class).putExtra("isBind", isBind);
        return Robolectric.buildActivity(AttestationActivity.class, intent).setup().get();
    }

    /** Taps "sub" and returns the face capture request it starts. */
    private ShadowActivity.IntentForResult tapStart(AttestationActivity activity) {
        ((TextView) activity.findViewById(R.id.sub)).performClick();
        // Pops the recorded request, so each call consumes it and a later call sees the next one
        // or null.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Runs the capture screen and hands its result back to the attestation screen. */
    private void capture(AttestationActivity activity, ShadowActivity.IntentForResult request) {
        // The capture screen is only built and set up, and nothing on it is tapped, so whatever
        // result it sets during creation is what gets returned.
        FaceDetectExpActivity face = Robolectric.buildActivity(FaceDetectExpActivity.class, request.intent).setup().get();
        // Passing the request's own Intent lets Robolectric match it to its request code and call
        // onActivityResult on the attestation screen.
        shadowOf(activity).receiveResult(request.intent, shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void verify_capturesTheFaceAndReturnsItsPicture() {
        AttestationActivity activity = open(false, true);
        ShadowActivity.IntentForResult request = tapStart(activity);
        assertEquals(FaceDetectExpActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(1, request.requestCode);

        capture(activity, request);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String imageUrl = shadowOf(activity).getResultIntent().getStringExtra("imageUrl");
        // imageUrl is a URI string, and its path must name a file that exists on disk, not just a
        // well-formed URI.
        assertTrue(new File(Uri.parse(imageUrl).getPath()).isFile());
    }

    @Test
    public void bindShowsTipThatClosesOnOk_timeoutTipKeepsScreen_deniedPermissionToasts() {
        AttestationActivity binding = open(true, true);
        capture(binding, tapStart(binding));
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("实人认证成功", shadowOf(tip).getMessage().toString());
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(binding.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(binding).getResultCode());

        AttestationActivity timedOut = open(false, true);
        // Skips the capture screen and feeds result code 369 straight back with no data Intent.
        // The test expects the 采集超时 tip for this code.
        shadowOf(timedOut).receiveResult(tapStart(timedOut).intent, 369, null);
        assertEquals("采集超时", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dismissing this tip leaves the screen open, unlike the binding tip.
        assertFalse(timedOut.isFinishing());

        // Undoes the grants made by the two earlier open calls on the same application;
        // open(false, false) alone would not undo them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        AttestationActivity denied = open(false, false);
        ((TextView) denied.findViewById(R.id.sub)).performClick();
        // Feeds the denial back by hand under code 109, the code the screen's own request used, as
        // asserted below.
        denied.onRequestPermissionsResult(109, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("请在[设置]中开启[摄像头][文件读写]权限", ShadowToast.getTextOfLatestToast());
        // an interrupted request, answered with no permissions at all, counts as denied: no capture starts
        denied.onRequestPermissionsResult(109, new String[0], new int[0]);
        // The first recorded request carries code 109, the screen's permission request, and
        // nothing follows it in the queue.
        assertEquals(109, shadowOf(denied).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(denied).getNextStartedActivityForResult());
    }
}
