/*
 * Walks the face-check activities one at a time under Robolectric, each built from an intent
 * carrying the extras its caller would put. The next helper waits until an activity has started
 * another, then takes that intent, so tests can follow navigation that happens after a request
 * fails. The entry screen starts nothing. The agreement masks the name and passes the ticket and
 * inner flag on to capture. The result screen shows retry after a failed check. The ID-card check
 * leads to a failure page whose retry goes back to the agreement.
 */
package com.velvilor.wallet.ksface;

import static stubs.walletserver.WalletServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velvilor.wallet.R;
import com.velvilor.wallet.ksface.ui.SPAgreementActivity;
import com.velvilor.wallet.ksface.ui.SPFaceLiveIdentifyResultActivity;
import com.velvilor.wallet.ksface.ui.SPFaceLivenessEntryActivity;
import com.velvilor.wallet.ksface.ui.SPIDcardCheckActivity;
import com.velvilor.wallet.ksface.ui.SPIDcardCheckFailActivity;
import com.velvilor.wallet.ksface.ui.SPLivenessActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.walletserver.WalletServerRule;

/**
 * The face check: agreement, liveness capture, result, ID-card poll, failure page.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceCheckScreensTest {

    /**
     * One server shared by all tests in the class.
     */
    @ClassRule
    public static final WalletServerRule server = new WalletServerRule();

    /**
     * peek leaves the intent queued so await can poll it; getNextStartedActivity then removes it,
     * so the next call sees only later starts.
     */
    private static Intent next(Activity activity) throws Exception {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void entryStopsAtTheHiddenServiceLookup() {
        // A plain activity serves as the caller; launchForResult's arguments are passed through as
        // given, and the entry is built from the intent it started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SPFaceLivenessEntryActivity.launchForResult(host, 7, 1);
        Intent entry = shadowOf(host).getNextStartedActivity();
        SPFaceLivenessEntryActivity activity = Robolectric.buildActivity(SPFaceLivenessEntryActivity.class, entry).setup().get();
        // the LiveIdentityService comes from StorageHelper.getObject, a hidden body: nothing opens
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void agreementOpensTheCaptureWithTicketTypeAndInnerFlag() throws Exception {
        // CAMERA is granted to the application before the agreement screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPAgreementActivity.class)
                .putExtra("type_key", 0).putExtra("ticket_key", "T-agree").putExtra("is_wallet_inner_key", true)
                .putExtra("name_key", "张三").putExtra("cerNo_key", "110101199001011234");
        SPAgreementActivity activity = Robolectric.buildActivity(SPAgreementActivity.class, intent).setup().get();
        // The name is shown masked: "张三" appears as "*三", with the first character replaced by an
        // asterisk.
        assertEquals("*三", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        // the config request stops at the hidden common-params interceptor; its failure keeps the button on
        activity.findViewById(R.id.wifipay_authentication_submit_btn).performClick();
        // Capture is started only after the config request finishes, so the test waits for it
        // instead of reading the queue at once.
        Intent capture = next(activity);
        assertEquals(SPLivenessActivity.class.getName(), capture.getComponent().getClassName());
        assertEquals("T-agree", capture.getStringExtra("ticket_key"));
        assertTrue(capture.getBooleanExtra("is_wallet_inner_key", false));
    }

    @Test
    public void livenessResultShowsTheRetryWhenTheCheckFails() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPFaceLiveIdentifyResultActivity.class)
                .putExtra("type_key", 0).putExtra("ticket_key", "T-live");
        // every wallet request stops at the hidden common-params interceptor, so the check fails
        SPFaceLiveIdentifyResultActivity failed = Robolectric.buildActivity(SPFaceLiveIdentifyResultActivity.class, intent).setup().get();
        // The retry button appears only after the check fails asynchronously; the status must then
        // show the face-fail string.
        await(() -> failed.findViewById(R.id.btn_try_again).getVisibility() == View.VISIBLE);
        assertEquals(failed.getString(R.string.wifipay_face_live_fail), ((TextView) failed.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void idCardCheckFailureLeadsBackToTheAgreement() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPIDcardCheckActivity.class);
        // Built with no extras; the check still ends on the failure page.
        SPIDcardCheckActivity failed = Robolectric.buildActivity(SPIDcardCheckActivity.class, intent).setup().get();
        Intent failPage = next(failed);
        assertEquals(SPIDcardCheckFailActivity.class.getName(), failPage.getComponent().getClassName());
        SPIDcardCheckFailActivity page = Robolectric.buildActivity(SPIDcardCheckFailActivity.class, failPage).setup().get();
        assertEquals(page.getString(R.string.wifipay_check_card_fail), ((TextView) page.findViewById(R.id.tv_identifying)).getText().toString());
        // Retry on the failure page must start the agreement screen again.
        page.findViewById(R.id.btn_try_again).performClick();
        assertEquals(SPAgreementActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
