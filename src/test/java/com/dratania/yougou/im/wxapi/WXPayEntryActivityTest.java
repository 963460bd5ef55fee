/*
 * Builds the pay-result screen through Robolectric's full setup with a reply code in its launch
 * Intent, so the code is handled while the screen starts. Each case then reads the latest toast
 * and isFinishing. Codes 0, -1 and -2 each end with their own toast and a finishing screen, and -3
 * does neither.
 */
package com.dratania.yougou.im.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.wechat.WeChatPayReply;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private WXPayEntryActivity open(int errCode) {
        Context context = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(WXPayEntryActivity.class, WeChatPayReply.intent(context, errCode)).setup().get();
    }

    @Test
    public void paidInWeChat_showsSuccessAndCloses() {
        WXPayEntryActivity activity = open(0);
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void errorCodes_failAndCancelCloseWithTheirText_othersStayOpenSilently() {
        WXPayEntryActivity failed = open(-1);
        assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(failed.isFinishing());

        WXPayEntryActivity cancelled = open(-2);
        assertEquals("支付取消！", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());

        // Clears the cancel toast left by the previous screen. Without it, the null check would
        // see that old text even though -3 shows no toast.
        ShadowToast.reset();
        WXPayEntryActivity other = open(-3);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(other.isFinishing());
    }
}
