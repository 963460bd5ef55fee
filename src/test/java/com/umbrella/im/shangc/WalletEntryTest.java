/*
 * Launch.tapEntry builds a fresh LauncherActivity, clicks the label and returns the started
 * Intent. A click that starts nothing yields null and throws at getAction.
 */
package com.umbrella.im.shangc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.net.PayConstants;

/**
 * The launcher's Wallet entry opens the wallet home through WalletApiFacade.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletEntryTest {

    @Test
    public void walletEntryAsksForWalletHomeInsideThisApp() {
        Intent next = Launch.tapEntry("Wallet");
        assertEquals(PayConstants.OPENPAY_HOMEPAGE_ACTION, next.getAction());
        // The intent is implicit but limited to this app's package, so only a handler inside this
        // app can receive it.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), next.getPackage());
    }
}
