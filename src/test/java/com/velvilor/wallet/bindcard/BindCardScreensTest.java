/*
 * Opens the bind-card screens directly from the intents the flow builds for them, against a stub
 * wallet server. Before each test, the stub's records of bound cards and pre-sign requests are
 * cleared, so assertions on them see only that test's traffic. The launcher test checks the host's
 * title and that no step fragment is attached. The SMS test checks the 60-second resend lock and
 * that a code request fails with a toast without reaching the server. The OCR test checks the
 * holder line and the tips dialog behind the note.
 */
package com.velvilor.wallet.bindcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umbrella.im.shangc.Launch;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bindcard.activity.SPBindCardActivity;
import com.velvilor.wallet.bindcard.activity.SPOcrBankCardActivity;
import com.velvilor.wallet.bindcard.activity.SPSMSValidatorActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubs.walletserver.BindCardEndpoints;
import stubs.walletserver.WalletServerRule;

/**
 * The bind-card screens opened with the intents the flow builds for them, against the wallet
 * server. The wallet's own start (SPServiceHelper.startBindCard) and the step fragments
 * (BaseFragment's lifecycle) are hidden bodies, so the card steps themselves do not run here.
 */
@RunWith(RobolectricTestRunner.class)
public class BindCardScreensTest {

    /**
     * As a class rule the stub server starts once before the first test and stops after the last,
     * so all tests share it.
     */
    @ClassRule
    public static final WalletServerRule server = new WalletServerRule();
    /**
     * Points into the shared server's bind-card area, which is why setUp empties its lists each
     * time.
     */
    private BindCardEndpoints bank;

    @Before
    public void setUp() {
        bank = server.get().area(BindCardEndpoints.class);
        bank.boundCards.clear();
        bank.preSigns.clear();
    }

    @Test
    public void launcherOpensTheBindCardHostWithItsServiceExtras() {
        // tapEntry returns the intent the launcher starts for the entry with this label.
        Intent started = Launch.tapEntry("Bind card");
        assertEquals(SPBindCardActivity.class.getName(), started.getComponent().getClassName());
        // The host picks its stored service by the KEY_SERVICE_NAME extra.
        assertEquals("SERVICE_KEY_BINDCARD_SERVICE", started.getStringExtra("KEY_SERVICE_NAME"));

        // The stored service is read through StorageHelper.getObject, a hidden body: no step shows.
        SPBindCardActivity host = Robolectric.buildActivity(SPBindCardActivity.class, started).setup().get();
        TextView title = host.findViewById(R.id.wifipay_title_text);
        assertEquals(host.getString(R.string.wifipay_retrieve_pp_verify_title), title.getText().toString());
        // getCurrentFragment is null, so the host shows its title but no step.
        assertNull(host.getCurrentFragment());
    }

    /**
     * Builds the intent with card number, certificate number, name, mobile, bank code, bank type
     * and the bind-card params, then runs create, start and resume through setup.
     */
    private SPSMSValidatorActivity openSmsStep() {
        // The extras the identity step puts on its intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPSMSValidatorActivity.class)
                .putExtra(SPBindCardActivity.BANK_NUMBER_KEY, BindCardEndpoints.DEBIT_CARD)
                .putExtra(SPBindCardActivity.CER_NO_KEY, BindCardEndpoints.CERT_NO)
                .putExtra(SPBindCardActivity.TRUE_NAME_KEY, BindCardEndpoints.TRUE_NAME)
                .putExtra(SPBindCardActivity.MOBILE_KEY, BindCardEndpoints.MOBILE)
                .putExtra(SPBindCardActivity.BANK_CODE_KEY, "ICBC")
                .putExtra(SPBindCardActivity.BANK_TYPE_KEY, "DR")
                .putExtra("bindcardParams", BindCardEndpoints.param());
        return Robolectric.buildActivity(SPSMSValidatorActivity.class, intent).setup().get();
    }

    @Test
    public void smsStepLocksResendForAMinuteThenAsksForACode() throws Exception {
        SPSMSValidatorActivity sms = openSmsStep();
        TextView phone = sms.findViewById(R.id.wifipay_sms_validator_phone);
        // The phone line shows the mobile with its middle four digits starred.
        assertTrue(phone.getText().toString().contains("138****0000"));
        TextView getCode = sms.findViewById(R.id.wifipay_sms_btn_get_code);
        // The resend button is locked as soon as the step opens.
        assertFalse(getCode.isEnabled());

        // Advancing the looper's clock by 61 seconds moves it past the one-minute lock, so the
        // countdown has finished.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(getCode.isEnabled());
        // Once unlocked, the button goes back to the get-code label.
        assertEquals(sms.getString(R.string.wifipay_verify_code_gain), getCode.getText().toString());

        // Every wallet request passes CommonParamsInterceptor, whose body is hidden: the pre-sign
        // stops there and never reaches the server.
        getCode.performClick();
        // A tap locks the button again at once, before any answer arrives.
        assertFalse(getCode.isEnabled());
        // The failure arrives asynchronously, so await polls until the toast with this text is the
        // latest one.
        WalletServerRule.await(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
        // The stub recorded no pre-sign request, so the request failed before the server.
        assertTrue(bank.preSigns.isEmpty());
    }

    @Test
    public void ocrScreenShowsTheHolderFromTheNumberStepAndItsNote() {
        // The "ocr" bundle BindCardNumberFragment.startOcrScan puts on its intent.
        Bundle ocr = new Bundle();
        // The bundle carries the bind-card params, certificate number and true name under the keys
        // the OCR screen reads.
        ocr.putSerializable("bindcardParams", BindCardEndpoints.param());
        ocr.putString("certNo", BindCardEndpoints.CERT_NO);
        ocr.putString("trueName", BindCardEndpoints.TRUE_NAME);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPOcrBankCardActivity.class).putExtra("ocr", ocr);
        SPOcrBankCardActivity camera = Robolectric.buildActivity(SPOcrBankCardActivity.class, intent).setup().get();

        // The holder line is a fixed label prefix followed by the true name from the bundle.
        assertEquals("持卡人：" + BindCardEndpoints.TRUE_NAME, ((TextView) camera.findViewById(R.id.tv_true_name)).getText().toString());
        View note = camera.findViewById(R.id.wifipay_card_own_note);
        assertEquals(View.VISIBLE, note.getVisibility());

        // Tapping the note opens a tips dialog, which ShadowDialog returns as the latest dialog.
        note.performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        // The close icon inside the dialog dismisses it.
        tips.findViewById(R.id.iv_close).performClick();
        assertFalse(tips.isShowing());
    }
}
