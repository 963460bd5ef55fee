/*
 * Drives three settings pages reached through Launch.tapEntry and HomeTestSupport.open, with one
 * WalletServerRule shared by the class. HomeTestSupport.awaitFailures(n) waits for the n-th failed
 * request of the test, so each step waits for its own failure before asserting. Every request
 * fails inside the client, so the rules checked are those of the failure path. A selection tick
 * moves only when the server accepts. The feedback phone field is locked to the login name or left
 * free. Submit is enabled only with content. A failed send keeps the page open.
 */
package com.velvilor.wallet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.umbrella.im.shangc.Launch;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.bizbase.store.KeyValueStore;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.framework.widget.SPEditTextView;
import com.velvilor.wallet.home.setting.SPFeedbackActivity;
import com.velvilor.wallet.home.setting.SPRedPackageRefundActivity;
import com.velvilor.wallet.home.setting.SPTransferTimeActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.walletserver.WalletServerRule;

/**
 * The settings' own pages, opened from the launcher entries by the actions the settings rows
 * carry: transfer arrival time (job 23), red-packet refund method (job 22) and feedback (job 21).
 * Every request stops in the wallet's client, so the choice rules show on the failure path.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingPagesTest {

    /**
     * One server is shared by every test in the class; tests assert that its received list stays
     * empty, which shows that no request reached it.
     */
    @ClassRule
    public static final WalletServerRule server = new WalletServerRule();

    /**
     * Returns one of View.VISIBLE, INVISIBLE or GONE for the view with this id.
     */
    private static int visibility(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void transferTimeTickMovesOnlyWhenTheServerAccepts() throws Exception {
        Intent intent = Launch.tapEntry("Transfer arrival time");
        Activity screen = HomeTestSupport.open(intent);
        assertTrue(screen instanceof SPTransferTimeActivity);
        // The first failure is the page's own load request. Waiting for it before the click ties
        // the later count of 2 to the choice request.
        HomeTestSupport.awaitFailures(1);
        screen.findViewById(R.id.wifipay_24_hours).performClick();
        HomeTestSupport.awaitFailures(2);
        // Neither tick is shown and nothing is stored under "TRANSFER_TIME", because the choice
        // request failed.
        assertEquals(View.GONE, visibility(screen, R.id.wifipay_24hours_checked));
        assertEquals(View.GONE, visibility(screen, R.id.wifipay_real_time_checked));
        assertNull(KeyValueStore.getStore().get("TRANSFER_TIME"));
        assertEquals("服务器异常", ShadowToast.getTextOfLatestToast());
        assertTrue(server.get().received().isEmpty());
    }

    @Test
    public void refundMethodCanBeSentAgainAfterARefusalAndKeepsTheTickUntilAccepted() throws Exception {
        Activity screen = HomeTestSupport.open(Launch.tapEntry("Red packet refund"));
        assertTrue(screen instanceof SPRedPackageRefundActivity);
        HomeTestSupport.awaitFailures(1);
        screen.findViewById(R.id.wifipay_red_package_refund_balance).performClick();
        HomeTestSupport.awaitFailures(2);
        // This page hides a refused tick with INVISIBLE, not GONE as the transfer-time page does.
        assertEquals(View.INVISIBLE, visibility(screen, R.id.wifipay_red_package_refund_balance_img));
        // a refused choice is put back: the same method can be sent again, and so can the other one
        screen.findViewById(R.id.wifipay_red_package_refund_balance).performClick();
        HomeTestSupport.awaitFailures(3);
        screen.findViewById(R.id.wifipay_red_package_refund_return).performClick();
        HomeTestSupport.awaitFailures(4);
        // Lets late callbacks run for 300 so that the count check below would catch any extra
        // request sent after the fourth.
        WalletServerRule.settle(300);
        assertEquals(4, HomeTestSupport.failedRequests());
        assertEquals(View.INVISIBLE, visibility(screen, R.id.wifipay_red_package_refund_return_img));

        // The tips link opens a dialog; its button must dismiss it.
        screen.findViewById(R.id.wifipay_red_package_refund_return_tips).performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        tips.findViewById(R.id.wifipay_view_refund_btn).performClick();
        assertFalse(tips.isShowing());
    }

    @Test
    public void feedbackFromTheLauncherAsksALoggedOutUserToLogIn() throws Exception {
        // Signing out first makes the page take its logged-out branch: an editable phone field and
        // a login prompt on submit.
        HomeTestSupport.signOut();
        BaseUiActivity screen = (BaseUiActivity) HomeTestSupport.open(Launch.tapEntry("Feedback"));
        SPEditTextView phone = screen.findViewById(R.id.wifipay_feedback_phone);
        Button submit = screen.findViewById(R.id.wifipay_btn_commit);
        assertTrue(phone.getEditText().isEnabled());
        // Submit starts disabled and turns on only once the phone and content fields are filled.
        assertFalse(submit.isEnabled());
        phone.getEditText().setText("13900000000");
        ((EditText) screen.findViewById(R.id.wifipay_feedback_content)).setText("付款码很好用");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // When logged out, submit answers with the re-login toast and leaves the page open.
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void feedbackLocksThePhoneToTheLoginNameAndStaysOpenWhenSendingFails() {
        // The login name is a phone number followed by "@wallet"; the page is expected to show
        // only the part before "@".
        HomeTestSupport.signIn("13800138000@wallet", "m1");
        // the settings page hands on its account answer under "login_name"
        SPHomeCztInfoResp account = new SPHomeCztInfoResp();
        account.resultObject = new SPHomeCztInfoResp.ResultObject();
        account.resultObject.loginName = "13800138000@wallet";
        // The settings page passes its account answer as the "login_name" extra; here only
        // resultObject.loginName is filled.
        BaseUiActivity screen = Robolectric.buildActivity(SPFeedbackActivity.class,
                new Intent().putExtra("login_name", account)).setup().get();
        SPEditTextView phone = screen.findViewById(R.id.wifipay_feedback_phone);
        // "13800138000@wallet" becomes "13800138000", and the field is locked against edits.
        assertEquals("13800138000", phone.getText());
        assertFalse(phone.getEditText().isEnabled());
        ((EditText) screen.findViewById(R.id.wifipay_feedback_content)).setText("付款码很好用");
        screen.findViewById(R.id.wifipay_btn_commit).performClick();
        HomeTestSupport.awaitFailures(1);
        assertFalse(screen.isFinishing());
        // After the failure the progress indicator is closed, the toast shows, and the typed
        // content is kept so it can be sent again.
        assertFalse(screen.isProgressShowing());
        assertEquals("服务器异常", ShadowToast.getTextOfLatestToast());
        assertEquals("付款码很好用", ((EditText) screen.findViewById(R.id.wifipay_feedback_content)).getText().toString());
    }
}
