package com.velvilor.wallet.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velvilor.wallet.user.activity.SPPasswordSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.net.NetError;
import app.net.SetPasswordHelper;

/**
 * Set pay password: SetPasswordHelper opens the set-password screen for its stored helper;
 * the screen finds the helper through the hidden StorageHelper, so the flow stops there.
 */
@RunWith(RobolectricTestRunner.class)
public class SetPayPasswordTest {

    @Test
    public void theHelperOpensTheSetPasswordScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new SetPasswordHelper().start(host, new SetPasswordHelper.PasswordCallback() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFailure(NetError error) {
            }
        });
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(SPPasswordSettingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("SERVICE_KEY_SET_PASSWORD_SERVICE", intent.getStringExtra("KEY_SERVICE_NAME"));
    }
}
