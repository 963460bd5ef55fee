/*
 * Shows a slide-up cashier where the user types a six-digit payment password to confirm the
 * deposit, withdrawal or transfer described by the SPDepositTransferWithdrawParams in the
 * "payParams" intent extra. On creation it requests home info, and when that arrives
 * refreshPayInfo fills in the product name, amount and withdraw fee, and for types other than
 * deposit and withdraw it picks a default card. Keyboard presses drive the six-box input; a full
 * box makes the keyboard encrypt the password, and onEncryptResult plays the exit animation whose
 * end calls submitPay, which routes to the deposit, withdraw or transfer presenter. The shared
 * animState field decides what the single exitAnim listener does at the end (close, submit or open
 * the card selector), so callers set it before starting exitAnim. Success callbacks open
 * SPMoneySuccessActivity, and result codes 50001, 50002 and 50003 from child screens are passed
 * back to this activity's caller.
 */
package com.velvilor.wallet.charge_transfer_withdraw.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvilor.imageloader.SPImageLoader;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bindcard.bean.BindCardResponse;
import com.velvilor.wallet.bizbase.bean.SPCashierType;
import com.velvilor.wallet.bizbase.bean.SPPayCard;
import com.velvilor.wallet.bizbase.bean.SPPayResultParams;
import com.velvilor.wallet.bizbase.other.DeviceInfo;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.manager.TransferWithdrawHelper;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPDepositOrderCreateResp;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPTransConfirm3Resp;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPWithdrawConfirmResp;
import com.velvilor.wallet.framework.analysis_tool.AnalysisTracker;
import com.velvilor.wallet.framework.widget.SPImageButton;
import com.velvilor.wallet.framework.widget.SPSafeKeyboard;
import com.velvilor.wallet.framework.widget.SPSixInputBox;
import com.velvilor.wallet.pay.activity.SPSelectCardActivity;
import com.velvilor.wallet.user.activity.SPPwdRecoveryActivity;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.net.AnalysisEvent;
import app.net.BindCardCallback;
import app.net.BindCardCashier;
import app.net.BindCardCashierImpl;
import app.net.BindCardListener;
import app.net.CashierResultListener;
import app.net.DepositCashier;
import app.net.DepositTransferWithdrawPresenter;
import app.net.HomeInfoPresenter;
import app.net.NetError;
import app.net.PayController;
import app.net.PayErrorListener;
import app.net.PreWithdrawPresenter;
import app.net.PresenterBase;
import app.net.ResourceUtils;
import app.net.StringDecryptor;
import app.net.StringUtils;
import app.net.TransferCashier;
import app.net.TransferCashierImpl;

/**
 * 校验密码
 *
 */
public class SPCheckPassWordActivity extends BaseUiActivity implements BindCardCallback, PayErrorListener, CashierResultListener, BindCardListener, View.OnClickListener, SPSafeKeyboard.OnKeyListener, SPSixInputBox.OnCompleteListener {
    /**
     * enterAnim slides the cashier container in; exitAnim slides it out and is the only animation
     * with a listener, so every state change that waits on an animation runs off the end of
     * exitAnim.
     */
    public Animation enterAnim;
    public Animation exitAnim;
    /**
     * Read from the intent in initPayParams, then filled in with the chosen card, the password and
     * any bind-card results before it is submitted.
     */
    private SPDepositTransferWithdrawParams payParams;
    /**
     * Null until onHomeInfoLoaded; applyCard, selectDefaultCard and openCardSelector read
     * resultObject.availableBalance from it, so they depend on home info having loaded first.
     */
    private SPHomeCztInfoResp homeInfo;

    private View cashierRoot, cashierContainer, cardContainer, divider;
    private TextView cardItemInfo, productName, productAmount;
    /**
     * Payment tools taken from home info; selectDefaultCard reorders this list in place, and the
     * same list is handed to the card selector.
     */
    private List<SPPayCard> cards;
    private SPSafeKeyboard keyboard;
    private SPSixInputBox sixInputBox;
    /*处理逻辑*/
    private PayController payController;
    private BindCardCashier bindCardController;
    private DepositCashier depositController;
    /**
     * Declared as PresenterBase but holds a PreWithdrawPresenter, created lazily in startWithdraw.
     */
    private PresenterBase withdrawController;
    private TransferCashier transferController;
    /*提现手续费*/
    private LinearLayout rl_withdraw_rate;
    private TextView tv_withdraw_rate_tips, tv_withdraw_rate_amount, tv_withdraw_rate_percentage_tips, tv_withdraw_rate_percentage;
    private RelativeLayout layout_rate_percentage;
    private ImageView bankLogo;
    /**
     * Set when the STATE_EXIT animation starts and cleared when it ends; onBackPressed reads it so
     * a back press during the exit goes to the default handling instead of restarting the
     * animation.
     */
    private boolean processing = false;
    /**
     * Taken from the keyboard after a successful encryption and copied into payParams in
     * submitPay.
     */
    private String payPassword;
    private FrameLayout bankLogoContainer;
    /**
     * Chooses what animationListener does when exitAnim ends; STATE_IDLE, or any value not handled
     * in the switch, makes the end a no-op.
     */
    private int animState = STATE_IDLE;
    private static final int STATE_IDLE = 0;
    private static final int STATE_EXIT = 1;
    private static final int STATE_PASSWORD_OK = 3;
    private static final int STATE_CARD_PANEL = 4;
    /**
     * Lets onStart skip the enter animation while the card selector is returning; onCardSelected
     * clears it before calling onStart itself.
     */
    private boolean fromCardSelector = false;//是否正在选卡
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            // Only a closing exit marks processing and clears the keyboard at the start; submit
            // and card-panel exits keep the typed state until their end actions run.
            if (animState == STATE_EXIT) {
                processing = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resetKeyboard();
                    }
                });
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // animState is not reset here, so it keeps its value until a caller assigns a new one.
            switch (animState) {
                case STATE_EXIT:
                    processing = false;
                    cashierRoot.setVisibility(View.GONE);
                    closeActivity();
                    break;
                case STATE_PASSWORD_OK:
                    submitPay();
                    break;
                case STATE_CARD_PANEL:
                    cashierRoot.setVisibility(View.GONE);
                    openCardSelector();
                    break;
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /************************** Life -Cycle ************************/

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Not yet exiting: play the exit animation, which finishes the activity at its end;
        // already exiting: let the system handle the press.
        if (!processing) {
            startBackExit();
        } else {
            super.onBackPressed();
        }
    }

    private void startBackExit() {
        animState = STATE_EXIT;
        cashierContainer.startAnimation(exitAnim);
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays while the
        // password is on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.wifipay_activity_deposit_transfer_withdraw_password);
        setTitleBarVisibility(View.GONE);
        initViews();
    }

    private void initViews() {
        overridePendingTransition(R.anim.wifipay_anim_up, 0);
        enterAnim = AnimationUtils.loadAnimation(this, R.anim.wifipay_anim_up);
        exitAnim = AnimationUtils.loadAnimation(this, R.anim.wifipay_anim_down);
        /** 查找控件*/
        cashierRoot = findViewById(R.id.wifipay_password_cashier_root);
        cashierContainer = findViewById(R.id.wifipay_password_cashier_container);
        cardContainer = findViewById(R.id.wifipay_password_card_container);
        cardItemInfo = findViewById(R.id.wifipay_card_item_info);
        bankLogo = findViewById(R.id.wifipay_bank_logo);
        keyboard = findViewById(R.id.wifipay_password_keyboard);
        sixInputBox = findViewById(R.id.wifpay_password_safe_input);
        ImageButton back = findViewById(R.id.wifipay_password_cashier_back);
        ImageButton close = findViewById(R.id.wifipay_password_cashier_close);
        productName = findViewById(R.id.wifipay_password_product_name);
        productAmount = findViewById(R.id.wifipay_password_product_amount);
        TextView found = findViewById(R.id.wifipay_password_found);
        bankLogoContainer = findViewById(R.id.wifipay_bank_logo_container);
        /*分隔条*/
        divider = findViewById(R.id.wifipay_password_divider);
        /*提现手续费相关*/
        rl_withdraw_rate = findViewById(R.id.rl_withdraw_rate);
        tv_withdraw_rate_tips = findViewById(R.id.tv_withdraw_rate_tips);
        tv_withdraw_rate_amount = findViewById(R.id.tv_withdraw_rate_amount);
        tv_withdraw_rate_percentage_tips = findViewById(R.id.tv_withdraw_rate_percentage_tips);
        tv_withdraw_rate_percentage = findViewById(R.id.tv_withdraw_rate_percentage);
        layout_rate_percentage = findViewById(R.id.layout_rate_percentage);
        /** 设置事件*/
        back.setOnClickListener(this);
        close.setOnClickListener(this);
        found.setOnClickListener(this);
        cardContainer.setOnClickListener(this);
        sixInputBox.setListener(this);
        keyboard.setListener(this);
        // enterAnim gets no listener, so its end triggers nothing.
        exitAnim.setAnimationListener(animationListener);
        // Runs after every view is found, because the home-info callback writes into these views.
        initPayParams();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each controller is created only when its flow is used, so any of them can still be null
        // here.
        if (payController != null) {
            payController.onDestroy();
        }

        if (bindCardController != null) {
            bindCardController.onDestroy();
        }

        if (depositController != null) {
            depositController.onDestroy();
        }

        if (withdrawController != null) {
            withdrawController.onDestroy();
        }

        if (transferController != null) {
            transferController.onDestroy();
        }
    }

    @Override
    public void finish() {

        super.finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on the first start and again whenever this activity comes back to the foreground,
        // and onCardSelected also calls it directly; each run clears any partly typed password.
        try {
            if (keyboard != null) {
                resetKeyboard();
                keyboard.clearPassword(false);
                // Returning from the selector, the system onStart runs before onActivityResult, so
                // fromCardSelector is still true and the animation is skipped; onCardSelected then
                // clears the flag and calls onStart, which replays it because the root was hidden
                // at STATE_CARD_PANEL.
                if (!fromCardSelector && cashierRoot.getVisibility() != View.VISIBLE) {
                    cashierRoot.setVisibility(View.VISIBLE);
                    cashierContainer.startAnimation(enterAnim);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void resetKeyboard() {
        if (keyboard == null) {
            return;
        }
        // Re-enables input, since a failed encryption or an exit may leave the keyboard in a used
        // state.
        keyboard.setKeyboardEnabled(true);
        keyboard.clearPassword(false);
    }

    @Override
    public void onInputComplete() {
        sixInputBox.isFull();
    }

    @Override
    public void onComplete() {
        // The box is full, so the keyboard encrypts; progress and outcome come back through
        // onStartEncrypt and onEncryptResult.
        keyboard.encryptPassword();
    }

    @Override
    public void onKeyInput(boolean trigger) {
        // The box is only told to add or remove one slot; the typed characters are read later from
        // the keyboard with getPassword.
        if (trigger) {
            sixInputBox.addChar();
        } else {
            sixInputBox.deleteChar();
        }
    }

    private void closeActivity() {
        // Dismisses any progress still showing from encryption before finishing, and replaces the
        // close transition with the module's exit animation.
        dismissProgress();
        finish();
        overridePendingTransition(0, R.anim.wifipay_activity_close_exit);
    }

    /**
     * 初始化数据
     */
    private void initPayParams() {
        payController = new HomeInfoPresenter(this);
        // The home info result comes back through onHomeInfoLoaded, which calls refreshPayInfo and
        // reads payParams, so payParams is expected to be set by the time that callback runs.
        payController.queryHomeInfo("DEFAULT_PAY");
        payParams = (SPDepositTransferWithdrawParams) getIntent().getSerializableExtra("payParams");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 2 comes from the card selector with the chosen card under "card_current";
        // data itself is dereferenced here without a null check.
        if (resultCode == 2 && data.getExtras() != null) {
            SPPayCard card = (SPPayCard) data.getExtras().getSerializable("card_current");
            onCardSelected(card);
        } else if (50001 == resultCode) {
            // Codes 50001, 50002 and 50003 are forwarded unchanged to this activity's caller and
            // the activity finishes, passing the outcome of child screens up the chain.
            setResult(50001);
            finish();
        } else if (50003 == resultCode) {
            setResult(50003);
            finish();
        } else if (50002 == resultCode) {
            setResult(50002);
            finish();
        }

    }

    private void bindNewCard() {
        // Hides the cashier while binding; what the animation end does depends on the animState
        // left by the previous action.
        cashierContainer.startAnimation(exitAnim);
        if (bindCardController == null) {
            bindCardController = new BindCardCashierImpl(this);
        }
        // The "bindcard_need_verify" tag comes back in onBindCardResult, where it is the only name
        // that continues into a transfer.
        bindCardController.startBindCard(this, "transfer", "bindcard_need_verify");
    }

    private void openCardSelector() {
        fromCardSelector = true;
        Intent intent = new Intent(this, SPSelectCardActivity.class);
        // The request code is 2, but onActivityResult branches on the resultCode the selector
        // sets, not on the request code.
        intent.putExtra("card_list", (Serializable) cards);
        intent.putExtra("_transaction_type", payParams.getType());
        intent.putExtra("DEFAULT_PAY", payParams.getPayCard().seqNum);
        intent.putExtra("_transaction_amount", payParams.getmAmount());
        intent.putExtra("sp_balance", homeInfo.resultObject.availableBalance);
        intent.putExtra("select_card_type",SPCashierType.CALLAPPPAY.getType());
        startActivityForResult(intent, 2);
    }

    /**
     * 选卡返回后，选择新卡时去绑卡，否则显示所选卡片
     */
    private void onCardSelected(SPPayCard card) {
        fromCardSelector = false;
        // The "new card" entry is recognised only by its desc matching the localized new-card
        // text; selecting it starts binding, anything else re-shows the panel, and a null card
        // changes nothing because applyCard ignores null.
        if (card != null && !TextUtils.isEmpty(card.desc)
                && card.desc.equals(getResources().getString(R.string.wifipay_new_card_pay_text))) {
            bindNewCard();
        } else {
            onStart();
            applyCard(card);
        }
    }


    private void applyCard(SPPayCard card) {
        if (card != null) {
            payParams.setPayCard(card);
            // NEW_CARD hides the logo area; BALANCE shows it with a change background but no logo;
            // any other type loads a logo from the lowercased bankCode, and an empty bankCode
            // passes an empty URL so the default drawable is shown.
            if (TextUtils.equals(card.getType(), "NEW_CARD")) {
                bankLogoContainer.setVisibility(View.GONE);
            } else {
                bankLogoContainer.setVisibility(View.VISIBLE);

                if (TextUtils.equals(card.getType(), "BALANCE")) {
                    bankLogo.setVisibility(View.GONE);
                    bankLogoContainer.setBackgroundResource(R.drawable.wifipay_select_card_change);
                } else {
                    bankLogo.setVisibility(View.VISIBLE);
                    String bankLogoUrl = "";
                    if (!TextUtils.isEmpty(card.bankCode)) {
                        bankLogoUrl = "https://images.example/bank_pic/" + card.bankCode.toLowerCase() + "/log/log.png";
                    }
                    SPImageLoader.getInstance().display(bankLogoUrl, bankLogo, R.drawable.wifipay_banklogo_default, 0);
                    bankLogoContainer.setBackgroundResource(R.drawable.wifipay_select_card_bg);
                }
            }
            // The card label is built with the available balance, which only home info supplies.
            cardItemInfo.setText(card.getName(homeInfo.resultObject.availableBalance));

        }
    }

    @Override
    public void onClick(View v) {
        // These checks are independent ifs; a view carries a single id, so at most one branch runs
        // per click.
        if (v.getId() == R.id.wifipay_password_card_container) {
            startCardPanelExit();
        }

        if (v.getId() == R.id.wifipay_password_cashier_back) {
            startBackExit();
        }
        if (v.getId() == R.id.wifipay_password_cashier_close) {
            // Close sets the same exit state as back, so both end in closeActivity.
            animState = STATE_EXIT;
            cashierContainer.startAnimation(exitAnim);
        }

        if (v.getId() == R.id.wifipay_password_found) {
            openPasswordRecovery();
        }
    }

    private void openPasswordRecovery() {
        startActivity(new Intent(this, SPPwdRecoveryActivity.class));
    }

    private void startCardPanelExit() {
        animState = STATE_CARD_PANEL;
        cashierContainer.startAnimation(exitAnim);
    }

    private void startDeposit() {
        if (depositController == null) {
            depositController = new DepositTransferWithdrawPresenter(this);
        }
        depositController.submit(payParams);
    }

    private void startWithdraw() {
        if (withdrawController == null) {
            withdrawController = new PreWithdrawPresenter(this);
        }
        withdrawController.submit(payParams);
    }

    private void startTransfer() {
        if (transferController == null) {
            transferController = new TransferCashierImpl(this);
        }
        transferController.confirmTransfer(payParams);
    }

    /**
     * 密码校验之后
     */
    private void submitPay() {
        // The cashier is hidden before the network call; a type that is not DEPOSIT, WITHDRAW or
        // TRANSFER submits nothing and leaves the screen hidden.
        cashierRoot.setVisibility(View.GONE);
        payParams.setPayPwd(payPassword);
        if (SPCashierType.DEPOSIT.getType().equals(payParams.getType())) {
            startDeposit();
        } else if (SPCashierType.WITHDRAW.getType().equals(payParams.getType())) {
            startWithdraw();
        } else if (SPCashierType.TRANSFER.getType().equals(payParams.getType())) {
            startTransfer();
        }
    }

    private void selectDefaultCard() {
        if (cards != null) {
            // A positive result from StringUtils.compareVersions on the amount and
            // availableBalance is treated as the amount exceeding the balance.
            boolean isOverBalance = StringUtils.compareVersions(payParams.getmAmount(), homeInfo.resultObject.availableBalance) > 0;//获取交易金额与可用余额大小
            if (isOverBalance) {//交易金额大于余额时，余额支付方式不可用
                // Only the first BALANCE entry is changed; seqNum 99 sends it toward the end of
                // the ascending sort below.
                for (SPPayCard object : cards) {
                    if (object.paymentType.equals("BALANCE")) {
                        object.enabled = "N";
                        object.isDefault = "N";
                        object.seqNum = 99;//设置序列尽量大，避免排序在前面
                        break;
                    }
                }
            }
            // Sorts ascending by seqNum, e.g. seqNums 3, 1, 99 become 1, 3, 99, so the
            // over-balance entry ends up last.
            Collections.sort(cards, new Comparator<SPPayCard>() {
                @Override
                public int compare(SPPayCard object1, SPPayCard object2) {
                    return object1.seqNum - object2.seqNum;
                }
            });
            SPPayCard cardtemp = null;
            SPPayCard card = null;
            // The first enabled card in sorted order is the fallback when no default card is
            // found.
            for (SPPayCard object : cards) {
                if (object.isEnable()) {//第一张enable卡片
                    card = object;
                    break;
                }
            }
            //如果转账类型需要获取非信用卡并且是默认的卡
            if (TextUtils.equals(payParams.getType(), SPCashierType.TRANSFER.getType())) {
                for (SPPayCard object : cards) {
                    if (object.isDefault() && !TextUtils.equals("CR", object.cardType)) {
                        cardtemp = object;
                        break;
                    }
                }
            } else {//获取默认的卡
                for (SPPayCard object : cards) {
                    if (object.isDefault()) {
                        cardtemp = object;
                        break;
                    }
                }
            }
            //有默认卡时，默认卡可用则显示默认卡，不可用则不选中；没有默认卡时选中第一张enable卡片
            if (cardtemp != null) {
                card = cardtemp.isEnable() ? cardtemp : null;
            }
            applyCard(card);

        }
    }

    @Override
    public void onWithdrawError(NetError err) {
        // All three error callbacks go to the same helper with the current payParams, so withdraw,
        // transfer and general errors are handled alike.
        TransferWithdrawHelper.handleTransferError(this, payParams, err);
    }

    @Override
    public void onTransferError(NetError err) {
        TransferWithdrawHelper.handleTransferError(this, payParams, err);
    }

    @Override
    public void onError(NetError err) {
        TransferWithdrawHelper.handleTransferError(this, payParams, err);
    }

    @Override
    public void onBindCardFinish() {

    }


    @Override
    public void onBindCardStart() {

    }

    @Override
    public void onBindCardCancel() {

    }


    @Override
    public void onBindCardFail() {

    }

    @Override
    public void onEncryptResult(boolean success, String resultCode, String resultMsg) {
        dismissProgress();
        // On success the password is kept and STATE_PASSWORD_OK makes the exit animation end in
        // submitPay; on failure the result code and message are tracked, a toast is shown and the
        // keyboard is reset for another try.
        if (success) {
            payPassword = keyboard.getPassword();
            animState = STATE_PASSWORD_OK;
            cashierContainer.startAnimation(exitAnim);
        } else {
            AnalysisTracker.trackEvent(this, AnalysisEvent.CHECK_PWD, "8004",
                    String.format("check_pwd(%b): ResultCode =%s,resultMsg=%s",
                            DeviceInfo.getInstance().isEnabled("LX-16400"),
                            resultCode, resultMsg));
            showToast(ResourceUtils.getString(R.string.wifipay_pwd_crypto_error));
            resetKeyboard();
        }
    }

    @Override
    public void onBindCardVerified(Object data, BindCardResponse resp, String bindCardName) {
    }


    @Override
    public void onStartEncrypt() {
        showProgress();
    }

    /********************
     * Controller
     ***********************/
    @Override
    public void onHomeInfoLoaded(SPHomeCztInfoResp homeInfo) {
        // Assigned before refreshPayInfo because card selection and labels read homeInfo.
        this.homeInfo = homeInfo;
        refreshPayInfo();
    }

    @Override
    public void onClose() {
        // A close request is ignored when the transaction type is CALLAPPPAY; every other type
        // closes the activity.
        if (!payParams.getType().equals(SPCashierType.CALLAPPPAY.getType())){
            closeActivity();
        }
    }

    @Override
    public void onBindCardResult(BindCardResponse response, String bindCardName) {
        // Copies card number, password, bank name and agreement number from the bind response into
        // payParams, then submits a transfer with that card.
        if ("bindcard_need_verify".equals(bindCardName)) {
            payParams.setCardNo(response.getCerNo());
            payParams.setPayPwd(response.getPwd());
            payParams.setBankName(response.getBankName());
            payParams.setAgreementNo(response.getBindCardDoSignResp().resultObject.agreementNo);
            startTransfer();
        }
    }

    @Override
    public void onTransferSuccess(SPDepositTransferWithdrawParams params, SPTransConfirm3Resp confirmResp) {
        // Builds the result screen from the submitted params plus the server message and code;
        // request code 0, and that screen's result codes are handled in onActivityResult.
        AnalysisTracker.trackTransferResult(this, confirmResp);
        SPPayResultParams payResultParams = new SPPayResultParams();
        payResultParams.setGoodsInfo(getString(R.string.wifipay_transfer_title));
        payResultParams.setmOrderAmountOld(params.getmAmount());
        payResultParams.setTradeAmount(params.getmAmount());
        payResultParams.setBankName(params.getBankName());
        payResultParams.setCardNo(params.getCardNo());
        payResultParams.loginName = params.getPayeeLoginName();
        payResultParams.payeeName = params.getPayeeName();
        payResultParams.remark = params.getMemo();
        payResultParams.resultMsg = confirmResp.resultMessage;
        payResultParams.resultCode = confirmResp.resultCode;
        Intent intent = new Intent();
        intent.putExtra("payParams", payResultParams);
        intent.setClass(this, SPMoneySuccessActivity.class);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onWithdrawSuccess(SPDepositTransferWithdrawParams params,
                  SPWithdrawConfirmResp confirmResp) {
        AnalysisTracker.trackWithdrawResult(this, confirmResp);
        SPPayResultParams payResultParams = new SPPayResultParams();
        payResultParams.setGoodsInfo("提现");
        payResultParams.setmOrderAmountOld(params.getmAmount());
        // Bank name, card number and fee are set only when the response carries a result object;
        // the fee also needs a non-null payment fee in params.
        if (confirmResp.getResultObject() != null) {
            payResultParams.setBankName(confirmResp.getResultObject().getBankName());
            payResultParams.setCardNo(confirmResp.getResultObject().getCardNo());
            //回显提现手续费
            if (params.getPaymentFee() != null) {
                payResultParams.setWithDrawRateAmount(params.getPaymentFee());
            }
        }
        Intent intent = new Intent();
        intent.putExtra("payParams", payResultParams);
        intent.setClass(this, SPMoneySuccessActivity.class);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onOrderCreated(SPDepositTransferWithdrawParams params,
                  SPDepositOrderCreateResp confirmResp) {
        AnalysisTracker.trackDepositResult(this, confirmResp);
        SPPayResultParams payResultParams = new SPPayResultParams();
        payResultParams.setmOrderAmountOld(params.getmAmount());
        payResultParams.setTradeAmount(params.getmAmount());
        payResultParams.setGoodsInfo("充值");
        // confirmResp is null-checked here, unlike the withdraw path, so a missing response still
        // opens the result screen with just the amount.
        if (confirmResp != null && confirmResp.resultObject != null) {
            payResultParams.setBankName(confirmResp.resultObject.bankName);
            payResultParams.setCardNo(confirmResp.resultObject.cardNo);
        }
        Intent intent = new Intent();
        intent.putExtra("payParams", payResultParams);
        intent.setClass(this, SPMoneySuccessActivity.class);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance swaps in the new intent and reruns initPayParams, so the new params
        // are used once home info loads again.
        if (intent != null) {
            setIntent(intent);
            initPayParams();// 初始化支付参数

        }
    }

    public void refreshPayInfo() {
        // Deposit and withdraw hide card selection; every other type shows it and chooses a
        // default from the home-info payment tools.
        if (SPCashierType.WITHDRAW.getType().equals(payParams.getType()) || SPCashierType.DEPOSIT.getType().equals(payParams.getType())) {
            cardContainer.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            cardContainer.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            cards = homeInfo.resultObject.paymentTool.getItems();
            selectDefaultCard();
        }

        try {
            //设置产品名称
            if (SPCashierType.TRANSFER.getType().equals(payParams.getType())) {
                // Transfers put the payee name in front of the business name.
                productName.setText(String.format("向 %s%s", payParams.getPayeeName(), payParams.getBusinessName()));
            } else {
                productName.setText(payParams.getBusinessName());
            }

            // The amount is shown with a ¥ prefix after passing through
            // StringDecryptor.decryptString.
            productAmount.setText(String.format("¥%s", StringDecryptor.decryptString(payParams.getmAmount())));
            //提现手续费
            if (SPCashierType.WITHDRAW.getType().equals(payParams.getType())) {
                //检测提现金额和提现费率
                if (!TextUtils.isEmpty(payParams.getPaymentFee()) && StringUtils.isValidFormat(payParams.getPaymentFee()) && Float.valueOf(payParams.getPaymentFee()) > 0) {
                    rl_withdraw_rate.setVisibility(View.VISIBLE);
                    tv_withdraw_rate_tips.setText(R.string.wifipay_withdraw_rate_amount);
                    tv_withdraw_rate_amount.setText("¥" + StringDecryptor.decryptString(payParams.getPaymentFee()));
                    tv_withdraw_rate_percentage_tips.setText(R.string.wifipay_withdraw_rate_amount_percentage);
                    // With a rate, the line shows the rate and the minimum fee; without one, the
                    // percentage row is hidden.
                    if (!TextUtils.isEmpty(payParams.getRate())) {
                        tv_withdraw_rate_percentage.setText(payParams.getRate() + "(最低¥" + StringDecryptor.decryptString(payParams.getMinPaymentFee()) + "）");
                    } else {
                        layout_rate_percentage.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // An exception here leaves the views partly filled; the screen stays usable for
            // password entry.
            e.printStackTrace();
        }
    }
}
