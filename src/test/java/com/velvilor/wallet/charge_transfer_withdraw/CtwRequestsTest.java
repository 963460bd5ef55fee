package com.velvilor.wallet.charge_transfer_withdraw;

import static com.velvilor.wallet.charge_transfer_withdraw.CtwTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.velvilor.wallet.bizbase.bean.SPPayCard;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPDepositOrderCreateResp;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPPreWithdrawResp;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPTransConfirm3Resp;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPWithdrawConfirmResp;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.net.BindCardCallback;
import app.net.BindCardListener;
import app.net.CashierResultListener;
import app.net.DepositTransferWithdrawPresenter;
import app.net.HomeInfoPresenter;
import app.net.NetError;
import app.net.PayErrorListener;
import app.net.PreWithdrawPresenter;
import app.net.TransferCashierImpl;
import app.net.WithdrawCallback;
import app.net.WithdrawRequester;
import stubs.walletserver.CtwEndpoints;
import stubs.walletserver.PayUserEndpoints;
import stubs.walletserver.WalletServer;

/**
 * The requests under the deposit, withdraw and transfer screens, through their presenters, against
 * the wallet server: each moves the balance the account info then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class CtwRequestsTest {

    private static WalletServer server;
    private PayUserEndpoints account;
    private Object result;

    @BeforeClass
    public static void startServer() {
        server = WalletServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        account = server.area(CtwEndpoints.class).account();
        account.balance = 100000;
        account.frozen = false;
        result = null;
    }

    private static SPDepositTransferWithdrawParams params(String amount) {
        SPDepositTransferWithdrawParams params = new SPDepositTransferWithdrawParams();
        params.setmAmount(amount);
        params.setPayPwd("123456");
        SPPayCard card = new SPPayCard();
        card.agreementNo = "AG0001";
        params.setPayCard(card);
        return params;
    }

    private long balanceShown() throws Exception {
        new HomeInfoPresenter(new BindCardCallback() {
            @Override
            public void onHomeInfoLoaded(SPHomeCztInfoResp homeInfo) {
                result = homeInfo;
            }
        }).queryHomeInfo("deposit");
        await(() -> result instanceof SPHomeCztInfoResp);
        SPHomeCztInfoResp info = (SPHomeCztInfoResp) result;
        assertEquals("BALANCE", info.resultObject.paymentTool.getItems().get(0).getType());
        return Long.parseLong(info.resultObject.availableBalance);
    }

    private final PayErrorListener depositView = new PayErrorListener() {
        @Override
        public void onOrderCreated(SPDepositTransferWithdrawParams params, SPDepositOrderCreateResp resp) {
            result = resp;
        }

        @Override
        public void onError(NetError error) {
            result = error;
        }
    };

    @Test
    public void depositOrderRaisesTheBalance() throws Exception {
        new DepositTransferWithdrawPresenter(depositView).submit(params("25.50"));
        await(() -> result != null);
        assertEquals("招商银行储蓄卡(1234)", ((SPDepositOrderCreateResp) result).resultObject.bankName);
        assertEquals(102550, balanceShown());
    }

    @Test
    public void depositWithWrongPasswordReportsTheError() throws Exception {
        SPDepositTransferWithdrawParams params = params("25.50");
        params.setPayPwd("000000");
        new DepositTransferWithdrawPresenter(depositView).submit(params);
        await(() -> result != null);
        assertEquals(PayUserEndpoints.PAY_PWD_ERROR, ((NetError) result).getCode());
        assertEquals(100000, account.balance);
    }

    @Test
    public void withdrawPreparesThenConfirmsAndLowersTheBalance() throws Exception {
        final SPDepositTransferWithdrawParams params = params("300.00");
        WithdrawCallback preView = new WithdrawCallback() {
            @Override
            public void onPreWithdrawSuccess(SPDepositTransferWithdrawParams p, SPPreWithdrawResp resp) {
                result = resp;
            }

            @Override
            public void onPreWithdrawFailure(NetError error) {
                result = error;
            }
        };
        new WithdrawRequester(preView).onSubmit(params);
        await(() -> result != null);
        params.setPreWithdrawId(((SPPreWithdrawResp) result).getResultObject().getPreWithdrawId());
        result = null;
        new PreWithdrawPresenter(new CashierResultListener() {
            @Override
            public void onWithdrawSuccess(SPDepositTransferWithdrawParams p, SPWithdrawConfirmResp resp) {
                result = resp;
            }

            @Override
            public void onWithdrawError(NetError error) {
                result = error;
            }
        }).submit(params);
        await(() -> result != null);
        assertEquals("1234", ((SPWithdrawConfirmResp) result).getResultObject().getCardNo());
        assertEquals(70000, balanceShown());

        // more than the balance: the pre-withdraw is refused and the view hears why
        result = null;
        new WithdrawRequester(preView).onSubmit(params("800.00"));
        await(() -> result != null);
        assertEquals(CtwEndpoints.BALANCE_NOT_ENOUGH, ((NetError) result).getCode());
    }

    @Test
    public void transferFromTheBalanceReachesThePayee() throws Exception {
        SPDepositTransferWithdrawParams params = params("12.00");
        params.setPayeeLoginName(CtwEndpoints.PAYEE_LOGIN_NAME);
        params.setPayeeName(CtwEndpoints.PAYEE_NAME);
        params.setVerifyName(true);
        params.setPaymentType("BALANCE");
        long payeeBefore = server.area(CtwEndpoints.class).payeeBalance;
        new TransferCashierImpl(new BindCardListener() {
            @Override
            public void onTransferSuccess(SPDepositTransferWithdrawParams p, SPTransConfirm3Resp resp) {
                result = resp;
            }

            @Override
            public void onTransferError(NetError error) {
                result = error;
            }
        }).confirmTransfer(params);
        await(() -> result != null);
        assertNotNull(((SPTransConfirm3Resp) result).resultCode);
        assertEquals(98800, account.balance);
        assertEquals(payeeBefore + 1200, server.area(CtwEndpoints.class).payeeBalance);
    }
}
