/*
 * Checks the pay-code manager's rules on the application context. Each cache test signs in as
 * member m1, stores a parsed two-code batch and reads codes back through the cache helper, so the
 * batch is tied to the signed-in member. The card test uses no cache and only feeds lists of cards
 * and an account balance to the selector.
 */
package com.velvilor.wallet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.velvilor.wallet.bizbase.bean.SPPayCard;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.home.code.manager.PayCodeManager;
import com.velvilor.wallet.home.code.response.SPBatchPayCodeResp;
import com.velvilor.wallet.home.code.util.SPCacheHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The pay-code rules the payment-code screen rests on (job 26 and PayCodeManager), without the
 * screen, which stops at the hidden DeviceInfo: the batch cache handing out one code at a time,
 * the 24-hour validity, and the choice of the card to pay with. The vendor crypto stand-in hands
 * codes back unchanged, so a code reads as the server sent it plus the card's mapping code.
 */
@RunWith(RobolectricTestRunner.class)
public class PayCodeRulesTest {

    /** A batch as the wallet parses the server's answer: positions out of order. */
    private static SPBatchPayCodeResp batch() {
        // The batch holds codes at positions 2 and 1, and maps agreement BALANCE to mapping code
        // 07 and agreement A100 to 15.
        return new Gson().fromJson("{\"resultCode\":\"0\",\"resultObject\":{\"batchNo\":\"B1\","
                + "\"payCodes\":[{\"payCode\":\"289000000000000002\",\"position\":\"2\"},"
                + "{\"payCode\":\"281111111111111111\",\"position\":\"1\"}],"
                + "\"payModes\":[{\"agreementNo\":\"BALANCE\",\"mappingCode\":\"07\"},"
                + "{\"agreementNo\":\"A100\",\"mappingCode\":\"15\"}]}}", SPBatchPayCodeResp.class);
    }

    private static SPPayCard card(String type, String agreementNo, String enabled, String isDefault, int seqNum) {
        SPPayCard card = new SPPayCard();
        card.paymentType = type;
        card.agreementNo = agreementNo;
        card.enabled = enabled;
        card.isDefault = isDefault;
        card.seqNum = seqNum;
        return card;
    }

    @Test
    public void cachedBatchHandsOutOneCodePerCallLowestPositionFirstWithTheCardsMappingCode() {
        Context context = RuntimeEnvironment.getApplication();
        // With the session saved as m1, the stored batch carries member id m1 and isCurrentMember
        // holds.
        HomeTestSupport.signIn("13800138000", "m1");
        PayCodeManager.cachePayCodes(context, batch());
        SPCacheHelper.savePayCodeStatus(context, "ENABLED");
        assertEquals("m1", SPCacheHelper.getPayCodeList(context).getMemberId());
        assertTrue(PayCodeManager.isCurrentMember(context));
        assertTrue(PayCodeManager.hasValidPayCode(context));

        SPPayCard balance = SPPayCard.balanceCard("10.00");
        // Position 1 goes out first: 281111111111111111 with 07 placed after its leading 28 gives
        // 28071111111111111111.
        assertEquals("28071111111111111111", PayCodeManager.getValidPayCode(context, SPCacheHelper.getPayCodeList(context), balance));
        SPPayCard bankCard = card("CONVENIENCE", "A100", "Y", "Y", 1);
        // The next call hands out position 2 with A100's mapping code 15: 28, 15, then
        // 9000000000000002.
        assertEquals("28159000000000000002", PayCodeManager.getValidPayCode(context, SPCacheHelper.getPayCodeList(context), bankCard));
        // Both codes are spent, so a third call returns an empty string and hasValidPayCode turns
        // false.
        assertEquals("", PayCodeManager.getValidPayCode(context, SPCacheHelper.getPayCodeList(context), bankCard));
        assertFalse(PayCodeManager.hasValidPayCode(context));
    }

    @Test
    public void batchOlderThanADayIsDroppedWhole() {
        Context context = RuntimeEnvironment.getApplication();
        HomeTestSupport.signIn("13800138000", "m1");
        PayCodeManager.cachePayCodes(context, batch());
        // Backdating the saved time by 25 hours (90,000,000 ms) puts the batch past the 24-hour
        // validity.
        SPCacheHelper.saveSystemTime(context, System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
        assertFalse(PayCodeManager.hasValidPayCode(context));
        assertEquals("", PayCodeManager.getValidPayCode(context, SPCacheHelper.getPayCodeList(context), SPPayCard.balanceCard("1")));
        // The stale batch yields no code, and afterwards the cached list itself is null: the whole
        // batch is dropped, not just its codes.
        assertNull(SPCacheHelper.getPayCodeList(context));
    }

    @Test
    public void defaultCardWinsADisabledDefaultGivesTheBalanceAndNoBalanceDisablesIt() {
        SPHomeCztInfoResp account = new SPHomeCztInfoResp();
        account.resultObject = new SPHomeCztInfoResp.ResultObject();
        account.resultObject.availableBalance = "5.00";
        SPPayCard first = card("CONVENIENCE", "A1", "Y", "N", 1);
        SPPayCard chosen = card("CONVENIENCE", "A2", "Y", "Y", 2);
        // The enabled default card A2 is returned as the very instance passed in, ahead of the
        // non-default A1.
        assertSame(chosen, PayCodeManager.selectDefaultCard(new ArrayList<>(Arrays.asList(chosen, first)), account));

        SPPayCard disabledDefault = card("CONVENIENCE", "A3", "N", "Y", 2);
        // A disabled default is passed over. With a 5.00 balance, the selector returns an enabled
        // BALANCE card that was not in the list, rather than falling back to A1.
        SPPayCard fallback = PayCodeManager.selectDefaultCard(new ArrayList<>(Arrays.asList(first, disabledDefault)), account);
        assertEquals("BALANCE", fallback.paymentType);
        assertTrue(fallback.isEnable());

        // At 0.00, the listed balance card is disabled and its seqNum is set to 99, and the
        // enabled bank card A1 is chosen even though the balance card was marked default.
        account.resultObject.availableBalance = "0.00";
        SPPayCard balance = card("BALANCE", "BALANCE", "Y", "Y", 0);
        assertSame(first, PayCodeManager.selectDefaultCard(new ArrayList<>(Arrays.asList(balance, first)), account));
        assertFalse(balance.isEnable());
        assertEquals(99, balance.seqNum);
    }
}
