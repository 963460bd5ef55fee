/*
 * Builds the password-free cashier from the cashier response, the card list and the vouchers. The
 * constructor binds the views and clicks, picks a starting card and calls refresh, which derives
 * the shown amount, coupon text and card text from the current state. The card and coupon rows
 * open selection screens on the host activity. updateSelectedCard and updateVouchers take new
 * state and redraw. Confirm and close dismiss the dialog before calling their listener. onCancel
 * comes only from a cancel such as the back key, because dismiss does not trigger it.
 */
package com.velvilor.wallet.framework.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.bean.SPPayCard;
import com.velvilor.wallet.pay.activity.SPCouponActivity;
import com.velvilor.wallet.pay.activity.SPSelectCardActivity;
import com.velvilor.wallet.pay.pay.bean.SPVoucherBO;
import com.velvilor.wallet.pay.pay.respone.SPCashierRespone;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.net.StringDecryptor;

/**
 * 免密收银台：订单金额、支付方式、优惠券与免密开关；选卡和选券回到宿主的 onActivityResult
 * （结果码 2 / 3）。
 */
public class CashierDialog extends Dialog {

    public interface OnConfirmPayListener {
        void onConfirmPay();
    }

    public interface OnCloseListener {
        void onClose();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    protected final Activity activity;
    protected final SPCashierRespone cashierRespone;
    protected final String prepayId;
    private final ArrayList<SPPayCard> cards;
    private List<SPVoucherBO> vouchers;
    private boolean couponSelected;
    private String balance;
    private SPPayCard selectedCard;
    private OnConfirmPayListener confirmPayListener;
    private OnCloseListener closeListener;
    private OnCancelListener cancelListener;

    protected TextView productView;
    protected TextView amountView;
    protected TextView cardView;
    protected TextView couponView;
    protected Switch withoutPwdSwitch;

    public CashierDialog(Activity activity, SPCashierRespone cashierRespone, String prepayId, ArrayList<SPPayCard> cards,
                         List<SPVoucherBO> vouchers, boolean couponSelected, String balance) {
        super(activity);
        this.activity = activity;
        this.cashierRespone = cashierRespone;
        this.prepayId = prepayId;
        // A null card list becomes empty, so the card loops, the select-card extra and
        // OrderConfirmDialog's null argument all work without checks.
        this.cards = cards == null ? new ArrayList<SPPayCard>() : cards;
        this.vouchers = vouchers;
        this.couponSelected = couponSelected;
        this.balance = balance;
        setContentView(R.layout.wifipay_dialog_cashier);
        setCancelable(true);
        productView = findViewById(R.id.wifipay_cashier_product);
        amountView = findViewById(R.id.wifipay_cashier_amount);
        cardView = findViewById(R.id.wifipay_cashier_card);
        couponView = findViewById(R.id.wifipay_cashier_coupon);
        withoutPwdSwitch = findViewById(R.id.wifipay_cashier_without_pwd);
        Button confirm = findViewById(R.id.wifipay_cashier_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing does not fire the cancel listener set below, so confirm reports only
                // onConfirmPay.
                dismiss();
                if (confirmPayListener != null) {
                    confirmPayListener.onConfirmPay();
                }
            }
        });
        findViewById(R.id.wifipay_cashier_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
        // The name is fully qualified because this class's own OnCancelListener hides the platform
        // type. This bridges a platform cancel, such as the back key while cancelable, to
        // cancelListener.
        setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface dialog) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CashierDialog.this.activity, SPSelectCardActivity.class);
                intent.putExtra("card_list", CashierDialog.this.cards);
                intent.putExtra("sp_balance", CashierDialog.this.balance);
                CashierDialog.this.activity.startActivityForResult(intent, 2);
            }
        });
        couponView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CashierDialog.this.activity, SPCouponActivity.class);
                if (CashierDialog.this.vouchers != null) {
                    intent.putExtra("coupon_list", (Serializable) CashierDialog.this.vouchers);
                }
                // The extra is the couponSelected flag itself, a boolean, not a list index.
                intent.putExtra("select_coupon_index", CashierDialog.this.couponSelected);
                CashierDialog.this.activity.startActivityForResult(intent, 3);
            }
        });
        // Takes the last card that is both default and enabled, because the loop does not break.
        // For example, cards A (default, disabled), B (default, enabled) and C (default, enabled)
        // give C.
        for (SPPayCard card : this.cards) {
            if (card.isDefault() && card.isEnable()) {
                selectedCard = card;
            }
        }
        // Otherwise takes the first enabled card. With no card enabled, selectedCard stays null
        // and refresh shows the new-card text.
        if (selectedCard == null) {
            for (SPPayCard card : this.cards) {
                if (card.isEnable()) {
                    selectedCard = card;
                    break;
                }
            }
        }
        if (cashierRespone != null && cashierRespone.getResultObject() != null) {
            productView.setText(cashierRespone.getResultObject().getBody());
        }
        refresh();
    }

    /**
     * "1" when the user chose to use no coupon, "0" otherwise.
     */
    public String getCouponState() {
        return couponSelected ? "1" : "0";
    }

    public SPPayCard getSelectedCard() {
        return selectedCard;
    }

    /**
     * The voucher in use, or null when none is chosen.
     */
    public SPVoucherBO getSelectedDiscount() {
        // A null voucher list or the no-coupon flag means no discount. Otherwise the last non-null
        // voucher marked default-checked wins, or null if none is marked.
        if (couponSelected || vouchers == null) {
            return null;
        }
        SPVoucherBO selected = null;
        for (SPVoucherBO voucher : vouchers) {
            if (voucher != null && voucher.isDefaultChecked()) {
                selected = voucher;
            }
        }
        return selected;
    }

    public boolean isWithoutPwdChecked() {
        return withoutPwdSwitch.isChecked();
    }

    public void setWithoutPwdText(String text) {
        withoutPwdSwitch.setText(text);
    }

    public void updateSelectedCard(SPPayCard card, String balance) {
        // Card and balance are replaced together because the card text is built by
        // getName(balance); refresh then redraws all three rows.
        this.selectedCard = card;
        this.balance = balance;
        refresh();
    }

    public void updateVouchers(boolean couponSelected, List<SPVoucherBO> vouchers) {
        // Replacing the flag and the list makes refresh derive the chosen discount and the shown
        // amount again.
        this.couponSelected = couponSelected;
        this.vouchers = vouchers;
        refresh();
    }

    public void setOnConfirmPayListener(OnConfirmPayListener listener) {
        this.confirmPayListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
    }

    private void refresh() {
        // The amount starts as the response's actual payment amount and is replaced by the chosen
        // voucher's actPayAmount when that is non-empty; the voucher's title is then shown.
        // Otherwise the coupon row shows the voucher count followed by "张可用", or nothing for a
        // null or empty list. For example, three vouchers with none default-checked show "3张可用"
        // and the response amount.
        String amount = null;
        if (cashierRespone != null && cashierRespone.getResultObject() != null) {
            amount = cashierRespone.getResultObject().getActPaymentAmount();
        }
        SPVoucherBO discount = getSelectedDiscount();
        if (discount != null && !TextUtils.isEmpty(discount.getActPayAmount())) {
            amount = discount.getActPayAmount();
            couponView.setText(discount.getTitle());
        } else {
            couponView.setText(vouchers == null || vouchers.isEmpty() ? "" : vouchers.size() + "张可用");
        }
        // The amount passes through StringDecryptor.decryptObject before the ¥ prefix is added; a
        // missing response leaves it null.
        amountView.setText(String.format("¥%s", StringDecryptor.decryptObject(amount)));
        cardView.setText(selectedCard == null ? activity.getString(R.string.wifipay_new_card_pay_text) : selectedCard.getName(balance));
    }
}
