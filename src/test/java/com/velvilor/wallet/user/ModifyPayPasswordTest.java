package com.velvilor.wallet.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.velvilor.wallet.user.business.SPModifyPasswordHelper;
import com.velvilor.wallet.R;
import com.velvilor.wallet.framework.widget.SPSafeKeyboard;
import com.velvilor.wallet.pay.PayUserServer;
import com.velvilor.wallet.user.activity.SPModifyOldPPActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import stubs.walletserver.WalletServerRule;


/**
 * Change pay password, opened as the wallet settings open it (SPModifyPasswordHelper). The
 * six-box's completion report is set up in a hidden body (SPSixInputBox.setListener), so the
 * keyboard's encryption is started directly. The old-PIN check request stops at the hidden
 * CommonParamsInterceptor.intercept; its failure goes the way a refused PIN goes: the
 * forgot-password dialog with the error message.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyPayPasswordTest {

    private SPModifyOldPPActivity openFromSettings() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new SPModifyPasswordHelper(host).start();
        Intent intent = shadowOf(host).getNextStartedActivity();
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
        WalletServerRule.await(() -> ShadowAlertDialog.getShownDialogs().size() > shown);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void theOldPinCheckThatCannotBeSentShowsTheForgotDialog() {
        PayUserServer.start();
        SPModifyOldPPActivity screen = openFromSettings();
        enter(screen, "123456");
        assertEquals("服务器异常", awaitDialogMessage(0));
    }
}
