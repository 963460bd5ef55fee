package com.velvilor.wallet.charge_transfer_withdraw;

import static com.velvilor.wallet.charge_transfer_withdraw.CtwTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.bean.SPPayResultParams;
import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.ui.DepositInputFragment;
import com.velvilor.wallet.charge_transfer_withdraw.ui.SPCheckPassWordActivity;
import com.velvilor.wallet.charge_transfer_withdraw.ui.SPDepositWithdrawActivity;
import com.velvilor.wallet.charge_transfer_withdraw.ui.SPMoneySuccessActivity;
import com.velvilor.wallet.charge_transfer_withdraw.ui.SPTransferAmountInputActivity;
import com.velvilor.wallet.charge_transfer_withdraw.ui.WithdrawAmountInputFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.walletserver.CtwEndpoints;
import stubs.walletserver.PayUserEndpoints;
import stubs.walletserver.WalletServer;

/**
 * The deposit, withdraw and transfer screens as the wallet opens them, against the wallet server.
 */
@RunWith(RobolectricTestRunner.class)
public class CtwScreensTest {

    private static WalletServer server;
    private PayUserEndpoints account;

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
        account.cards.clear();
        account.addCard("CONVENIENCE", "招商银行储蓄卡(1234)", "CMB", "AG0001", "6225880012341234", 2, true);
    }

    private static SPTransferAmountInputActivity openTransfer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPTransferAmountInputActivity.class)
                .putExtra("payeename", CtwEndpoints.PAYEE_NAME)
                .putExtra("loginname", CtwEndpoints.PAYEE_LOGIN_NAME)
                .putExtra("payeeMemberId", CtwEndpoints.PAYEE_MEMBER_ID)
                .putExtra("sexCode", "M");
        final SPTransferAmountInputActivity activity = Robolectric.buildActivity(SPTransferAmountInputActivity.class, intent).setup().get();
        final TextView phone = activity.findViewById(R.id.wifipay_transfer_contacts_phone);
        await(() -> phone.getText().length() > 0);
        return activity;
    }

    private static void confirm(SPTransferAmountInputActivity activity, String amount) {
        ((EditText) activity.findViewById(R.id.wifipay_input_amount)).setText(amount);
        activity.findViewById(R.id.wifipay_transfer_btn_confirm).performClick();
    }

    private static AlertDialog awaitDialog() throws Exception {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void transferChecksThePayeeNameThenOpensThePasswordSheet() throws Exception {
        SPTransferAmountInputActivity activity = openTransfer();
        TextView name = activity.findViewById(R.id.wifipay_transfer_contacts_info);
        assertEquals("*四", name.getText().toString());
        assertEquals("139****5678", ((TextView) activity.findViewById(R.id.wifipay_transfer_contacts_phone)).getText().toString());

        confirm(activity, "150.00");
        AlertDialog dialog = awaitDialog();
        ((EditText) shadowOf(dialog).getView()).setText(CtwEndpoints.PAYEE_NAME);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent sheet = shadowOf(activity).getNextStartedActivity();
        assertEquals(SPCheckPassWordActivity.class.getName(), sheet.getComponent().getClassName());
        SPDepositTransferWithdrawParams params = (SPDepositTransferWithdrawParams) sheet.getSerializableExtra("payParams");
        assertEquals("150.00", params.getmAmount());
        assertTrue(params.isVerifyName());
        assertEquals(CtwEndpoints.PAYEE_NAME, name.getText().toString());
    }

    @Test
    public void wrongPayeeNameStopsTheTransfer() throws Exception {
        SPTransferAmountInputActivity activity = openTransfer();
        confirm(activity, "150.00");
        AlertDialog dialog = awaitDialog();
        ((EditText) shadowOf(dialog).getView()).setText("王五");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "姓名与收款人不一致".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void frozenAccountShowsTheSolveDialog() throws Exception {
        account.frozen = true;
        SPTransferAmountInputActivity activity = openTransfer();
        confirm(activity, "20.00");
        AlertDialog dialog = awaitDialog();
        assertEquals("账户已冻结，请先解冻", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void creditCardDoesNotCoverAShortBalance() throws Exception {
        account.balance = 0;
        account.cards.clear();
        account.addCard("CONVENIENCE", "信用卡(8888)", "CMB", "AG0002", "4000000000008888", 2, true);
        account.cards.get(0).put("cardType", "CR");
        SPTransferAmountInputActivity activity = openTransfer();
        confirm(activity, "50.00");
        await(() -> server.received().contains("/trans/queryPayeeNameVerify.htm"));
        CtwTestSupport.settle();
        // a card bind starts instead (its flow is a hidden body), not the password sheet
        assertNull(shadowOf(activity).getNextStartedActivity());

        Map<String, Object> debit = account.cards.get(0);
        debit.put("cardType", "DC");
        activity = openTransfer();
        confirm(activity, "50.00");
        SPTransferAmountInputActivity opened = activity;
        await(() -> shadowOf(opened).peekNextStartedActivity() != null);
        assertEquals(SPCheckPassWordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordSheetLoadsTheAccountThenStopsAtTheHiddenCashierType() throws Exception {
        SPDepositTransferWithdrawParams params = new SPDepositTransferWithdrawParams();
        params.setmAmount("20.00");
        params.setBusinessName("充值");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPCheckPassWordActivity.class).putExtra("payParams", params);
        Robolectric.buildActivity(SPCheckPassWordActivity.class, intent).setup();
        // refreshPayInfo compares with SPCashierType.getType(), a hidden body that answers null here
        assertThrows(NullPointerException.class, () -> await(() -> false));
        assertTrue(server.received().contains("/query/cztInfo.htm"));
    }

    @Test
    public void resultScreenShowsTheDepositAndAnswers50001() {
        SPPayResultParams params = new SPPayResultParams();
        params.setGoodsInfo("充值");
        params.setmOrderAmountOld("2000");
        params.setBankName("招商银行");
        params.setCardNo("1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPMoneySuccessActivity.class).putExtra("payParams", params);
        SPMoneySuccessActivity activity = Robolectric.buildActivity(SPMoneySuccessActivity.class, intent).setup().get();
        assertEquals("充值成功", ((TextView) activity.findViewById(R.id.wifipay_payresult_success)).getText().toString());
        activity.findViewById(R.id.wifipay_btn_confirm).performClick();
        assertEquals(50001, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void amountScreensStopAtTheHiddenFragmentBase() {
        for (String type : new String[]{DepositInputFragment.PAGE_NAME, WithdrawAmountInputFragment.WITHDRAW_TYPE}) {
            Intent intent = SPDepositWithdrawActivity.createIntent(RuntimeEnvironment.getApplication(), type);
            // BaseFragment.onCreate is a hidden body: it never calls Fragment.onCreate
            RuntimeException stop = assertThrows(RuntimeException.class,
                    () -> Robolectric.buildActivity(SPDepositWithdrawActivity.class, intent).setup());
            assertTrue(String.valueOf(stop), String.valueOf(stop).contains("SuperNotCalled"));
        }
    }
}
