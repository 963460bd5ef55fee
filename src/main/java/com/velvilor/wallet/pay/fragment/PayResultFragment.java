/*
 * Shows the outcome of a payment and reports the user's confirmation back through PayResultHelper.
 * onCreate chooses the data source. For payment-code payments, the merchant name, amount and
 * merchant code come from the activity's intent. Otherwise an SPPayResultParams stored under
 * "payResult" in the arguments supplies the amounts, names, failure reason and fragment id.
 * onViewCreated binds the views and then fills them: fragmentId chooses the success, in-progress
 * or fail presentation, refreshAmountViews sets the name, amount and coupon rows, and an analytics
 * event records the result code, message and any password-free contract tip.
 */
package com.velvilor.wallet.pay.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.bean.SPCashierType;
import com.velvilor.wallet.bizbase.bean.SPPayResultParams;
import com.velvilor.wallet.bizbase.helper.ButtonStateHelper;
import com.velvilor.wallet.bizbase.ui.BaseFragment;
import com.velvilor.wallet.framework.analysis_tool.AnalysisTracker;
import com.velvilor.wallet.pay.pay.bean.SPVoucherBO;

import java.util.HashMap;
import java.util.Map;

import app.net.ResourceUtils;
import app.net.ThemeConfig;
import app.net.PayResultHelper;
import app.net.StringDecryptor;
import app.net.ThemeSwitch;

public class PayResultFragment extends BaseFragment {
    /**
     * Read from the "PAYMENTCODE" intent extra; onCreate, onViewCreated and the click listener all
     * compare it with SPCashierType.PAYMENTCODE to pick a path. A missing extra makes it null,
     * which simply selects the non-payment-code path.
     */
    private String payType = "";

    private ImageView iconView;
    private TextView statusText;
    private TextView merchantNameView, amountView, reasonView, favourableView, oldAmountView, couponTitleView, couponReduceView;
    private LinearLayout favourableLayout, couponLayout, oldAmountLayout, discountLayout;
    private View reasonLayout, dividerLine;
    private Button confirmButton;
    private TextView secretTipsView;
    private RelativeLayout secretLayout;

    /**
     * Filled only on the payment-code path.
     */
    private String intentMerchantName, intentPayAmount, merchantCode;

    // 下单交易金额
    private String tradeAmount;
    // 商户名称
    private String merchantName;
    // app名称
    private String appName;
    // 优惠后订单金额
    private String favourableAmount;
    // 原订单金额
    private String oldAmount;
    // 失败原因
    private String reason;

    /**
     * Compared against R.id.wifipay_fragment_success, _default and _fail. It stays 0 when
     * "payResult" is absent, and then none of those branches run.
     */
    private int fragmentId;

    private SPPayResultParams payResultParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payType = getActivity().getIntent().getStringExtra("PAYMENTCODE");
        if (SPCashierType.PAYMENTCODE.getType().equals(payType)) {
            intentMerchantName = getActivity().getIntent().getStringExtra("MERCHANT_NAME");
            intentPayAmount = getActivity().getIntent().getStringExtra("PAY_AMOUNT");
            merchantCode = getActivity().getIntent().getStringExtra("MERCHANT");
        } else {
            Bundle bundle = getArguments();
            // A missing "payResult" leaves every amount and name field null and fragmentId at 0.
            SPPayResultParams sPPayResultParams = (SPPayResultParams) bundle.getSerializable("payResult");
            this.payResultParams = sPPayResultParams;
            if (sPPayResultParams != null) {
                tradeAmount = payResultParams.getTradeAmount();
                merchantName = payResultParams.getMerchantName();
                appName = payResultParams.getAppName();
                favourableAmount = payResultParams.getmOrderAmountFavourable();
                // The favourable and old amounts are strings in cents; the display code divides
                // them by 100 before formatting.
                oldAmount = payResultParams.getmOrderAmountOld();
                reason = payResultParams.getmReason();
                fragmentId = payResultParams.getFragment_id();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class's findViewById receives a layout resource here, and its result becomes
        // the fragment's root view.
        return findViewById(R.layout.wifipay_fragment_pay_result);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        iconView = root.findViewById(R.id.wifipay_result_icon);
        statusText = root.findViewById(R.id.wifipay_result_status);
        // The status text color is a color string from ThemeConfig; the fail screen later
        // overrides it.
        statusText.setTextColor(Color.parseColor(ThemeConfig.getInstance().getTextColor()));

        couponTitleView = root.findViewById(R.id.tv_coupon_title);
        couponReduceView = root.findViewById(R.id.tv_coupon_reduceAmount);
        couponLayout = root.findViewById(R.id.layout_coupon);
        oldAmountLayout = root.findViewById(R.id.layout_amount_old);
        discountLayout = root.findViewById(R.id.layout_discount);

        reasonLayout = root.findViewById(R.id.wifipay_pay_result_reason);
        merchantNameView = root.findViewById(R.id.wifipay_pay_merchant_success_name);
        amountView = root.findViewById(R.id.wifipay_pay_merchant_success_amount);
        favourableView = root.findViewById(R.id.wifipay_pay_order_success_favourable_content);
        oldAmountView = root.findViewById(R.id.wifipay_pay_merchant_success_amount_old);
        favourableLayout = root.findViewById(R.id.wifipay_pay_order_success_favourable);
        reasonView = root.findViewById(R.id.wifipay_pay_result_reason_content);
        dividerLine = root.findViewById(R.id.wifipay_result_line1);
        confirmButton = root.findViewById(R.id.wifipay_btn_confirm);
        // Press-state styling is applied only while ThemeSwitch is enabled.
        if (ThemeSwitch.isEnabled()) {
            ButtonStateHelper.bindPressState(confirmButton);
            ButtonStateHelper.refreshState(confirmButton);
        }
        secretTipsView = root.findViewById(R.id.tv_secret_tips);
        secretLayout = root.findViewById(R.id.layout_secret_view);
        // This reports code 0 with "商户支付成功" and callback_number 0026, except on the fail
        // screen, where the button reads as back and reports -2 with "支付失败".
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> data = new HashMap<String, String>();
                data.put("callback_number", "0026");
                boolean failed = fragmentId == R.id.wifipay_fragment_fail && !SPCashierType.PAYMENTCODE.getType().equals(payType);
                PayResultHelper.notifyResult(getHostActivity(), failed ? -2 : 0, failed ? "支付失败" : "商户支付成功", data);
            }
        });

        if (SPCashierType.PAYMENTCODE.getType().equals(payType)) {
            // The payment-code path always shows success: it is tracked as "success", the
            // favourable row is hidden, and the intent amount goes through
            // StringDecryptor.formatAmount.
            AnalysisTracker.trackPayCodeResult(getHostActivity(), System.currentTimeMillis(), "", merchantCode, "success");

            favourableLayout.setVisibility(View.GONE);
            showStatusIcon(iconView);
            String status = ResourceUtils.getString(R.string.wifipay_pay_success);
            statusText.setText(status);
            merchantNameView.setText(intentMerchantName);
            amountView.setText(StringDecryptor.formatAmount(intentPayAmount));
        } else {
            // Amount and coupon rows are filled before the state branches, so the in-progress
            // branch below can add to them.
            refreshAmountViews();

            // The three state checks are separate ifs, but at most one matches because fragmentId
            // holds a single value.
            if (fragmentId == R.id.wifipay_fragment_success) {
                showStatusIcon(iconView);
                String status = ResourceUtils.getString(R.string.wifipay_pay_success);
                statusText.setText(status);
            }

            if (fragmentId == R.id.wifipay_fragment_default) {
                // The bitmap from ButtonStateHelper is preferred; when it returns null, the
                // drawable is set as the background instead, the same fallback that showStatusIcon
                // uses.
                Bitmap bitmap = ButtonStateHelper.loadBitmap(R.drawable.wifipay_wallet_withdraw_submit_out);
                if (bitmap != null) {
                    iconView.setImageBitmap(bitmap);
                } else {
                    iconView.setBackgroundResource(R.drawable.wifipay_wallet_withdraw_submit_out);
                }
                String status = ResourceUtils.getString(R.string.wifipay_pay_paying);
                statusText.setText(status);
                // Repeats the coupon rows that refreshAmountViews shows only in its no-discount
                // branch, so the in-progress screen shows the voucher whichever amount branch ran.
                if (payResultParams != null && payResultParams.getVoucherBO() != null) {
                    oldAmountLayout.setVisibility(View.VISIBLE);
                    couponLayout.setVisibility(View.VISIBLE);
                    SPVoucherBO sPVoucherBO = payResultParams.getVoucherBO();
                    //优惠券类别
                    if (!TextUtils.isEmpty(sPVoucherBO.getTitle())) {
                        couponTitleView.setText(getString(R.string.wifipay_tips_coupon) + sPVoucherBO.getTitle());
                    }
                    //优惠券减免金额
                    if (!TextUtils.isEmpty(sPVoucherBO.getReduceAmount())) {
                        couponReduceView.setText(String.format("-¥%s", StringDecryptor.formatAmount(sPVoucherBO.getReduceAmount())));
                    }
                    if (!TextUtils.isEmpty(oldAmount)) {
                        // For example, oldAmount "1250" becomes 12.5f, which reaches formatDecimal
                        // as "12.5" and is shown after "¥ ".
                        float payAmountD = Float.parseFloat(oldAmount) / 100;
                        String oldAmountText = StringDecryptor.formatDecimal(payAmountD + "");
                        oldAmountView.setText("¥ " + oldAmountText);
                    }
                    favourableLayout.setVisibility(View.VISIBLE);
                }
            }

            if (fragmentId == R.id.wifipay_fragment_fail) {
                iconView.setImageResource(R.drawable.wifipay_wallet_pay_result_fail);
                String status = ResourceUtils.getString(R.string.wifipay_payee_fail);
                statusText.setText(status);
                // The fail screen replaces the themed color with the wifipay_color_ff9c00
                // resource.
                statusText.setTextColor(getHostActivity().getResources().getColor(R.color.wifipay_color_ff9c00));
                dividerLine.setVisibility(View.VISIBLE);
                reasonLayout.setVisibility(View.VISIBLE);
                reasonView.setText(reason);
                // The label switches to back; in this same case, the click listener reports -2
                // with "支付失败".
                confirmButton.setText(getHostActivity().getString(R.string.wifipay_btn_back));
            }

            // Without params, no analytics event is sent and the secret tip keeps its layout
            // default visibility.
            if (payResultParams == null) {
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("ResposeCode", payResultParams.resultCode);
            params.put("ResposeMessage", payResultParams.resultMsg);
            params.put("type", "支付");
            // When a password-free contract has been signed, the tip naming appName is shown, and
            // the event records the tip text and whether isDefaultOpen is set.
            if (payResultParams.isSignWithoutPayPwdContractFlag()) {
                //是否已签订免密
                secretTipsView.setText(String.format(getString(R.string.wifipay_pay_secret_tips), appName));
                secretLayout.setVisibility(View.VISIBLE);
                params.put("content", String.format(getString(R.string.wifipay_pay_secret_tips_dot), appName));
                if (payResultParams.isDefaultOpen()) {
                    params.put("result", "true");
                } else {
                    params.put("result", "false");
                }
            } else {
                secretLayout.setVisibility(View.GONE);
            }
            AnalysisTracker.trackEvent(getActivity(), "payResult", params, 1);
        }

    }

    /**
     * The name row prefers appName and falls back to merchantName only while the view is still
     * empty. The trade amount always lands in amountView at the end, and setText(null) shows empty
     * text.
     */
    private void refreshAmountViews() {
        if (!TextUtils.isEmpty(appName)) {
            merchantNameView.setText(appName);
        }
        if (TextUtils.isEmpty(merchantNameView.getText()) && !TextUtils.isEmpty(merchantName)) {
            merchantNameView.setText(merchantName);
        }
        if (tradeAmount != null) {
            // Strips the currency sign, so "¥12.50" becomes "12.50", which is displayed without
            // further formatting.
            tradeAmount = tradeAmount.replace("¥", "");
        }
        // 刷新订单金额显示
        if (TextUtils.isEmpty(favourableAmount) || TextUtils.isEmpty(oldAmount) || "0".equals(favourableAmount)) {
            if (payResultParams != null && payResultParams.getVoucherBO() != null) {
                oldAmountLayout.setVisibility(View.VISIBLE);
                couponLayout.setVisibility(View.VISIBLE);
                SPVoucherBO sPVoucherBO = payResultParams.getVoucherBO();
                //优惠券类别
                if (!TextUtils.isEmpty(sPVoucherBO.getTitle())) {
                    couponTitleView.setText(getString(R.string.wifipay_tips_coupon) + sPVoucherBO.getTitle());
                }
                //优惠券减免金额
                if (!TextUtils.isEmpty(sPVoucherBO.getReduceAmount())) {
                    couponReduceView.setText(String.format("-¥%s", StringDecryptor.formatAmount(sPVoucherBO.getReduceAmount())));
                }
                if (!TextUtils.isEmpty(oldAmount)) {
                    float payAmountD = Float.parseFloat(oldAmount) / 100;
                    String oldAmountText = StringDecryptor.formatDecimal(payAmountD + "");
                    oldAmountView.setText("¥ " + oldAmountText);
                }
                favourableLayout.setVisibility(View.VISIBLE);
            } else {
                favourableLayout.setVisibility(View.GONE);
            }
        } else {
            favourableLayout.setVisibility(View.VISIBLE);
            discountLayout.setVisibility(View.VISIBLE);
            try {
                // For example, favourable "990" and old "1200" become 9.9f and 12.0f, which reach
                // formatDecimal as "9.9" and "12.0". A parse error is logged, and both views keep
                // their previous text.
                float payAmountD = Float.parseFloat(favourableAmount) / 100;
                String payAmountText = StringDecryptor.formatDecimal(payAmountD + "");
                float oldAmountD = Float.parseFloat(oldAmount) / 100;
                String oldAmountText = StringDecryptor.formatDecimal(oldAmountD + "");
                favourableView.setText("¥ " + payAmountText);
                oldAmountView.setText("¥ " + oldAmountText);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The strike-through marks the old amount as replaced and is applied even when parsing
            // failed above.
            oldAmountView.getPaint().setAntiAlias(true);
            oldAmountView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        amountView.setText(tradeAmount);
    }

    /**
     * Shows the success icon: the bitmap from ButtonStateHelper is used when available, and the
     * drawable is set as the background otherwise.
     */
    private void showStatusIcon(ImageView iconView) {
        Bitmap bitmap = ButtonStateHelper.loadBitmap(R.drawable.wifipay_wallet_pay_result_success_out);
        if (bitmap != null) {
            iconView.setImageBitmap(bitmap);
        } else {
            iconView.setBackgroundResource(R.drawable.wifipay_wallet_pay_result_success_out);
        }
    }
}
