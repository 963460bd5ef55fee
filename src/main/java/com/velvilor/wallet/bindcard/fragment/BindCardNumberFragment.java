/*
 * Collects a bank card number for binding and checks its card bin with the server before moving on
 * to identity checking. onCreate reads bindcardParams from the arguments and starts a real-name
 * query. When that query succeeds it fills and locks the cardholder row and keeps the result in
 * realNameInfo. The next button sends the digits through checkCardBin, and handleCardBinResponse
 * either rejects the card for certain scenes or packs the card number, the bin response,
 * protocols, params and any real-name data for wifipay_fragment_identity_check. The scan icon asks
 * for the camera permission and opens the OCR activity, whose OK result is forwarded to
 * wifipay_fragment_check_bankcard.
 */
package com.velvilor.wallet.bindcard.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.R;
import com.velvilor.wallet.api.SPBindCardParam;
import com.velvilor.wallet.bindcard.activity.SPOcrBankCardActivity;
import com.velvilor.wallet.bindcard.respone.SPBindCardCheckBinResp;
import com.velvilor.wallet.bizbase.bean.SPCashierType;
import com.velvilor.wallet.bizbase.bean.SPResponseCode;
import com.velvilor.wallet.bizbase.helper.ButtonStateHelper;
import com.velvilor.wallet.bizbase.hybrid.util.HybridNavigator;
import com.velvilor.wallet.bizbase.net.NetErrorCodes;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.bizbase.response.SPQueryRNInfoResp;
import com.velvilor.wallet.bizbase.ui.BaseFragment;
import com.velvilor.wallet.framework.utils.CommonUtils;
import com.velvilor.wallet.framework.widget.MessageDialog;
import com.velvilor.wallet.framework.widget.SPEditTextView;
import com.velvilor.wallet.framework.widget.virtualkeyboard.SPVirtualKeyBoardFlag;
import com.velvilor.wallet.framework.widget.virtualkeyboard.SPVirtualKeyboardView;

import java.io.Serializable;

import app.net.AnalyticsTracker;
import app.net.AppInfoUtils;
import app.net.CheckCardBinRequest;
import app.net.InputHelper;
import app.net.NetError;
import app.net.QueryRealNameRequest;
import app.net.ResourceUtils;
import app.net.ThemeConfig;

public class BindCardNumberFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Used here only as the tag of the real-name request; CARD_BIN_CHECK_PATH is likewise the tag
     * of the bin request.
     */
    public static final String REAL_NAME_QUERY_PATH = "/realname/v3/queryInfo.htm";
    public static final String CARD_BIN_CHECK_PATH = "/hps/v2/checkCardBin.htm";
    private SPBindCardParam bindCardParams;
    /**
     * Set only when the real-name query returns an SPQueryRNInfoResp; it stays null if that query
     * errors or has not answered yet.
     */
    private SPQueryRNInfoResp realNameInfo;
    private ImageView cardOwnNoteIcon;
    private View cardOwnContainer;
    private ImageView cardScanIcon;
    private InputHelper inputHelper;
    private Button nextButton;
    private SPVirtualKeyboardView keyboardView;
    private SPEditTextView cardIdInput;
    private SPEditTextView cardOwnInput;
    /**
     * Holds the most recent successful bin response, stored even when the scene check then rejects
     * the card; it is passed on under the "cardbin" key.
     */
    private SPBindCardCheckBinResp cardBinResp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return findViewById(R.layout.wifipay_fragment_new_card_no);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cardOwnNoteIcon = view.findViewById(R.id.wifipay_card_own_note);
        cardIdInput = view.findViewById(R.id.wifipay_bindcard_card_id);
        cardOwnInput = view.findViewById(R.id.wifipay_card_own);
        cardOwnContainer = view.findViewById(R.id.wifipay_bindcard_card_own_container);
        nextButton = view.findViewById(R.id.wifipay_bindcard_btn_next);
        ButtonStateHelper.bindPressState(nextButton);
        ButtonStateHelper.refreshState(nextButton);
        cardScanIcon = view.findViewById(R.id.wifipay_bindcard_card_id_scan);
        keyboardView = view.findViewById(R.id.wifipay_bottom_virtual_keyboard);
        initViews();
        setNextClickListener();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The password step adds FLAG_SECURE to the host window; clearing it here lifts that
        // restriction for this screen.
        getHostActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getHostActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        inputHelper = new InputHelper();
        // The arguments must carry "bindcardParams"; its biz code, scene and merchant id are read
        // by the bin request and by every tracking call.
        bindCardParams = (SPBindCardParam) getArguments().getSerializable("bindcardParams");
        // Runs before the views exist. The result is kept in realNameInfo, which
        // handleCardBinResponse reads later; without it, trueName and certNo are left out of
        // the next step's bundle.
        queryRealNameInfo();
    }

    private void setNextClickListener() {
        nextButton.setOnClickListener(this);
    }

    private void initViews() {
        inputHelper.bindEditText(cardIdInput.getEditText());
        cardIdInput.getEditText().setTag("bindCard");
        inputHelper.bindButton(nextButton);
        nextButton.setOnClickListener(this);
        cardOwnNoteIcon.setOnClickListener(this);
        // The scan icon is registered with InputHelper and then made visible, so it starts out
        // shown.
        inputHelper.bindClearIcon(cardScanIcon);
        cardScanIcon.setVisibility(View.VISIBLE);
        cardScanIcon.setOnClickListener(this);

        cardIdInput.requestFocus();
        // The system keyboard is suppressed for the card field, and the in-app virtual keyboard in
        // BANKCARD mode is used instead.
        keyboardView.setNotUseSystemKeyBoard(cardIdInput.getEditText());
        keyboardView.setEditTextClick(cardIdInput.getEditText(), SPVirtualKeyBoardFlag.BANKCARD);
        CommonUtils.setupEditText(cardIdInput.getEditText());

        String newCardNo = getHostActivity().getString(R.string.wifipay_add_new_card);
        getHostActivity().setTitleText(newCardNo);
    }

    /**
     * check card bin
     */
    private void checkCardBin() {
        showLoading();
        // Spaces are stripped before sending, so a field showing "1234 5678 9012" sends
        // "123456789012".
        String cardNo = cardIdInput.getText().replace(" ", "");
        NetRequest request = new CheckCardBinRequest();
        request.addParam("cardNo", cardNo);
        request.addParam("bizCode", bindCardParams.getBizCode());
        request.setTag(CARD_BIN_CHECK_PATH);
        request.buildNetCall().execute(new NetCallback<SPBindCardCheckBinResp>() {
            @Override
            public void onSuccess(@NonNull SPBindCardCheckBinResp response, Object tag) {
                handleCardBinResponse(response);
                // Tracking runs after the response has been handled, with the server's result code
                // and message.
                AnalyticsTracker.trackRequestResult(getHostActivity(), getHostActivity().getClass().getSimpleName(), response.resultCode, response.resultMessage, AnalyticsTracker.joinNonEmpty(ThemeConfig.getAppId(), bindCardParams.getBindCardScene(), "5.0.12", bindCardParams.getMerchantId()));
            }

            @Override
            public void onFinish(Object tag) {
                super.onFinish(tag);
                AnalyticsTracker.trackPageResume(getHostActivity(), getHostActivity().getClass().getSimpleName(), AnalyticsTracker.joinNonEmpty(ThemeConfig.getAppId(), bindCardParams.getBindCardScene(), "5.0.12", bindCardParams.getMerchantId()));
            }

            @Override
            public boolean onError(@NonNull NetError error, Object tag) {
                handleCardBinFailure(error);
                AnalyticsTracker.trackRequestResult(getHostActivity(), getHostActivity().getClass().getSimpleName(), error.getCode(), error.getMessage(), AnalyticsTracker.joinNonEmpty(ThemeConfig.getAppId(), bindCardParams.getBindCardScene(), "5.0.12", bindCardParams.getMerchantId()));
                // Returns true for every error, unlike queryRealNameInfo, which returns false for
                // codes in NetErrorCodes' global set.
                return true;
            }
        });
    }

    /**
     * Hides the loading indicator, then sorts the error. For CARDNO_ERROR or NOT_SUPPORT_BIND_HPS
     * the message is split at its first "|": "abc|xyz" shows a dialog with text "abc" whose
     * solution button opens "xyz". A message without "|" shows nothing, but the method still
     * returns true. Any other NetError is shown as a plain message and returns false.
     */
    private boolean handleCardBinFailure(Object error) {
        hideLoading();
        if (error != null && error instanceof NetError) {
            NetError netError = (NetError) error;
            if (SPResponseCode.CARDNO_ERROR.getCode().equals(netError.getCode()) ||
                    SPResponseCode.NOT_SUPPORT_BIND_HPS.getCode().equals(netError.getCode())) {
                String message = netError.getMessage();
                if (message.contains("|")) {
                    String webUrl = message.substring(message.indexOf("|") + 1);
                    showCardBinDialog(message.substring(0, message.indexOf("|")), webUrl);
                }
                return true;
            }
            showMessage(netError.getMessage());
            return false;
        } else {
            return false;
        }
    }

    /**
     * Hides loading first, then proceeds only for an SPBindCardCheckBinResp; anything else leaves
     * the screen as it is.
     */
    private void handleCardBinResponse(Object response) {
        hideLoading();
        SPBindCardCheckBinResp cardbinResp = null;
        if (response != null && response instanceof SPBindCardCheckBinResp) {
            cardbinResp = (SPBindCardCheckBinResp) response;
            cardBinResp = cardbinResp;
            // A bin result whose cardType is "CR" is refused when the scene is DEPOSIT, TRANSFER
            // or WITHDRAW. The user stays on this screen with an unsupported-card message, and no
            // navigation happens.
            if (cardBinResp.resultObject != null && "CR".equals(cardBinResp.resultObject.cardType)
                    && (SPCashierType.DEPOSIT.getType().equals(bindCardParams.getBindCardScene())
                    || SPCashierType.TRANSFER.getType().equals(bindCardParams.getBindCardScene())
                    || SPCashierType.WITHDRAW.getType().equals(bindCardParams.getBindCardScene()))) {
                showMessage(getResources().getString(R.string.wifipay_bindcard_un_support));
                return;
            }
            Bundle bundle = new Bundle();
            // Real-name fields are added only if the earlier query already succeeded; otherwise
            // the next step gets no trueName or certNo.
            if (realNameInfo != null && realNameInfo.resultObject != null) {
                bundle.putString("trueName", realNameInfo.resultObject.trueName);
                bundle.putString("certNo", realNameInfo.resultObject.certNo);
            }
            if (cardbinResp != null && cardbinResp.resultObject != null) {
                // bankProtocols is cast to Serializable so the bundle can carry it.
                bundle.putSerializable("user_protocol", (Serializable) cardbinResp.resultObject.bankProtocols);
            }
            // The card number is read from the field again when the response arrives, with spaces
            // removed as in the request.
            bundle.putString("bank_number", cardIdInput.getText().replace(" ", ""));
            bundle.putSerializable("cardbin", cardBinResp);
            bundle.putSerializable("bindcardParams", bindCardParams);
            switchFragment(R.id.wifipay_fragment_identity_check, bundle);
        }
    }

    private void showCardBinDialog(String msg, final String webUrl) {
        showConfirmDialog(null, msg, ResourceUtils.getString(R.string.wifipay_alert_btn_resolvent),
                new MessageDialog.OnNeutralListener() {

                    @Override
                    public void onNeutral() {
                        openProtocolPage(getHostActivity(), webUrl);
                    }
                },
                ResourceUtils.getString(R.string.wifipay_alert_btn_i_know), null);
    }

    private void openProtocolPage(Activity context, String bankProtocolUrl) {
        HybridNavigator.openUrl(context, bankProtocolUrl);
    }

    /**
     * get real name info
     */
    private void queryRealNameInfo() {
        NetRequest request = new QueryRealNameRequest();
        // reqTime is the current time in epoch milliseconds.
        request.addParam("reqTime", String.valueOf(System.currentTimeMillis()));
        request.setTag(REAL_NAME_QUERY_PATH);
        request.buildNetCall().execute(new NetCallback<SPQueryRNInfoResp>() {
            @Override
            public void onSuccess(@NonNull SPQueryRNInfoResp response, Object tag) {
                updateRealNameView(response);
            }

            @Override
            public boolean onError(@NonNull NetError error, Object tag) {
                // Errors in the global code set return false without touching the view or
                // realNameInfo; every other error hides the cardholder row.
                if (NetErrorCodes.getGlobalCodes().contains(error.getCode())) {
                    return false;
                }
                updateRealNameView(error);
                return true;
            }
        });
    }

    /**
     * Returns true only when the response carries a non-empty trueName and the cardholder row has
     * been filled. It uses views assigned in onViewCreated, so they must exist by the time the
     * callback arrives.
     */
    public boolean updateRealNameView(Object response) {
        if (response != null) {
            if (response instanceof SPQueryRNInfoResp) {
                realNameInfo = (SPQueryRNInfoResp) response;
                if (realNameInfo.resultObject != null) {
                    if (!TextUtils.isEmpty(realNameInfo.resultObject.trueName)) {
                        cardOwnContainer.setVisibility(View.VISIBLE);
                        cardOwnInput.setText(realNameInfo.resultObject.trueName);
                        cardOwnInput.setWPTextAppearance(R.style.wifipay_font_9a9a9a_45);
                        // certNo is kept as a view tag so startOcrScan can forward it without
                        // rereading realNameInfo.
                        cardOwnInput.setTag(R.id.wifipay_tag_1, realNameInfo.resultObject.certNo);
                        // The field is disabled so the verified name cannot be edited.
                        cardOwnInput.setEnabled(false);
                        cardOwnNoteIcon.setVisibility(View.VISIBLE);
                        return true;
                    }
                }
            } else if (response instanceof NetError) {
                // Clearing the tag makes startOcrScan send a null certNo after a failed query.
                cardOwnInput.setTag(R.id.wifipay_tag_1, null);
                cardOwnContainer.setVisibility(View.GONE);
                cardOwnNoteIcon.setVisibility(View.GONE);
            }
        }
        return false;
    }

    public void startOcrScan() {
        // Copies the fragment's own arguments and adds the params, the certNo tag and whatever
        // text the cardholder field holds. Request code 1000 is the one onActivityResult matches.
        Bundle bundle = new Bundle(getArguments());
        bundle.putSerializable("bindcardParams", bindCardParams);
        bundle.putString("certNo", cardOwnInput.getTag(R.id.wifipay_tag_1) == null ? null : (String) cardOwnInput.getTag(R.id.wifipay_tag_1));
        bundle.putString("trueName", cardOwnInput.getText());
        Intent intent = new Intent(getHostActivity(), SPOcrBankCardActivity.class);
        intent.putExtra("ocr", bundle);
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            // The OCR activity's "data" bundle is passed unchanged to the check-bankcard fragment;
            // cancelled or other results are ignored.
            Bundle bundle = data.getBundleExtra("data");
            switchFragment(R.id.wifipay_fragment_check_bankcard, bundle);

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wifipay_bindcard_btn_next) {
            AnalyticsTracker.trackPageShow(getHostActivity(), getActivity().getClass().getSimpleName(), AnalyticsTracker.joinNonEmpty(ThemeConfig.getAppId(), bindCardParams.getBindCardScene(), "5.0.12", bindCardParams.getMerchantId()));
            checkCardBin();
        } else if (v.getId() == R.id.wifipay_card_own_note) {
            // An information dialog about the cardholder; its only listener does nothing.
            showConfirmDialog(ResourceUtils.getString(R.string.wifipay_cardholders_that),
                    ResourceUtils.getString(R.string.wifipay_band_card_note),
                    ResourceUtils.getString(R.string.wifipay_alert_btn_i_know), new MessageDialog.OnNeutralListener() {

                        @Override
                        public void onNeutral() {

                        }
                    }, null, null);
        } else if (v.getId() == R.id.wifipay_bindcard_card_id_scan) {
            AnalyticsTracker.trackButtonClick(getHostActivity(), getActivity().getClass().getSimpleName(), AnalyticsTracker.joinNonEmpty(ThemeConfig.getAppId(), bindCardParams.getBindCardScene(), "5.0.12", bindCardParams.getMerchantId()));
            // Once the camera permission is granted, the OCR scan starts. If it is refused, a
            // toast points the user to the settings, but only when an app name is available.
            this.startAction(Manifest.permission.CAMERA, new OnActionListener() {
                @Override
                public void onConfirm() {
                    startOcrScan();
                }

                @Override
                public void onCancel() {
                    String appName = AppInfoUtils.getAppName();
                    // tell the user to allow the camera permission in the system settings
                    if (!TextUtils.isEmpty(appName)) {
                        String permissionManager = "请在‘设置>权限管理" + appName + ">相机’中将权限设置为允许";
                        Toast.makeText(getActivity(), permissionManager, Toast.LENGTH_SHORT).show();
                    }
                }
            }, 825638);
        }
    }
}
