/*
 * First step of retrieving the payment password: the user re-enters the bound card's number, the
 * reserved name, the certificate number and the mobile, with a custom keyboard handling the three
 * numeric fields. onCreate reads the SPBankCard from the arguments and starts the real-name
 * request that later fills the name hint. onViewCreated wires the views, the keyboard and the
 * button binder, then calls initViews to set hints, click handlers and the agreement checkbox.
 * Pressing next sends the pre-verify request. On success, the entered values plus the returned
 * requestNo are packed into an SPRetrievePwdSmsBean and passed to handleResult for the SMS step.
 */
package com.velvilor.wallet.user.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bindcard.adapter.BankProtocolAdapter;
import com.velvilor.wallet.bindcard.bean.SPBankCard;
import com.velvilor.wallet.bindcard.bean.SPBankProtocolBO;
import com.velvilor.wallet.bizbase.helper.ButtonStateHelper;
import com.velvilor.wallet.bizbase.hybrid.util.HybridNavigator;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.bizbase.response.SPHomeConfigResp;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.bizbase.ui.BaseFragment;
import com.velvilor.wallet.framework.utils.CommonUtils;
import com.velvilor.wallet.framework.utils.ViewOffsetHelper;
import com.velvilor.wallet.framework.widget.SPCheckBox;
import com.velvilor.wallet.framework.widget.SPEditTextView;
import com.velvilor.wallet.framework.widget.SPTwoTextView;
import com.velvilor.wallet.framework.widget.virtualkeyboard.SPVirtualKeyBoardFlag;
import com.velvilor.wallet.framework.widget.virtualkeyboard.SPVirtualKeyboardView;
import com.velvilor.wallet.user.bean.SPRetrievePwdSmsBean;
import com.velvilor.wallet.user.response.SPResetPPPreResp;

import java.util.ArrayList;
import java.util.List;

import app.net.ButtonInputBinder;
import app.net.PayEnvironment;
import app.net.HomeConfigCache;
import app.net.CztInfoRequest;
import app.net.NetError;
import app.net.ResourceUtils;
import app.net.RetrievePwdPreVerifyRequest;
import app.net.ResourceManager;

/**
 * 找回支付密码-卡验证
 */
public class RetrievePwdVerifyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Starts pre-verification. The ButtonInputBinder in onViewCreated binds it to all four inputs
     * and to the agreement checkbox.
     */
    private Button nextButton;
    /**
     * Clickable prompt whose text comes from ResourceManager. Clicking it opens the agreement
     * dialog.
     */
    private TextView promptText;
    private SPTwoTextView idCardText;
    private SPEditTextView cardNumberInput;
    private SPEditTextView certNoInput;
    private SPEditTextView mobileInput;
    private SPEditTextView reserveNameInput;
    /**
     * initViews checks or unchecks it from the cached home config, and it is bound to nextButton
     * alongside the inputs.
     */
    private SPCheckBox protocolCheckBox;
    private SPVirtualKeyboardView keyboard;
    /**
     * Bound card from the "card_info" argument. Its cardNo fills the card number hint, and its
     * agreementNo is sent with pre-verify and copied into the SMS bean.
     */
    public SPBankCard bankCard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return findViewById(R.layout.wifipay_fragment_retrieve_pp_verify);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cardNumberInput = view.findViewById(R.id.wifipay_pp_card_number);
        reserveNameInput = view.findViewById(R.id.wifipay_pp_card_reserve_name);
        certNoInput = view.findViewById(R.id.wifipay_pp_card_reserve_credentials_number);
        mobileInput = view.findViewById(R.id.wifipay_pp_card_reserve_mobile);
        promptText = view.findViewById(R.id.wifipay_pp_prompt_text);
        nextButton = view.findViewById(R.id.wifipay_pp_retrieve_btn_next);
        promptText.setText(ResourceManager.getInstance().getString("wifipay_pay_prompt"));
        ButtonStateHelper.bindPressState(nextButton);
        ButtonStateHelper.refreshState(nextButton);
        View retrieveNote = view.findViewById(R.id.wifipay_retrieve_note);
        View retrievePhone = view.findViewById(R.id.wifipay_retrieve_phoneinfo);
        protocolCheckBox = view.findViewById(R.id.wifipay_agree_protocol);

        idCardText = view.findViewById(R.id.wifipay_pp_card_reserve_id_card);
        idCardText.setTextColor(getResources().getColor(R.color.wifipay_color_576b95));
        /**键盘，输入控件*/
        keyboard = view.findViewById(R.id.wifipay_bottom_virtual_keyboard);
        View viewbottomSpace = view.findViewById(R.id.wifipay_transfer_bottom_space);
        ScrollView scrollView = view.findViewById(R.id.wifipay_retrieve_pp_scroll_view);

        /**键盘相关*/
        ViewOffsetHelper helper = new ViewOffsetHelper(getHostActivity());
        helper.reset();
        // The bottom space gets the same height that adjustForKeyboard receives below, so the two
        // stay in step.
        helper.setBottomSpace(viewbottomSpace, helper.getOffset());
        //设置键盘
        keyboard.setEditTextHide(reserveNameInput.getEditText());
        // The name field is registered with setEditTextHide. Each of the three numeric fields gets
        // setNotUseSystemKeyBoard plus a keyboard flag: BANKCARD for the card number and the
        // mobile, ID for the certificate number.
        keyboard.setNotUseSystemKeyBoard(cardNumberInput.getEditText());
        keyboard.setEditTextClick(cardNumberInput.getEditText(), SPVirtualKeyBoardFlag.BANKCARD);
        keyboard.setNotUseSystemKeyBoard(certNoInput.getEditText());
        keyboard.setEditTextClick(certNoInput.getEditText(), SPVirtualKeyBoardFlag.ID);
        keyboard.setNotUseSystemKeyBoard(mobileInput.getEditText());
        keyboard.setEditTextClick(mobileInput.getEditText(), SPVirtualKeyBoardFlag.BANKCARD);
        // Runs after every field is registered, with the same offset and bottom space that were
        // set up above.
        helper.adjustForKeyboard(keyboard, scrollView, helper.getOffset(), viewbottomSpace);

        retrieveNote.setOnClickListener(this);
        retrievePhone.setOnClickListener(this);

        //按钮绑定输入框
        ButtonInputBinder binder = new ButtonInputBinder(nextButton);
        binder.bindInput(cardNumberInput.getEditText());
        // The name and mobile inputs are bound together with their note views, which are the
        // clickable explanations handled in onClick.
        binder.bindInputWithNote(reserveNameInput.getEditText(), retrieveNote);
        binder.bindInput(certNoInput.getEditText());
        binder.bindInputWithNote(mobileInput.getEditText(), retrievePhone);
        // The agreement checkbox is bound to nextButton alongside the four inputs.
        binder.bindCheckBox(protocolCheckBox);

        // initViews runs last because it uses nextButton, promptText, cardNumberInput and
        // protocolCheckBox, all assigned above, plus bankCard from onCreate.
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bankCard = (SPBankCard) getArguments().getSerializable("card_info");
        // The real-name request starts as soon as the card is read. Its response only affects the
        // hint of the name input.
        loadRealName();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getHostActivity().setTitle(getHostActivity().getResources().getString(R.string.wifipay_retrieve_pp_verify_title));
    }

    private void initViews() {
        // The hint is formatted from bankCard's cardNo, so bankCard must already be set, which
        // onCreate guarantees.
        String notMaskCardNumber = bankCard.cardNo;
        String hint = getResources().getString(R.string.wifipay_hint_card_number, notMaskCardNumber);
        cardNumberInput.setHint(hint);
        cardNumberInput.requestFocus();
        CommonUtils.setupEditText(cardNumberInput.getEditText());
        nextButton.setOnClickListener(this);
        promptText.setOnClickListener(this);

        SPHomeConfigResp spHomeConfigResp = HomeConfigCache.getInstance().getConfig();

        if (spHomeConfigResp != null) {
            SPHomeConfigResp.ResultObject resultObject = spHomeConfigResp.resultObject;
            if (resultObject != null) {
                String signProtocolCheck = resultObject.signProtocolCheck;
                // A signProtocolCheck of "1" pre-checks the agreement box and any other value
                // unchecks it. With no cached config or no resultObject, the box keeps its layout
                // default.
                if (!TextUtils.isEmpty(signProtocolCheck) && "1".equals(signProtocolCheck)) {
                    protocolCheckBox.setCheckStatus(true);
                } else {
                    protocolCheckBox.setCheckStatus(false);
                }
            }
        }
    }

    private void loadRealName() {
        NetRequest request = new CztInfoRequest();
        // Sends isNeedPaymentTool "N". Only resultObject.trueName is used from the reply,
        // formatted by CommonUtils.formatName into the name hint.
        request.addParam("isNeedPaymentTool", "N");
        request.buildNetCall().execute(new NetCallback<SPHomeCztInfoResp>() {
            @Override
            public boolean onError(@NonNull NetError error, Object extra) {
                hideLoading();
                // On failure the loading indicator is hidden, the callback returns false, and the
                // name hint keeps its layout value.
                return false;
            }

            @Override
            public void onSuccess(@NonNull SPHomeCztInfoResp result, Object extra) {
                hideLoading();
                reserveNameInput.setHint(getResources().getString(R.string.wifipay_hint_card_realname,
                        CommonUtils.formatName(result.resultObject.trueName)));
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.wifipay_pp_retrieve_btn_next) {
            requestPreVerify();
        } else if (view.getId() == R.id.wifipay_pp_prompt_text) {
            showProtocolDialog();
        } else if (view.getId() == R.id.wifipay_retrieve_note) {
            // The two note views open information dialogs that have a single acknowledge button
            // and trigger no further action.
            showConfirmDialog(ResourceUtils.getString(R.string.wifipay_cardholders_that),
                    ResourceUtils.getString(R.string.wifipay_band_card_note),
                    ResourceUtils.getString(R.string.wifipay_alert_btn_i_know), null, null, null);
        } else if (view.getId() == R.id.wifipay_retrieve_phoneinfo) {
            View inflate = LayoutInflater.from(getHostActivity()).inflate(R.layout.wifipay_mobile_phone_description, null);
            showDialogWithView(ResourceUtils.getString(R.string.wifipay_phone_numble_that),
                    ResourceUtils.getString(R.string.wifipay_alert_btn_i_know), null, inflate);
        }
    }

    private void requestPreVerify() {
        showLoading();
        // Spaces are stripped from the card number before sending, so "1234 5678 9012" becomes
        // "123456789012". The certificate number and mobile are sent as typed.
        String cardNo = cardNumberInput.getText().replace(" ", "");
        NetRequest request = new RetrievePwdPreVerifyRequest();
        request.addParam("agreementNo", bankCard.agreementNo);
        request.addParam("certNo", certNoInput.getText());
        request.addParam("cardNo", cardNo);
        request.addParam("mobile", mobileInput.getText());
        request.buildNetCall().execute(new NetCallback<SPResetPPPreResp>() {
            @Override
            public boolean onError(@NonNull NetError error, Object extra) {
                hideLoading();
                // On failure the loading indicator is hidden, the callback returns false, and the
                // user stays on this screen.
                return false;
            }

            @Override
            public void onSuccess(@NonNull SPResetPPPreResp result, Object extra) {
                hideLoading();
                SPRetrievePwdSmsBean resetPPSmsBean = new SPRetrievePwdSmsBean();
                resetPPSmsBean.setAgreementNo(bankCard.agreementNo);
                // The bean reads the inputs again through the static accessors when the response
                // arrives, stripping spaces from the card number a second time. It therefore holds
                // whatever the fields contain at that moment.
                resetPPSmsBean.setCardNo(getCardNumberInput(RetrievePwdVerifyFragment.this).getText().replace(" ", ""));
                resetPPSmsBean.setCertNo(getCertNoInput(RetrievePwdVerifyFragment.this).getText());
                resetPPSmsBean.setMobile(getMobileInput(RetrievePwdVerifyFragment.this).getText());
                // This requestNo is what RetrievePwdSmsFragment later sends along with the typed
                // SMS code.
                resetPPSmsBean.setRequestNo(result.resultObject.requestNo);
                Bundle bundle = new Bundle();
                // RetrievePwdSmsFragment reads the bean back under this same key in its onCreate.
                bundle.putSerializable("EXTRA_RETRIEVE_PWD", resetPPSmsBean);
                // handleResult receives the SMS fragment's id together with the bundle.
                handleResult(R.id.wifipay_fragment_pp_sms, bundle);
            }
        });
    }

    private void showProtocolDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.protocol_dialog_style).create();
        // The dialog is shown before its window content is replaced at the end. An AlertDialog
        // installs its own layout when first shown, which would otherwise replace the custom view.
        dialog.show();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View inflate = inflater.inflate(R.layout.wifipay_view_protocol, null);
        ListView mListView = inflate.findViewById(R.id.lv_user_protocol);
        final List<SPBankProtocolBO> protocols = new ArrayList<SPBankProtocolBO>();
        SPBankProtocolBO bankProtocolBO2 = new SPBankProtocolBO();
        // The single agreement entry points at a production or a non-production page, depending on
        // PayEnvironment.isProduction().
        if (PayEnvironment.isProduction()) {
            bankProtocolBO2.setUrl("https://info.wallet.example/protocol/agreement.html");
        } else {
            bankProtocolBO2.setUrl("https://img.wallet.example/annstatic/inst.html");
        }
        bankProtocolBO2.setTitle(ResourceManager.getInstance().getString("wifipay_protocol_user_title"));
        protocols.add(bankProtocolBO2);
        mListView.setAdapter(new BankProtocolAdapter(getActivity(), protocols));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click opens the entry's URL through HybridNavigator and closes the dialog. An
                // empty URL leaves the dialog open.
                if (protocols.get(position) != null) {
                    String url = protocols.get(position).getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        HybridNavigator.openUrl(getActivity(), url);
                        dialog.dismiss();
                    }
                }
            }
        });
        dialog.getWindow().setContentView(inflate);
    }

    /**
     * These static accessors let the pre-verify success callback read the input fields through an
     * explicit fragment reference.
     */
    public static SPEditTextView getCardNumberInput(RetrievePwdVerifyFragment fragment) {
        return fragment.cardNumberInput;
    }

    public static SPEditTextView getReserveNameInput(RetrievePwdVerifyFragment fragment) {
        return fragment.reserveNameInput;
    }

    public static SPEditTextView getCertNoInput(RetrievePwdVerifyFragment fragment) {
        return fragment.certNoInput;
    }

    public static SPEditTextView getMobileInput(RetrievePwdVerifyFragment fragment) {
        return fragment.mobileInput;
    }

}
