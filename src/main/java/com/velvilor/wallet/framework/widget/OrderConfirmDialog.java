/*
 * Reuses the cashier dialog with no cards and no balance, so no card is selected and the card row
 * shows the new-card text. The row is then disabled and the password-free switch hidden.
 */
package com.velvilor.wallet.framework.widget;

import android.app.Activity;
import android.view.View;

import com.velvilor.wallet.pay.pay.bean.SPVoucherBO;
import com.velvilor.wallet.pay.pay.respone.SPCashierRespone;

import java.util.List;

/**
 * 订单确认：账户尚无支付方式时展示订单，确认后去绑卡支付；没有选卡和免密开关。
 */
public class OrderConfirmDialog extends CashierDialog {

    public OrderConfirmDialog(Activity activity, SPCashierRespone cashierRespone, List<SPVoucherBO> vouchers,
                              boolean couponSelected, String prepayId) {
        super(activity, cashierRespone, prepayId, null, vouchers, couponSelected, null);
        cardView.setEnabled(false);
        withoutPwdSwitch.setVisibility(View.GONE);
    }
}
