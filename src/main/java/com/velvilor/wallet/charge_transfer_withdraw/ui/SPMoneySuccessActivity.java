/*
 * Shows the outcome screen for a deposit, transfer or withdrawal. onCreate binds the layout's
 * views, then initResult reads an SPPayResultParams from the launching intent and picks one of
 * three display methods by comparing its goods info with string resources. Each display method
 * fills the shared icon, status and text views and wires the confirm button to finishWithResult,
 * which sets a result code for the same three cases and closes the screen. A cached advert for the
 * chosen case is then loaded. Once its image loads, a delayed check reports it as in view, either
 * at once or on a later scroll.
 */
package com.velvilor.wallet.charge_transfer_withdraw.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.bean.SPPayResultParams;
import com.velvilor.wallet.bizbase.bean.SPResponseCode;
import com.velvilor.wallet.bizbase.helper.ButtonStateHelper;
import com.velvilor.wallet.bizbase.store.ResultStore;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.home.advert.AdvertLoader;
import com.velvilor.wallet.home.advert.widget.SPAdvertImageView;
import com.velvilor.wallet.home.bean.SPAdvertDetail;
import com.velvilor.wallet.home.widget.SPObservableScrollView;

import app.net.AdvertLoadListener;
import app.net.IdentityUtils;
import app.net.ScrollViewListener;
import app.net.StringDecryptor;
import app.net.StringUtils;
import app.net.ThemeConfig;

public class SPMoneySuccessActivity extends BaseUiActivity {
    /**
     * Holds the goods info read from the params; initResult and finishWithResult compare it with
     * the deposit, transfer and withdraw title strings to choose the case.
     */
    private String goodsInfo;
    /**
     * Raw order amount from the params; every place that shows it first passes it through
     * StringDecryptor.decryptString and prefixes the currency sign.
     */
    private String orderAmount;

    private TextView statusText;
    private View contentView;
    private View withdrawView;

    private ImageView iconView;
    private TextView amountContentText;
    private TextView amountTitleText;
    private TextView cardContentText;
    private TextView cardTitleText;
    private Button confirmButton;
    private Button backButton;

    private TextView firstText, secondText, thirdText, fourthText, fifthText, sixthText;
    private View line1View;
    private SPObservableScrollView scrollView;

    private String bankName;
    private String cardNo;
    private String remark;
    /**
     * Transfer result code; showTransferResult compares it with SPResponseCode values to pick the
     * success, incomplete or failure layout.
     */
    private String resultCode;
    private View line5View;
    private String payeeName;
    private String loginName;
    private String transferRemark;
    private SPAdvertImageView advertView;
    private LinearLayout withdrawRateLayout;
    private String withDrawRateAmount;
    private TextView withdrawRateAmountView;
    private View paymentDateView;
    private View reasonView;


    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    private void finishWithResult() {
        // With empty goods info the method returns before finish(), so neither back nor confirm
        // closes the screen in that state.
        if (TextUtils.isEmpty(goodsInfo)) {
            return;
        }
        // Maps the case to a result code: deposit gives 50001, transfer 50002 and withdraw 50003.
        // Any other non-empty goods info finishes without calling setResult.
        if (TextUtils.equals(goodsInfo, getString(R.string.wifipay_deposit_title))) {
            setResult(50001);
        } else if (TextUtils.equals(goodsInfo, getString(R.string.wifipay_transfer_title))) {
            setResult(50002);
        } else if (TextUtils.equals(goodsInfo, getString(R.string.wifipay_withdraw_title))) {
            setResult(50003);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_payresult_success);
        setTitleBarVisibility(View.GONE);
        scrollView = findViewById(R.id.wifipay_result_scrollview);
        firstText = findViewById(R.id.wifipay_payresult_success_tv1);
        secondText = findViewById(R.id.wifipay_payresult_success_tv2);
        thirdText = findViewById(R.id.wifipay_payresult_success_tv3);
        fourthText = findViewById(R.id.wifipay_payresult_success_tv4);
        fifthText = findViewById(R.id.wifipay_payresult_success_tv5);
        sixthText = findViewById(R.id.wifipay_payresult_success_tv6);
        line1View = findViewById(R.id.wifipay_payresult_success_line1);
        line5View = findViewById(R.id.wifipay_payresult_success_line5);
        statusText = findViewById(R.id.wifipay_payresult_success);
        // The status colour comes from ThemeConfig. The transfer failure branches later override
        // it with the orange resource colour.
        statusText.setTextColor(Color.parseColor(ThemeConfig.getInstance().getTextColor()));
        iconView = findViewById(R.id.wifipay_payresult_icon);
        withdrawView = findViewById(R.id.wifipay_payresult_withdraw);
        contentView = findViewById(R.id.wifipay_result_content);
        amountTitleText = findViewById(R.id.wifipay_payresult_amount_title);
        amountContentText = findViewById(R.id.wifipay_payresult_amount_content);
        cardTitleText = findViewById(R.id.wifipay_payresult_card_title);
        cardContentText = findViewById(R.id.wifipay_payresult_card_content);
        reasonView = findViewById(R.id.wifipay_payresult_reason);
        paymentDateView = findViewById(R.id.wifipay_payresult_payment_date);
        backButton = findViewById(R.id.wifipay_btn_back);
        withdrawRateLayout = findViewById(R.id.layout_withdraw_rate);
        withdrawRateAmountView = findViewById(R.id.wifipay_withdraw_rate_amount);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The confirm button's state is bound here. Its click listener is set later by whichever
        // display method initResult runs.
        confirmButton = findViewById(R.id.wifipay_btn_confirm);
        ButtonStateHelper.bindPressState(confirmButton);
        ButtonStateHelper.refreshState(confirmButton);

        advertView = findViewById(R.id.wifipay_bottom_advert);
        // Must run after every findViewById above, because the display methods write straight into
        // these view fields.
        initResult();

    }

    private void checkAdvertVisibility() {
        // The default Handler posts to the looper of the calling thread, here the main thread, and
        // waits 500 ms before checking visibility.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdvertVisible()) {
                    //当广告当前可见时 上报
                    advertView.reportInView();
                } else {
                    //  当前不可见时 监听
                    scrollView.setScrollViewListener(new ScrollViewListener() {
                        @Override
                        public void onScrollChanged(SPObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                            if (isAdvertVisible()) {
                                advertView.reportInView();
                            }
                        }
                    });
                }
            }
        }, 500);

    }

    private void initResult() {
        SPPayResultParams params = null;
        // Missing extras make getExtras() return null, and the resulting NullPointerException is
        // rethrown with a message. A bundle without "payParams" instead yields null and hits the
        // IllegalArgumentException below.
        try {
            Bundle bundle = getIntent().getExtras();
            params = (SPPayResultParams) bundle.getSerializable("payParams");
        } catch (NullPointerException e) {
            throw new NullPointerException("PayResultParms为null");
        }
        if (params == null) {
            throw new IllegalArgumentException("启动该Activity需要type");
        }

        // These fields are copied before the branch because the display methods read them from the
        // fields rather than from params.
        goodsInfo = params.getGoodsInfo();
        orderAmount = params.getmOrderAmountOld();
        cardNo = params.getCardNo();
        bankName = params.getBankName();
        withDrawRateAmount = params.getWithDrawRateAmount();

        String adCode = null;

        // Only one branch runs. If goods info matches none of the three titles, no view is filled,
        // adCode stays null and no advert is loaded.
        if (TextUtils.equals(goodsInfo, getString(R.string.wifipay_deposit_title))) {
            setTitleText(getString(R.string.wifipay_deposit_result_title));
            showDepositResult();
            adCode = AdvertLoader.AD_CODE_16;

        } else if (TextUtils.equals(goodsInfo, getString(R.string.wifipay_transfer_title))) {
            setTitleText(getString(R.string.wifipay_transfer_result_title));
            showTransferResult(params);
            adCode = AdvertLoader.AD_CODE_18;
        } else if (TextUtils.equals(goodsInfo, getString(R.string.wifipay_withdraw_title))) {
            setTitleText(getString(R.string.wifipay_withdraw_result_title));
            showWithdrawResult();
            adCode = AdvertLoader.AD_CODE_17;
        }

        // The loader is asked for a cached advert under the chosen code; the listener ignores the
        // code passed back and hands the advert to showAdvert.
        if (!TextUtils.isEmpty(adCode)) {
            new AdvertLoader(this,
                    new AdvertLoadListener() {
                        @Override
                        public void onAdvertLoaded(String adCode, SPAdvertDetail advert) {
                            showAdvert(advert);
                        }
                    }).loadCachedAdvert(adCode);
        }

    }

    private boolean isAdvertVisible() {
        // An ad whose image has not been shown never counts as visible, so nothing is reported
        // before the image loads.
        if (advertView == null || !advertView.isImageShown()) {
            return false;
        }
        Rect rect = new Rect();
        // getLocalVisibleRect writes its own result into rect, replacing the hit-rect values, and
        // returns true when any part of the ad is visible.
        scrollView.getHitRect(rect);
        return advertView.getLocalVisibleRect(rect);
    }

    private void showAdvert(SPAdvertDetail advert) {
        SPAdvertImageView.AdLoadedListener adLoadedListener = new SPAdvertImageView.AdLoadedListener() {
            @Override
            public void onLoaded() {
                // The visibility check starts only after the image has loaded, since
                // isAdvertVisible needs isImageShown to be true.
                checkAdvertVisibility();
            }
        };
        advertView.setAdvert(advert, adLoadedListener);
    }

    private void bindConfirmClick() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
    }

    /**
     * 充值成功
     */
    private void showDepositResult() {
        contentView.setVisibility(View.GONE);
        withdrawView.setVisibility(View.VISIBLE);
        // If loadBitmap returns null, the same drawable is set as the background instead, so the
        // icon still appears.
        Bitmap bitmap = ButtonStateHelper.loadBitmap(R.drawable.wifipay_wallet_pay_result_success_out);
        if (bitmap != null) {
            iconView.setImageBitmap(bitmap);
        } else {
            iconView.setBackgroundResource(R.drawable.wifipay_wallet_pay_result_success_out);
        }
        statusText.setText(getString(R.string.wifipay_deposit_success));
        // Replacing null with an empty string keeps the text "null" out of the concatenation. For
        // example, a null bank name and card number "1234" give the tail-number label followed by
        // "1234".
        if (TextUtils.isEmpty(bankName)) {
            bankName = "";
        }
        if (TextUtils.isEmpty(cardNo)) {
            cardNo = "";
        }

        cardContentText.setText(bankName + getString(R.string.wifipay_withdraw_card_tail_number) + cardNo);
        cardTitleText.setText(getString(R.string.wifipay_bank_card));

        amountContentText.setText("\u00a5" + StringDecryptor.decryptString(orderAmount));
        amountTitleText.setText(getString(R.string.wifipay_face_pay_amount_note));

        bindConfirmClick();
    }

    private void showTransferResult(SPPayResultParams params) {
        contentView.setVisibility(View.VISIBLE);
        withdrawView.setVisibility(View.GONE);
        // remark and resultCode are stored in fields so the failure branch and the checks below
        // can read them.
        if (params != null) {
            remark = params.remark;
            resultCode = params.resultCode;
        }
        if (!TextUtils.isEmpty(resultCode) && SPResponseCode.SUCCESS.getCode().equals(resultCode)) {
            Bitmap bitmap = ButtonStateHelper.loadBitmap(R.drawable.wifipay_wallet_pay_result_success_out);
            if (bitmap != null) {
                iconView.setImageBitmap(bitmap);
            } else {
                iconView.setBackgroundResource(R.drawable.wifipay_wallet_pay_result_success_out);
            }

            // The status suffix comes from a cached transfer mode. A value other than the three
            // handled here leaves the status text as the layout defines it.
            String transferMode = ResultStore.getCache().get("TRANSFER_TIME");
            if ("REAL_TIME".equals(transferMode)) {
                String realTime = getString(R.string.real_time);
                String transferSuccess = getString(R.string.wifipay_transfer_success_title);
                statusText.setText(transferSuccess + "(" + realTime + ")");
            } else if ("DELAY_2_HOURS".equals(transferMode)) {
                String delay2Hour = getString(R.string.delay_2_hours);
                String transferSuccess = getString(R.string.wifipay_transfer_success_title);
                statusText.setText(transferSuccess + "(" + delay2Hour + ")");
            } else if ("DELAY_24_HOURS".equals(transferMode)) {
                String delay24Hour = getString(R.string.delay_24_hours);
                String transferSuccess = getString(R.string.wifipay_transfer_success_title);
                statusText.setText(transferSuccess + "(" + delay24Hour + ")");
            }
            // In this branch the first and second text views show the payee, and the fifth and
            // sixth show the remark when one exists.
            showPayee(params);
            showRemark(params);
            backButton.setVisibility(View.GONE);

            bindConfirmClick();
        } else if (!TextUtils.isEmpty(resultCode) && SPResponseCode.IOEXC.getCode().equals(resultCode)
                || SPResponseCode.HTTPSEXC.getCode().equals(resultCode)
                || SPResponseCode.TIMEOUTEXC.getCode().equals(resultCode)
                || SPResponseCode.EXECEXCEPTION.getCode().equals(resultCode)) {
            iconView.setBackgroundResource(R.drawable.wifipay_wallet_pay_result_fail);
            statusText.setText(getString(R.string.wifipay_no_complete));
            statusText.setTextColor(getResources().getColor(R.color.wifipay_color_ff9c00));
            reasonView.setVisibility(View.VISIBLE);
            firstText.setText(getString(R.string.wifipay_transfer_reason));
            secondText.setText(getString(R.string.wifipay_please_sure_bill));
            backButton.setVisibility(View.GONE);
            bindConfirmClick();
        } else {
            iconView.setBackgroundResource(R.drawable.wifipay_wallet_pay_result_fail);
            statusText.setText(getString(R.string.wifipay_transfer_fail_title));
            statusText.setTextColor(getResources().getColor(R.color.wifipay_color_ff9c00));
            reasonView.setVisibility(View.VISIBLE);
            firstText.setText(getString(R.string.wifipay_transfer_reason));
            secondText.setText(remark);
            confirmButton.setText(getString(R.string.wifipay_transfer_again));
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //重新付款
                    finishWithResult();
                }
            });
            // Only the failure branch leaves the back button visible. The other two branches hide
            // it.
            backButton.setVisibility(View.VISIBLE);
        }
        // Runs after every branch, so the transfer amount row is always filled whatever the
        // outcome.
        thirdText.setText(getString(R.string.wifipay_transfer_to_amount));
        fourthText.setText("\u00a5" + StringDecryptor.decryptString(orderAmount));

    }

    /**
     * 提现申请提交成功
     */
    private void showWithdrawResult() {
        contentView.setVisibility(View.GONE);
        withdrawView.setVisibility(View.VISIBLE);
        Bitmap bitmap = ButtonStateHelper.loadBitmap(R.drawable.wifipay_wallet_withdraw_submit_out);
        if (bitmap != null) {
            iconView.setImageBitmap(bitmap);
        } else {
            iconView.setBackgroundResource(R.drawable.wifipay_wallet_withdraw_submit_out);
        }
        statusText.setText(getString(R.string.wifipay_withdraw_apply_for));
        if (TextUtils.isEmpty(bankName)) {
            bankName = "";
        }
        if (TextUtils.isEmpty(cardNo)) {
            cardNo = "";
        }
        // Same card line as the deposit case, but titled as the debit card receiving the
        // withdrawal.
        cardContentText.setText(bankName + getString(R.string.wifipay_withdraw_card_tail_number) + cardNo);
        cardTitleText.setText(getString(R.string.wifipay_debit_card));
        amountContentText.setText("\u00a5" + StringDecryptor.decryptString(orderAmount));
        amountTitleText.setText(getString(R.string.wifipay_withdraw_amount));

        // The checks run in order, so Float.valueOf only parses a string that passed
        // isValidFormat. For example, "0.00" keeps the fee row hidden and "1.50" shows it. The
        // check parses the raw string, while the displayed text goes through decryptString.
        if (!TextUtils.isEmpty(withDrawRateAmount) && StringUtils.isValidFormat(withDrawRateAmount)
                && Float.valueOf(withDrawRateAmount) > 0.00) {
            withdrawRateLayout.setVisibility(View.VISIBLE);
            withdrawRateAmountView.setText("\u00a5" + StringDecryptor.decryptString(withDrawRateAmount));
        }

        // Withdrawal always ends with the plain confirm handler, with no failure layout, because
        // this screen shows only a submitted application.
        bindConfirmClick();
    }

    private void showPayee(SPPayResultParams params) {
        if (params != null) {
            payeeName = params.payeeName;
            loginName = params.loginName;
        }
        // The masked payee name takes priority; loginName is shown only when the name is empty or
        // IdentityUtils rejects it. If both are unusable, the first and second text views keep
        // their layout contents.
        if (!TextUtils.isEmpty(payeeName) && !IdentityUtils.isInvalidName(payeeName)) {
            // Only the first character is masked: "aba" becomes "*ba". This branch runs only when
            // payeeName is non-empty and IdentityUtils.isInvalidName returns false.
            String payeeMask = "*" + payeeName.substring(1);
            firstText.setText(getString(R.string.wifipay_payee_account));
            secondText.setText(payeeMask);
        } else if (!TextUtils.isEmpty(loginName)) {
            firstText.setText(getString(R.string.wifipay_payee_account));
            secondText.setText(loginName);
        }
    }

    private void showRemark(SPPayResultParams params) {
        if (params != null) {
            transferRemark = params.remark;
        }
        // The remark row and its separator line are shown only for a non-empty remark, so an empty
        // remark leaves both hidden.
        if (!TextUtils.isEmpty(transferRemark)) {
            paymentDateView.setVisibility(View.VISIBLE);
            fifthText.setText(getString(R.string.wifipay_transfer_mark));
            sixthText.setText(transferRemark);
            line5View.setVisibility(View.VISIBLE);
        }
    }


}
