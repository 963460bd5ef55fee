package com.velvilor.wallet.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.umbrella.im.shangc.WalletHostLogin;
import com.velvilor.wallet.bizbase.helper.NetRequestHelper;
import com.velvilor.wallet.bizbase.helper.WalletConfigHolder;
import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;
import com.velvilor.wallet.common.walletsdk_common.bean.PreOrderRespone;
import com.velvilor.wallet.home.activity.SPRemainActivity;
import com.velvilor.wallet.home.activity.SPWalletBillActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.net.AccountManager;
import app.net.NetError;
import stubs.walletserver.WalletServerRule;

/**
 * The wallet's entry (WalletApiFacade) as the app starts and opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletApiFacadeTest {

    @ClassRule
    public static final WalletServerRule server = new WalletServerRule();

    private static Activity screen() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The app's start initialises the wallet with its server setting and its login callback. */
    @Test
    public void appStartInitialisesTheWallet() {
        assertTrue(WalletConfigHolder.isInitialized());
        assertEquals(server.get().url(), WalletConfigHolder.getInitParams().getServerUrl());
        assertTrue(AccountManager.getInstance().getAuthService().getAppLoginCallback() instanceof WalletHostLogin);
    }

    /** The bill and balance pages open from a screen. */
    @Test
    public void billAndBalancePagesOpen() {
        Activity activity = screen();
        WalletApiFacade.openBillPage(activity);
        assertEquals(SPWalletBillActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        WalletApiFacade.openBalancePage(activity);
        assertEquals(SPRemainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    static final class Heard implements WalletCallbacks.NetCallback<SPBaseNetResponse> {
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        NetError error;

        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onSuccess(@NonNull SPBaseNetResponse response) {
            events.add("success");
        }

        @Override
        public void onFail(@NonNull NetError error) {
            this.error = error;
            events.add("fail");
        }
    }

    /**
     * A generic request starts, goes to the wallet's client and fails there: the client's
     * CommonParamsInterceptor (hidden body) gives no response, so nothing reaches the server. An
     * unknown service type is dropped without a word.
     */
    @Test
    public void genericRequestStopsAtHiddenInterceptor() throws Exception {
        Heard unknown = new Heard();
        WalletApiFacade.sendRequest(99, Collections.<String, String>emptyMap(), unknown);
        assertTrue(unknown.events.isEmpty());

        Heard heard = new Heard();
        WalletApiFacade.sendRequest(NetRequestHelper.SERVICE_QUERY_MEMBER_CATEGORY, Collections.singletonMap("uhid", "u100"), heard);
        assertEquals("[start]", heard.events.toString());
        for (int i = 0; i < 100 && heard.events.size() < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("[start, fail]", heard.events.toString());
        assertEquals("-10003", heard.error.getCode());
        assertTrue(server.get().received().isEmpty());
    }

    /** Logout with no wallet session leaves it so and sends nothing. */
    @Test
    public void logoutWithoutSession() {
        WalletApiFacade.logout();
        assertFalse(AccountManager.getInstance().getAuthService().isLogin());
        assertTrue(server.get().received().isEmpty());
    }

    /** These start in SPServiceHelper, whose bodies are hidden: nothing opens, the checks answer false. */
    @Test
    public void serviceHelperJobsStopAtHiddenBodies() {
        Activity activity = screen();
        WalletCallbacks.ResponseCallback callback = (status, msg, extra) -> fail("no result expected");
        WalletApiFacade.openBindCard(activity, new SPBindCardParam(), callback);
        WalletApiFacade.openWithUrl(activity, "order-1", callback);
        WalletApiFacade.openCardManage(activity, new SPBindCardParam(), callback);
        assertFalse(WalletApiFacade.payWithPreOrder(activity, new PreOrderRespone(), callback));
        assertFalse(WalletApiFacade.openCashier(activity, "cashier", true, callback));
        WalletApiFacade.openWalletPage(activity, 7);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The host info and the built-in browser reach hidden bodies (DeviceInfo.getInstance, SPHybridActivity.createIntent). */
    @Test
    public void hostInfoAndBrowserStopAtHiddenBodies() {
        try {
            WalletApiFacade.setHostBridge(null);
            fail("DeviceInfo.getInstance() is hidden");
        } catch (NullPointerException expected) {
            // the stand-in answers null
        }
        Activity activity = screen();
        SPBrowserParams params = new SPBrowserParams();
        params.setUrl("https://wallet.example/page");
        try {
            WalletApiFacade.openBrowser(activity, 5, params);
            fail("SPHybridActivity.createIntent is hidden");
        } catch (RuntimeException expected) {
            // no intent to start
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
