/*
 * Builds the password-recovery chooser twice, taps the bank-card row on one and the face row on
 * the other, and checks which screen class each starts. For the bank way it also checks that the
 * chooser finishes.
 */
package com.velvilor.wallet.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.velvilor.wallet.R;
import com.velvilor.wallet.home.HomeTestSupport;
import com.velvilor.wallet.user.activity.SPPwdRecoveryActivity;
import com.velvilor.wallet.user.activity.SPPwdRecoveryVerifyActivity;
import com.velvilor.wallet.user.activity.SPRetrievePPActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Choosing how to recover the pay password: the bank-card way opens the card check, the
 * face way the face check; either closes the chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class PwdRecoveryTest {

    @Test
    public void eachWayOpensItsCheck() throws InterruptedException {
        // Called before each chooser is built so that the click that follows is not inside the tap
        // guard's window.
        HomeTestSupport.waitOutTapGuard();
        ActivityController<SPPwdRecoveryActivity> bank = Robolectric.buildActivity(SPPwdRecoveryActivity.class).setup();
        bank.get().findViewById(R.id.wifipay_pwd_recovery_way_bank_rl).performClick();
        assertEquals(SPRetrievePPActivity.class.getName(), shadowOf(bank.get()).getNextStartedActivity().getComponent().getClassName());
        // Taking a way must close the chooser.
        assertEquals(true, bank.get().isFinishing());

        HomeTestSupport.waitOutTapGuard();
        // A new chooser is needed because the first one is already finishing.
        SPPwdRecoveryActivity face = Robolectric.buildActivity(SPPwdRecoveryActivity.class).setup().get();
        face.findViewById(R.id.wifipay_pwd_recovery_way_face_rl).performClick();
        assertEquals(SPPwdRecoveryVerifyActivity.class.getName(), shadowOf(face).getNextStartedActivity().getComponent().getClassName());
    }
}
