package com.velvilor.wallet.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.umbrella.im.shangc.LauncherActivity;
import com.velvilor.wallet.R;
import com.velvilor.wallet.framework.widget.SPSafeKeyboard;
import com.velvilor.wallet.pay.PayUserServer;
import com.velvilor.wallet.user.activity.SPPasswordRepeatActivity;
import com.velvilor.wallet.user.activity.SPPasswordSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.walletserver.PayUserEndpoints;

/**
 * Set pay password (J15). The set-password screen finds its helper through the hidden
 * StorageHelper, so from the launcher it opens and stays inert; the confirm screen is opened as
 * the set-password screen opens it (request number and the first PIN, encrypted), and the six-box
 * completion that the hidden SPSixInputBox.setListener would report is told to it directly.
 */
@RunWith(RobolectricTestRunner.class)
public class SetPayPasswordTest {

    private static String encrypted(String digits) {
        SPSafeKeyboard keyboard = new SPSafeKeyboard(RuntimeEnvironment.getApplication());
        PayUserServer.type(keyboard, digits);
        keyboard.encryptPassword();
        return keyboard.getPassword();
    }

    private SPPasswordRepeatActivity confirmScreen(String requestNo, String firstPin) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPPasswordRepeatActivity.class)
                .putExtra("result", requestNo).putExtra("pay_pwd", encrypted(firstPin));
        return Robolectric.buildActivity(SPPasswordRepeatActivity.class, intent).setup().get();
    }

    @Test
    public void launcherOpensTheSetPasswordScreen() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        PayUserServer.findText(launcher.getWindow().getDecorView(), "Set pay password").performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(SPPasswordSettingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("SERVICE_KEY_SET_PASSWORD_SERVICE", intent.getStringExtra("KEY_SERVICE_NAME"));
    }

    @Test
    public void twoPinsThatMatchSetThePassword() {
        PayUserEndpoints state = PayUserServer.start();
        SPPasswordRepeatActivity repeat = confirmScreen("RQ-set-1", "246802");
        PayUserServer.type(repeat.findViewById(R.id.wifipay_pp_general_safe_keyboard), "246802");
        repeat.onComplete();
        PayUserServer.await(() -> encrypted("246802").equals(state.payPwd));
        PayUserServer.await(() -> shadowOf(repeat).peekNextStartedActivity() != null);
        Intent back = shadowOf(repeat).getNextStartedActivity();
        assertEquals(SPPasswordSettingActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(state.payPwd, back.getStringExtra("set_password_parms"));
    }

    @Test
    public void twoPinsThatDifferAreRefused() {
        PayUserEndpoints state = PayUserServer.start();
        String before = state.payPwd;
        int sent = PayUserServer.server().received().size();
        SPPasswordRepeatActivity repeat = confirmScreen("RQ-set-2", "246802");
        PayUserServer.type(repeat.findViewById(R.id.wifipay_pp_general_safe_keyboard), "135791");
        repeat.onComplete();
        long end = System.currentTimeMillis() + 5000;
        while (PayUserServer.server().received().size() == sent && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        // The refusal's handling on the screen compares codes through the hidden SPResponseCode.getCode.
        assertEquals("/hps/setPayPwd.htm", PayUserServer.server().received().get(sent));
        assertEquals(before, state.payPwd);
    }
}
