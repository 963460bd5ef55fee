/*
 * Checks how ActivityStackManager follows wallet screens (BaseUiActivity) from the moment they are
 * created. It also checks what happens when the session-expired broadcast arrives. Each test
 * registers the screen's task with putEntryClass before asserting and calls removeEntryClass at
 * the end, so later tests start with that task unregistered. The first test reads the manager's
 * per-task list, latest screen and task ids, then finishes every screen through
 * WalletApiFacade.resetAuthManager. The second broadcasts NetCall.ACTION_LOGIN_EXPIRED and expects
 * the task's latest screen to start SPBlankActivity.
 */
package com.velvilor.wallet.auth.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.velvilor.core.net.NetCall;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.bizbase.ui.SPBlankActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Wallet screens tracked from the app's start and the expired-session broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginExpiredReceiverTest {

    /** The stack manager, registered at start, tracks the wallet screens; WalletApiFacade.resetAuthManager closes them. */
    @Test
    public void walletScreensAreTrackedAndFinished() {
        // Finishes screens that earlier tests left in the manager, so the name list below holds
        // only the two screens made here.
        ActivityStackManager.getInstance().finishAllActivities();
        ActivityController<BaseUiActivity> first = Robolectric.buildActivity(BaseUiActivity.class).setup();
        ActivityController<BaseUiActivity> second = Robolectric.buildActivity(BaseUiActivity.class).setup();
        // Both controllers run in one Robolectric task, and the name list below shows them under
        // this single id.
        int task = first.get().getTaskId();
        ActivityStackManager.getInstance().putEntryClass(task, BaseUiActivity.class);
        // getActivity answers the most recently created screen of the task, which is the second
        // one.
        assertEquals(second.get(), ActivityStackManager.getInstance().getActivity(task));
        assertEquals("[BaseUiActivity[0], BaseUiActivity[0]]", ActivityStackManager.getInstance().getActivityNames(task).toString());
        // Only the one task registered above is tracked.
        assertArrayEquals(new int[]{task}, ActivityStackManager.getInstance().getTaskIds());

        // resetAuthManager must reach every tracked screen; both isFinishing checks fail if either
        // screen is skipped.
        com.velvilor.wallet.api.WalletApiFacade.resetAuthManager();
        assertTrue(first.get().isFinishing());
        assertTrue(second.get().isFinishing());
        ActivityStackManager.getInstance().removeEntryClass(task);
    }

    /** A session-expired broadcast opens the blank screen over the task's latest wallet screen; its dialog is a hidden body (DialogHelper.showAlertCancelable). */
    @Test
    public void expiredSessionOpensBlankScreenForTheDialog() {
        Context context = RuntimeEnvironment.getApplication();
        BaseUiActivity screen = Robolectric.buildActivity(BaseUiActivity.class).setup().get();
        ActivityStackManager.getInstance().putEntryClass(screen.getTaskId(), BaseUiActivity.class);

        // setPackage makes the broadcast explicit to the app, so a receiver the app registered at
        // runtime gets it. Delivery is queued on the main looper, which is why the looper is idled
        // before the check.
        context.sendBroadcast(new Intent(NetCall.ACTION_LOGIN_EXPIRED).setPackage(context.getPackageName()));
        ShadowLooper.idleMainLooper();

        // The blank screen is started from the latest tracked wallet screen, so its intent is
        // recorded on that activity's shadow.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SPBlankActivity.class.getName(), next.getComponent().getClassName());
        // Building SPBlankActivity from that exact intent checks that it can start and stay open
        // with the extras it was given.
        SPBlankActivity blank = Robolectric.buildActivity(SPBlankActivity.class, next).setup().get();
        assertTrue(!blank.isFinishing());
        ActivityStackManager.getInstance().removeEntryClass(screen.getTaskId());
    }
}
