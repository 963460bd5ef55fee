/*
 * Checks an ID card number typed on an on-screen keyboard, then continues to a password-setting
 * step. Every edit reaches afterTextChanged. Short input only toggles a note, while input of six
 * or more characters is sent for verification, at most once per second. A successful verification
 * requests a bioassay ticket. With a ticket, WalletApiFacade.openBindPage is opened and a result
 * code of 0 continues; without one, the flow continues directly. Continuing runs SetPasswordHelper
 * with the verification's request number and finishes with result 4 on success or 6 on failure,
 * and leaving by back or the title button also gives 6.
 */
package com.velvilor.wallet.home.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.R;
import com.velvilor.wallet.api.WalletApiFacade;
import com.velvilor.wallet.api.WalletCallbacks;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.bizbase.response.SPBioassayTicketRespone;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.framework.widget.SPTextView;
import com.velvilor.wallet.framework.widget.SPValidatorInputView;
import com.velvilor.wallet.framework.widget.virtualkeyboard.SPVirtualKeyBoardFlag;
import com.velvilor.wallet.framework.widget.virtualkeyboard.SPVirtualKeyboardView;
import com.velvilor.wallet.home.response.SPVerifyIDCardResp;

import java.util.Map;

import app.net.BioassayTicketRequest;
import app.net.IdentityUtils;
import app.net.NetError;
import app.net.ResourceUtils;
import app.net.SetPasswordHelper;
import app.net.VerifyIdCardRequest;

public class SPValidatorIDCardActivity extends BaseUiActivity
        implements TextWatcher, Handler.Callback {

    private EditText idCardInput;

    private LinearLayout idCardNoteLayout;

    private SPTextView idCardMessageView;

    /**
     * Time in milliseconds of the last verification sent. Starting at 0 means the first
     * long-enough edit is sent at once.
     */
    private long lastVerifyTime = 0;

    /**
     * Deferred rerun of afterTextChanged that reads the field when it fires, so the latest text is
     * sent rather than the text at the moment it was scheduled.
     */
    private final Runnable verifyLatest = () -> afterTextChanged(idCardInput.getText());

    private SPVirtualKeyboardView virtualKeyboard;

    private void initViews() {
        idCardInput = findViewById(R.id.wifipay_idcard_safe_edit);
        virtualKeyboard =
                findViewById(R.id.wifipay_bottom_virtual_keyboard);
        virtualKeyboard.setEditTextClick(idCardInput, SPVirtualKeyBoardFlag.ID);
        virtualKeyboard.setNotUseSystemKeyBoard(idCardInput);
        // Registering the activity as the watcher routes every edit through afterTextChanged.
        idCardInput.addTextChangedListener(this);
        idCardNoteLayout = findViewById(R.id.wifipay_idcard_message_note);
        idCardMessageView = findViewById(R.id.wifipay_idcard_message);
    }

    private void verifyIdCard(final String idCard) {
        NetRequest netRequest = new VerifyIdCardRequest();
        netRequest.addParam("idCard", idCard);
        netRequest.buildNetCall().execute(
                new NetCallback<SPVerifyIDCardResp>() {
                    @Override
                    public boolean onFail(@NonNull NetError e, Object exrtaData) {
                        // On failure, the server's error message is shown in the note area under
                        // the field.
                        getIdCardNoteLayout(SPValidatorIDCardActivity.this).setVisibility(View.VISIBLE);
                        getIdCardMessageView(SPValidatorIDCardActivity.this).setText(e.getMessage());
                        return false;
                    }

                    @Override
                    public void onSuccess(
                            @NonNull SPVerifyIDCardResp response, Object exrtaData) {
                        if (response != null) {
                            // Only a successful verification moves on to the bioassay ticket
                            // request.
                            proceedToBioassay(SPValidatorIDCardActivity.this, response, SPValidatorIDCardActivity.this);
                        }
                    }

                    @Override
                    public void onAfter(Object extraData) {
                        super.onAfter(extraData);
                        SPValidatorIDCardActivity.this.dismissProgress();
                    }

                    @Override
                    public void onBefore(Object extraData) {
                        super.onBefore(extraData);
                        // onBefore and onAfter wrap each verification request with the progress
                        // indicator.
                        SPValidatorIDCardActivity.this.showProgress();
                    }
                });
    }

    private void requestBioassayTicket(SPVerifyIDCardResp idCardResp, Activity activity) {
        new BioassayTicketRequest().buildNetCall().execute(
                new NetCallback<SPBioassayTicketRespone>() {
                    @Override
                    public void onSuccess(
                            @NonNull SPBioassayTicketRespone response, Object exrtaData) {
                        // A missing reply, a missing result or an empty ticket skips the bind page
                        // and goes straight to the password step with the ID card reply.
                        if (response == null
                                || response.resultObject == null
                                || IdentityUtils.isEmpty(
                                response.resultObject.getBioassayTicket())) {
                            onVerifyComplete(SPValidatorIDCardActivity.this, idCardResp);
                        } else {
                            onTicketReady(
                                    SPValidatorIDCardActivity.this,
                                    idCardResp,
                                    response.resultObject.getBioassayTicket(),
                                    activity);
                        }
                    }

                    @Override
                    public boolean onFail(@NonNull NetError error, Object exrtaData) {
                        // On failure nothing moves the flow on, so the user stays on this screen.
                        return super.onFail(error, exrtaData);
                    }
                });
    }

    private void verifyWithTicket(
            final SPVerifyIDCardResp idCardResp, String ticket, final Activity activity) {
        if (idCardResp != null) {
            WalletApiFacade.openBindPage(
                    activity,
                    ticket,
                    new WalletCallbacks.ResponseCallback() {
                        @Override
                        public void onResponse(int code, String msg, Map<String, Object> data) {
                            // Only code 0 from the bind page continues. Any other code leaves the
                            // activity open.
                            if (code == 0) {
                                onVerifyComplete(
                                        SPValidatorIDCardActivity.this, idCardResp);
                            }
                        }
                    });
        }
    }

    private void launchVerifyFlow(SPVerifyIDCardResp response) {
        SetPasswordHelper helper = new SetPasswordHelper();
        // requestNo from the verification reply links the password step to this check.
        // resultObject must be non-null here, or the call throws NullPointerException.
        helper.setRequestData(response.resultObject.requestNo);
        helper.start(
                this,
                new SetPasswordHelper.PasswordCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        Intent idCardIntent = new Intent();
                        // Result 4 marks success for the caller. Result 6 marks failure or
                        // leaving, the same code finishWithResult uses.
                        setResult(4, idCardIntent);
                        finish();
                    }

                    @Override
                    public void onFailure(NetError error) {
                        Intent idCardIntent = new Intent();
                        setResult(6, idCardIntent);
                        finish();
                    }
                });
    }

    private void finishWithResult() {
        setResult(6);
        finish();
    }

    @Override
    public boolean onTitleLeftClick() {
        finishWithResult();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key sets result 6 and finishes, and the event is still passed to the
            // superclass afterwards.
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishWithResult();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        String idCardNo = s.toString();
        // Under six characters nothing is sent. For example, "12X" shows the note text, "123"
        // hides the note, and an empty field leaves the note as it was.
        if (idCardNo.length() < 6) {
            if (idCardNo.contains("X")) {
                getIdCardNoteLayout(this).setVisibility(View.VISIBLE);
                getIdCardMessageView(this).setText(getString(R.string.wifipay_idcard_message_note));
            } else {// 没有X的操作
                if (idCardNo.length() > 0 && idCardNo.length() < 6) {
                    getIdCardNoteLayout(this).setVisibility(View.GONE);
                }
            }
        } else {
            // From the sixth character on, each edit requests verification. An edit less than one
            // second after the last request waits until the second has passed, and the input as it
            // is then is sent. For example, edits at 0 ms and 900 ms send at 0 ms and at 1001 ms.
            long tmpTime = System.currentTimeMillis();
            // verify at most once per second
            if (tmpTime - lastVerifyTime > 1000L) {
                // The time is recorded before sending, so the one-second window starts at this
                // request.
                lastVerifyTime = tmpTime;
                verifyIdCard(idCardNo);
            } else {
                // Removing any pending run first keeps only one deferred verification queued. For
                // example, edits at 0, 300 and 600 ms send at 0 ms, then once at 1001 ms (600 +
                // 401) with the text as it is then.
                idCardInput.removeCallbacks(verifyLatest);
                idCardInput.postDelayed(verifyLatest, 1001L - (tmpTime - lastVerifyTime));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_validate_idcard);
        setTitleText(ResourceUtils.getString(R.string.wifipay_idcard_title));

        initViews();
    }

    @Override
    public void onDestroy() {
        // Drops a pending deferred verification so it cannot fire after the screen is destroyed.
        idCardInput.removeCallbacks(verifyLatest);
        super.onDestroy();
    }

    /**
     * Entry to the password step, used after the bind page succeeds or when no ticket is returned.
     */
    public static void onVerifyComplete(
            SPValidatorIDCardActivity activity, final SPVerifyIDCardResp response) {
        activity.launchVerifyFlow(response);
    }

    /**
     * Forwards a non-empty ticket so the bind page can be opened from the given activity.
     */
    public static void onTicketReady(
            SPValidatorIDCardActivity activity,
            final SPVerifyIDCardResp response,
            String bioassayTicket,
            Activity activity1) {
        activity.verifyWithTicket(response, bioassayTicket, activity1);
    }

    /**
     * Called after a successful ID check to start the ticket request.
     */
    public static void proceedToBioassay(
            SPValidatorIDCardActivity activity, SPVerifyIDCardResp response, Activity activity1) {
        activity.requestBioassayTicket(response, activity1);
    }

    /**
     * Exposes the note views to the anonymous network callbacks.
     */
    public static LinearLayout getIdCardNoteLayout(SPValidatorIDCardActivity activity) {
        return activity.idCardNoteLayout;
    }

    public static SPTextView getIdCardMessageView(SPValidatorIDCardActivity activity) {
        return activity.idCardMessageView;
    }

    @Override
    public boolean handleMessage(@NonNull Message message) {
        // Any message clears the input. The message contents are not inspected.
        idCardInput.setText("");
        return true;
    }
}
