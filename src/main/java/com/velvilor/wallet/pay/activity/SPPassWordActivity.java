/*
 * A bottom-sheet payment screen that asks for the six-digit pay password. It reads the pay
 * parameters, pre-order and cashier response from the launching Intent, picks a default payment
 * card, shows the amount due after any discount or voucher, and collects the password through the
 * safe keyboard. The state field decides what happens when exitAnim ends: report a cancellation,
 * submit the payment, open the card chooser or open the coupon chooser. Callers therefore set
 * state before they start exitAnim on cashierContainer. Card and coupon choices come back through
 * onActivityResult, and the balance is compared with the payable amount to decide whether a
 * voucher dialog replaces the sheet.
 */
package com.velvilor.wallet.pay.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvilor.wallet.R;
import com.velvilor.wallet.api.SPBindCardParam;
import com.velvilor.wallet.api.WalletCallbacks;
import com.velvilor.wallet.bindcard.bean.BindCardResponse;
import com.velvilor.wallet.bizbase.bean.SPBaseCard;
import com.velvilor.wallet.bizbase.bean.SPCashierType;
import com.velvilor.wallet.bizbase.bean.SPPayCard;
import com.velvilor.wallet.bizbase.helper.SPServiceHelper;
import com.velvilor.wallet.bizbase.other.DeviceInfo;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.common.walletsdk_common.bean.PreOrderRespone;
import com.velvilor.wallet.framework.analysis_tool.AnalysisTracker;
import com.velvilor.wallet.framework.widget.SPImageButton;
import com.velvilor.wallet.framework.widget.SPSafeKeyboard;
import com.velvilor.wallet.framework.widget.SPSixInputBox;
import com.velvilor.wallet.pay.bean.SPStartPayParams;
import com.velvilor.wallet.pay.pay.bean.SPAuthPayRequest;
import com.velvilor.wallet.pay.pay.bean.SPCashierResultObject;
import com.velvilor.wallet.pay.pay.bean.SPDiscountDetails;
import com.velvilor.wallet.pay.pay.bean.SPVoucherBO;
import com.velvilor.wallet.pay.pay.manager.CashierPayHelper;
import com.velvilor.wallet.pay.pay.respone.SPCashierRespone;
import com.velvilor.wallet.user.activity.SPPwdRecoveryActivity;
import com.velvilor.wallet.user.business.UserBusiness;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.AnalysisEvent;
import app.net.PayResultHelper;
import app.net.PayResultListener;
import app.net.PayStatTracker;
import app.net.ResourceUtils;
import app.net.SPLog;
import app.net.StringDecryptor;
import app.net.StringUtils;
import app.net.VoucherDialogListener;

/**
 * The keyboard reports key presses here, which are forwarded to the input box. The box reports six
 * entered characters back through onComplete. CashierPayHelper and UserBusiness report progress
 * and results through the listener methods below.
 */
public class SPPassWordActivity extends BaseUiActivity
        implements View.OnClickListener, SPSafeKeyboard.OnKeyListener, SPSixInputBox.OnCompleteListener,
        PayResultListener, UserBusiness.Callback, VoucherDialogListener {

    /**
     * Values for state. onAnimationEnd has branches only for CLOSE, PAY, SELECT_CARD and
     * SELECT_COUPON, so with NORMAL the exit animation ends without a follow-up action.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_CLOSE = 1;
    private static final int STATE_PAY = 3;
    private static final int STATE_SELECT_CARD = 4;
    private static final int STATE_SELECT_COUPON = 5;

    public Animation enterAnim;
    public Animation exitAnim;
    private int state = STATE_NORMAL;
    private TextView couponTitleText;
    private TextView couponDiscountsText;
    private RelativeLayout couponLayout, discountLayout;
    private TextView totalPayText;
    private TextView discountsText;
    /**
     * True from the start of a close animation until its end. While it is true, onBackPressed
     * passes the press to the superclass instead of starting another exit animation.
     */
    private boolean isClosing;
    private View cashierRoot;
    private View cashierContainer;
    private View cardContainer;
    private ImageView bankLogo;
    private TextView cardItemInfoText;
    private TextView productNameText;
    private TextView productAmountText;
    private ImageView arrowImage;
    private SPSafeKeyboard safeKeyboard;
    private SPSixInputBox sixInputBox;
    private SPStartPayParams payParams;
    private boolean isDefaultPay;
    private String payeeTrueName;
    private String payeeMemberId;

    private FrameLayout bankLogoContainer;
    /**
     * Set just before a chooser activity is launched so that onStart does not slide the sheet back
     * in while that chooser is returning; onCardChosen clears it.
     */
    private boolean isStartingSubActivity;
    private PreOrderRespone preOrder;
    private SPCashierRespone cashierResponse;

    private ArrayList<SPPayCard> cards;
    /**
     * Round-tripped through the coupon activity. When it comes back true, handleCouponResult takes
     * the branch the code marks as using no coupon.
     */
    private boolean selectCouponIndex = false;
    private List<SPVoucherBO> vouchers;
    private SPVoucherBO selectedVoucher;
    private View discountLine, couponLine, dividerView;
    /**
     * Amount currently due, as a string. The value "0" hides the card row and sets isZeroAmount. A
     * digits-only value is also parsed and compared against the balance.
     */
    private String payAmount;
    private String password;
    /**
     * isSecret makes submitPay request the password-free contract; isZeroAmount is handed to
     * buildAuthPayRequest.
     */
    private boolean isSecret, isZeroAmount;
    /**
     * Set when the amount due exceeds the balance. While it is set, the coupon branch of
     * onAnimationEnd only hides the sheet, because a voucher dialog has already been shown instead
     * of the coupon screen.
     */
    private boolean isBalanceInsufficient;
    /**
     * Kept exactly as received from the Intent; each use runs it through
     * StringDecryptor.decryptText before parsing it as an integer.
     */
    private String balance;//账户余额
    /**
     * Attached only to exitAnim in initViews, so these callbacks fire only when the sheet slides
     * out.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
            // The digits are wiped as soon as a close begins, so no entered password survives
            // while the sheet is leaving.
            if (state == STATE_CLOSE) {
                isClosing = true;
                resetKeyboard();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The slide-out finishes first and the follow-up action runs afterwards; each branch
            // hides cashierRoot so the sheet does not reappear before the next screen or the
            // progress indicator.
            switch (state) {
                case STATE_CLOSE://返回
                    isClosing = false;
                    // Reported through a posted Runnable, so the result callback runs after this
                    // animation callback has returned.
                    notifyCancelCallback();
                    cashierRoot.setVisibility(View.GONE);
                    break;

                case STATE_PAY://支付
                    cashierRoot.setVisibility(View.GONE);
                    // The password stored by onEncryptResult is consumed here, so STATE_PAY must
                    // only be set after a successful encryption.
                    showProgress();
                    submitPay();
                    break;
                case STATE_SELECT_CARD://卡选择
                    cashierRoot.setVisibility(View.GONE);
                    launchCardSelectActivity();
                    break;
                case STATE_SELECT_COUPON://优惠券
                    cashierRoot.setVisibility(View.GONE);
                    // When the balance is short, chooseDefaultCard or handleCouponResult has
                    // already opened the voucher dialog, so the coupon activity is not launched on
                    // top of it.
                    if (!isBalanceInsufficient) {
                        launchCouponActivity();
                    }
                    break;
            }
        }
    };


    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window, including the password sheet, out of screenshots and
        // screen recordings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setTitleBarVisibility(8);
        // "#00000000" has zero alpha, which makes the status bar fully transparent over the sheet.
        BaseUiActivity.setStatusBarColor(this, Color.parseColor("#00000000"));
        setContentView(R.layout.wifipay_activity_password);
        // initViews finishes by reading the Intent, so the views must already be inflated at this
        // point.
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onStart() {
        super.onStart();

        // This runs again when the activity returns to the foreground. The keyboard is cleared
        // each time, and the sheet slides back in only if it is hidden and no chooser launch is in
        // progress. Any exception here is printed and swallowed.
        try {
            if (safeKeyboard != null) {
                resetKeyboard();
                safeKeyboard.refresh();
                if (!this.isStartingSubActivity && cashierRoot.getVisibility() != View.VISIBLE) {
                    cashierRoot.setVisibility(View.VISIBLE);
                    cashierContainer.startAnimation(enterAnim);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first because readIntentParams reads getIntent(); without it the
        // extras from the first launch would be reused.
        setIntent(intent);
        readIntentParams();
    }

    @Override
    public void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SPLog.logFormatWithStack("PAY_COMMON_TAG", "PassWordActivity onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);

        // The branch is chosen by resultCode: 2 carries the picked card under "card_current", and
        // 3 carries the coupon selection. A result without extras is ignored.
        if (resultCode == 2 && data.getExtras() != null) {
            SPLog.logFormatWithStack("PAY_COMMON_TAG", "resultCode == Constants.REQUEST_CODE_SELECT_CARD");
            Bundle bundle = data.getExtras();
            SPPayCard card = (SPPayCard) bundle.getSerializable("card_current");
            onCardChosen(card);
        } else if (resultCode == 3 && data.getExtras() != null) {
            handleCouponResult(data);
        }
    }


    @Override
    public void onBackPressed() {
        // The back key reports "1" to the password-input statistic, while the back and close
        // buttons report "0".
        reportPasswordInput("1");

        // The first press starts the close animation and returns. A press that arrives while that
        // animation runs falls through to the default back handling.
        if (!isClosing) {
            animateExit();
            return;
        }


        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        // These are separate if statements rather than an else-if chain, but each view id matches
        // at most one of them.
        if (v.getId() == R.id.wifipay_password_card_container) {
            exitToCardSelect();
        }
        if (v.getId() == R.id.wifipay_password_cashier_back) {
            reportPasswordInput("0");
            animateExit();
        }
        if (v.getId() == R.id.wifipay_password_cashier_close) {
            // This has the same effect as animateExit, except that the red-packet order is closed
            // before the animation starts rather than after.
            reportPasswordInput("0");
            this.state = STATE_CLOSE;
            if ("true".equals(this.preOrder.getIsRedpacket())) {
                CashierPayHelper.closeOrder(cashierResponse);
            }
            this.cashierContainer.startAnimation(this.exitAnim);
        }
        if (v.getId() == R.id.wifipay_password_found) {
            openPasswordRecovery();
        }
        if (v.getId() == R.id.rl_coupon) {
            exitToCoupon();
        }
    }

    @Override
    public void onComplete() {
        // The six characters are complete, so encryption is started; the outcome arrives in
        // onEncryptResult.
        safeKeyboard.encryptPassword();
    }

    @Override
    public void onKeyInput(boolean isAdd) {
        // The box is told only whether a character was added or removed. The entered value itself
        // is read from the keyboard with getPassword.
        if (isAdd) {
            sixInputBox.addChar();
        } else {
            sixInputBox.deleteChar();
        }
    }

    @Override
    public void onKeyClear() {
        sixInputBox.clear();
    }

    public void onShowCashier() {
        // The keyboard is cleared before the sheet slides back in, so a retry starts with an empty
        // password.
        resetKeyboard();
        cashierRoot.setVisibility(View.VISIBLE);
        cashierContainer.startAnimation(enterAnim);
    }

    @Override
    public void onEncryptResult(boolean success, String resultCode, String resultMsg) {
        // The encryption outcome is reported to the statistics tracker whether it succeeds or
        // fails.
        dismissProgress();
        reportPayResult(resultCode, resultMsg);
        if (success) {
            // On success the password is kept for submitPay. STATE_PAY then makes the end of the
            // exit animation show progress and submit.
            password = safeKeyboard.getPassword();
            state = STATE_PAY;
            cashierContainer.startAnimation(exitAnim);
        } else {
            // On failure an analytics event records the result code and message along with a
            // device flag. The user sees an error toast and an emptied keyboard so they can type
            // again.
            AnalysisTracker.trackEvent(this, AnalysisEvent.PAY_PASSWORD_EVENT, "8004",
                    String.format("pay(%b): ResultCode =%s,resultMsg=%s", DeviceInfo.getInstance().isEnabled("LX-16400"), resultCode, resultMsg));

            showToast(ResourceUtils.getString(R.string.wifipay_pwd_crypto_error));
            if (safeKeyboard != null) {
                resetKeyboard();
            }
        }
    }

    @Override
    public void onBindCardResult(BindCardResponse bindCardResponse) {
        payWithBindCard(bindCardResponse);
    }

    @Override
    public void onPayEnd() {

        // After a payment ends, the screen finishes itself for every cashier type except
        // CALLAPPPAY.
        if (!payParams.type.equals(SPCashierType.CALLAPPPAY.getType())) {
            cancelAndFinish();
        }
    }

    @Override
    public void onPayStart() {
        showLoading();
    }

    @Override
    public void onRetry() {
        // A refused password was acknowledged: the sheet comes back for another try.
        onShowCashier();
    }

    private void initViews() {
        // The enter transition reuses the same slide-up animation that enterAnim later replays on
        // the container.
        overridePendingTransition(R.anim.wifipay_anim_up, 0);
        this.enterAnim = AnimationUtils.loadAnimation(this, R.anim.wifipay_anim_up);
        this.exitAnim = AnimationUtils.loadAnimation(this, R.anim.wifipay_anim_down);
        this.cashierRoot = findViewById(R.id.wifipay_password_cashier_root);
        this.cashierContainer = findViewById(R.id.wifipay_password_cashier_container);
        this.cardContainer = findViewById(R.id.wifipay_password_card_container);
        this.cardItemInfoText = findViewById(R.id.wifipay_card_item_info);
        this.bankLogo = findViewById(R.id.wifipay_bank_logo);
        this.arrowImage = findViewById(R.id.wifipay_card_item_arrow);
        this.safeKeyboard = findViewById(R.id.wifipay_password_keyboard);
        this.sixInputBox = findViewById(R.id.wifpay_password_safe_input);
        ImageButton backButton = findViewById(R.id.wifipay_password_cashier_back);
        ImageButton closeButton = findViewById(R.id.wifipay_password_cashier_close);
        productNameText = findViewById(R.id.wifipay_password_product_name);
        productAmountText = findViewById(R.id.wifipay_password_product_amount);
        totalPayText = findViewById(R.id.tv_pay_total);
        discountsText = findViewById(R.id.tv_discounts);
        discountLayout = findViewById(R.id.rl_discounts);
        couponLayout = findViewById(R.id.rl_coupon);
        couponDiscountsText = findViewById(R.id.tv_coupon_discounts);
        couponTitleText = findViewById(R.id.tv_coupon_title);
        couponLine = findViewById(R.id.tv_coupon_line);
        discountLine = findViewById(R.id.tv_discount_line);
        TextView foundText = findViewById(R.id.wifipay_password_found);
        bankLogoContainer = findViewById(R.id.wifipay_bank_logo_container);
        dividerView = findViewById(R.id.wifipay_password_divider);
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        foundText.setOnClickListener(this);
        cardContainer.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        this.sixInputBox.setListener(this);
        this.safeKeyboard.setListener(this);
        // Only exitAnim gets the listener; enterAnim plays without any follow-up.
        this.exitAnim.setAnimationListener(this.animationListener);
        // This comes last because refreshPayInfo writes to the views found above.
        readIntentParams();
    }

    private void readIntentParams() {

        payeeTrueName = getIntent().getStringExtra("payeeTrueName");
        payeeMemberId = getIntent().getStringExtra("payeeMemberId");
        // payParams must be present, because refreshPayInfo reads payParams.cards and
        // chooseDefaultCard writes payParams.chosenCard.
        payParams = (SPStartPayParams) getIntent().getSerializableExtra("payParams");
        isDefaultPay = getIntent().getBooleanExtra("isdefault", false);
        preOrder = (PreOrderRespone) getIntent().getSerializableExtra("preOrderInfo");
        cashierResponse = (SPCashierRespone) getIntent().getSerializableExtra("prePayInfo");
        isSecret = getIntent().getBooleanExtra("isSecret", false);
        // The statistics call runs on every Intent read, including those delivered again through
        // onNewIntent.
        PayStatTracker.getInstance().recordPaySuccess(this,cashierResponse);
        balance = getIntent().getStringExtra("sp_balance");
        // The screen is rebuilt from the new extras: vouchers, default card and the displayed
        // amounts.
        refreshPayInfo();
    }

    private void animateExit() {
        // state is set before the animation starts so that the listener takes the CLOSE branch at
        // the end.
        state = STATE_CLOSE;
        cashierContainer.startAnimation(exitAnim);
        // Only a pre-order whose red-packet flag is the string "true" has its order closed on
        // exit.
        if ("true".equals(preOrder.getIsRedpacket())) {
            CashierPayHelper.closeOrder(cashierResponse);
        }

    }

    private void resetKeyboard() {
        if (safeKeyboard == null) {
            return;
        }
        // The stored password is cleared first and the keyboard redrawn afterwards; onStart calls
        // refresh once more after this.
        safeKeyboard.clearPassword(true);
        safeKeyboard.refresh();
    }

    private void notifyCancelCallback() {

        // A no-argument Handler uses the looper of the calling thread; here that is the thread
        // delivering the animation callback.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                SPLog.logFormatWithStack("PAY_COMMON_TAG", "新支付开始回调结果页");
                Map<String, String> errorInfo = new HashMap<String, String>();
                errorInfo.put("callback_number", "0024");
                // The cancellation goes to the pay-result helper with code -3, a message saying
                // the user cancelled, and a callback number identifying this exit path.
                PayResultHelper.notifyResult(SPPassWordActivity.this, -3, "用户取消", errorInfo);

            }
        });
    }

    private void cancelAndFinish() {
        dismissProgress();
        finish();
    }

    private void reportPayResult(String resultCode, String resultMsg) {
        PayStatTracker.getInstance().recordPayment(this, payParams, cashierResponse, preOrder, resultCode, resultMsg);
    }

    private void payWithBindCard(BindCardResponse bindCardResponse) {

        // This path builds the request by hand instead of through
        // CashierPayHelper.buildAuthPayRequest, because the password and agreement number come
        // from the bind-card response.
        showLoading();

        SPAuthPayRequest authPayRequest = new SPAuthPayRequest();
        if (this.cashierResponse != null && this.cashierResponse.getResultObject() != null) {

            // Only the first coupon detail is used, and only when the list is non-null, non-empty
            // and its first element is non-null.
            if (this.cashierResponse.getResultObject().getCouponDetails() != null && !this.cashierResponse.getResultObject().getCouponDetails().isEmpty() && this.cashierResponse.getResultObject().getCouponDetails().get(0) != null) {
                authPayRequest.setCouponId(this.cashierResponse.getResultObject().getCouponDetails().get(0).getCouponId());
            }
            authPayRequest.setOutTradeNo(this.cashierResponse.getResultObject().getOutTradeNo());
        }

        if (preOrder != null) {
            authPayRequest.setPrepayId(preOrder.getPrepayId());
            authPayRequest.setMchId(preOrder.getMchId());
        }
        if (selectedVoucher != null) {
            authPayRequest.setVoucherId(selectedVoucher.getVoucherId());
        }
        // Without a sign response, the request is sent with no password and no agreement number.
        if (bindCardResponse != null && bindCardResponse.getBindCardDoSignResp() != null) {
            authPayRequest.setPayPwd(bindCardResponse.getPwd());
            authPayRequest.setAgreementNo(bindCardResponse.getBindCardDoSignResp().resultObject.agreementNo);
        }
        // A card bound on the spot never signs the password-free contract, and the payment type is
        // fixed to CONVENIENCE.
        authPayRequest.setSignWithoutPayPwdContract(false);
        authPayRequest.setPaymentType("CONVENIENCE");
        CashierPayHelper.authPay(this, cashierResponse, authPayRequest, preOrder, payeeTrueName, payeeMemberId, this);
    }

    private void startBindCard() {
        SPBindCardParam bindParams = new SPBindCardParam();
        // The scene and merchant id are set only when a cashier response exists; the verify flag
        // and biz code are always sent.
        bindParams.setBindcardVerify("bindcard_need_verify");
        if (cashierResponse != null) {
            bindParams.setBindCardScene("new_pay");
            bindParams.setMerchantId(cashierResponse.getResultObject().getMchId());
        }
        bindParams.setBizCode("DEFAULT_PAY");
        SPServiceHelper.startBindCard(SPPassWordActivity.this, bindParams, new WalletCallbacks.ResponseCallback() {
            @Override
            public void onResponse(int code, String message, Map<String, Object> result) {
                // Code 0 with a BindCardResponse under KEY_CALLBACK_DATA pays immediately, and a
                // failure while paying only dismisses the progress indicator. Code 0 without such
                // data does nothing. Any other code is reported as a user cancellation.
                if (code == 0) {
                    if (result != null) {
                        Object object = result.get("KEY_CALLBACK_DATA");
                        if (object instanceof BindCardResponse) {
                            BindCardResponse response = (BindCardResponse) object;
                            try {
                                payWithBindCard(response);
                            } catch (Exception e) {
                                dismissProgress();
                            }
                        }
                    }
                } else {
                    Map<String, String> errorInfo = new HashMap<String, String>();
                    errorInfo.put("callback_number", "0023");
                    PayResultHelper.notifyResult(SPPassWordActivity.this, -3, "用户取消", errorInfo);
                }
            }
        }, false);
    }


    private void launchCardSelectActivity() {

        // Set before the launch so that onStart, which runs when the chooser returns, does not
        // replay the enter animation; onCardChosen clears it and shows the sheet again.
        isStartingSubActivity = true;
        Intent intent = new Intent(SPPassWordActivity.this, SPSelectCardActivity.class);
        intent.putExtra("card_list", cards);
        if (payParams != null) {
            intent.putExtra("_transaction_type", payParams.type);
            if (payParams.chosenCard != null) {
                // The current card's seqNum is passed under "DEFAULT_PAY", presumably so that the
                // chooser can mark it.
                intent.putExtra("DEFAULT_PAY", payParams.chosenCard.seqNum);
            }
            if (payParams.productInfo != null) {
                intent.putExtra("_transaction_amount", payParams.productInfo.productAmount);
            }
            intent.putExtra("sp_balance", balance);
        }
        // The card chooser always receives the CALLAPPPAY type, whatever payParams.type says.
        intent.putExtra("select_card_type", SPCashierType.CALLAPPPAY.getType());
        // The chooser answers with resultCode 2, which is what onActivityResult matches.
        startActivityForResult(intent, 2);
    }

    private void launchCouponActivity() {

        isStartingSubActivity = true;
        Intent intent = new Intent(SPPassWordActivity.this, SPCouponActivity.class);
        // The voucher list and flag are attached only when at least one voucher exists; otherwise
        // the coupon screen starts with no extras.
        if (vouchers != null && vouchers.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("coupon_list", (Serializable) vouchers);
            bundle.putBoolean("select_coupon_index", selectCouponIndex);
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, 3);
    }

    private void handleCouponResult(Intent data) {

        // The returned list replaces the current vouchers, and the selected voucher is recomputed
        // from it with getDefaultVoucher.
        vouchers = (List) data.getExtras().getSerializable("select_coupon");
        selectCouponIndex = data.getExtras().getBoolean("select_coupon_index");
        selectedVoucher = CashierPayHelper.getDefaultVoucher(vouchers);
        // The sheet slides back in here, because this path does not go through onCardChosen.
        if (cashierRoot.getVisibility() != View.VISIBLE) {
            cashierRoot.setVisibility(View.VISIBLE);
            cashierContainer.startAnimation(enterAnim);
        }
        // With no coupon, the amount due falls back to the cashier's figures. If discountAmount is
        // positive, for example "100", payAmount becomes actPaymentAmount; otherwise it becomes
        // origOrderAmount, but only when payParams carries product info.
        if (selectCouponIndex) {//不使用优惠券
            if (cashierResponse != null && !TextUtils.isEmpty(cashierResponse.getResultObject().getDiscountAmount()) &&
                    Integer.parseInt(cashierResponse.getResultObject().getDiscountAmount()) > 0) {
                payAmount = cashierResponse.getResultObject().getActPaymentAmount();
            } else if (payParams != null && payParams.productInfo != null) {
                try {
                    payAmount = cashierResponse.getResultObject().getOrigOrderAmount();
                } catch (NumberFormatException e) {
                }

            }
            couponTitleText.setText("优惠券");
            // The label shows the voucher count, so three vouchers produce "3张可用".
            String couponCount = (vouchers != null ? vouchers.size() : 0) + "张可用";
            couponDiscountsText.setText(couponCount);

            if (vouchers != null) {
                PayStatTracker.getInstance().recordCardCount(SPPassWordActivity.this, "freeSecret", "没有选择优惠券", String.valueOf(vouchers.size()));
            }

            // A zero amount hides the card row, because no payment method is needed.
            if ("0".equals(payAmount)) {
                cardContainer.setVisibility(View.GONE);
                isZeroAmount = true;
            } else {
                cardContainer.setVisibility(View.VISIBLE);
                isZeroAmount = false;
            }
            productAmountText.setText(String.format("¥%s", StringDecryptor.decryptObject(payAmount)));
        } else {//选中优惠券
            // With a coupon selected, the voucher supplies the payable amount, the title and the
            // reduction; if no voucher is selected, the previous payAmount is kept.
            if (selectedVoucher != null) {
                payAmount = selectedVoucher.getActPayAmount();
                couponTitleText.setText(selectedVoucher.getTitle());
                couponDiscountsText.setVisibility(View.VISIBLE);
                couponDiscountsText.setText(String.format("-¥%s", StringDecryptor.decryptObject(selectedVoucher.getReduceAmount())));
            }
            if ("0".equals(payAmount)) {
                cardContainer.setVisibility(View.GONE);
                isZeroAmount = true;
            } else {
                isZeroAmount = false;
                cardContainer.setVisibility(View.VISIBLE);
            }
            if (vouchers != null && selectedVoucher != null) {
                PayStatTracker.getInstance().recordCardCount(SPPassWordActivity.this, "freeSecret", selectedVoucher.getVoucherId(), String.valueOf(vouchers.size()));
            }
            productAmountText.setText(String.format("¥%s", StringDecryptor.decryptObject(payAmount)));
        }

        // The balance check applies only to a digits-only amount and exactly one card. For
        // example, balance 500 and payAmount 1200 mark the balance insufficient, slide the sheet
        // out, open the voucher dialog and return. With more cards, chooseDefaultCard re-picks the
        // card for the new amount.
        if (TextUtils.isDigitsOnly(payAmount)) {
            if (cards != null && cards.size() == 1) {
                if (!TextUtils.isEmpty(balance)) {
                    // The balance check runs only when a balance string is present; without one,
                    // the amount is treated as affordable.
                    int blance = Integer.valueOf(StringDecryptor.decryptText(balance));
                    int amount = Integer.valueOf(payAmount);
                    if (blance < amount) {
                        isBalanceInsufficient = true;
                        cashierContainer.startAnimation(exitAnim);
                        CashierPayHelper.showVoucherDialog(SPPassWordActivity.this, payParams,
                                preOrder, vouchers, selectCouponIndex, SPPassWordActivity.this, cashierResponse);
                        return;
                    }
                }
                isBalanceInsufficient = false;
            } else {//不止一种支付方式，走默认支付方式流程
                chooseDefaultCard();
            }
        } else {
            isBalanceInsufficient = false;
        }

    }

    private void exitToCoupon() {
        // The coupon screen opens from onAnimationEnd after the slide-out, not here.
        state = STATE_SELECT_COUPON;
        cashierContainer.startAnimation(exitAnim);
    }

    private void exitToCardSelect() {
        // The card chooser is launched from onAnimationEnd once the sheet has slid out.
        state = STATE_SELECT_CARD;
        cashierContainer.startAnimation(exitAnim);
    }

    private void openPasswordRecovery() {
        Intent intent = new Intent(this, SPPwdRecoveryActivity.class);
        startActivity(intent);
    }

    private void onCardChosen(SPPayCard cardChosen) {
        // A chooser result always ends the chooser launch, so the next onStart may show the sheet
        // again.
        this.isStartingSubActivity = false;

        // A choice whose desc equals the new-card text resource means paying with a new card,
        // which starts the bind-card flow instead of updating the row.
        if (cardChosen != null && !TextUtils.isEmpty(cardChosen.desc) && cardChosen.desc.equals(getResources().getString(R.string.wifipay_new_card_pay_text))) {
            startBindCard();
        } else {
            // A null choice keeps the previous card but still redraws the row and shows the sheet.
            if (cardChosen != null) {
                payParams.chosenCard = cardChosen;
            }
            bindCardItem(this, payParams.chosenCard, cardItemInfoText, bankLogoContainer, bankLogo);
            if (cashierRoot.getVisibility() != View.VISIBLE) {
                cashierRoot.setVisibility(View.VISIBLE);
                cashierContainer.startAnimation(enterAnim);
            }
        }
    }


    private void chooseDefaultCard() {

        int amount = 0;
        SPPayCard defaultCard = null;
        List<SPDiscountDetails> discountDetails = null;
        String actPaymentAmount = null;

        if (cashierResponse != null && cashierResponse.getResultObject() != null) {
            discountDetails = cashierResponse.getResultObject().getDiscountDetails();
            actPaymentAmount = cashierResponse.getResultObject().getActPaymentAmount();
        }

        // The balance stays 0 when it is missing or is not numeric after decryption, so any
        // positive amount counts as exceeding it.
        int blance = 0;
        if (!TextUtils.isEmpty(balance)) {
            String decryptBalance = StringDecryptor.decryptText(balance);
            if (StringUtils.isNumeric(decryptBalance)) {
                blance = Integer.valueOf(decryptBalance);
            }
        } else {
            SPLog.logFormatWithStack("PAY_COMMON_TAG", "服务端金额返回异常");
        }


        //有卡情况
        if (cards != null && cards.size() == 1) {//只有一张银行卡(和余额  一起时)
            if ((cashierResponse == null || cashierResponse.getResultObject() == null)) {//未使用营销工具
                // The comparison is strict: amount 1000 with balance 1000 keeps the card, while
                // 1500 with balance 1000 shows the voucher dialog.
                if (Integer.valueOf(StringDecryptor.decryptText(payParams.productInfo.productAmount)) > blance) {
                    isBalanceInsufficient = true;
                    // SELECT_COUPON combined with isBalanceInsufficient makes the end of the exit
                    // animation only hide the sheet. The method returns before any card is chosen,
                    // so startBindCard is not reached.
                    state = STATE_SELECT_COUPON;
                    CashierPayHelper.showVoucherDialog(this, payParams,
                            preOrder, vouchers, selectCouponIndex, this, cashierResponse);
                    cashierContainer.startAnimation(exitAnim);
                    cashierContainer.setVisibility(View.GONE);
                    return;
                }
                SPLog.logFormatWithStack("PAY_COMMON_TAG", "应付金额小于余额,余额可用");
                arrowImage.setVisibility(View.VISIBLE);
                cardContainer.setEnabled(true);
                defaultCard = cards.get(0);
            } else if (selectedVoucher != null && cashierResponse.getResultObject().getVouchers().size() > 0) {
                String voucherDecryptor = selectedVoucher.getActPayAmount();
                if (TextUtils.isDigitsOnly(voucherDecryptor)) {
                    if (Integer.valueOf(voucherDecryptor) > blance) {
                        isBalanceInsufficient = true;
                        state = STATE_SELECT_COUPON;
                        CashierPayHelper.showVoucherDialog(this, payParams,
                                preOrder, vouchers, selectCouponIndex, this, cashierResponse);
                        cashierContainer.startAnimation(exitAnim);
                        cashierContainer.setVisibility(View.GONE);
                        return;
                    }
                    SPLog.logFormatWithStack("PAY_COMMON_TAG", "应付金额小于余额,余额可用");
                    arrowImage.setVisibility(View.VISIBLE);
                    cardContainer.setEnabled(true);
                    defaultCard = cards.get(0);
                } else {
                    // A non-digit amount only logs, leaves defaultCard null and so ends in
                    // startBindCard below.
                    SPLog.logFormatWithStack("PAY_COMMON_TAG", "服务端金额返回异常");
                }

            } else if (discountDetails != null && discountDetails.size() > 0) {
                if (TextUtils.isDigitsOnly(actPaymentAmount)) {
                    if (Integer.valueOf(actPaymentAmount) > blance) {
                        isBalanceInsufficient = true;
                        state = STATE_SELECT_COUPON;
                        cashierRoot.setVisibility(View.GONE);
                        CashierPayHelper.showVoucherDialog(this, payParams,
                                preOrder, vouchers, selectCouponIndex, this, cashierResponse);
                        cashierContainer.startAnimation(exitAnim);
                        cashierContainer.setVisibility(View.GONE);
                        return;
                    }
                    arrowImage.setVisibility(View.VISIBLE);
                    cardContainer.setEnabled(true);
                    defaultCard = cards.get(0);
                } else {
                    SPLog.logFormatWithStack("PAY_COMMON_TAG", "服务端金额返回异常");
                }

            } else {
                String descryption = cashierResponse.getResultObject().getOrigOrderAmount();
                if (TextUtils.isDigitsOnly(descryption)) {
                    if (Integer.valueOf(descryption) > blance) {
                        isBalanceInsufficient = true;
                        state = STATE_SELECT_COUPON;
                        cashierRoot.setVisibility(View.GONE);
                        CashierPayHelper.showVoucherDialog(this, payParams,
                                preOrder, vouchers, selectCouponIndex, this, cashierResponse);
                        cashierContainer.startAnimation(exitAnim);
                        cashierContainer.setVisibility(View.GONE);
                        return;
                    }
                    arrowImage.setVisibility(View.VISIBLE);
                    cardContainer.setEnabled(true);
                    defaultCard = cards.get(0);
                } else {
                    SPLog.logFormatWithStack("PAY_COMMON_TAG", "服务端金额返回异常");
                }

            }
        } else {
            // 多张卡：多种支付方式 选择 逻辑
            if (cashierResponse != null) {
                // The amount due is chosen by precedence, with each later value overriding the
                // earlier one. For example, orig 2000, actPayment 1800 with discounts and a
                // voucher amount of 1500 give 1500.
                String orderAmount = cashierResponse.getResultObject().getOrigOrderAmount();
                if (TextUtils.isDigitsOnly(orderAmount)) {
                    amount = Integer.valueOf(orderAmount);
                }
                //有优惠,应付金额
                if (discountDetails != null && discountDetails.size() > 0 && TextUtils.isDigitsOnly(actPaymentAmount)) {
                    amount = Integer.valueOf(actPaymentAmount);
                }
                if (selectedVoucher != null) {
                    String voucherDecryptor = selectedVoucher.getActPayAmount();
                    if (selectedVoucher != null && !TextUtils.isEmpty(voucherDecryptor) && TextUtils.isDigitsOnly(voucherDecryptor)) {
                        amount = Integer.valueOf(voucherDecryptor);
                    }
                }

                // When the amount exceeds the balance, the first BALANCE entry becomes disabled
                // and non-default, and its seqNum is set to 99 so that the sort below places it
                // after cards with lower numbers.
                if (amount > blance) {
                    if (cards != null) {
                        for (SPPayCard card : cards) {
                            if (card.paymentType.equals("BALANCE")) {
                                card.enabled = "N";
                                card.isDefault = "N";
                                card.seqNum = 99;
                                break;
                            }
                        }
                    }

                }
            }
            if (cards != null) {
                // The cards are sorted in ascending seqNum order, so the list itself is reordered
                // in place.
                Collections.sort(cards, new Comparator<SPPayCard>() {
                    @Override
                    public int compare(SPPayCard first, SPPayCard second) {
                        return first.seqNum - second.seqNum;
                    }
                });

                // The first enabled card in sorted order is the candidate.
                for (SPPayCard card : cards) {//遍历优先可用卡，如果为null 表示用户账户余额不足并且第一张卡设置不可用
                    if (card.isEnable()) {
                        defaultCard = card;
                        break;
                    }
                }

                // A card flagged as default then overrides that candidate, whether or not it is
                // enabled.
                for (SPPayCard card : cards) {
                    if (card.isDefault()) {
                        defaultCard = card;
                        break;
                    }
                }


            }
            // A disabled winner is dropped, which leads to the new-card flow below. For example,
            // [A enabled, B default but disabled] ends with no card.
            if (defaultCard != null && !defaultCard.isEnable()) {
                defaultCard = null;
            }
        }

        // The chosen card is recorded with its payment type. With no card, "newcard" is recorded
        // and binding starts.
        if (defaultCard != null) {
            payParams.chosenCard = defaultCard;
            bindCardItem(this, payParams.chosenCard, cardItemInfoText, bankLogoContainer, bankLogo);
            if (cashierResponse != null) {
                PayStatTracker.getInstance().recordRealNameFailure(this, cashierResponse, payParams.chosenCard.paymentType);
            }
        } else {
            if (cashierResponse != null) {
                PayStatTracker.getInstance().recordRealNameFailure(this, cashierResponse, "newcard");
            }
            startBindCard();
        }
    }

    private void bindCardItem(Activity activity, SPPayCard card, TextView cardItemInfoTextView, FrameLayout bank_logo_container, ImageView bankLogo) {
        if (card != null) {
            // NEW_CARD hides the whole logo area, BALANCE keeps the area but hides the image, and
            // any other type loads a logo image.
            if (TextUtils.equals(card.getType(), "NEW_CARD")) {
                // 新支付方式
                bank_logo_container.setVisibility(View.GONE);
            } else {
                bank_logo_container.setVisibility(View.VISIBLE);
                if (TextUtils.equals(card.getType(), "BALANCE")) {
                    // 余额
                    bankLogo.setVisibility(View.GONE);
                    bank_logo_container.setBackgroundResource(R.drawable.wifipay_select_card_change);

                } else {
                    // 银行卡
                    bankLogo.setVisibility(View.VISIBLE);
                    String cardItemLogoUrl = "";
                    // The logo path is built from the lowercased bank code; an empty code leaves
                    // the address empty, and wifipay_banklogo_default is passed to the loader
                    // alongside it.
                    if (!TextUtils.isEmpty(card.bankCode)) {
                        cardItemLogoUrl = "https://images.example/bank_pic/" + card.bankCode.toLowerCase() + "/log/log.png";
                    }
                    com.velvilor.imageloader.ImageLoader.getInstance().load(cardItemLogoUrl, bankLogo, R.drawable.wifipay_banklogo_default, 0);
                    bank_logo_container.setBackgroundResource(R.drawable.wifipay_select_card_bg);
                }
            }

            // The label is computed by the card from the stored balance string.
            cardItemInfoTextView.setText(card.getName(balance));
        }
    }


    private void submitPay() {
        // The request is built from the cashier response, pre-order, password, selected voucher
        // and zero-amount flag.
        SPAuthPayRequest authPayRequest = CashierPayHelper.buildAuthPayRequest(cashierResponse, preOrder, payParams, password, selectedVoucher, isZeroAmount);
        if (isSecret) {
            authPayRequest.setSignWithoutPayPwdContract(true);
        }
        // The cashier response's result code is overwritten with "true" or "false" from the
        // isdefault extra before buildPayParams and authPay read the response.
        if (isDefaultPay) {
            cashierResponse.setResultCode("true");
        } else {
            cashierResponse.setResultCode("false");
        }
        // payParams is replaced by the helper's result, so later calls such as onPayEnd and
        // reportPasswordInput see the rebuilt parameters.
        this.payParams = CashierPayHelper.buildPayParams(cashierResponse, password, this.payParams, authPayRequest);
        PayStatTracker.getInstance().recordAuthPayRequest(this, authPayRequest, cashierResponse);
        // This activity is passed as the listener, so onPayStart, onPayEnd and onRetry are the
        // results of this call.
        CashierPayHelper.authPay(SPPassWordActivity.this, cashierResponse, authPayRequest, preOrder, payeeTrueName, payeeMemberId, this);
    }


    public void reportPasswordInput(String isForgot) {
        // The payment type stays null when there are no pay params or no chosen card.
        String paymentType = null;
        if (payParams != null) {
            SPBaseCard chosenCard = payParams.chosenCard;
            if (chosenCard != null) {
                paymentType = chosenCard.paymentType;
            }
        }
        PayStatTracker.getInstance().recordPasswordInput(this, cashierResponse, preOrder, sixInputBox, "wallet_RealNameInputPwd", paymentType, isForgot);
    }


    public void refreshPayInfo() {
        if (cashierResponse != null) {
            // Vouchers are taken from the response only when it reports marketing; otherwise
            // earlier values are kept.
            if (cashierResponse.getResultObject().isHasMarketing()) {
                vouchers = cashierResponse.getResultObject().getVouchers();
                selectedVoucher = CashierPayHelper.getDefaultVoucher(vouchers);
            }
        }
        // The card row and divider are shown first. chooseDefaultCard and showCashierInfo may then
        // hide the card row again for a short balance or a zero amount.
        this.cardContainer.setVisibility(View.VISIBLE);
        this.dividerView.setVisibility(View.VISIBLE);
        // The cards must be assigned before chooseDefaultCard, which reads and sorts this list.
        cards = payParams.cards;
        this.chooseDefaultCard();
        showCashierInfo();
    }


    private void showCashierInfo() {

        if (cashierResponse != null && cashierResponse.getResultObject() != null) {
            SPCashierResultObject resultObject = cashierResponse.getResultObject();
            // A positive discount shows the response body, the payable amount, the order total and
            // the first discount's name. Otherwise the product info from payParams is used, with a
            // "向" prefix naming the account when one is present.
            if (!TextUtils.isEmpty(resultObject.getDiscountAmount()) && Integer.parseInt(resultObject.getDiscountAmount()) > 0) {
                productNameText.setText(resultObject.getBody());
                payAmount = resultObject.getActPaymentAmount();
                productAmountText.setText(String.format("¥%s", StringDecryptor.decryptObject(payAmount)));
                discountLayout.setVisibility(View.VISIBLE);
                totalPayText.setText(String.format("订单金额：%s", StringDecryptor.decryptObject(resultObject.getOrigOrderAmount())));
                if (resultObject.getDiscountDetails().size() > 0) {
                    String discountDetails = resultObject.getDiscountDetails().get(0).getDiscountName();
                    discountsText.setText(String.format("%s：-%s", discountDetails, StringDecryptor.decryptObject(resultObject.getDiscountAmount())));
                }

            } else {
                if (payParams != null) {
                    SPStartPayParams.ProductInfo productInfo = payParams.productInfo;
                    if (!TextUtils.isEmpty(productInfo.productAccountName)) {
                        productNameText.setText(String.format("向 %s%s", productInfo.productAccountName, productInfo.productName));
                    } else {
                        productNameText.setText(productInfo.productName);
                    }
                    // In this branch payAmount comes from the cashier response, while the shown
                    // text comes from payParams.productInfo.origOrderAmount.
                    payAmount = cashierResponse.getResultObject().getOrigOrderAmount();
                    productAmountText.setText(String.format("¥%s", productInfo.origOrderAmount));
                    discountLayout.setVisibility(View.GONE);
                }
            }
            // The default voucher overrides the payable amount and fills the coupon row. Without
            // marketing, the coupon row and its line are hidden.
            if (cashierResponse.getResultObject().isHasMarketing()) {
                vouchers = cashierResponse.getResultObject().getVouchers();
                selectedVoucher = CashierPayHelper.getDefaultVoucher(vouchers);
                if (selectedVoucher != null) {
                    payAmount = selectedVoucher.getActPayAmount();
                    productAmountText.setText(String.format("¥%s", StringDecryptor.decryptObject(payAmount)));
                    if (selectedVoucher != null) {
                        couponTitleText.setText(selectedVoucher.getTitle());
                        couponDiscountsText.setText(String.format("-¥%s", StringDecryptor.decryptObject(selectedVoucher.getReduceAmount())));
                        couponLayout.setVisibility(View.VISIBLE);
                    }

                    discountLayout.setVisibility(View.VISIBLE);
                    totalPayText.setText(String.format("订单金额:¥ %s", StringDecryptor.decryptObject(cashierResponse.getResultObject().getOrigOrderAmount())));
                }
            } else {
                couponLayout.setVisibility(View.GONE);
                couponLine.setVisibility(View.GONE);
            }
            // This check repeats handleCouponResult's rule: a zero amount hides the card row. Here
            // a non-zero amount leaves the row's visibility as it was.
            if ("0".equals(payAmount)) {
                cardContainer.setVisibility(View.GONE);
                isZeroAmount = true;
            } else {
                isZeroAmount = false;
            }

        }

    }

    /**
     * An alternative display built only from payParams.productInfo that always hides the coupon
     * rows; any exception is printed and swallowed.
     */
    private void showProductInfo(boolean withDivider) {
        if (payParams != null && payParams.productInfo != null) {
            try {
                couponLayout.setVisibility(View.GONE);
                SPStartPayParams.ProductInfo productInfo = payParams.productInfo;

                if (!TextUtils.isEmpty(productInfo.productAccountName)) {
                    productNameText.setText(String.format("向 %s%s", productInfo.productAccountName, productInfo.productName));
                } else {
                    productNameText.setText(productInfo.productName);
                }

                // A discount row needs a non-empty, non-"0" discount amount and a description.
                // Otherwise the plain product amount is shown, and withDivider decides whether the
                // discount line stays visible.
                if (!TextUtils.isEmpty(payParams.productInfo.discountAmount) &&
                        !"0".equals(payParams.productInfo.discountAmount) &&
                        !TextUtils.isEmpty(payParams.productInfo.productDiscountsDesc)) {
                    discountLayout.setVisibility(View.VISIBLE);
                    totalPayText.setText(String.format("订单金额：%s", StringDecryptor.decryptString(payParams.productInfo.origOrderAmount)));
                    discountsText.setText(String.format("%s：-%s", payParams.productInfo.productDiscountsDesc, StringDecryptor.decryptString(payParams.productInfo.discountAmount)));
                    productAmountText.setText(String.format("¥%s", StringDecryptor.decryptString(productInfo.actPaymentAmount)));
                } else {
                    discountLayout.setVisibility(View.GONE);
                    productAmountText.setText(String.format("¥%s", StringDecryptor.decryptString(productInfo.productAmount)));
                    if (withDivider) {
                        discountLine.setVisibility(View.VISIBLE);
                    } else {
                        discountLine.setVisibility(View.GONE);
                    }
                }
                couponLayout.setVisibility(View.GONE);
                couponLine.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


}
