package com.velvilor.wallet.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.velvilor.wallet.pay.activity.SPCouponActivity;
import com.velvilor.wallet.pay.business.RealNameChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.net.PayCallback2;
import stubs.walletserver.PayUserEndpoints;

/**
 * The real-name / account check the pay entry runs before paying (J3): its label decides how
 * the payment goes on; a frozen account gets the "to solve" dialog instead.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameCheckerTest {

    private String label;

    private void check() {
        label = null;
        SPCouponActivity screen = Robolectric.buildActivity(SPCouponActivity.class).setup().get();
        RealNameChecker.checkRealName(screen, new PayCallback2() {
            @Override
            public void onRealNameResult(Object response, String result) {
                label = result;
            }

            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestFinish() {
            }
        }, true, "DEFAULT_PAY", "M100");
    }

    @Test
    public void labelsFollowRealNameAndPayPassword() {
        PayUserEndpoints state = PayUserServer.start();
        check();
        PayUserServer.await(() -> label != null);
        assertEquals("已实名", label);

        state.payPwd = null;
        check();
        PayUserServer.await(() -> label != null);
        assertEquals("未设置支付密码", label);

        state.certNo = "";
        check();
        PayUserServer.await(() -> label != null);
        assertEquals("未实名", label);
    }

    @Test
    public void aFrozenAccountShowsTheToSolveDialog() {
        PayUserEndpoints state = PayUserServer.start();
        state.frozen = true;
        check();
        PayUserServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "账户已冻结，请先解冻".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertNull(label);
    }
}
