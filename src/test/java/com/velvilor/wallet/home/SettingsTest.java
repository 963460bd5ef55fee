/*
 * Exercises the payment-management activity, opened either with its "REDPOINT_ISSHOW_KEY" extra or
 * through the launcher entry, after signing in or out through HomeTestSupport. tapRow finds a list
 * row by its label, clicks it and returns the intent the click started, so tests can check the
 * action and resolve it to a screen. The tests cover the header for signed-in and signed-out
 * users, the three built-in rows, and the real-name red point stored per member. They also cover
 * the feedback button's extra, and the exit row logging out and finishing every open wallet
 * screen.
 */
package com.velvilor.wallet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.umbrella.im.shangc.Launch;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.home.activity.ExitWalletActivity;
import com.velvilor.wallet.home.activity.SPRemainActivity;
import com.velvilor.wallet.home.setting.SPFeedbackActivity;
import com.velvilor.wallet.home.setting.SPSettingActivity;
import com.velvilor.wallet.home.setting.SPTransferTimeActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.net.AccountManager;
import app.net.LocalStore;
import app.net.UserInfoStore;
import stubs.walletserver.WalletServerRule;

/**
 * Payment management (job 20), opened as the wallet home opens it (its red-point extra), and the
 * screens its rows lead to: transfer time by the row's action, feedback by its button, and exit
 * wallet (job 25) by the last row.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @ClassRule
    public static final WalletServerRule server = new WalletServerRule();

    /**
     * redPoint is a View visibility constant passed as an int extra, such as VISIBLE to show the
     * real-name red point.
     */
    private static BaseUiActivity openSettings(int redPoint) {
        Intent intent = new Intent().putExtra("REDPOINT_ISSHOW_KEY", redPoint);
        return Robolectric.buildActivity(SPSettingActivity.class, intent).setup().get();
    }

    /** Taps a row of the settings list and hands back the intent the row started. */
    private static Intent tapRow(Activity settings, String name) {
        ListView list = settings.findViewById(R.id.wifipay_setting_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // With a null convertView the adapter builds each row fresh, so the label can be read
            // before clicking.
            View row = list.getAdapter().getView(i, null, list);
            if (name.contentEquals(((TextView) row.findViewById(R.id.wifipay_setting_item_name)).getText())) {
                // The position is passed as the row id as well. getNextStartedActivity then
                // removes the intent from the queue, so a later call sees only newer starts.
                list.performItemClick(row, i, i);
                return shadowOf(settings).getNextStartedActivity();
            }
        }
        // Failing with the missing label names which row the list lacked.
        throw new AssertionError("no row " + name);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowTheUserAndTheBuiltInRowsAndARowOpensItsScreen() throws Exception {
        HomeTestSupport.signIn("13800138000", "m1");
        BaseUiActivity settings = openSettings(View.VISIBLE);
        assertEquals("支付管理", text(settings, R.id.wifipay_title_text));
        // The number is shown in 3-4-4 groups: "13800138000" becomes "138 0013 8000".
        assertEquals("138 0013 8000", text(settings, R.id.wifipay_setting_header_number));
        ListView list = settings.findViewById(R.id.wifipay_setting_list);
        assertEquals(3, list.getAdapter().getCount());
        // the account request and the transfer-time request both stop in the wallet's client
        HomeTestSupport.awaitFailures(2);
        assertFalse(settings.isProgressShowing());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.wifipay_setting_alter_password).getVisibility());
        assertTrue(server.get().received().isEmpty());

        // real-name: the red point goes, but with no account answer nothing opens
        settings.findViewById(R.id.wifipay_setting_name_approve).performClick();
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.wifipay_setting_name_approve_point).getVisibility());
        settings.findViewById(R.id.wifipay_setting_password_approve).performClick();
        // With no account answer, neither row click starts a screen; the red point still hides on
        // click.
        assertNull(shadowOf(settings).getNextStartedActivity());

        // the built-in row carries the older action prefix, rewritten to this app's own
        Intent row = tapRow(settings, "到账时间");
        // The action checked is the rewritten one, and resolve shows that it maps to the
        // transfer-time activity.
        assertEquals("com.openpay.action.WP_SET_TRANSFER_TIME", row.getAction());
        assertEquals(SPTransferTimeActivity.class, HomeTestSupport.resolve(row));
    }

    @Test
    public void theRealNameRedPointClickIsKeptForTheMemberSignedInThen() throws Exception {
        // The same phone is signed in under two member ids. The stored key is
        // "REDPOINT_CLIKE_TIME" plus the member, for example "REDPOINT_CLIKE_TIMEm1", so each
        // member keeps its own click record.
        for (String member : new String[] {"m1", "m2"}) {
            HomeTestSupport.signIn("13800138000", member);
            openSettings(View.VISIBLE).findViewById(R.id.wifipay_setting_name_approve).performClick();
            assertTrue(LocalStore.hasKey("REDPOINT_CLIKE_TIME" + member));
        }
    }

    @Test
    public void loggedOutHeaderAndFeedbackButton() throws Exception {
        HomeTestSupport.signOut();
        BaseUiActivity settings = (BaseUiActivity) HomeTestSupport.open(Launch.tapEntry("Payment settings"));
        assertEquals("未登录", text(settings, R.id.wifipay_setting_header_title));
        // The signed-out header shows the logged-out title and hides the number entirely.
        assertEquals(View.GONE, settings.findViewById(R.id.wifipay_setting_header_number).getVisibility());

        settings.findViewById(R.id.wifipay_setting_opinion).performClick();
        Intent feedback = shadowOf(settings).getNextStartedActivity();
        assertEquals(SPFeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        // With no one signed in, feedback is opened without a "login_name" extra, so its phone
        // field stays free.
        assertNull(feedback.getSerializableExtra("login_name"));
    }

    @Test
    public void exitWalletRowLogsOutAndClosesTheWalletScreens() throws Exception {
        HomeTestSupport.signIn("13800138000", "m1");
        // A balance screen is opened first to show that exit also finishes wallet screens other
        // than settings.
        Activity balance = Robolectric.buildActivity(SPRemainActivity.class, new Intent().putExtra("source", "test")).setup().get();
        BaseUiActivity settings = openSettings(View.INVISIBLE);
        Intent row = tapRow(settings, "退出钱包");
        Activity exit = HomeTestSupport.open(row);
        assertTrue(exit instanceof ExitWalletActivity);
        // Logout must clear both the auth state and the stored user info, then finish the balance,
        // settings and exit screens.
        assertFalse(AccountManager.getInstance().getAuthService().isLogin());
        assertNull(UserInfoStore.load());
        assertTrue(balance.isFinishing());
        assertTrue(settings.isFinishing());
        assertTrue(exit.isFinishing());
    }
}
