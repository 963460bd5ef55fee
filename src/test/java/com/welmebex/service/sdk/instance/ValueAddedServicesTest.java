/*
 * Checks two ways into the value-added services page. The launcher entry's intent must target
 * ServicesWebActivity and carry a token and a wallet id, and the page built from it must show that
 * wallet id in its account line. A direct evoke call must refuse an empty argument or a finishing
 * activity by throwing ExceptionInInitializerError with a fixed message, and it must start
 * nothing.
 */
package com.welmebex.service.sdk.instance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.umbrella.im.shangc.Launch;
import com.umbrella.im.shangc.R;
import com.welmebex.service.sdk.ui.activity.ServicesWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValueAddedServicesTest {

    @Test
    public void launcherEntry_opensServicePageWithTheWalletOfTheCall() {
        Intent started = Launch.tapEntry("增值服务");
        assertEquals(ServicesWebActivity.class.getName(), started.getComponent().getClassName());
        // W20001 is checked again below, in the text the page shows.
        assertEquals("token-10001", started.getStringExtra("token"));
        assertEquals("W20001", started.getStringExtra("walletId"));

        ServicesWebActivity page = Robolectric.buildActivity(ServicesWebActivity.class, started).setup().get();
        TextView account = page.findViewById(R.id.services_account);
        // Besides the wallet id from the intent, the expected line holds M10001 and the source
        // launcher, which the extras asserted above do not cover.
        assertEquals("商户 M10001 · 钱包 W20001 · 来源 launcher", account.getText().toString());
    }

    @Test
    public void evoke_refusesEmptyArgumentsAndAFinishingActivity() {
        // A bare Activity hosts the calls so the test can check afterwards that nothing was
        // started from it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ValueAddedServices services = ValueAddedServices.Companion.getInstance();
        // Each call leaves exactly one argument empty, and the expected message names that
        // argument as null even though what was passed is an empty string.
        expectRefused("token = null", () -> services.evoke("M1", "W1", "", "s", host));
        expectRefused("merchantId = null", () -> services.evoke("", "W1", "t", "s", host));
        expectRefused("walletId = null", () -> services.evoke("M1", "", "t", "s", host));
        // finish() only marks the activity as finishing, so the last call still passes a live
        // object and must be refused with the activity message.
        host.finish();
        expectRefused("activity = null", () -> services.evoke("M1", "W1", "t", "s", host));
        // Null means no refused call recorded a started activity on the host.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /**
     * Passes only when the call throws ExceptionInInitializerError with exactly the given message.
     * A call that returns normally reaches fail(), whose AssertionError this catch does not take,
     * and any other exception propagates and fails the test too.
     */
    private static void expectRefused(String message, Runnable call) {
        try {
            call.run();
            fail("accepted: " + message);
        } catch (ExceptionInInitializerError e) {
            assertEquals(message, e.getMessage());
        }
    }
}
