/*
 * Exercises the profile screen once signed in: the counts loaded on open, order lookup, the
 * reminder and pay-code requests, and the two-step account cancellation. Each test checks what the
 * screen shows and, where it matters, what the server recorded through ImServer's lastCode and
 * isCancelled.
 */
package com.umbrella.im.shangc.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.imserver.ImServer;

@RunWith(RobolectricTestRunner.class)
public class MeScreenTest extends MessagingTestSupport {

    @Test
    public void opensWithTheCountsOfTheUser() {
        signIn();
        MeActivity screen = open(MeActivity.class);
        await(screen, "Counts", "friendCount=2, groupCount=1, orderCount=1");
    }

    @Test
    public void orderShowsTheUsersOrderAndKeepsItOnAnUnknownOne() {
        signIn();
        MeActivity screen = open(MeActivity.class);
        type(screen, "order no", "NO1001");
        tap(screen, "Order");
        await(screen, "Order detail", "goodsName=Tea set");
        // An unknown order number is refused with a toast, and the detail line still shows the
        // previous order instead of being cleared.
        type(screen, "order no", "NO9");
        tap(screen, "Order");
        settle();
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        await(screen, "Order detail", "goodsName=Tea set");
    }

    @Test
    public void reminderReportsTrueWhenSaved() {
        signIn();
        MeActivity screen = open(MeActivity.class);
        type(screen, "reminder 0/1", "0");
        tap(screen, "Reminder");
        await(screen, "Reminder saved", "true");
    }

    @Test
    public void payCodeIsSentToTheGivenPhone() {
        signIn();
        MeActivity screen = open(MeActivity.class);
        type(screen, "pay phone", "13912345678");
        tap(screen, "Pay code");
        await(screen, "Pay code sent", "true");
        // The server keeps the last code per phone and purpose, so a non-null code under "pay"
        // shows the request reached it for this phone.
        assertNotNull(server.lastCode("13912345678", "pay"));
    }

    @Test
    public void cancelAccountNeedsTheCodeSentToTheUsersPhone() {
        signIn();
        MeActivity screen = open(MeActivity.class);
        // No phone is typed here: the cancel code goes to the signed-in account's phone,
        // ImServer.PHONE, under the kind "5".
        tap(screen, "Send cancel code");
        settle();
        assertNotNull(server.lastCode(ImServer.PHONE, "5"));
        // sending the code cancels nothing yet
        assertEquals("Account cancelled: -", ((TextView) screen.getWindow().getDecorView().findViewWithTag("Account cancelled")).getText().toString());
        // Picks a code that differs from the one sent, 111111 if the real code happens to be
        // 000000 and 000000 otherwise, so this attempt is sure to be wrong.
        type(screen, "cancel code", "000000".equals(server.lastCode(ImServer.PHONE, "5")) ? "111111" : "000000");
        tap(screen, "Cancel account");
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(server.isCancelled(ImServer.PHONE));
        type(screen, "cancel code", server.lastCode(ImServer.PHONE, "5"));
        tap(screen, "Cancel account");
        await(screen, "Account cancelled", "true");
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.isCancelled(ImServer.PHONE));
    }
}
