/*
 * Runs the wallet screen after signIn. It checks the wallets and bound cards loaded on open,
 * binding a new card and seeing it after a reload, and the list of transfers not yet collected
 * between two users.
 */
package com.umbrella.im.shangc.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletsScreenTest extends MessagingTestSupport {

    @Test
    public void opensWithWalletsAndCards() {
        signIn();
        WalletsActivity screen = open(WalletsActivity.class);
        await(screen, "Wallets", "walletName=Alipay wallet");
        await(screen, "Wallets", "walletName=New-pay wallet");
        await(screen, "Cards", "bankCardNumber=6222020200112233445");
    }

    @Test
    public void addCardBindsItAndReloadShowsIt() {
        signIn();
        WalletsActivity screen = open(WalletsActivity.class);
        type(screen, "card number", "6217000011112222");
        tap(screen, "Add card");
        // The add result line reads null; the reload below is what shows the card was bound.
        await(screen, "Card added", "Card added: null");
        tap(screen, "Reload cards");
        await(screen, "Cards", "bankCardNumber=6217000011112222");
        // the card stays bound: adding it again is refused by the server
        tap(screen, "Add card");
        settle();
        assertEquals("银行卡已绑定", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uncollectedListsOnlyOpenTransfersBetweenThePair() {
        signIn();
        WalletsActivity screen = open(WalletsActivity.class);
        type(screen, "to user id", "u2");
        type(screen, "from user id", "u1");
        tap(screen, "Uncollected");
        // await returns the full line text, so the absence of t2 and t3 is checked on the same
        // answer that shows t1.
        String shown = await(screen, "Uncollected transfers", "transferId=t1");
        assertFalse(shown.contains("t2"));
        assertFalse(shown.contains("t3"));
    }
}
