/*
 * Checks network rules shared by the screens. A request without a token is refused and the refusal
 * shows as a toast, and a change of the server setting reroutes later requests. A call bound to an
 * activity ends with CancellationException when the activity pauses. The app's Gson writes the
 * enums as their int type and reads them back the same way.
 */
package com.umbrella.im.shangc.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.umbrella.im.db.constant.MessageTypeEnum;
import com.umbrella.im.db.constant.MsgDestTypeEnum;
import com.umbrella.im.db.constant.MsgTargetTypeEnum;
import com.umbrella.im.db.constant.OsTypeEnum;
import com.umbrella.im.shangc.util.UrlHelper;
import com.umbrella.im.xxcore.http.Net;
import com.umbrella.im.xxcore.util.UrlConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CancellationException;

import app.net.BaseSingleObserver;
import app.net.LifecycleBindingKt;
import app.net.NeverObservable;
import stubs.imserver.ImServer;

@RunWith(RobolectricTestRunner.class)
public class NetRulesTest extends MessagingTestSupport {

    @Test
    public void requestWithoutSignInGetsTheServersRefusalAsToast() {
        // No signIn here and startServer cleared the user, so the counts request goes out without
        // a token and the Counts line keeps its "-" text.
        MeActivity screen = open(MeActivity.class);
        settle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        await(screen, "Counts", "Counts: -");
    }

    @Test
    public void serverSettingChangeSendsRequestsToTheNewHost() {
        signIn();
        ImServer other = ImServer.start();
        try {
            // The first server keeps running; only the URL setting decides where the next requests
            // go.
            UrlHelper.change(other.url(), "");
            assertEquals(other.url(), UrlConfig.getServerUrl());
            // the token of the first server means nothing to the second one
            open(MeActivity.class);
            settle();
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
            // Signing in again gets a token from the second server, after which the counts load.
            signIn();
            await(open(MeActivity.class), "Counts", "friendCount=2");
        } finally {
            other.stop();
        }
    }

    @Test
    public void boundCallEndsWhenTheScreenPauses() {
        ActivityController<MessagingActivity> screen = Robolectric.buildActivity(MessagingActivity.class).setup();
        Throwable[] ended = new Throwable[1];
        // NeverObservable never emits, so the observer can only end through the lifecycle binding.
        LifecycleBindingKt.bindToLifecycle2(NeverObservable.INSTANCE, screen.get()).subscribe(new BaseSingleObserver<Object>() {
            @Override
            public void onSuccess(Object task) {
            }

            @Override
            public void onError(Throwable e) {
                ended[0] = e;
            }
        });
        // setup() has resumed the screen, so nothing has ended before the pause.
        assertNull(ended[0]);
        screen.pause();
        assertTrue(ended[0] instanceof CancellationException);
    }

    @Test
    public void enumsTravelAsTheirTypeIntBothWays() {
        // The same Gson is checked in both directions: writing turns a constant into its type
        // number, and reading maps a number back to the constant with that type.
        Gson gson = Net.defaultGson();
        assertEquals("2", gson.toJson(MsgTargetTypeEnum.GROUP));
        assertEquals(MsgTargetTypeEnum.MAM, gson.fromJson("1", MsgTargetTypeEnum.class));
        assertEquals("11", gson.toJson(MessageTypeEnum.GROUP_AT_MSG));
        assertEquals(MessageTypeEnum.REDPACKAGE_OVER, gson.fromJson("8", MessageTypeEnum.class));
        assertEquals(MsgDestTypeEnum.GROUP, gson.fromJson("2", MsgDestTypeEnum.class));
        assertNull(gson.fromJson("null", MsgTargetTypeEnum.class));
        // an OS type that is not a number reads as 2
        assertEquals(OsTypeEnum.ANDROID, gson.fromJson("\"x\"", OsTypeEnum.class));
    }
}
