/*
 * Shows the enter and exit advert dialog fragments on a bare activity. Each dialog is built from
 * an advert detail and a listener that appends every callback to a shared list. Each test shows a
 * dialog through the fragment manager and drains the main looper so the dialog exists. It then
 * drives the dialog by time or by taps and compares the recorded events and whether the dialog or
 * its host is still up.
 */
package com.velvilor.wallet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velvilor.wallet.R;
import com.velvilor.wallet.home.advert.widget.EnterAdvertDialogFragment;
import com.velvilor.wallet.home.advert.widget.ExitAdvertDialogFragment;
import com.velvilor.wallet.home.bean.SPAdvertDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.net.AdvertListener;

/**
 * The enter and exit advert dialogs (jobs 6, 7), shown on a screen with the listener the home
 * gives them.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertDialogsTest {

    /**
     * showTime sets the countdown length in seconds: the enter dialog shows "2s" for showTime 2,
     * and the exit tests pass 0.
     */
    private static SPAdvertDetail advert(int showTime) {
        SPAdvertDetail detail = new SPAdvertDetail();
        detail.adCode = "android_12";
        detail.imgUrl = "";
        detail.landingUrl = "https://wallet.example/ad";
        detail.showTime = showTime;
        return detail;
    }

    /**
     * Records onAdvertShown as "shown" and onAdvertClick as "open " plus the url, so the list's
     * toString gives the callback order.
     */
    private static AdvertListener heard(final List<String> events) {
        return new AdvertListener() {
            @Override
            public void onAdvertShown() {
                events.add("shown");
            }

            @Override
            public void onAdvertClick(String url) {
                events.add("open " + url);
            }
        };
    }

    @Test
    public void enterAdvertCountsDownThenOpensItsLandingPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        EnterAdvertDialogFragment dialog = EnterAdvertDialogFragment.newInstance(advert(2), heard(events));
        dialog.show(host.getFragmentManager(), "EnterAdvertDialog");
        // Runs the queued main-looper work, including the fragment transaction, so getDialog()
        // returns the shown dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isDialogShowing());
        TextView countdown = dialog.getDialog().findViewById(R.id.wifipay_home_advert_countdowm);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertEquals("2s", countdown.getText().toString());
        // Three seconds of looper time outlast the two-second countdown, which ends by reporting
        // the landing url as a click and dismissing the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("[shown, open https://wallet.example/ad]", events.toString());
        assertFalse(dialog.isDialogShowing());
    }

    @Test
    public void exitAdvertAbandonLeavesTheHostAndCloseOnlyDismisses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        ExitAdvertDialogFragment close = ExitAdvertDialogFragment.newInstance(advert(0), heard(events));
        close.show(host.getFragmentManager(), "ExitAdvertDialog");
        shadowOf(Looper.getMainLooper()).idle();
        // The close button only dismisses: no click event is recorded and the host keeps running.
        close.getDialog().findViewById(R.id.wifipay_exit_advert_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(close.isDialogShowing());
        assertFalse(host.isFinishing());

        ExitAdvertDialogFragment abandon = ExitAdvertDialogFragment.newInstance(advert(0), heard(events));
        abandon.show(host.getFragmentManager(), "ExitAdvertDialog");
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the text finishes the host activity but reports no click either, so the two
        // shows leave just two "shown" events.
        abandon.getDialog().findViewById(R.id.wifipay_exit_advert_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.isFinishing());
        assertEquals("[shown, shown]", events.toString());
    }
}
