package com.velvilor.wallet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velvilor.wallet.R;
import com.velvilor.wallet.home.bankcard.activity.SPUnBindCardActivity;
import com.velvilor.wallet.home.setting.SPValidatorIDCardActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.walletserver.WalletServerRule;

/**
 * The screens typed on the wallet's own keyboards: the ID-card check before setting a pay password
 * (job 24), opened as the settings' set-password button opens it, and unbind card (job 19), opened
 * by its start(); its password box reports completion only through a hidden body.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardScreensTest {

    @ClassRule
    public static final WalletServerRule server = new WalletServerRule();

    /** Taps the key showing {@code label}; the keyboards may nest their rows. */
    private static boolean press(ViewGroup keyboard, String label) {
        for (int i = 0; i < keyboard.getChildCount(); i++) {
            View key = keyboard.getChildAt(i);
            if (key instanceof Button && label.contentEquals(((Button) key).getText())) {
                return key.performClick();
            }
            if (key instanceof ViewGroup && press((ViewGroup) key, label)) {
                return true;
            }
        }
        return false;
    }

    private static void type(ViewGroup keyboard, String keys) {
        for (char key : keys.toCharArray()) {
            assertTrue(press(keyboard, String.valueOf(key)));
        }
    }

    @Test
    public void idCardCheckSendsFromTheSixthCharacterAndShowsTheErrorInTheNote() throws Exception {
        Intent intent = new Intent().putExtra("cashier_type", "noType");
        Activity screen = Robolectric.buildActivity(SPValidatorIDCardActivity.class, intent).setup().get();
        assertEquals("验证身份", ((TextView) screen.findViewById(R.id.wifipay_title_text)).getText().toString());
        ViewGroup keyboard = screen.findViewById(R.id.wifipay_bottom_virtual_keyboard);
        View note = screen.findViewById(R.id.wifipay_idcard_message_note);
        TextView message = screen.findViewById(R.id.wifipay_idcard_message);

        // under six characters nothing is sent; an X shows the format note, a digit hides it
        type(keyboard, "X");
        assertEquals(View.VISIBLE, note.getVisibility());
        assertEquals("身份证号码有误，请重新输入", message.getText().toString());
        type(keyboard, "⌫1");
        assertEquals(View.GONE, note.getVisibility());

        // the sixth character sends; the seventh, within the same second, is sent once it has passed
        type(keyboard, "101019");
        HomeTestSupport.awaitFailures(1);
        assertEquals(View.VISIBLE, note.getVisibility());
        assertEquals("服务器异常", message.getText().toString());
        WalletServerRule.settle(300);
        assertEquals(1, HomeTestSupport.failedRequests());
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        HomeTestSupport.awaitFailures(2);
        assertTrue(server.get().received().isEmpty());

        screen.findViewById(R.id.wifipay_title_left).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(6, shadowOf(screen).getResultCode());
    }

    @Test
    public void unbindCardShowsItsPasswordPageAndTheCloseKeyLeaves() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle card = new Bundle();
        card.putString("agreement_id", "A100");
        card.putString("card_no", "6222000000001234");
        SPUnBindCardActivity.start(host, card);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals("A100", intent.getStringExtra("agreement_id"));
        Activity screen = Robolectric.buildActivity(SPUnBindCardActivity.class, intent).setup().get();
        assertEquals("解绑银行卡", ((TextView) screen.findViewById(R.id.wifipay_title_text)).getText().toString());
        assertEquals("请输入支付密码，以验证身份", ((TextView) screen.findViewById(R.id.wifipay_pp_general_note)).getText().toString());

        // six digits fill the box, whose "complete" report is set up in a hidden body: nothing is sent
        ViewGroup keyboard = screen.findViewById(R.id.wifipay_pp_general_safe_keyboard);
        type(keyboard, "123456");
        WalletServerRule.settle(300);
        assertEquals(0, HomeTestSupport.failedRequests());
        assertFalse(screen.isFinishing());

        assertTrue(press(keyboard, "∨"));
        assertTrue(screen.isFinishing());
    }
}
