package com.velvilor.wallet.home;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.velvilor.wallet.auth.SPAuthServiceImpl;
import com.velvilor.wallet.auth.SPUserInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

import app.net.UserInfoStore;
import stubs.walletserver.WalletServerRule;

/**
 * Opens the wallet screens as the app does, keeps a stored wallet session, and waits for the
 * wallet's requests to fail in its client.
 */
public final class HomeTestSupport {
    private HomeTestSupport() {
    }

    /**
     * Requests that failed in the wallet's client: the hidden CommonParamsInterceptor body gives
     * no answer, and NetCall logs each such failure under "NET".
     */
    static int failedRequests() {
        return ShadowLog.getLogsForTag("NET").size();
    }

    /** Waits until {@code count} requests have failed in the client and their failure is delivered. */
    static void awaitFailures(int count) {
        WalletServerRule.await(() -> failedRequests() >= count);
        WalletServerRule.settle(50);
    }

    /**
     * A wallet session kept from an earlier run (logging in now stops at a hidden body); the login
     * service reads it when it is created, so the one already made is dropped.
     */
    static void signIn(String loginName, String memberId) {
        UserInfoStore.save(new SPUserInfo.Builder().setOutToken("tok-1").setUhid("u1")
                .setLoginName(loginName).setMemberId(memberId).setThirdToken("third-1").build());
        resetLoginService();
    }

    /** ClickGuard drops a tap within a second of the last one in the process, an earlier test's too: wait that out. */
    public static void waitOutTapGuard() throws InterruptedException {
        Thread.sleep(1100);
    }

    public static void signOut() {
        UserInfoStore.clear();
        resetLoginService();
    }

    private static void resetLoginService() {
        try {
            Field instance = SPAuthServiceImpl.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity class this app resolves an intent to, as the system would start it. */
    @SuppressWarnings("unchecked")
    static Class<? extends Activity> resolve(Intent intent) throws ClassNotFoundException {
        if (intent.getComponent() != null) {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        }
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("nothing in the app answers " + intent, info);
        return (Class<? extends Activity>) Class.forName(info.activityInfo.name);
    }

    /** Starts the screen an intent leads to, with that intent. */
    static Activity open(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(resolve(intent), intent).setup().get();
    }
}
