/*
 * Runs the withdrawal amount-entry screen: onStart asks HomeInfoPresenter for account data, and
 * onHomeInfoLoaded filters the payment cards, picks a default card, shows the available balance
 * and, depending on a certificate status, a marquee. Each edit of the amount, made through the
 * custom decimal keyboard, passes through afterTextChanged and checkAmount, which compare it with
 * the balance and enable or disable the next button. Tapping next builds a fresh withdrawParams
 * and hands it to TransferWithdrawHelper.checkPayPwdSet with this fragment as the listener. The
 * password, bind-card and withdraw callbacks then keep filling that shared params object and end
 * in doWithdraw. A successful pre-withdraw either opens the password page or submits through
 * PreWithdrawPresenter, and a confirmed withdrawal opens the success page.
 */
package com.velvilor.wallet.charge_transfer_withdraw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvilor.wallet.R;
import com.velvilor.wallet.bindcard.bean.BindCardResponse;
import com.velvilor.wallet.bizbase.bean.SPCashierType;
import com.velvilor.wallet.bizbase.bean.SPPayCard;
import com.velvilor.wallet.bizbase.bean.SPPayResultParams;
import com.velvilor.wallet.bizbase.helper.ButtonStateHelper;
import com.velvilor.wallet.bizbase.hybrid.util.HybridNavigator;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.bizbase.ui.BaseFragment;
import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.manager.TransferWithdrawHelper;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPPreWithdrawResp;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPWithdrawConfirmResp;
import com.velvilor.wallet.framework.analysis_tool.AnalysisTracker;
import com.velvilor.wallet.framework.utils.ViewOffsetHelper;
import com.velvilor.wallet.framework.widget.MessageDialog;
import com.velvilor.wallet.framework.widget.SPButton;
import com.velvilor.wallet.framework.widget.virtualkeyboard.SPVirtualKeyBoardFlag;
import com.velvilor.wallet.framework.widget.virtualkeyboard.SPVirtualKeyboardView;
import com.velvilor.wallet.home.advert.widget.SPMarqueeTextView;
import com.velvilor.wallet.home.setting.SPValidatorIDCardActivity;
import com.velvilor.wallet.user.activity.realname.activity.SPUploadIDCardActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.net.AccountManager;
import app.net.AmountFormatter;
import app.net.AppContext;
import app.net.BindCardCallback;
import app.net.BindCardCashier;
import app.net.BindCardCashierImpl;
import app.net.BindCardPresenterBase;
import app.net.CashierResultListener;
import app.net.DepositTransferCallback;
import app.net.HomeInfoPresenter;
import app.net.LocalStore;
import app.net.NetError;
import app.net.NoVerifyBindPresenter;
import app.net.PayConstants;
import app.net.PayController;
import app.net.PresenterBase;
import app.net.PreWithdrawPresenter;
import app.net.ResourceUtils;
import app.net.StringUtils;
import app.net.WithdrawCallback;
import app.net.WithdrawRequester;

/**
 * 提现 输入金额页面
 */
public class WithdrawAmountInputFragment extends BaseFragment implements BindCardCallback, CashierResultListener, WithdrawCallback,
        TextWatcher, View.OnClickListener, View.OnTouchListener {

    private EditText amountInput;
    private SPButton nextButton;
    private TextView balanceText;
    private TextView poundageText;
    private TextView amountExplain;
    private View cardItem;
    /**
     * Set to true by showBalance and cleared by showInputWarning after its toast, so going over
     * the limit gives one toast until a valid amount is shown again. It starts false, so going
     * over the limit before any balance has been shown gives no toast.
     */
    private boolean amountExceeded = false;
    private TextView cardItemInfo;
    /**
     * Holds the formatted text from the watcher, or the raw balance after a "withdraw all" tap;
     * submitWithdraw and onBindCardResult copy it into the params.
     */
    private String amount;
    /**
     * Starts as the default card from refreshCardInfo and is replaced by the card that comes back
     * with resultCode 2; onPwdSet reads its desc directly, so a card is expected here by then.
     */
    private SPPayCard selectedCard;
    private DepositTransferCallback withdrawRequester;
    private List<SPPayCard> payCards;
    private SPHomeCztInfoResp homeInfo;
    private SPVirtualKeyboardView keyboardView;
    public static final String WITHDRAW_TYPE = "Withdraw";
    /**
     * Rebuilt by each submitWithdraw; onBindCardVerified, onBindCardResult, onActivityResult and
     * onWithdrawError all add to or pass on this object, so they expect a submit to have run
     * first.
     */
    private SPDepositTransferWithdrawParams withdrawParams;
    /**
     * Created in onViewCreated, so the query in onStart, which runs after it, finds it and reloads
     * home info each time the fragment starts again.
     */
    private PayController queryPresenter;
    private BindCardCashier verifyPresenter;
    private BindCardPresenterBase noVerifyBindPresenter;
    private SPMarqueeTextView marqueeView;         //     跑马灯
    private TextView closeMarqueeText;             //     关闭跑马灯
    private RelativeLayout marqueeLayout;          //     跑马灯Layout
    private PresenterBase preWithdrawPresenter; //     下单请求
    private String poundageHint;       //  提现手续费提示
    private ScrollView scrollView;
    private View bottomSpace;
    private ViewOffsetHelper viewOffsetHelper;
    // 提现交易的到账类型
    public String paymentDate;

    /**
     * 显示可提现余额并更新按钮状态
     */
    private void showBalance(String balance) {
        // Puts the balance line back into its grey hint form after any red warning and arms
        // amountExceeded. The button is enabled only for a positive amount, e.g. "12.5" enables it
        // while "" or "0" disables it.
        balanceText.setVisibility(View.VISIBLE);
        String text = ResourceUtils.getString(R.string.wifipay_withdraw_true_amount, balance);
        balanceText.setText(text);
        balanceText.setTextColor(ResourceUtils.getColor(R.color.wifipay_color_999999));
        amountExceeded = true;
        amountExplain.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(amount) && Float.valueOf(amount) > 0) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
        ButtonStateHelper.refreshState(nextButton);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The formatter gets the field, the raw text and the button, and its return value becomes
        // amount. Because this is a TextWatcher, setText calls such as the one for "withdraw all"
        // also run this validation.
        amount = AmountFormatter.format(amountInput, s.toString(), nextButton);
        checkAmount(amount);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    private void submitWithdraw() {
        // A frozen account stops the withdrawal here: resultMessage is shown with each "|" turned
        // into a Chinese comma. The neutral button closes the page and opens the hybrid URL,
        // cancel only closes it, and the return keeps any params from being built.
        if (homeInfo != null && homeInfo.resultObject != null && homeInfo.resultObject.isFreeze) {
            getHostActivity().showAlertDialog(null, homeInfo.resultMessage.replace("|", "，"), getString(R.string.wifipay_to_solve), new MessageDialog.OnNeutralListener() {
                @Override
                public void onNeutral() {
                    getActivity().finish();
                    HybridNavigator.openUrl(getActivity(), PayConstants.ADD_CARD_TYPE);
                }

            }, getString(R.string.wifipay_common_cancel), new MessageDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    getActivity().finish();
                }
            }, false);
            return;
        }
        // A new object on each tap keeps the password, card number and pre-withdraw flag of an
        // earlier attempt from carrying over.
        withdrawParams = new SPDepositTransferWithdrawParams();
        withdrawParams.setType(SPCashierType.WITHDRAW.getType());
        withdrawParams.setPayCard(selectedCard);
        withdrawParams.setmAmount(amount);
        withdrawParams.setBusinessName("提现");
        withdrawParams.setPaymentDate("T0");
        // The member id is added only when user info exists; otherwise the params go ahead without
        // it.
        if (AccountManager.getInstance().getAuthService().getUserInfo() != null) {
            withdrawParams.setMemberId(AccountManager.getInstance().getAuthService().getUserInfo().getMemberId());
        }
        // This fragment is passed as the listener, so the outcome is expected back in the password
        // callbacks below.
        TransferWithdrawHelper.checkPayPwdSet(homeInfo, this);
    }

    /**
     * Removes entries in place through the iterator, which avoids a
     * ConcurrentModificationException, so the list from home info is itself changed and then
     * returned. A null or empty input gives a new empty list. For example, a balance entry, a card
     * with cardType "CR" and one other card leave only the other card.
     */
    private List<SPPayCard> filterCards(List<SPPayCard> cards) {
        if (cards == null || cards.isEmpty()) {
            return new ArrayList<SPPayCard>();
        }
        Iterator<SPPayCard> iterator = cards.iterator();
        while (iterator.hasNext()) {
            SPPayCard card = iterator.next();
            // paymentType is checked first, so a "BALANCE" entry is dropped whatever its cardType.
            if (card.paymentType.equals("BALANCE")) {
                iterator.remove();
            } else if (card.cardType.equals("CR")) {
                iterator.remove();
            }
        }
        return cards;
    }

    private void startBindCardFlow(String startType) {
        // Created once and reused; onDestroy releases it.
        if (verifyPresenter == null) {
            verifyPresenter = new BindCardCashierImpl(this);
        }
        // startType is "bindcard_no_verify" or "bindcard_need_verify", the same two strings that
        // onBindCardResult branches on.
        verifyPresenter.startBindCard(getHostActivity(), "withdraw", startType);
    }

    /**
     * 显示上传身份证提示跑马灯
     *
     * @param marqueeText
     */
    private void showMarquee(String marqueeText) {
        //点击关闭后存储一个值
        if (LocalStore.isIntervalPassed("marquee_key")) {
            // The running check keeps each onStart refresh from restarting a marquee that is
            // already scrolling. The marquee shows at all only once LocalStore reports the
            // interval for "marquee_key" as passed; the close handler stores that time.
            if (!marqueeView.running) {
                marqueeLayout.setVisibility(View.VISIBLE);
                marqueeView.setText(marqueeText);
                marqueeView.initScroll(getHostActivity().getWindowManager());
                marqueeView.start(true);
                // The close and tap listeners are set again each time the marquee starts.
                bindMarqueeListeners();
            }
        } else {
            marqueeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindCardVerified(Object type, BindCardResponse response, String payPwd) {
        // Takes the password, card number and agreement number from the bind result and submits at
        // once. Unlike onPwdSet it leaves the just-pre-withdraw flag as it is, so
        // onPreWithdrawSuccess takes whichever branch the flag already selects.
        withdrawParams.setPayPwd(payPwd);
        withdrawParams.setCardNo(response.getBankNum());
        withdrawParams.setAgreementNo(response.getBindCardDoSignResp().resultObject.agreementNo);
        withdrawParams.setPaymentDate("T0");
        withdrawParams.setMemberId(AccountManager.getInstance().getAuthService().getUserInfo().getMemberId());
        doWithdraw();
    }

    @Override
    public void onSetPasswordRequired() {
        // A card of type "NEW_CARD" goes straight to binding without verification. Any other card
        // gets a dialog whose button opens the ID validator with request code 4, and
        // onActivityResult continues the withdrawal for that request code unless resultCode is 6.
        if (selectedCard != null && "NEW_CARD".equals(selectedCard.getType())) {
            startBindCardFlow("bindcard_no_verify");
        } else {
            AnalysisTracker.trackEvent(getHostActivity(), "setpw");
            getHostActivity().showAlertDialog("", getString(R.string.wifipay_setpwd_alert_tip), getString(R.string.wifipay_go_set), new MessageDialog.OnNeutralListener() {
                @Override
                public void onNeutral() {
                    Intent intent = new Intent(getActivity(), SPValidatorIDCardActivity.class);
                    startActivityForResult(intent, 4);
                }

            }, getString(R.string.wifipay_cancel), null, false);
        }
    }

    @Override
    public void onPwdSet() {
        // The card's desc is compared with the fixed label of the new-card entry: a match starts
        // binding with verification. Any other card sets justPreWithdraw so the pre-withdraw
        // success opens the password page.
        if ("使用新卡提现".equals(selectedCard.desc)) {
            startBindCardFlow("bindcard_need_verify");
        } else {
            withdrawParams.setJustPreWithdraw(true);
            doWithdraw();
        }
    }

    @Override
    public void onBindCardResult(BindCardResponse response, String bindCardType) {
        // The verified branch copies the password, card data and current amount and submits. The
        // no-verify branch hands the response to a lazily created NoVerifyBindPresenter instead of
        // submitting here.
        if ("bindcard_need_verify".equals(bindCardType)) {
            withdrawParams.setPayPwd(response.getPwd());
            withdrawParams.setPaymentDate("T0");
            withdrawParams.setCardNo(response.getBankNum());
            withdrawParams.setAgreementNo(response.getBindCardDoSignResp().resultObject.agreementNo);
            withdrawParams.setmAmount(amount);
            doWithdraw();
        } else if ("bindcard_no_verify".equals(bindCardType)) {
            if (noVerifyBindPresenter == null) {
                noVerifyBindPresenter = new NoVerifyBindPresenter(this);
            }
            noVerifyBindPresenter.handleBindResult(getHostActivity(), response);
        }
    }


    @Override
    public void onInfoError() {
        // An info error falls back to binding without verification.
        startBindCardFlow("bindcard_no_verify");
    }

    /**
     * 提现查询成功
     *
     * @param data
     */
    @Override
    public void onPreWithdrawSuccess(SPDepositTransferWithdrawParams orderParams, SPPreWithdrawResp data) {
        // The server's pre-withdraw id, fees and real amount are written into the same params
        // object that goes on to the next step.
        orderParams.setPreWithdrawId(data.getResultObject().getPreWithdrawId());
        orderParams.setPaymentFee(data.getResultObject().getPaymentFee());
        orderParams.setMinPaymentFee(data.getResultObject().getMinPaymentFee());
        orderParams.setRealityWithdrawAmount(data.getResultObject().getRealityWithdrawAmount());
        //正常流程
        if (orderParams.isJustPreWithdraw()) {
            // On this branch the filled params go to the password page with request code 0;
            // otherwise they are submitted through the lazily created PreWithdrawPresenter.
            Intent intent = new Intent();
            intent.putExtra("payParams", orderParams);
            intent.setClass(getHostActivity(), SPCheckPassWordActivity.class);
            startActivityForResult(intent, 0);
            getHostActivity().overridePendingTransition(R.anim.wifipay_activity_open_enter, 0);
        } else {
            if (preWithdrawPresenter == null) {
                preWithdrawPresenter = new PreWithdrawPresenter(this);
            }
            preWithdrawPresenter.submit(orderParams);
        }
    }

    /**
     * 请求失败时提示错误信息
     *
     * @param netError
     */
    @Override
    public void onPreWithdrawFailure(NetError netError) {
        // Only the error message is shown; withdrawParams stays as it was, so the user can retry.
        showToast(netError.getMessage());
    }

    /**
     * 提现成功
     *
     * @param orderParams
     * @param data
     */
    @Override
    public void onWithdrawSuccess(SPDepositTransferWithdrawParams orderParams, SPWithdrawConfirmResp data) {
        // The result page gets the original amount, and gets the bank, card and fee only when the
        // response has a resultObject; the fee is added only when the pre-withdraw step set it.
        // The page is started from the host activity, so the request is registered on the activity
        // rather than on this fragment.
        AnalysisTracker.trackWithdrawResult(getHostActivity(), data);
        SPPayResultParams params = new SPPayResultParams();
        params.setGoodsInfo("提现");
        //订单总金额
        params.setmOrderAmountOld(orderParams.getmAmount());
        if (data.getResultObject() != null) {
            params.setBankName(data.getResultObject().getBankName());       //  银行名称
            params.setCardNo(data.getResultObject().getCardNo());           //  银行卡号
            if (orderParams.getPaymentFee() != null) {
                params.setWithDrawRateAmount(orderParams.getPaymentFee());       //  交易手续费
            }
        }
        Intent intent = new Intent();
        intent.putExtra("payParams", params);
        intent.setClass(getHostActivity(), SPMoneySuccessActivity.class);
        getHostActivity().startActivityForResult(intent, 0);
    }

    @Override
    public void onHomeInfoLoaded(SPHomeCztInfoResp homeInfo) {
        this.homeInfo = homeInfo;
        // Expects resultObject to be present. paymentTool's item list is filtered in place before
        // the card label and balance are refreshed.
        payCards = filterCards(homeInfo.resultObject.paymentTool.getItems());
        refreshCardInfo();
    }

    @Override
    public void onVerifyCancelled() {
    }

    @Override
    public void onWithdrawError(NetError netError) {
        // The helper gets the current params together with the error.
        TransferWithdrawHelper.handleTransferError(getHostActivity(), withdrawParams, netError);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 2 carries the chosen card in the "bankName" extra, and its label is refreshed
        // only when a balance is known. 50003 closes the page. Any other result continues the
        // withdrawal when it is 5, or when the request was the validator's 4, but never when it is
        // 6. For example, (request 0, result 5) withdraws, (4, 6) does nothing and (0, -1) does
        // nothing.
        if (resultCode == 2) {//选择卡处理
            selectedCard = (SPPayCard) data.getSerializableExtra("bankName");
            if (homeInfo != null && homeInfo.resultObject != null && !TextUtils.isEmpty(homeInfo.resultObject.availableBalance)) {
                cardItemInfo.setText(selectedCard.getName(homeInfo.resultObject.availableBalance));
            }
        } else if (50003 == resultCode) {//关闭当前页面
            getActivity().finish();
        } else if (6 != resultCode && (4 == requestCode || 5 == resultCode)) {
            withdrawParams.setJustPreWithdraw(true);
            doWithdraw();
        }
    }

    private void doWithdraw() {
        // Created on first use and reused for later submits.
        if (withdrawRequester == null) {
            withdrawRequester = new WithdrawRequester(this);
        }
        withdrawRequester.onSubmit(withdrawParams);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wifipay_card_item) {
            chooseCard();
        } else if (v.getId() == R.id.wifipay_btn_next) {//点击确定，发起提现
            // After submitting, the keyboard is shown again unless it is already GONE.
            submitWithdraw();
            if (keyboardView.getVisibility() != View.GONE) {
                keyboardView.show();
            }
        } else if (v.getId() == R.id.wifipay_amount_explain) {//点击全部提现
            // Calling setText first runs afterTextChanged, which sets amount to the formatted
            // text; the next line then overwrites amount with the raw balance string, so the raw
            // balance is what gets submitted.
            if (homeInfo != null && homeInfo.resultObject != null && homeInfo.resultObject.availableBalance != null) {//点击全部提现，显示零钱
                amountInput.setText(homeInfo.resultObject.availableBalance);
                amount = homeInfo.resultObject.availableBalance;
                moveCursorToEnd(amountInput);
            }
        }
    }

    /**
     * With balance "100.00", "150" shows the warning and "20" goes through showBalance and enables
     * the button. An empty or zero amount, or missing home info, leaves the line and button as
     * they were.
     */
    private void checkAmount(String amount) {
        balanceText.setVisibility(View.VISIBLE);
        amountExplain.setVisibility(View.VISIBLE);
        if (homeInfo != null && homeInfo.resultObject != null && homeInfo.resultObject.availableBalance != null) {
            // compareVersions compares the typed amount with the balance string; a positive result
            // means the amount is larger.
            if (StringUtils.compareVersions(amount, homeInfo.resultObject.availableBalance) > 0) {//当前提现的金额 大于 可提现的金额
                showInputWarning();
            } else if (StringUtils.compareVersions(amount, homeInfo.resultObject.availableBalance) <= 0
                    && !TextUtils.isEmpty(amount)
                    && Float.valueOf(amount) > 0 //如果当前文本框输入的值小于零钱余额
            ) {
                showBalance(homeInfo.resultObject.availableBalance);
            }
        }
    }

    /**
     * Turns the balance line red, hides "withdraw all" and disables next. The toast fires only
     * while amountExceeded is armed, so repeated over-limit keystrokes give a single toast.
     */
    private void showInputWarning() {
        String warning = getActivity().getString(R.string.wifipay_withdraw_input_warning);
        balanceText.setVisibility(View.VISIBLE);
        balanceText.setTextColor(ResourceUtils.getColor(R.color.wifipay_color_ff0101));
        balanceText.setText(warning);
        amountExplain.setVisibility(View.GONE);
        nextButton.setEnabled(false);
        ButtonStateHelper.refreshState(nextButton);
        if (amountExceeded) {
            showToast(AppContext.getInstance().getContext().getString(R.string.wifipay_withdraw_amount_surpass));
            amountExceeded = false;
        }
    }

    private void chooseCard() {
        // Passes the filtered cards, the current card's seqNum as default and the balance when
        // known; onActivityResult reads the chosen card when resultCode is 2.
        Intent intent = new Intent(getHostActivity(), SPDepositSelectCardActivity.class);
        intent.putExtra("card_list", (Serializable) payCards);
        if (selectedCard != null) {
            intent.putExtra("DEFAULT_PAY", selectedCard.seqNum);
        }
        intent.putExtra("select_card_type", SPCashierType.WITHDRAW.getType());
        if (homeInfo != null && homeInfo.resultObject != null && !TextUtils.isEmpty(homeInfo.resultObject.availableBalance)) {
            intent.putExtra("sp_balance", homeInfo.resultObject.availableBalance);
        }
        startActivityForResult(intent, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        super.onCreateView(inflater, viewGroup, savedInstanceState);
        return findViewById(R.layout.wifipay_fragment_withdraw_amount_input);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases only the presenters that were created, since most are made lazily.
        if (queryPresenter != null) {
            queryPresenter.onDestroy();
        }
        if (verifyPresenter != null) {
            verifyPresenter.onDestroy();
        }
        if (preWithdrawPresenter != null) {
            preWithdrawPresenter.onDestroy();
        }
        if (noVerifyBindPresenter != null) {
            noVerifyBindPresenter.onDestroy();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads home info on each start, so the balance and cards are current when the user
        // returns from another page.
        if (queryPresenter != null) {
            queryPresenter.queryHomeInfo("withdraw");
        }
        balanceText.setVisibility(View.VISIBLE);
        amountExplain.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On finger release the field takes focus and the custom keyboard opens in decimal mode.
        // The offset is the negative sum of two dimensions plus 10 pixels: if they resolved to 30
        // and 34 pixels it would be -74. That offset then sets the bottom spacer, the keyboard
        // adjustment and the scroll position.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            amountInput.setFocusable(true);
            amountInput.setFocusableInTouchMode(true);
            amountInput.requestFocus();
            keyboardView.setVisibility(View.VISIBLE);
            keyboardView.setEditTextClick(amountInput, SPVirtualKeyBoardFlag.DECIMAL);

            //输入完金额之后金额区域间距
            int amountDefHeight = -(getResources().getDimensionPixelOffset(R.dimen.wifipay_xxh_space_30px) + getResources().getDimensionPixelOffset(R.dimen.wifipay_font_size_34_px) + 10);
            viewOffsetHelper.setOffset(amountDefHeight);
            viewOffsetHelper.setBottomSpace(bottomSpace, viewOffsetHelper.getOffset());
            viewOffsetHelper.adjustForKeyboard(keyboardView, scrollView, viewOffsetHelper.getOffset());
            viewOffsetHelper.scrollToOffset(scrollView, viewOffsetHelper.getOffset());
        }
        // Returning true consumes every touch event, so the EditText's own touch handling,
        // including the system keyboard, does not run.
        return true;
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        amountInput = root.findViewById(R.id.wifipay_input_amount);
        nextButton = root.findViewById(R.id.wifipay_btn_next);
        // The press-state handling is bound before the first refresh so the button starts out
        // styled.
        ButtonStateHelper.bindPressState(nextButton);
        ButtonStateHelper.refreshState(nextButton);
        cardItem = root.findViewById(R.id.wifipay_card_item);
        cardItemInfo = root.findViewById(R.id.wifipay_card_item_info);
        balanceText = root.findViewById(R.id.wifipay_withdraw_balance);
        poundageText = root.findViewById(R.id.wifipay_withdraw_card_poundage);
        amountExplain = root.findViewById(R.id.wifipay_amount_explain);
        scrollView = root.findViewById(R.id.wifipay_transfer_scroll_view);
        bottomSpace = root.findViewById(R.id.wifipay_transfer_bottom_space);

        marqueeView = root.findViewById(R.id.wifipay_home_marqueeTextView);
        marqueeLayout = root.findViewById(R.id.rl_Marquee);
        closeMarqueeText = root.findViewById(R.id.tv_close);
        viewOffsetHelper = new ViewOffsetHelper(getHostActivity());

        paymentDate = "T0";
        // Any change to the field, typed or set in code, reaches afterTextChanged.
        amountInput.addTextChangedListener(this); //输入框 输入事件监听
        amountInput.setOnTouchListener(this);
        cardItem.setOnClickListener(this);//选择提现银行卡
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(this);//去提现按钮
        amountExplain.setOnClickListener(this);//全部提现显示零钱余额

        keyboardView = root.findViewById(R.id.wifipay_bottom_virtual_keyboard);
        // The system keyboard is kept away from the amount field and the custom keyboard is shown
        // from the start.
        keyboardView.setNotUseSystemKeyBoard(amountInput);
        keyboardView.show();
        // The fee hint has a "[bankName]" placeholder that refreshCardInfo fills with the card's
        // desc.
        poundageHint = getActivity().getString(R.string.wifipay_withdraw_account_poundage);
        queryPresenter = new HomeInfoPresenter(this);
    }

    /**
     * 界面刷新
     */
    private void refreshCardInfo() {
        //选择的银行卡
        selectedCard = TransferWithdrawHelper.selectPayCard(payCards, SPCashierType.WITHDRAW.getType());
        // The card comes from TransferWithdrawHelper.selectPayCard and is expected here, since its
        // desc is read directly.
        if (!TextUtils.isEmpty(selectedCard.desc)) {
            poundageText.setText(poundageHint.replace("[bankName]", selectedCard.desc));
        }
        // The card label and balance are updated only when a non-empty balance came back.
        if (homeInfo != null && homeInfo.resultObject != null && !TextUtils.isEmpty(homeInfo.resultObject.availableBalance)) {
            cardItemInfo.setText(selectedCard.getName(homeInfo.resultObject.availableBalance));//设置界面显示的是选择的银行卡
            showBalance(homeInfo.resultObject.availableBalance);//更新零钱余额
        }
        if (homeInfo != null && homeInfo.resultObject != null) {
            // A status of "5" or "6" selects one of two fixed marquee texts; any other value hides
            // the marquee layout.
            if ("5".equals(homeInfo.resultObject.certCardExpiredStatus)) {
                // 身份证已过期
                showMarquee("\u60a8\u7684\u8eab\u4efd\u8bc1\u5df2\u8fc7\u671f\uff0c\u8bf7\u5c3d\u5feb\u63d0\u4ea4\u65b0\u7684\u8eab\u4efd\u8bc1\u7167\u7247\uff0c\u4ee5\u514d\u5f71\u54cd\u60a8\u7684\u4ea4\u6613\u70b9\u51fb\u4e0a\u4f20\u8eab\u4efd\u8bc1 \u3016\u7acb\u5373\u4e0a\u4f20\u3017");
            } else if ("6".equals(homeInfo.resultObject.certCardExpiredStatus)) {
                // 即将过期
                showMarquee("\u60a8\u7684\u8eab\u4efd\u8bc1\u5373\u5c06\u8fc7\u671f\uff0c\u8bf7\u5c3d\u5feb\u4e0a\u4f20\u65b0\u8eab\u4efd\u8bc1\uff0c\u70b9\u51fb\u4e0a\u4f20\u8eab\u4efd\u8bc1 \u3016\u7acb\u5373\u4e0a\u4f20\u3017");
            } else {
                // 隐藏跑马灯
                marqueeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 滚动条
     * 点击后关闭监听
     */
    private void bindMarqueeListeners() {
        // Closing hides the layout and stores the current time under "marquee_key". showMarquee
        // checks that key, so the marquee stays hidden on later refreshes until LocalStore reports
        // the interval as passed.
        closeMarqueeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalStore.isIntervalPassed("marqueeTime");
                marqueeLayout.setVisibility(View.GONE);
                //存储关闭的时间
                LocalStore.putLong("marquee_key", System.currentTimeMillis());
            }
        });
        // Tapping the scrolling text opens SPUploadIDCardActivity.
        marqueeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getHostActivity(), SPUploadIDCardActivity.class);
                startActivity(intent);
            }
        });
    }

    private void moveCursorToEnd(EditText editText) {
        // An empty field is skipped; otherwise the selection at the text length puts the cursor
        // after the last character.
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            editText.setSelection(editText.getText().length());
        }
    }
}
