/*
 * Shows a recognized bank card photo and its number as editable groups, lets the user correct the
 * digits, and checks the number's card BIN with the server before moving on to identity checking.
 * The arguments supply the photo as Base64, the spaced card number and the user's name and ID.
 * They are read when the view is created and read again each time the fragment is shown after
 * being hidden. The Next button joins the groups, checks the length and sends a BIN check with a
 * biz code derived from the bind-card parameters, type and source. The response decides whether a
 * credit card is refused and which arguments go to the identity-check fragment.
 */
package com.velvilor.wallet.bindcard.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.R;
import com.velvilor.wallet.api.SPBindCardParam;
import com.velvilor.wallet.bindcard.respone.SPBindCardCheckBinResp;
import com.velvilor.wallet.bizbase.bean.SPCashierType;
import com.velvilor.wallet.bizbase.bean.SPResponseCode;
import com.velvilor.wallet.bizbase.helper.ButtonStateHelper;
import com.velvilor.wallet.bizbase.hybrid.util.HybridNavigator;
import com.velvilor.wallet.bizbase.net.NetErrorCodes;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.bizbase.ui.BaseFragment;
import com.velvilor.wallet.framework.utils.CommonUtils;
import com.velvilor.wallet.framework.widget.MessageDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import app.net.AnalyticsTracker;
import app.net.CheckCardBinRequest;
import app.net.CryptoUtils;
import app.net.NetError;
import app.net.ResourceUtils;
import app.net.SPLog;
import app.net.ThemeConfig;

/**
 * Built on BaseFragment and listens only to clicks on the Next button.
 */
public class CardNumberFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout cardNumContainer;
    private Button nextButton;
    private ArrayList<EditText> editTexts;
    /**
     * Set on each Next click and read back in onCheckBinSuccess, so it holds the number that was
     * checked.
     */
    private StringBuffer cardNumber;
    private String bindCardType;
    private String bindCardSource;
    private String certNo;
    private String trueName;
    private String bankCardNum;
    private String imgSource;
    private boolean isFromH5;
    private String h5CallBack;
    private ImageView photoView;
    private SPBindCardParam bindCardParam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears FLAG_SECURE on the shared host window, which the password screen sets, so this
        // screen can be captured again.
        getHostActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On each show the arguments are read again and the input row is rebuilt. On hide the rows
        // are removed so the next build does not add a second set after the first.
        if (!hidden) {
            certNo = getArguments().getString("certNo");
            trueName = getArguments().getString("trueName");
            isFromH5 = getArguments().getBoolean("isFromH5");
            h5CallBack = getArguments().getString("h5CallBack");
            imgSource = getArguments().getString("imgSource");
            bankCardNum = getArguments().getString("bankCardNum");
            SPLog.logFormatWithStack("DEPOSIT_TAG", "UploadAndRecognitionFragment oncreate");
            Bitmap bitmap = decodeBase64Bitmap(imgSource);
            if (bitmap != null) {
                photoView.setImageBitmap(bitmap);
            }

            // Rebuilding also replaces editTexts with the new boxes, so collectCardNumber reads
            // only the current row.
            ArrayList list = splitCardNumber(bankCardNum);
            buildCardNumberInputs(list, cardNumContainer);
            String cardNumber = getHostActivity().getString(R.string.wifipay_confirm);
            getHostActivity().setTitleText(cardNumber);
            getHostActivity().setRightButtonVisibility(View.GONE);

        } else {
            // When hidden, drops the boxes and dividers; editTexts still points to the removed
            // boxes until the next show.
            cardNumContainer.removeAllViews();
        }

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = findViewById(R.layout.wifipay_activity_upload_recognition);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        bindCardType = getArguments().getString("bindCardType");
        bindCardSource = getArguments().getString("mBindCardSource");
        // Stays null when the caller passed no parameter object; resolveBizCode then falls back to
        // the type and source.
        bindCardParam = (SPBindCardParam) getArguments().getSerializable("bindcardParams");
        certNo = getArguments().getString("certNo");
        trueName = getArguments().getString("trueName");
        isFromH5 = getArguments().getBoolean("isFromH5");
        h5CallBack = getArguments().getString("h5CallBack");
        imgSource = getArguments().getString("imgSource");
        bankCardNum = getArguments().getString("bankCardNum");

        nextButton = v.findViewById(R.id.wifipay_confirm_btn_next);
        // Attaches press feedback to the button and sets its initial look.
        ButtonStateHelper.bindPressState(nextButton);
        ButtonStateHelper.refreshState(nextButton);

        cardNumContainer = v.findViewById(R.id.ll_cardNum_container);
        photoView = v.findViewById(R.id.wifipay_show_photo_front);
        nextButton.setOnClickListener(CardNumberFragment.this);

        certNo = getArguments().getString("certNo");
        trueName = getArguments().getString("trueName");
        isFromH5 = getArguments().getBoolean("isFromH5");
        h5CallBack = getArguments().getString("h5CallBack");
        imgSource = getArguments().getString("imgSource");
        bankCardNum = getArguments().getString("bankCardNum");
        SPLog.logFormatWithStack("DEPOSIT_TAG", "UploadAndRecognitionFragment oncreate");
        // A missing or undecodable image leaves the photo view unchanged.
        Bitmap bitmap = decodeBase64Bitmap(imgSource);
        if (bitmap != null) {
            photoView.setImageBitmap(bitmap);
        }

        ArrayList list = splitCardNumber(bankCardNum);
        buildCardNumberInputs(list, cardNumContainer);
        String cardNumber = getHostActivity().getString(R.string.wifipay_confirm);
        getHostActivity().setTitleText(cardNumber);
        getHostActivity().setRightButtonVisibility(View.GONE);

    }

    /**
     * Splits on single spaces and returns null for a null, empty or all-space string. A final
     * group of one or two digits is joined to the group before it, so "6222 0212 3456 7890 12"
     * gives "6222", "0212", "3456", "789012". A single group is left as it is.
     */
    private ArrayList splitCardNumber(String cardNumber) {
        ArrayList cardNum = null;
        if (!TextUtils.isEmpty(cardNumber)) {
            String[] num = cardNumber.split(" ");
            if (num.length > 0) {
                cardNum = new ArrayList();
                Collections.addAll(cardNum, num);
            }
        }

        // A trailing group of at most two digits is merged into the previous group
        if (cardNum != null && cardNum.size() > 1) {
            String lastchar = (String) cardNum.get(cardNum.size() - 1);
            if (lastchar.length() <= 2) {
                cardNum.remove(cardNum.size() - 1);
                cardNum.set(cardNum.size() - 1, cardNum.get(cardNum.size() - 1) + lastchar);
            }
        }
        return cardNum;
    }

    /**
     * With no groups, one empty box fills the row. Otherwise each group gets an equal-weight box
     * followed by a 1-pixel divider, including after the last box. editTexts is replaced on every
     * call.
     */
    private void buildCardNumberInputs(ArrayList list, LinearLayout cardNumContainer) {
        editTexts = new ArrayList();
        if (list == null) {
            EditText mCardNumBox = new EditText(getActivity());
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            itemParams.weight = 1f;
            itemParams.gravity = Gravity.CENTER;
            mCardNumBox.setTextColor(getResources().getColor(R.color.wifipay_list_primary_text_color_normal));
            // setBackground needs API 16, and older versions use the deprecated setter. Both
            // remove the background so only the text shows.
            if (Build.VERSION.SDK_INT >= 16) {
                mCardNumBox.setBackground(null);
            } else {
                mCardNumBox.setBackgroundDrawable(null);
            }
            mCardNumBox.setGravity(Gravity.CENTER);
            mCardNumBox.setInputType(InputType.TYPE_CLASS_NUMBER);
            mCardNumBox.setMaxLines(1);
            mCardNumBox.getPaint().setFakeBoldText(true);
            cardNumContainer.addView(mCardNumBox, itemParams);
            editTexts.add(mCardNumBox);
        } else {
            for (int index = 0; index < list.size(); index++) {
                EditText mCardNumBox = new EditText(getActivity());
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                itemParams.weight = 1f;
                itemParams.gravity = Gravity.CENTER;
                String text =  list.get(index).toString();
                // An empty group leaves its box blank instead of setting empty text.
                if (!TextUtils.isEmpty(text)) {
                    mCardNumBox.setText( text);
                }
                mCardNumBox.setTextColor(getResources().getColor(R.color.wifipay_list_primary_text_color_normal));
                if (Build.VERSION.SDK_INT >= 16) {
                    mCardNumBox.setBackground(null);
                } else {
                    mCardNumBox.setBackgroundDrawable(null);
                }
                mCardNumBox.setGravity(Gravity.CENTER);
                mCardNumBox.setInputType(InputType.TYPE_CLASS_NUMBER);
                mCardNumBox.setMaxLines(1);
                mCardNumBox.getPaint().setFakeBoldText(true);
                TextView lineView = new TextView(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
                lineView.setBackgroundColor(getResources().getColor(R.color.wifipay_line_dbdbdb));
                cardNumContainer.addView(mCardNumBox, itemParams);
                cardNumContainer.addView(lineView, params);
                editTexts.add(mCardNumBox);
            }
        }
    }

    /**
     * Joins the trimmed text of each box in order and returns null only when there are no boxes.
     * For example, boxes "6222" and " 0212" give "62220212".
     */
    private StringBuffer collectCardNumber(ArrayList<EditText> editTexts) {
        StringBuffer cardNumber = null;
        if (editTexts != null && editTexts.size() > 0) {
            cardNumber = new StringBuffer();
            for (int i = 0; i < editTexts.size(); i++) {
                cardNumber.append(editTexts.get(i).getText().toString().trim());
            }
        }
        return cardNumber;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wifipay_confirm_btn_next) {
            cardNumber = collectCardNumber(editTexts);
            // Accepts 14 to 19 characters after trimming. A 13-character number shows the
            // too-short toast, 20 shows the too-long toast, and 16 goes on to checkCardBin.
            if (cardNumber != null && cardNumber.toString().trim().length() >= 14) {
                if (cardNumber != null && cardNumber.toString().trim().length() > 19) {
                    Toast.makeText(getHostActivity(), ResourceUtils.getString(R.string.wifipay_cardnumber_tolong), Toast.LENGTH_LONG).show();
                } else {
                    checkCardBin(cardNumber.toString().trim());
                    // The click is tracked only for numbers whose length passed.
                    trackBindCardPage();
                }
            } else {
                Toast.makeText(getHostActivity(), R.string.wifipay_cardnumber_toshort, Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * The parameter object's biz code wins when it is non-empty. Otherwise the new bind-card type
     * maps the new deposit and transfer sources to the lower-cased DEPOSIT and TRANSFER types, and
     * every other source keeps "DEFAULT_PAY". In older flows a non-empty source other than
     * CALLAPPPAY maps DEPOSIT, TRANSFER and WITHDRAW to their lower-cased types and any other
     * source to "sign", while an empty source keeps "DEFAULT_PAY".
     */
    private String resolveBizCode() {
        String bizCode = "DEFAULT_PAY";
        if (bindCardParam != null && !TextUtils.isEmpty(bindCardParam.getBizCode())) {
            bizCode = bindCardParam.getBizCode();
        } else if (TextUtils.equals(bindCardType, "new_bindcard_type")) {
            if (!TextUtils.isEmpty(bindCardSource) && !TextUtils.equals(bindCardSource, SPCashierType.CALLAPPPAY.getType())
                    && !TextUtils.equals(bindCardSource, SPCashierType.NEWCARDPAY.getType())) {
                if (TextUtils.equals(bindCardSource, SPCashierType.NEWDEPOSITPAY.getType())) {
                    bizCode = SPCashierType.DEPOSIT.getType().toLowerCase();
                } else if (TextUtils.equals(bindCardSource, SPCashierType.NEWTRANSFERPAY.getType())) {
                    bizCode = SPCashierType.TRANSFER.getType().toLowerCase();
                }
            }
        } else if (!TextUtils.isEmpty(bindCardSource) && !TextUtils.equals(bindCardSource, SPCashierType.CALLAPPPAY.getType())) {
            if (TextUtils.equals(bindCardSource, SPCashierType.DEPOSIT.getType())) {
                bizCode = SPCashierType.DEPOSIT.getType().toLowerCase();
            } else if (TextUtils.equals(bindCardSource, SPCashierType.TRANSFER.getType())) {
                bizCode = SPCashierType.TRANSFER.getType().toLowerCase();
            } else if (TextUtils.equals(bindCardSource, SPCashierType.WITHDRAW.getType())) {
                bizCode = SPCashierType.WITHDRAW.getType().toLowerCase();
            } else {
                bizCode = "sign";
            }
        }
        return bizCode;
    }

    private void checkCardBin(final String cardNum) {
        // The loading indicator is hidden again in handleCheckBinError or onCheckBinSuccess.
        showLoading();
        NetRequest request = new CheckCardBinRequest();
        request.addParam("cardNo", cardNum);
        request.addParam("bizCode", resolveBizCode());
        request.buildNetCall().enqueue(new NetCallback<SPBindCardCheckBinResp>() {
            @Override
            public boolean onFail(@NonNull NetError error, Object ex) {
                // Global codes are not handled here and get no toast or dialog from this fragment.
                if (NetErrorCodes.getGlobalCodes().contains(error.getCode())) {
                    return false;
                }

                handleCheckBinError(error);
                return true;
            }

            @Override
            public void onSuccess(@NonNull SPBindCardCheckBinResp response, Object ex) {
                onCheckBinSuccess(response);
            }
        });
    }

    /**
     * For the two card-number error codes, the message is parsed. Text before the first "|"
     * becomes the dialog message and text after it becomes the resolve link; without a "|" the
     * whole message is toasted. Returns true only for those two codes. For example, "desc|link"
     * shows "desc" with a button that opens "link".
     */
    public boolean handleCheckBinError(Object ex) {
        // Hides the indicator first, so it goes away for every error passed in.
        hideLoading();
        if (ex != null && ex instanceof NetError) {
            NetError error = (NetError) ex;
            if (SPResponseCode.CARDNO_ERROR.getCode().equals(error.getCode())
                    || SPResponseCode.NOT_SUPPORT_BIND_HPS.getCode().equals(error.getCode())) {
                String errormessage = error.getMessage();
                if (errormessage.contains("|")) {
                    // Splitting at the first "|" leaves any later bars in the link: "a|b|c" shows
                    // "a" and opens "b|c".
                    String url = errormessage.substring(errormessage.indexOf("|") + 1, errormessage.length());
                    String errorCodeDes = errormessage.substring(0, errormessage.indexOf("|"));
                    showResolventDialog(errorCodeDes, url);
                } else {
                    getHostActivity().showToast(errormessage);
                }
                return true;
            } else {
                // Other codes show the server message but still return false.
                getHostActivity().showToast(error.getMessage());
            }
        }
        return false;
    }

    private void showResolventDialog(String msg, final String url) {
        this.showConfirmDialog(null, msg, ResourceUtils.getString(R.string.wifipay_alert_btn_resolvent), new MessageDialog.OnNeutralListener() {
            @Override
            public void onNeutral() {
                openHybridUrl(url);
            }
        }, ResourceUtils.getString(R.string.wifipay_alert_btn_i_know), null);
    }

    private void trackBindCardPage() {
        // Records the click with the activity's class name and joins the app id, bind scene, a
        // fixed literal and the merchant id with joinNonEmpty. bindCardParam must be non-null
        // here.
        AnalyticsTracker.trackModuleClick(getHostActivity(),
                getActivity().getClass().getSimpleName(),
                AnalyticsTracker.joinNonEmpty(ThemeConfig.getAppId(),
                        bindCardParam.getBindCardScene(),
                        "5.0.12", bindCardParam.getMerchantId()
                ));
    }

    public void onCheckBinSuccess(SPBindCardCheckBinResp response) {
        hideLoading();
        if (response != null) {
            // For the new bind-card type, any card of type "CR" is refused. Otherwise only the
            // action, an OCR marker and the bank protocols are passed on.
            if (TextUtils.equals(bindCardType, "new_bindcard_type")) {
                if (response.resultObject != null && "CR".equals(response.resultObject.cardType)) {
                    showMessage(getResources().getString(R.string.wifipay_bindcard_un_support));
                    return;
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bindcard_action", bindCardType);
                    bundle.putString("ocr_bindcard", "ocr");
                    if (response.resultObject != null) {
                        bundle.putSerializable("user_protocol", (Serializable) response.resultObject.bankProtocols);
                    }
                    switchFragment(R.id.wifipay_fragment_identity_check, bundle);
                }
            } else {
                // In other flows, "CR" cards are refused only for the DEPOSIT, TRANSFER and
                // WITHDRAW sources, and other sources continue.
                if ("CR".equals(response.resultObject.cardType) && (
                        SPCashierType.DEPOSIT.getType().equals(bindCardSource)
                                || SPCashierType.TRANSFER.getType().equals(bindCardSource)
                                || SPCashierType.WITHDRAW.getType().equals(bindCardSource))) {
                    showMessage(getResources().getString(R.string.wifipay_bindcard_un_support));
                    return;
                }
                // A copy of this fragment's arguments is extended, so the card number, name, ID,
                // source, SMS flag and full response travel together with everything the caller
                // passed in.
                Bundle args = new Bundle(getArguments());
                // Uses the number collected at the last Next click, which is the same one sent in
                // the BIN check.
                args.putString("bank_number", cardNumber.toString().trim());
                args.putString("trueName", trueName);
                args.putString("certNo", certNo);
                args.putString("bindcardsource", bindCardSource);
                args.putString("cardNeedSms", response.resultObject.needSendSms);
                args.putSerializable("cardbin", response);
                args.putString("ocr_bindcard", "ocr");
                if (response.resultObject != null) {
                    args.putSerializable("user_protocol", (Serializable) response.resultObject.bankProtocols);
                }
                switchFragment(R.id.wifipay_fragment_identity_check, args);
            }
        }
    }

    /**
     * Switches back to the card number fragment with no arguments and hides the soft keyboard.
     */
    public void backToCardNumber() {
        switchFragment(R.id.wifipay_fragment_card_number, null);
        CommonUtils.hideKeyboard(getHostActivity());
    }

    /**
     * Returns null when the input is null or decodes to no bytes; BitmapFactory also returns null
     * for bytes that are not an image.
     */
    private Bitmap decodeBase64Bitmap(String base64Bitmap) {
        if (base64Bitmap != null) {
            byte[] bitmapArray = CryptoUtils.decodeBase64(base64Bitmap);
            if (bitmapArray.length > 0) {
                return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
            }
        }
        return null;
    }

    /**
     * Navigation is left to HybridNavigator, with the host activity as context.
     */
    private void openHybridUrl(String url) {
        HybridNavigator.openUrl(getHostActivity(), url);
    }
}
