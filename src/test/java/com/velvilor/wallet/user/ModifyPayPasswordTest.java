package com.velvilor.wallet.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.umbrella.im.shangc.LauncherActivity;
import com.velvilor.wallet.R;
import com.velvilor.wallet.framework.widget.SPSafeKeyboard;
import com.velvilor.wallet.pay.PayUserServer;
import com.velvilor.wallet.user.activity.SPModifyNewPPActivity;
import com.velvilor.wallet.user.activity.SPModifyOldPPActivity;
import com.velvilor.wallet.user.activity.SPModifyRepeatPPActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.walletserver.PayUserEndpoints;

/**
 * Change pay password (J16), opened as the wallet settings open it (SPModifyPasswordHelper). The
 * six-box's "full" report is hidden (SPSixInputBox.isFull), so the keyboard's encryption is
 * started directly; the old PIN is checked by the server: a wrong one gets the forgot dialog, the
 * third wrong one the locked message, the right one leads to the new-PIN step.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyPayPasswordTest {

    private static String encrypted(String digits) {
        SPSafeKeyboard keyboard = new SPSafeKeyboard(RuntimeEnvironment.getApplication());
        PayUserServer.type(keyboard, digits);
        keyboard.encryptPassword();
        return keyboard.getPassword();
    }

    private SPModifyOldPPActivity openFromLauncher() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        PayUserServer.findText(launcher.getWindow().getDecorView(), "Change pay password").performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SPModifyOldPPActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SPModifyOldPPActivity.class, intent).setup().get();
    }

    private static void enter(SPModifyOldPPActivity screen, String digits) {
        SPSafeKeyboard keyboard = screen.findViewById(R.id.wifipay_pp_general_safe_keyboard);
        keyboard.clearPassword(false);
        PayUserServer.type(keyboard, digits);
        keyboard.encryptPassword();
    }

    private static String awaitDialogMessage(int shown) {
        PayUserServer.await(() -> ShadowAlertDialog.getShownDialogs().size() > shown);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void theRightOldPinLeadsToTheNewPinStep() {
        PayUserEndpoints state = PayUserServer.start();
        state.payPwd = encrypted("123456");
        SPModifyOldPPActivity screen = openFromLauncher();
        enter(screen, "123456");
        PayUserServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SPModifyNewPPActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(state.payPwd, next.getStringExtra("old_pwd"));
    }

    @Test
    public void aWrongOldPinIsRefusedAndTheThirdLocks() {
        PayUserEndpoints state = PayUserServer.start();
        state.payPwd = encrypted("123456");
        SPModifyOldPPActivity screen = openFromLauncher();
        enter(screen, "111111");
        assertEquals("支付密码错误，请重试", awaitDialogMessage(0));
        enter(screen, "222222");
        awaitDialogMessage(1);
        enter(screen, "333333");
        assertEquals("支付密码输错多次已锁定，请3小时后再试", awaitDialogMessage(2));
        enter(screen, "123456");
        assertEquals("支付密码输错多次已锁定，请3小时后再试", awaitDialogMessage(3));
    }

    @Test
    public void theConfirmStepChangesThePasswordWhenBothNewPinsMatch() {
        PayUserEndpoints state = PayUserServer.start();
        String old = encrypted("123456");
        state.payPwd = old;
        String fresh = encrypted("975310");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPModifyRepeatPPActivity.class)
                .putExtra("old_pwd", old).putExtra("new_pwd", fresh);
        SPModifyRepeatPPActivity repeat = Robolectric.buildActivity(SPModifyRepeatPPActivity.class, intent).setup().get();
        View keyboard = repeat.findViewById(R.id.wifipay_pp_general_safe_keyboard);
        PayUserServer.type(keyboard, "975310");
        repeat.onComplete();
        PayUserServer.await(() -> fresh.equals(state.payPwd));
    }
}
