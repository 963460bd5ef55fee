package com.umbrella.im.shangc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.net.PayConstants;

/**
 * J20: the launcher's Wallet entry opens the wallet home through WalletApiFacade.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletEntryTest {

    @Test
    public void walletEntryAsksForWalletHomeInsideThisApp() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Launch.find(launcher.getWindow().getDecorView(), "Wallet").performClick();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(PayConstants.OPENPAY_HOMEPAGE_ACTION, next.getAction());
        assertEquals(launcher.getPackageName(), next.getPackage());
    }
}
