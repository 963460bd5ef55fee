/*
 * Checks two steps of setting the pay password. SetPasswordHelper.start is expected to start the
 * set-password screen for a result, naming its service in "KEY_SERVICE_NAME". The repeat screen,
 * built with the extras the set-password screen gives it, must answer back with a confirm dialog.
 * Cancel keeps it in place; confirm starts the set-password screen again.
 */
package com.velvilor.wallet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;

import com.velvilor.wallet.user.activity.SPPasswordRepeatActivity;
import com.velvilor.wallet.user.activity.SPPasswordSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.net.NetError;
import app.net.SetPasswordHelper;

/**
 * Set pay password: SetPasswordHelper opens the set-password screen for its stored helper;
 * the screen finds the helper through the hidden StorageHelper, so the flow stops there. The
 * repeat step, which that screen opens, asks before leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class SetPayPasswordTest {

    @Test
    public void theHelperOpensTheSetPasswordScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Both callbacks are left empty, since only the intent the helper starts is checked.
        new SetPasswordHelper().start(host, new SetPasswordHelper.PasswordCallback() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFailure(NetError error) {
            }
        });
        // The helper starts the screen for a result, so the intent is read from the for-result
        // queue.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(SPPasswordSettingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("SERVICE_KEY_SET_PASSWORD_SERVICE", intent.getStringExtra("KEY_SERVICE_NAME"));
    }

    @Test
    public void backOnTheRepeatStepAsksAndOnlyConfirmLeaves() {
        // opened as the set-password screen opens it once the first entry is sealed
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPPasswordRepeatActivity.class)
                .putExtra("result", "R1").putExtra("pay_pwd", "123456");
        SPPasswordRepeatActivity repeat = Robolectric.buildActivity(SPPasswordRepeatActivity.class, intent).setup().get();
        // Back shows the confirm dialog instead of leaving at once.
        repeat.onBackPressed();
        Button stay = ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("取消", stay.getText().toString());
        stay.performClick();
        // Runs the work queued on the main looper by the button click before checking that nothing
        // was started.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(repeat).getNextStartedActivity());
        repeat.onBackPressed();
        // The positive button leaves; after the looper runs, the set-password screen must be
        // started again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(SPPasswordSettingActivity.class.getName(), shadowOf(repeat).getNextStartedActivity().getComponent().getClassName());
    }
}
