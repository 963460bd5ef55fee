/*
 * Runs the identity step of card binding inside SPBindCardActivity. onViewCreated binds the views
 * and calls showArguments, which reads the card BIN answer, card number and bindcardParams from
 * the fragment arguments into fields and fills the screen; onHiddenChanged repeats that read when
 * the step is shown again. preSign later combines those same fields with the typed name,
 * certificate and phone and sends a PreSignRequest. On success it stores the bank name, card
 * number and certificate on the host and opens SPSMSValidatorActivity with everything the SMS step
 * needs.
 */
package com.velvilor.wallet.bindcard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.R;
import com.velvilor.wallet.api.SPBindCardParam;
import com.velvilor.wallet.bindcard.activity.SPBindCardActivity;
import com.velvilor.wallet.bindcard.activity.SPSMSValidatorActivity;
import com.velvilor.wallet.bindcard.bean.BindCardPreSignResp;
import com.velvilor.wallet.bindcard.respone.SPBindCardCheckBinResp;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.bizbase.ui.BaseFragment;

import app.net.NetError;
import app.net.PreSignRequest;

/**
 * Identity step of binding: the card found by the BIN check, the holder's name and certificate
 * number (fixed when the account is real-named) and the phone number the bank holds. "Next" asks
 * the server for an SMS code (pre-sign) and opens the SMS screen.
 */
public class IdentityCheckFragment extends BaseFragment implements View.OnClickListener {

    /**
     * View references are set in onViewCreated and are null before it.
     */
    private TextView cardInfoView;
    private EditText trueNameInput;
    private EditText certNoInput;
    private EditText mobileInput;
    /**
     * Refreshed by every showArguments call and read by preSign, so a request always uses the most
     * recently shown arguments.
     */
    private SPBindCardParam bindCardParams;
    private SPBindCardCheckBinResp cardBin;
    private String bankNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wifipay_fragment_identity_check, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cardInfoView = view.findViewById(R.id.wifipay_identity_card_info);
        trueNameInput = view.findViewById(R.id.wifipay_identity_true_name);
        certNoInput = view.findViewById(R.id.wifipay_identity_cert_no);
        mobileInput = view.findViewById(R.id.wifipay_identity_mobile);
        Button nextButton = view.findViewById(R.id.wifipay_identity_btn_next);
        nextButton.setOnClickListener(this);
        // First fill of the screen; later shows come through onHiddenChanged.
        showArguments();
    }

    /**
     * The host hides and re-shows this step; showing it again reads the arguments the previous
     * step left.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showArguments();
        }
    }

    private void showArguments() {
        Bundle args = getArguments();
        // Without arguments the fields and views keep whatever they held before.
        if (args == null) {
            return;
        }
        bindCardParams = (SPBindCardParam) args.getSerializable("bindcardParams");
        cardBin = (SPBindCardCheckBinResp) args.getSerializable(SPBindCardActivity.CARD_BIN_KEY);
        bankNumber = args.getString(SPBindCardActivity.BANK_NUMBER_KEY);
        String bankName = cardBin != null && cardBin.resultObject != null ? cardBin.resultObject.bankName : null;
        // Only the last four digits are shown: "6222021234567890" gives "7890". A number of four
        // or fewer characters is shown whole, and null becomes an empty string below.
        String tail = bankNumber != null && bankNumber.length() > 4 ? bankNumber.substring(bankNumber.length() - 4) : bankNumber;
        cardInfoView.setText(getString(R.string.wifipay_identity_card_info, bankName == null ? "" : bankName, tail == null ? "" : tail));
        fillFixed(trueNameInput, args.getString(SPBindCardActivity.TRUE_NAME_KEY));
        fillFixed(certNoInput, args.getString(SPBindCardActivity.CER_NO_KEY));
        // The title is set on every show, so coming back to this step restores it.
        getHostActivity().setTitleText(getString(R.string.wifipay_identity_check_title));
    }

    /**
     * A value the account already holds is shown and cannot be changed.
     */
    private void fillFixed(EditText input, String value) {
        // A null or empty value leaves the field editable and clears it, so text typed before the
        // step was hidden is not kept on the next show. A non-empty value is locked in place.
        boolean known = !TextUtils.isEmpty(value);
        input.setText(known ? value : "");
        input.setEnabled(!known);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wifipay_identity_btn_next) {
            preSign();
        }
    }

    private void preSign() {
        // Inputs are sent trimmed but otherwise unchecked; an empty field goes out as an empty
        // string.
        final String trueName = trueNameInput.getText().toString().trim();
        final String certNo = certNoInput.getText().toString().trim();
        final String mobile = mobileInput.getText().toString().trim();
        // All three come from the same BIN answer and are null when that answer or its
        // resultObject is missing.
        final String bankCode = cardBin != null && cardBin.resultObject != null ? cardBin.resultObject.bankCode : null;
        final String cardType = cardBin != null && cardBin.resultObject != null ? cardBin.resultObject.cardType : null;
        final String bankName = cardBin != null && cardBin.resultObject != null ? cardBin.resultObject.bankName : null;
        // The loading state is cleared in both the success callback and the error callback.
        showLoading();
        NetRequest request = new PreSignRequest();
        request.addParam("bankCode", bankCode);
        // The card number comes from the arguments, not from an input on this screen.
        request.addParam("cardNo", bankNumber);
        request.addParam("cardType", cardType);
        request.addParam("trueName", trueName);
        request.addParam("certNo", certNo);
        request.addParam("mobile", mobile);
        request.buildNetCall().execute(new NetCallback<BindCardPreSignResp>() {
            @Override
            public void onSuccess(@NonNull BindCardPreSignResp response, Object tag) {
                hideLoading();
                // The host hands these back to the caller with the bind result.
                SPBindCardActivity host = (SPBindCardActivity) getHostActivity();
                // These setters run on the host cast above, so this step works only inside
                // SPBindCardActivity.
                host.setBankName(bankName);
                host.setBankNum(bankNumber);
                host.setCerNo(certNo);

                Intent intent = new Intent(host, SPSMSValidatorActivity.class);
                // A missing resultObject sends a null request number instead of failing.
                intent.putExtra(SPBindCardActivity.REQUEST_NO_KEY, response.resultObject == null ? null : response.resultObject.requestNo);
                intent.putExtra(SPBindCardActivity.BANK_NUMBER_KEY, bankNumber);
                intent.putExtra(SPBindCardActivity.CER_NO_KEY, certNo);
                intent.putExtra(SPBindCardActivity.TRUE_NAME_KEY, trueName);
                intent.putExtra(SPBindCardActivity.MOBILE_KEY, mobile);
                intent.putExtra(SPBindCardActivity.BANK_CODE_KEY, bankCode);
                intent.putExtra(SPBindCardActivity.BANK_TYPE_KEY, cardType);
                // The run's settings go on unchanged, under the same key showArguments reads them
                // from.
                intent.putExtra("bindcardParams", bindCardParams);
                // This step is not closed; the SMS screen opens on top of it.
                startActivity(intent);
            }

            @Override
            public boolean onError(@NonNull NetError error, Object tag) {
                hideLoading();
                // A failed pre-sign shows the server's message and leaves the user on this step,
                // with inputs intact, to try again.
                getHostActivity().showToast(error.getMessage());
                return true;
            }
        });
    }

    /**
     * Back from this step returns to the card number.
     */
    public void backToPrevious() {
        switchFragment(R.id.wifipay_fragment_card_number, null);
    }
}
