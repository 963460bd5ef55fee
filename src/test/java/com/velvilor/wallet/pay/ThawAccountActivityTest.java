/*
 * Opens the unfreeze activity through ThawAccountActivity.launch from a host activity. The test
 * takes the intent started for result and builds the activity from it, after PayUserServer.start
 * resets the pay-user state. Each test fills a name and an ID number and taps get-code. A valid ID
 * disables the control for the countdown until the code request fails and gives it back. An ID
 * that fails its check leaves the control enabled and sends nothing.
 */
package com.velvilor.wallet.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velvilor.wallet.R;
import com.velvilor.wallet.framework.widget.SPEditTextView;
import com.velvilor.wallet.pay.activity.ThawAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.walletserver.WalletServerRule;

/**
 * Unfreeze, opened with its own launch (the launcher's entry does the same). A valid ID
 * number starts the SMS-code countdown and the code request; that request stops at the hidden
 * CommonParamsInterceptor.intercept, and its failure gives the "get code" control back.
 */
@RunWith(RobolectricTestRunner.class)
public class ThawAccountActivityTest {

    private ThawAccountActivity open() {
        PayUserServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ThawAccountActivity.launch(host);
        // launch starts the screen for a result, so the intent is read from the for-result queue.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(ThawAccountActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ThawAccountActivity.class, intent).setup().get();
    }

    @Test
    public void aValidIdNumberAsksForTheCode() {
        ThawAccountActivity thaw = open();
        ((SPEditTextView) thaw.findViewById(R.id.wifipay_thaw_account_name)).getEditText().setText("张三");
        ((SPEditTextView) thaw.findViewById(R.id.wifipay_thaw_account_card_id)).getEditText().setText("11010519491231002X");
        thaw.findViewById(R.id.wifipay_thaw_account_get_verify).performClick();
        // The control is disabled at once by the click; the next line waits for the failed request
        // to enable it again.
        assertFalse(thaw.findViewById(R.id.wifipay_thaw_account_get_verify).isEnabled());
        WalletServerRule.await(() -> thaw.findViewById(R.id.wifipay_thaw_account_get_verify).isEnabled());
    }

    @Test
    public void anIdNumberThatFailsItsCheckAsksForNothing() {
        ThawAccountActivity thaw = open();
        ((SPEditTextView) thaw.findViewById(R.id.wifipay_thaw_account_name)).getEditText().setText("张三");
        ((SPEditTextView) thaw.findViewById(R.id.wifipay_thaw_account_card_id)).getEditText().setText("110105194912310021");
        thaw.findViewById(R.id.wifipay_thaw_account_get_verify).performClick();
        // Still enabled right after the click, so no countdown or request was started.
        assertTrue(thaw.findViewById(R.id.wifipay_thaw_account_get_verify).isEnabled());
    }
}
