/*
 * Opens the transfer, result and deposit or withdraw screens from the intents the wallet uses,
 * against the stub server. On the transfer screen, a typed amount is normalised and confirm is
 * enabled, but before the account-info request answers, the payee row stays empty and confirm does
 * not finish the screen. The result screen builds its title from the goods info, and its confirm
 * button sets result code 50001 and finishes. For both deposit and withdraw page types, setting up
 * SPDepositWithdrawActivity is expected to throw SuperNotCalled.
 */
package com.velvilor.wallet.charge_transfer_withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.bean.SPPayResultParams;
import com.velvilor.wallet.charge_transfer_withdraw.ui.DepositInputFragment;
import com.velvilor.wallet.charge_transfer_withdraw.ui.SPDepositWithdrawActivity;
import com.velvilor.wallet.charge_transfer_withdraw.ui.SPMoneySuccessActivity;
import com.velvilor.wallet.charge_transfer_withdraw.ui.SPTransferAmountInputActivity;
import com.velvilor.wallet.charge_transfer_withdraw.ui.WithdrawAmountInputFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.walletserver.CtwEndpoints;
import stubs.walletserver.WalletServerRule;

/**
 * The deposit, withdraw and transfer screens and their result screen as the wallet opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class CtwScreensTest {

    @ClassRule
    public static final WalletServerRule server = new WalletServerRule();

    @Test
    public void transferScreenShowsThePayeeLinkAndStopsAtTheHiddenInterceptor() throws Exception {
        // The payee's name, login name, member id and sex code are passed as the intent extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPTransferAmountInputActivity.class)
                .putExtra("payeename", CtwEndpoints.PAYEE_NAME)
                .putExtra("loginname", CtwEndpoints.PAYEE_LOGIN_NAME)
                .putExtra("payeeMemberId", CtwEndpoints.PAYEE_MEMBER_ID)
                .putExtra("sexCode", "M");
        SPTransferAmountInputActivity activity = Robolectric.buildActivity(SPTransferAmountInputActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wifipay_click_this_check).getVisibility());
        assertEquals(activity.getString(R.string.wifipay_transfer_to_amount),
                ((TextView) activity.findViewById(R.id.wifipay_amount_entry_name)).getText().toString());
        ((EditText) activity.findViewById(R.id.wifipay_input_amount)).setText("0150.005");
        // Typing "0150.005" leaves "150.00": the leading zero is dropped and the decimals are cut
        // to two digits, so .005 becomes .00 rather than being rounded.
        assertEquals("150.00", ((EditText) activity.findViewById(R.id.wifipay_input_amount)).getText().toString());
        assertTrue(activity.findViewById(R.id.wifipay_transfer_btn_confirm).isEnabled());
        // the account-info request stops at the hidden common-params interceptor: no payee row is filled
        WalletServerRule.settle(400);
        assertEquals("", ((TextView) activity.findViewById(R.id.wifipay_transfer_contacts_phone)).getText().toString());
        // so confirm, tapped before the account info has come, does nothing yet
        activity.findViewById(R.id.wifipay_transfer_btn_confirm).performClick();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void resultScreenShowsTheDepositAndAnswers50001() {
        // Result parameters for a deposit: goods info, the old order amount, the bank name and the
        // card number, passed under "payParams".
        SPPayResultParams params = new SPPayResultParams();
        params.setGoodsInfo("充值");
        params.setmOrderAmountOld("2000");
        params.setBankName("招商银行");
        params.setCardNo("1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPMoneySuccessActivity.class).putExtra("payParams", params);
        SPMoneySuccessActivity activity = Robolectric.buildActivity(SPMoneySuccessActivity.class, intent).setup().get();
        // The title is the goods info with a fixed success suffix appended.
        assertEquals("充值成功", ((TextView) activity.findViewById(R.id.wifipay_payresult_success)).getText().toString());
        activity.findViewById(R.id.wifipay_btn_confirm).performClick();
        // Confirm sets 50001 as the activity result before finishing.
        assertEquals(50001, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void amountScreensStopAtTheHiddenFragmentBase() {
        for (String type : new String[]{DepositInputFragment.PAGE_NAME, WithdrawAmountInputFragment.WITHDRAW_TYPE}) {
            // createIntent picks the page from the type string, so each loop pass opens a
            // different page.
            Intent intent = SPDepositWithdrawActivity.createIntent(RuntimeEnvironment.getApplication(), type);
            // BaseFragment.onCreate is a hidden body: it never calls Fragment.onCreate
            RuntimeException stop = assertThrows(RuntimeException.class,
                    () -> Robolectric.buildActivity(SPDepositWithdrawActivity.class, intent).setup());
            // Android raises SuperNotCalled when a lifecycle override skips its super call. The
            // exception text is also the assertion message, so any other failure prints itself.
            assertTrue(String.valueOf(stop), String.valueOf(stop).contains("SuperNotCalled"));
        }
    }
}
