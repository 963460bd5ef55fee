package com.velvilor.wallet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.umbrella.im.shangc.Launch;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.home.activity.SPRemainActivity;
import com.velvilor.wallet.home.activity.SPWalletBillActivity;
import com.velvilor.wallet.home.homepage.bean.SPApplicationBean;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.walletserver.WalletServerRule;

/**
 * The balance screen (job 10), opened from the launcher's "Balance" entry by its action: the
 * balance list from the built-in head data (the cached head is a hidden read), its rows opening
 * their pages, and the balance request, which stops in the wallet's client.
 */
@RunWith(RobolectricTestRunner.class)
public class BalanceScreenTest {

    @ClassRule
    public static final WalletServerRule server = new WalletServerRule();

    @Test
    public void balanceScreenShowsTheBuiltInListOpensItsRowsAndNoBalanceWhenTheRequestFails() throws Exception {
        Intent intent = Launch.tapEntry("Balance");
        assertEquals(SPRemainActivity.class, HomeTestSupport.resolve(intent));
        BaseUiActivity screen = (BaseUiActivity) HomeTestSupport.open(intent);
        assertEquals("余额", ((TextView) screen.findViewById(R.id.wifipay_title_text)).getText().toString());
        ListView list = screen.findViewById(R.id.wifipay_remain_listview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("账单", ((SPApplicationBean) list.getAdapter().getItem(0)).elementName);
        // a row's native url is an action of this app
        list.performItemClick(null, 0, 0);
        assertEquals(SPWalletBillActivity.class, HomeTestSupport.resolve(shadowOf(screen).getNextStartedActivity()));

        HomeTestSupport.awaitFailures(1);
        assertEquals("", ((TextView) screen.findViewById(R.id.wifipay_remain_text_money)).getText().toString());
        assertFalse(screen.isProgressShowing());
        assertEquals("服务器异常", ShadowToast.getTextOfLatestToast());
        assertTrue(server.get().received().isEmpty());
    }
}
