package com.velvilor.wallet.pay;

import static org.junit.Assert.assertEquals;

import com.velvilor.wallet.pay.activity.SPCouponActivity;
import com.velvilor.wallet.pay.business.RealNameChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.net.PayCallback2;
import stubs.walletserver.WalletServerRule;

/**
 * The real-name / account check the pay entry runs before paying. Every wallet request
 * passes the hidden CommonParamsInterceptor.intercept, so the account query fails before it
 * leaves the app and the check answers "未知", which the pay entry treats as a query timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameCheckerTest {

    private String label;

    @Test
    public void aFailedAccountQueryAnswersUnknown() {
        PayUserServer.start();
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
        WalletServerRule.await(() -> label != null);
        assertEquals("未知", label);
    }
}
