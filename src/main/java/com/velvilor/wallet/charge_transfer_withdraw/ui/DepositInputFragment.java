/*
 * Runs the deposit amount page. The user types an amount on a custom decimal keyboard, picks a
 * card and taps next. Tapping next checks freeze status, the amount and whether a payment password
 * is set, then either binds a new card or opens the password page. HomeInfoPresenter fills
 * homeInfo and a filtered card list on each onStart. submit builds transferParams, which the
 * bind-card and password callbacks complete and pass to DepositTransferWithdrawPresenter. A
 * created order opens the success screen, and errors go to TransferWithdrawHelper. Presenters are
 * created lazily and released in onDestroy.
 */
package com.velvilor.wallet.charge_transfer_withdraw.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.velvilor.wallet.charge_transfer_withdraw.response.SPDepositOrderCreateResp;
import com.velvilor.wallet.framework.analysis_tool.AnalysisTracker;
import com.velvilor.wallet.framework.utils.ViewOffsetHelper;
import com.velvilor.wallet.framework.widget.MessageDialog;
import com.velvilor.wallet.framework.widget.virtualkeyboard.SPVirtualKeyBoardFlag;
import com.velvilor.wallet.framework.widget.virtualkeyboard.SPVirtualKeyboardView;
import com.velvilor.wallet.home.advert.widget.SPMarqueeTextView;
import com.velvilor.wallet.home.setting.SPValidatorIDCardActivity;
import com.velvilor.wallet.user.activity.realname.activity.SPUploadIDCardActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.net.AmountFormatter;
import app.net.BindCardCallback;
import app.net.BindCardCashier;
import app.net.BindCardCashierImpl;
import app.net.BindCardPresenterBase;
import app.net.DepositCashier;
import app.net.DepositTransferWithdrawPresenter;
import app.net.HomeInfoPresenter;
import app.net.LocalStore;
import app.net.NetError;
import app.net.NoVerifyBindPresenter;
import app.net.PayConstants;
import app.net.PayController;
import app.net.PayErrorListener;
import app.net.ResourceUtils;
import app.net.StringUtils;

/**
 * DepositInputFragment — 充值 输入页面.
 *
 * 整体流程:
 *   onViewCreated: 绑定view, 设置事件监听, 初始化虚拟键盘
 *   用户输入金额 -> 点击下一步:
 *     1. 检查是否冻结 -> 是则提示并跳转
 *     2. 校验金额后检查支付密码是否已设
 *     3. 选择卡为"新卡" -> 绑卡流程
 *     4. 跳转密码页 -> 验密后确认支付
 *     5. 支付结果页
 *
 * 卡列表过滤: 排除 BALANCE 类型卡和信用卡 (CR)
 */
public class DepositInputFragment extends BaseFragment implements BindCardCallback, PayErrorListener,
        View.OnClickListener, TextWatcher, View.OnTouchListener {
    public static final String PAGE_NAME = "Deposit";
    private EditText amountInput;
    public int selectedIndex;
    private String amount;
    private Button nextButton;
    private TextView cardInfoText;
    private SPPayCard selectedCard;
    /**
     * Starts as an empty list, so opening the card selector before home info arrives sends an
     * empty list rather than null.
     */
    private List<SPPayCard> cardList = new ArrayList<>();
    private PayController homePresenter;
    /**
     * Latest home info response; null until onHomeInfoLoaded runs, which is why submit,
     * openCardSelector and onActivityResult check it before reading.
     */
    private SPHomeCztInfoResp homeInfo;
    /**
     * Built fresh by each valid submit; the bind-card, password and error callbacks read and fill
     * this object, so they depend on submit having run first.
     */
    private SPDepositTransferWithdrawParams transferParams;
    private ScrollView scrollView;
    private View bottomSpace;
    private ViewOffsetHelper layoutHelper;
    private SPVirtualKeyboardView keyboardView;
    private SPMarqueeTextView marqueeView;
    private TextView closeView;
    private RelativeLayout marqueeLayout;
    private BindCardCashier cardVerifier;
    private DepositCashier payPresenter;
    private BindCardPresenterBase bindCardPresenter;

    /**
     * Static accessor for marqueeLayout, used by the close listener in setMarqueeListeners.
     */
    public static RelativeLayout getMarqueeLayout(DepositInputFragment depositInputFragment) {
        return depositInputFragment.marqueeLayout;
    }

    private void submit() {
        // A frozen account blocks the deposit entirely, before the amount is even checked; both
        // dialog buttons finish the host activity.
        if (homeInfo != null && homeInfo.resultObject != null && homeInfo.resultObject.isFreeze) {
            // Any "|" in the server message is replaced with a full-width comma before display;
            // the neutral button also opens the hybrid page for PayConstants.ADD_CARD_TYPE after
            // finishing.
            getHostActivity().showAlertDialog(null, homeInfo.resultMessage.replace("|", "，"), getString(R.string.wifipay_to_solve), new MessageDialog.OnNeutralListener() {
                @Override
                public void onNeutral() {
                    getActivity().finish();
                    HybridNavigator.openUrl(getHostActivity(), PayConstants.ADD_CARD_TYPE);
                }
            }, getString(R.string.wifipay_common_cancel), new MessageDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    getActivity().finish();
                }
            }, false);
        } else if (TextUtils.isEmpty(amount) || StringUtils.compareVersions("0.01", amount) > 0) {
            showToast(ResourceUtils.getString(R.string.wifipay_deposit_input_right));
        } else {
            transferParams = new SPDepositTransferWithdrawParams();
            transferParams.setPayCard(selectedCard);
            transferParams.setType(SPCashierType.DEPOSIT.getType());
            transferParams.setmAmount(amount);
            transferParams.setBusinessName("充值");
            // The result comes back through onPwdSet, onSetPasswordRequired or onInfoError, which
            // continue the flow using the transferParams just built.
            TransferWithdrawHelper.checkPayPwdSet(homeInfo, this);
        }
    }

    /**
     * 过滤卡列表:
     * 1. 移除 BALANCE 类型卡 (余额支付)
     * 2. 移除信用卡 (CR)
     */
    private List<SPPayCard> filterCards(List<SPPayCard> list) {
        SPPayCard card;
        List<SPPayCard> emptyList = new ArrayList<>();
        // Null or empty input yields a new empty list; otherwise the passed list itself is changed
        // in place and returned.
        if (list == null || list.isEmpty()) {
            return emptyList;
        }
        // Removal goes through the iterator so the list can shrink during the loop without a
        // ConcurrentModificationException.
        Iterator<SPPayCard> it = list.iterator();
        while (it.hasNext()) {
            card = it.next();
            // The card type check runs only on cards that survived the payment-type check, so a
            // card is removed at most once.
            if (card.paymentType.equals("BALANCE")) {
                it.remove();
            } else {
                if (card.cardType.equals("CR")) {
                    it.remove();
                }
            }
        }
        return list;
    }

    private void openPasswordPage() {
        Intent intent = new Intent();
        // The password page receives the full deposit parameters, including the card and amount
        // set in submit.
        intent.putExtra("payParams", transferParams);
        intent.setClass(getHostActivity(), SPCheckPassWordActivity.class);
        startActivityForResult(intent, 0);
        getHostActivity().overridePendingTransition(R.anim.wifipay_activity_open_enter, 0);
    }

    private void startBindCard(String flag) {
        // Created on first use and reused, so later bind attempts share one cashier instance,
        // which onDestroy releases.
        if (cardVerifier == null) {
            cardVerifier = new BindCardCashierImpl(this);
        }
        // The flag passed here is returned through onBindCardResult, which picks the follow-up
        // step by comparing against these same strings.
        cardVerifier.startBindCard(getHostActivity(), "deposit", flag);
    }

    private void showMarquee(String str) {
        // Shows the banner only once LocalStore says the interval for "marquee_key" has passed;
        // the close button resets that timer.
        if (LocalStore.isIntervalPassed("marquee_key")) {
            // refreshCardInfo runs on every home info load, so this check keeps a banner that is
            // already scrolling from being restarted.
            if (!this.marqueeView.running) {
                this.marqueeLayout.setVisibility(View.VISIBLE);
                this.marqueeView.setText(str);
                this.marqueeView.initScroll(getHostActivity().getWindowManager());
                this.marqueeView.start(true);
                setMarqueeListeners();
            }
        } else {
            this.marqueeLayout.setVisibility(View.GONE);
        }
    }

    private void openCardSelector() {
        Intent intent = new Intent(getHostActivity(), SPDepositSelectCardActivity.class);
        // The card list goes to the selector as a Serializable extra; the current card's seqNum is
        // sent so the selector can mark it.
        intent.putExtra("card_list", (Serializable) cardList);
        if (selectedCard != null) {
            intent.putExtra("DEFAULT_PAY", selectedCard.seqNum);
        }
        intent.putExtra("select_card_type", SPCashierType.DEPOSIT.getType());
        // The balance is attached only when home info holds a non-empty available balance.
        if (!(homeInfo == null || homeInfo.resultObject == null || TextUtils.isEmpty(homeInfo.resultObject.availableBalance))) {
            intent.putExtra("sp_balance", homeInfo.resultObject.availableBalance);
        }
        startActivityForResult(intent, 0);
    }

    private void startPayment() {
        // Created on first payment and reused; onOrderCreated and onError receive the outcome.
        if (payPresenter == null) {
            payPresenter = new DepositTransferWithdrawPresenter(this);
        }
        payPresenter.submit(transferParams);
    }

    private void setMarqueeListeners() {
        this.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing hides the banner and records the close time, which showMarquee checks
                // before showing it again.
                DepositInputFragment.getMarqueeLayout(DepositInputFragment.this).setVisibility(View.GONE);
                LocalStore.putLong("marquee_key", System.currentTimeMillis());
            }
        });
        this.marqueeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getHostActivity(), SPUploadIDCardActivity.class);
                startActivity(intent);
            }
        });
    }

    private void refreshCardInfo() {
        // Picks the card to show from the filtered list; this replaces any card chosen earlier,
        // because each onStart reloads home info and calls this again.
        selectedCard = TransferWithdrawHelper.selectPayCard(cardList, SPCashierType.DEPOSIT.getType());
        if (homeInfo != null && homeInfo.resultObject != null) {
            cardInfoText.setText(selectedCard.getName(homeInfo.resultObject.availableBalance));
            // Each of the two certificate status values gets its own banner text; any other status
            // hides the banner.
            if ("5".equals(homeInfo.resultObject.certCardExpiredStatus)) {
                showMarquee("您的身份证已过期，请尽快提交新的身份证照片，以免影响您的交易点击上传身份证 〖立即上传〗");
            } else if ("6".equals(homeInfo.resultObject.certCardExpiredStatus)) {
                showMarquee("您的身份证即将过期，请尽快上传新身份证，点击上传身份证 〖立即上传〗");
            } else {
                this.marqueeLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBindCardVerified(Object obj, BindCardResponse bindCardResponse, String str) {
        // Completes the transferParams built in submit with the password and the agreement number
        // from the signing response, then submits the deposit.
        transferParams.setPayPwd(str);
        transferParams.setAgreementNo(bindCardResponse.getBindCardDoSignResp().resultObject.agreementNo);
        startPayment();
    }

    @Override
    public void onSetPasswordRequired() {
        // A new-card selection skips the set-password prompt and binds without verification; other
        // cards are sent to identity validation first.
        if (selectedCard != null && "NEW_CARD".equals(selectedCard.getType())) {
            startBindCard("bindcard_no_verify");
        } else {
            AnalysisTracker.trackEvent(getHostActivity(), "setpw");
            getHostActivity().showAlertDialog("", getString(R.string.wifipay_setpwd_alert_tip), getString(R.string.wifipay_go_set), new MessageDialog.OnNeutralListener() {
                @Override
                public void onNeutral() {
                    Intent intent = new Intent(getActivity(), SPValidatorIDCardActivity.class);
                    // Request code 4 is matched in onActivityResult, which opens the password page
                    // after this screen returns.
                    startActivityForResult(intent, 4);
                }
            }, getString(R.string.wifipay_cancel), null, false);
        }
    }

    @Override
    public void onPwdSet() {
        // The card chosen for a new-card deposit is recognised by its desc text and goes through
        // binding with verification instead of the password page.
        if ("使用新卡充值".equals(selectedCard.desc)) {
            startBindCard("bindcard_need_verify");
        } else {
            openPasswordPage();
        }
    }

    @Override
    public void onInfoError() {
        startBindCard("bindcard_no_verify");
    }

    @Override
    public void onBindCardResult(BindCardResponse bindCardResponse, String str) {
        // "bindcard_need_verify" comes from onPwdSet and pays straight away with the returned
        // password; "bindcard_no_verify" comes from onSetPasswordRequired or onInfoError and goes
        // to NoVerifyBindPresenter.
        if ("bindcard_need_verify".equals(str)) {
            transferParams.setPayPwd(bindCardResponse.getPwd());
            transferParams.setAgreementNo(bindCardResponse.getBindCardDoSignResp().resultObject.agreementNo);
            startPayment();
        } else if ("bindcard_no_verify".equals(str)) {
            if (this.bindCardPresenter == null) {
                this.bindCardPresenter = new NoVerifyBindPresenter(this);
            }
            this.bindCardPresenter.handleBindResult(getHostActivity(), bindCardResponse);
        }
    }

    @Override
    public void onVerifyCancelled() {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Every edit is reformatted by AmountFormatter, which also gets nextButton; the returned
        // string is the amount that submit validates.
        amount = AmountFormatter.format(amountInput, editable.toString(), nextButton);
    }

    @Override
    public void onOrderCreated(SPDepositTransferWithdrawParams params, SPDepositOrderCreateResp resp) {
        AnalysisTracker.trackDepositResult(getHostActivity(), resp);
        SPPayResultParams payResultParams = new SPPayResultParams();
        // The entered amount is used for both the original and the trade amount shown on the
        // result page.
        payResultParams.setmOrderAmountOld(params.getmAmount());
        payResultParams.setTradeAmount(params.getmAmount());
        payResultParams.setGoodsInfo("充值");
        // Bank name and card number are copied only when the response carries a result object;
        // otherwise the result page gets just the amount and goods text.
        if (!(resp == null || resp.resultObject == null)) {
            payResultParams.setBankName(resp.resultObject.bankName);
            payResultParams.setCardNo(resp.resultObject.cardNo);
        }
        Intent intent = new Intent();
        intent.putExtra("payParams", payResultParams);
        intent.setClass(getHostActivity(), SPMoneySuccessActivity.class);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onError(NetError netError) {
        // The helper gets the current transferParams along with the error.
        TransferWithdrawHelper.handleTransferError(getHostActivity(), transferParams, netError);
    }

    @Override
    public void onHomeInfoLoaded(SPHomeCztInfoResp resp) {
        homeInfo = resp;
        cardList = resp.resultObject.paymentTool.getItems();
        // filterCards removes items from the list returned by getItems, and cardList then holds
        // that filtered list.
        cardList = filterCards(homeInfo.resultObject.paymentTool.getItems());
        refreshCardInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 carries a new card under the "bankName" extra; its label is refreshed only
        // when a non-empty balance is known.
        if (resultCode == 2) {
            selectedCard = (SPPayCard) data.getSerializableExtra("bankName");
            if (!(homeInfo == null || homeInfo.resultObject == null || TextUtils.isEmpty(homeInfo.resultObject.availableBalance))) {
                cardInfoText.setText(selectedCard.getName(homeInfo.resultObject.availableBalance));
            }
        } else if (50001 == resultCode) {
            getActivity().finish();
        } else if (6 == resultCode) {
        } else {
            // Request code 4 is used only by the set-password dialog, and every other launch uses
            // 0. So returning from identity validation opens the password page, except for result
            // codes 2, 50001 and 6, which are handled above.
            if (4 == requestCode || 5 == resultCode) {
                openPasswordPage();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.wifipay_btn_next) {
            submit();
        } else if (view.getId() == R.id.wifipay_card_item) {
            openCardSelector();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // The layout is inflated through BaseFragment's findViewById with a layout id; views are
        // bound afterwards in onViewCreated.
        return findViewById(R.layout.wifipay_fragment_deposit_input);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each presenter may never have been created, because all but homePresenter are built
        // lazily, hence the null checks.
        if (homePresenter != null) {
            homePresenter.onDestroy();
        }
        if (cardVerifier != null) {
            cardVerifier.onDestroy();
        }
        if (payPresenter != null) {
            payPresenter.onDestroy();
        }
        if (bindCardPresenter != null) {
            bindCardPresenter.onDestroy();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // homePresenter is set in onViewCreated, which runs before onStart; querying here
        // refreshes the cards and balance each time the page returns to the foreground.
        if (homePresenter != null) {
            homePresenter.queryHomeInfo("deposit");
        }
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 1 is MotionEvent.ACTION_UP: on release the field takes focus, the custom decimal
        // keyboard opens, and the scroll view is offset so the input stays above it.
        if (motionEvent.getAction() == 1) {
            this.amountInput.setFocusable(true);
            this.amountInput.setFocusableInTouchMode(true);
            this.amountInput.requestFocus();
            this.keyboardView.setVisibility(View.VISIBLE);
            this.keyboardView.setEditTextClick(this.amountInput, SPVirtualKeyBoardFlag.DECIMAL);
            this.layoutHelper.reset();
            this.layoutHelper.setBottomSpace(this.bottomSpace, this.layoutHelper.getOffset());
            this.layoutHelper.adjustForKeyboard(this.keyboardView, this.scrollView, this.layoutHelper.getOffset());
            this.layoutHelper.scrollToOffset(this.scrollView, this.layoutHelper.getOffset());
        }
        // Returning true consumes every touch, so the EditText's own touch handling never runs and
        // the custom keyboard stays the only way to enter text.
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        scrollView = view.findViewById(R.id.wifipay_transfer_scroll_view);
        amountInput = view.findViewById(R.id.wifipay_input_amount);
        View cardItem = view.findViewById(R.id.wifipay_card_item);
        nextButton = view.findViewById(R.id.wifipay_btn_next);
        ButtonStateHelper.bindPressState(nextButton);
        ButtonStateHelper.refreshState(nextButton);
        cardInfoText = view.findViewById(R.id.wifipay_card_item_info);
        bottomSpace = view.findViewById(R.id.wifipay_transfer_bottom_space);
        marqueeView = view.findViewById(R.id.wifipay_home_marqueeTextView);
        marqueeLayout = view.findViewById(R.id.rl_Marquee);
        closeView = view.findViewById(R.id.tv_close);
        layoutHelper = new ViewOffsetHelper(getHostActivity());
        amountInput.setOnTouchListener(this);
        amountInput.addTextChangedListener(this);
        // Starts disabled; AmountFormatter, which receives this button on each edit, works with
        // the entered amount from here on.
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(this);
        cardItem.setOnClickListener(this);
        keyboardView = view.findViewById(R.id.wifipay_bottom_virtual_keyboard);
        // Stops the system keyboard for the amount field and starts with the custom keyboard
        // hidden until onTouch opens it.
        keyboardView.setNotUseSystemKeyBoard(amountInput);
        keyboardView.hideKeyboard();
        // Created here rather than lazily because onStart uses it right away to load home info.
        homePresenter = new HomeInfoPresenter(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
