/*
 * Checks the requests behind the deposit and withdraw screens and two static rules in
 * TransferWithdrawHelper. DepositTransferWithdrawPresenter.submit and WithdrawRequester.onSubmit
 * are called with a filled SPDepositTransferWithdrawParams. Each answers its listener
 * asynchronously with NetCall.CODE_EXEC_EXCEPTION, and the stub account balance does not change.
 * Both listeners write into the shared result field, which the test polls and resets between the
 * two requests. isBalanceSufficient and checkPayPwdSet are called directly, with hand-built cards
 * and home-info responses.
 */
package com.velvilor.wallet.charge_transfer_withdraw;

import static stubs.walletserver.WalletServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velvilor.core.net.NetCall;
import com.velvilor.wallet.bizbase.bean.SPPayCard;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.manager.TransferWithdrawHelper;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPDepositOrderCreateResp;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPPreWithdrawResp;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.net.BindCardCallback;
import app.net.DepositTransferWithdrawPresenter;
import app.net.NetError;
import app.net.PayErrorListener;
import app.net.WithdrawCallback;
import app.net.WithdrawRequester;
import stubs.walletserver.CtwEndpoints;
import stubs.walletserver.WalletServerRule;

/**
 * The requests under the deposit and withdraw screens, through their presenters, and the rules of
 * TransferWithdrawHelper the three screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CtwRequestsTest {

    @ClassRule
    public static final WalletServerRule server = new WalletServerRule();
    /**
     * Holds whichever callback value arrived last, either a response or a NetError; null means no
     * answer yet.
     */
    private Object result;

    /**
     * A request with the given amount string, a six-digit pay password and a card carrying an
     * agreement number.
     */
    private static SPDepositTransferWithdrawParams params(String amount) {
        SPDepositTransferWithdrawParams params = new SPDepositTransferWithdrawParams();
        params.setmAmount(amount);
        params.setPayPwd("123456");
        SPPayCard card = new SPPayCard();
        card.agreementNo = "AG0001";
        params.setPayCard(card);
        return params;
    }

    @Test
    public void depositAndWithdrawRequestsStopAtTheHiddenInterceptor() throws Exception {
        // The stub balance is read before the requests, so the final check can prove that neither
        // request moved money.
        long balance = server.get().area(CtwEndpoints.class).account().balance;
        new DepositTransferWithdrawPresenter(new PayErrorListener() {
            @Override
            public void onOrderCreated(SPDepositTransferWithdrawParams params, SPDepositOrderCreateResp resp) {
                result = resp;
            }

            @Override
            public void onError(NetError error) {
                result = error;
            }
        }).submit(params("25.50"));
        // CommonParamsInterceptor.intercept is a hidden body: the call fails before it is sent
        await(() -> result != null);
        // The presenter called onError rather than onOrderCreated, which is why the cast to
        // NetError holds.
        assertEquals(NetCall.CODE_EXEC_EXCEPTION, ((NetError) result).getCode());

        // Cleared so that await waits for the withdraw answer instead of seeing the deposit error.
        result = null;
        new WithdrawRequester(new WithdrawCallback() {
            @Override
            public void onPreWithdrawSuccess(SPDepositTransferWithdrawParams p, SPPreWithdrawResp resp) {
                result = resp;
            }

            @Override
            public void onPreWithdrawFailure(NetError error) {
                result = error;
            }
        }).onSubmit(params("10.00"));
        await(() -> result != null);
        assertEquals(NetCall.CODE_EXEC_EXCEPTION, ((NetError) result).getCode());
        // An unchanged balance shows the withdraw was never applied on the server side.
        assertEquals(balance, server.get().area(CtwEndpoints.class).account().balance);
    }

    /**
     * Builds an enabled pay card, with enabled set to "Y", of the given payment type and card
     * type.
     */
    private static SPPayCard card(String paymentType, String cardType) {
        SPPayCard card = new SPPayCard();
        card.paymentType = paymentType;
        card.cardType = cardType;
        card.enabled = "Y";
        return card;
    }

    /**
     * With a balance card and a CR convenience card, 50.00 against 80.00 is enough, but 100.00
     * against 80.00 is not, so the CR card does not make up the gap. Adding a DC convenience card
     * makes 100.00 enough.
     */
    @Test
    public void aCreditCardDoesNotCoverAShortBalance() {
        List<SPPayCard> cards = new ArrayList<>();
        cards.add(card("BALANCE", null));
        cards.add(card("CONVENIENCE", "CR"));
        assertTrue(TransferWithdrawHelper.isBalanceSufficient("50.00", "80.00", cards));
        assertFalse(TransferWithdrawHelper.isBalanceSufficient("100.00", "80.00", cards));
        cards.add(card("CONVENIENCE", "DC"));
        assertTrue(TransferWithdrawHelper.isBalanceSufficient("100.00", "80.00", cards));
    }

    @Test
    public void payPasswordStateChoosesTheNextStep() {
        final List<String> heard = new ArrayList<>();
        BindCardCallback screen = new BindCardCallback() {
            @Override
            public void onHomeInfoLoaded(SPHomeCztInfoResp homeInfo) {
            }

            @Override
            public void onInfoError() {
                heard.add("info");
            }

            @Override
            public void onPwdSet() {
                heard.add("set");
            }

            @Override
            public void onSetPasswordRequired() {
                heard.add("required");
            }
        };
        // An empty result object with no certNo calls onInfoError. With a certNo set, "Y" calls
        // onPwdSet and "N" calls onSetPasswordRequired, in the order that heard records.
        SPHomeCztInfoResp info = new SPHomeCztInfoResp();
        info.resultObject = new SPHomeCztInfoResp.ResultObject();
        TransferWithdrawHelper.checkPayPwdSet(info, screen);
        info.resultObject.certNo = "110101199001011234";
        info.resultObject.isSetDigitPwd = "Y";
        TransferWithdrawHelper.checkPayPwdSet(info, screen);
        info.resultObject.isSetDigitPwd = "N";
        TransferWithdrawHelper.checkPayPwdSet(info, screen);
        assertEquals("[info, set, required]", heard.toString());
    }
}
