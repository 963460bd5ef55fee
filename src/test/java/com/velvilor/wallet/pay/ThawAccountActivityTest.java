package com.velvilor.wallet.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.umbrella.im.shangc.LauncherActivity;
import com.velvilor.wallet.R;
import com.velvilor.wallet.framework.widget.SPEditTextView;
import com.velvilor.wallet.pay.activity.ThawAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.walletserver.PayUserEndpoints;

/**
 * Unfreeze (J14): opened from the launcher's entry, the name comes from the real-name query, an
 * SMS code is asked for and the account is unfrozen with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ThawAccountActivityTest {

    @Test
    public void unfreezesTheAccountWithTheSmsCode() {
        PayUserEndpoints state = PayUserServer.start();
        state.frozen = true;
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        PayUserServer.findText(launcher.getWindow().getDecorView(), "Unfreeze account").performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivityForResult().intent;
        ThawAccountActivity thaw = Robolectric.buildActivity(ThawAccountActivity.class, intent).setup().get();

        SPEditTextView name = thaw.findViewById(R.id.wifipay_thaw_account_name);
        PayUserServer.await(() -> state.trueName.equals(name.getText()));
        assertFalse(name.isEnabled());

        ((SPEditTextView) thaw.findViewById(R.id.wifipay_thaw_account_card_id)).getEditText().setText("11010519491231002X");
        thaw.findViewById(R.id.wifipay_thaw_account_get_verify).performClick();
        PayUserServer.await(() -> state.requestNos.containsValue("thaw"));
        assertFalse(thaw.findViewById(R.id.wifipay_thaw_account_get_verify).isEnabled());

        ((SPEditTextView) thaw.findViewById(R.id.wifipay_thaw_account_verify_code)).getEditText().setText(state.smsCode);
        View submit = thaw.findViewById(R.id.wifipay_thaw_account_btn);
        PayUserServer.await(() -> !state.requestNos.isEmpty());
        submit.performClick();
        PayUserServer.await(thaw::isFinishing);
        assertFalse(state.frozen);
    }

    @Test
    public void anIdNumberThatFailsItsCheckSendsNothing() {
        PayUserEndpoints state = PayUserServer.start();
        ThawAccountActivity thaw = Robolectric.buildActivity(ThawAccountActivity.class).setup().get();
        ((SPEditTextView) thaw.findViewById(R.id.wifipay_thaw_account_card_id)).getEditText().setText("110105194912310021");
        thaw.findViewById(R.id.wifipay_thaw_account_get_verify).performClick();
        assertTrue(thaw.findViewById(R.id.wifipay_thaw_account_get_verify).isEnabled());
        assertEquals(0, state.requestNos.size());
    }
}
