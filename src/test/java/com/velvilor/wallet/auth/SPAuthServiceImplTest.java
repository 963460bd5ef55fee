package com.velvilor.wallet.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.google.gson.Gson;
import com.umbrella.im.xxcore.util.UserCache;
import com.velvilor.wallet.home.HomeTestSupport;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.net.AccountManager;
import app.net.ActiveUser;
import app.net.AppLoginApi;
import app.net.NetError;
import app.net.ThirdLoginListener;
import app.net.UserInfo;
import stubs.walletserver.WalletServerRule;

/**
 * The host's login turned into a wallet session and the session queries.
 */
@RunWith(RobolectricTestRunner.class)
public class SPAuthServiceImplTest {

    @ClassRule
    public static final WalletServerRule server = new WalletServerRule();

    static final class Heard implements ThirdLoginListener {
        final List<String> events = new ArrayList<>();
        NetError error;

        @Override
        public void onLoginStart() {
            events.add("start");
        }

        @Override
        public void onLoginFailed(NetError error) {
            this.error = error;
            events.add("failed");
        }

        @Override
        public void onLoginSucceed(UserInfo userInfo) {
            events.add("succeed");
        }
    }

    private AppLoginApi auth;

    @Before
    public void setUp() {
        HomeTestSupport.signOut(); // drops a wallet session an earlier test kept
        auth = AccountManager.getInstance().getAuthService();
        UserCache.getInstance().setUser(null);
    }

    private static void signIn(String userId, String token) {
        UserCache.getInstance().setUser(new Gson().fromJson(
                "{\"userId\":\"" + userId + "\",\"accessToken\":\"" + token + "\"}", ActiveUser.class));
    }

    /** The exchange is heard starting, then stops where it reads the device's lxToken (hidden DeviceInfo.getInstance): nothing reaches the server. */
    @Test
    public void signedInUserExchangeStopsAtHiddenDeviceInfo() {
        signIn("u100", "tok-100");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Heard heard = new Heard();
        try {
            auth.doAppLogin(activity, heard);
            fail("the exchange should stop at DeviceInfo.getInstance()");
        } catch (NullPointerException expected) {
            // DeviceInfo.getInstance() is a hidden body; its stand-in answers null
        }
        assertEquals("[start]", heard.events.toString());
        assertFalse(auth.isLogin());
        assertTrue(server.get().received().isEmpty());
    }

    /** Login failure codes: 2001 when the host's login fails, 1002 for an empty token or user id. */
    @Test
    public void loginFailuresCarryTheirCodes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Heard hostFailed = new Heard();
        assertFalse(auth.doAppLogin(activity, hostFailed));
        assertEquals("2001", hostFailed.error.getCode());
        assertEquals("请先登录", hostFailed.error.getMessage());

        Heard emptyToken = new Heard();
        auth.exchangeTokenIfNecessaryWithListener(emptyToken, "", "u100");
        assertEquals("[start, failed]", emptyToken.events.toString());
        assertEquals("1002", emptyToken.error.getCode());

        // A listener that tries again from its failure, with another listener: that one hears its own answer.
        Heard retried = new Heard();
        auth.exchangeTokenIfNecessaryWithListener(new ThirdLoginListener() {
            @Override
            public void onLoginFailed(NetError error) {
                auth.exchangeTokenIfNecessaryWithListener(retried, "", "u100");
            }

            @Override
            public void onLoginSucceed(UserInfo userInfo) {
            }
        }, "", "u100");
        assertEquals("[start, failed]", retried.events.toString());
        assertTrue(server.get().received().isEmpty());
    }

    /** The session queries follow the host's user and the wallet session. */
    @Test
    public void sessionQueries() {
        assertFalse(auth.isLogin());
        assertNull(auth.getUserInfo());
        assertFalse(auth.isInThirdLoginProgress());
        assertFalse(auth.isAppContainValidAuthInfo());
        signIn("u100", "tok-100");
        assertTrue(auth.isAppContainValidAuthInfo());
        auth.preCheckWalletEntryAuthInfo("u100", "tok-100");
        assertFalse(auth.isLogin());
    }
}
