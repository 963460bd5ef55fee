/*
 * A themed, untitled dialog whose content is inflated from wifipay_activity_add_card_pay during
 * construction. It takes SPStartPayParams and, optionally, a voucher list, a showVoucher flag, an
 * SPCashierRespone and an order number. Callers register close, confirm (OnActionListener) and
 * voucher-selection listeners. OnVoucherListener receives a list of SPVoucherBO. onCreate,
 * updateView, the init steps, and click and key handling pass to x. Static accessors, keyed the
 * same way, expose the dialog's context, listeners and payment data to code that holds only the
 * dialog.
 */
package com.velvilor.wallet.framework.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvilor.wallet.R;
import com.velvilor.wallet.pay.bean.SPStartPayParams;
import com.velvilor.wallet.pay.pay.bean.SPVoucherBO;
import com.velvilor.wallet.pay.pay.respone.SPCashierRespone;
import com.security.inner.jffcjpl.x;

import java.util.List;

public class QuickOptionDialog extends Dialog {

    private Context context;

    private SPStartPayParams payParams;

    private TextView titleView;
    private TextView subtitleView;
    private TextView amountView;
    private TextView descView;
    private TextView hintView;
    private TextView balanceView;
    private RelativeLayout contentLayout;
    private SPButton confirmButton;
    private RelativeLayout footerLayout;
    private SPImageButton closeButton;
    private RelativeLayout voucherLayout;
    private TextView tipView;

    private OnActionListener actionListener;
    private OnCloseListener closeListener;
    private OnVoucherListener voucherListener;

    /**
     * This field holds the instance itself: every constructor sets it to this.
     */
    private QuickOptionDialog dialog;

    /**
     * Stays null when the two-argument constructor is used. In that case showVoucher stays false,
     * and cashierResponse and orderNo stay null.
     */
    private List<SPVoucherBO> voucherList;

    private boolean showVoucher;

    private SPCashierRespone cashierResponse;

    private String orderNo;

    /**
     * A single listener that receives the clicked view. Any choice between the confirm, close or
     * voucher views has to be made from v.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            x.v(1067, this, v);
        }
    };

    /**
     * Returning true consumes the key event, so the dialog's default handling, such as Back
     * cancelling, is skipped for it.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return x.z(1068, this, dialog, keyCode, event);
        }
    };

    public QuickOptionDialog(@NonNull Context context,
                             SPStartPayParams payParams,
                             List<SPVoucherBO> voucherList,
                             boolean showVoucher,
                             SPCashierRespone cashierResponse,
                             String orderNo) {
        // The call to the themed constructor must come first, so the layout is inflated and set
        // before these fields are assigned.
        this(context, R.style.wifipay_quick_option_dialog);
        this.payParams = payParams;
        this.context = context;
        this.voucherList = voucherList;
        this.showVoucher = showVoucher;
        this.dialog = this;
        this.cashierResponse = cashierResponse;
        this.orderNo = orderNo;
    }

    public QuickOptionDialog(@NonNull Context context,
                             SPStartPayParams payParams) {
        // Only the pay parameters and context are set here. The voucher and cashier fields keep
        // their Java defaults.
        this(context, R.style.wifipay_quick_option_dialog);
        this.payParams = payParams;
        this.context = context;
        dialog = this;
    }

    public QuickOptionDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The layout is inflated with a null parent, so layout parameters declared on its root
        // view are not applied.
        View view = this.getLayoutInflater().inflate(R.layout.wifipay_activity_add_card_pay, null);
        // requestWindowFeature must be called before setContentView. Otherwise the platform throws
        // an AndroidRuntimeException, so these two lines cannot be swapped.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(view);
        dialog = this;
    }

    private void initViews() {
        x.v(1078, this);
    }

    private void initListeners() {
        x.v(1079, this);
    }

    public void setCloseListener(OnCloseListener closeListener) {
        x.v(1081, this, closeListener);
    }

    public void setActionListener(OnActionListener actionListener) {
        x.v(1082, this, actionListener);
    }

    public void setVoucherListener(OnVoucherListener voucherPayClickListener) {
        x.v(1083, this, voucherPayClickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        x.v(1080, this, savedInstanceState);
    }

    public void updateView() {
        x.v(1084, this);
    }

    public static Context getHostContext(QuickOptionDialog quickOptionDialog) {
        return (Context) x.l(1069, quickOptionDialog);
    }

    public static OnVoucherListener getVoucherListener(QuickOptionDialog quickOptionDialog) {
        return (OnVoucherListener) x.l(1070, quickOptionDialog);
    }

    public static SPCashierRespone getCashierResponse(QuickOptionDialog quickOptionDialog) {
        return (SPCashierRespone) x.l(1071, quickOptionDialog);
    }

    public static String getOrderNo(QuickOptionDialog quickOptionDialog) {
        return (String) x.l(1072, quickOptionDialog);
    }

    public static List getVoucherList(QuickOptionDialog quickOptionDialog) {
        return (List) x.l(1073, quickOptionDialog);
    }

    public static OnCloseListener getCloseListener(QuickOptionDialog quickOptionDialog) {
        return (OnCloseListener) x.l(1074, quickOptionDialog);
    }

    public static QuickOptionDialog getDialog(QuickOptionDialog quickOptionDialog) {
        return (QuickOptionDialog) x.l(1075, quickOptionDialog);
    }

    /**
     * The only static accessor with no return value. It acts on the dialog passed in.
     */
    public static void closeDialog(QuickOptionDialog quickOptionDialog) {
        x.v(1076, quickOptionDialog);
    }

    public static OnActionListener getActionListener(QuickOptionDialog quickOptionDialog) {
        return (OnActionListener) x.l(1077, quickOptionDialog);
    }

    public interface OnCloseListener {
        void onClose();
    }

    /**
     * onSelect is given the whole list of SPVoucherBO, not a single voucher.
     */
    public interface OnVoucherListener {
        void onSelect(List<SPVoucherBO> voucherList);
    }

    public interface OnActionListener {
        void onConfirm();
    }
}
