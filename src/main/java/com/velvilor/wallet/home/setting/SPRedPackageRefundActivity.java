/*
 * Lets the user choose how red-packet refunds are returned: to the balance or back the original
 * way. onCreate finds the views, asks the server for the current type, then binds the row taps.
 * The refundType field is shared by all three paths. A tap sets it at once and sends a
 * SetRefundTypeRequest. Ticks only move when the server answers. A failed request puts the field
 * back to whatever the ticks show. The tips icon opens an explanatory dialog.
 */
package com.velvilor.wallet.home.setting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.home.response.SPQueryRedPackageRefundResp;

import app.net.NetError;
import app.net.QueryRefundTypeRequest;
import app.net.SetRefundTypeRequest;

/**
 * 红包退款设置页面
 */
public class SPRedPackageRefundActivity extends BaseUiActivity {
    /**
     * Holds "BALANCE", "ORIGINAL" or null; a tap sets it before the request finishes, so it can
     * run ahead of the ticks until the reply arrives.
     */
    private String refundType;
    //余额退款
    private RelativeLayout balanceLayout;
    //原路退回
    private RelativeLayout returnLayout;
    //余额退款的勾
    private ImageView balanceImage;
    //原路退回的勾
    private ImageView returnImage;
    //原路退回的tips
    private ImageView returnTipsImage;

    private void bindClickListeners() {
        //余额退款的点击事件
        balanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //未设置退款类型或当前为原路退回的情况
                if (TextUtils.isEmpty(refundType) || refundType.equals("ORIGINAL")) {
                    refundType = "BALANCE";
                    requestRefund("BALANCE");
                }
            }
        });
        //原路退回的点击事件
        returnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //未设置退款类型或当前为余额退款的情况
                if (TextUtils.isEmpty(refundType) || refundType.equals("BALANCE")) {
                    refundType = "ORIGINAL";
                    requestRefund("ORIGINAL");
                }
            }
        });
        returnTipsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRefundDialog();
            }
        });
    }

    private void showRefundDialog() {
        // The dialog is shown first and its content set afterwards on its window, so the inflated
        // layout replaces the builder's default content.
        final AlertDialog refundDialog = new AlertDialog.Builder(this, R.style.protocol_dialog_style).create();
        refundDialog.show();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.wifipay_view_refund, null);
        TextView confirmBtn = dialogView.findViewById(R.id.wifipay_view_refund_btn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refundDialog.dismiss();
            }
        });
        Window window = refundDialog.getWindow();
        window.setContentView(dialogView);
    }

    /**
     * The parameter shadows the field: inside the callback refundType is the requested type, and
     * the field is reached through SPRedPackageRefundActivity.this.
     */
    private void requestRefund(final String refundType) {
        NetRequest request = new SetRefundTypeRequest();
        request.addParam("refundType", refundType);
        request.buildNetCall().enqueue(new NetCallback<SPBaseNetResponse>() {
            @Override
            public void onSuccess(@NonNull SPBaseNetResponse response, Object extra) {
                // The reply's own status is not checked here; reaching onSuccess is enough to move
                // the ticks to the requested option.
                if (refundType.equals("BALANCE")) {
                    balanceImage.setVisibility(View.VISIBLE);
                    returnImage.setVisibility(View.GONE);
                } else if (refundType.equals("ORIGINAL")) {
                    returnImage.setVisibility(View.VISIBLE);
                    balanceImage.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onFail(@NonNull NetError error, Object extra) {
                // Put the field back to the type the ticks show, so the same option can be tapped again.
                if (refundType.equals(SPRedPackageRefundActivity.this.refundType)) {
                    if (balanceImage.getVisibility() == View.VISIBLE) {
                        SPRedPackageRefundActivity.this.refundType = "BALANCE";
                    } else if (returnImage.getVisibility() == View.VISIBLE) {
                        SPRedPackageRefundActivity.this.refundType = "ORIGINAL";
                    } else {
                        // With neither tick visible the field goes back to null, so both rows
                        // accept a tap.
                        SPRedPackageRefundActivity.this.refundType = null;
                    }
                }
                return false;
            }
        });
    }

    private void queryRefundType() {
        QueryRefundTypeRequest queryRefundTypeRequest = new QueryRefundTypeRequest();
        queryRefundTypeRequest.buildNetCall().enqueue(new NetCallback<SPQueryRedPackageRefundResp>() {
            @Override
            public void onSuccess(@NonNull SPQueryRedPackageRefundResp response, Object extra) {
                // The field takes the server value as is; a null value leaves both rows tappable,
                // and any other string leaves both ticks as they were.
                refundType = response.refundType;
                if ("BALANCE".equals(response.refundType)) {
                    balanceImage.setVisibility(View.VISIBLE);
                    returnImage.setVisibility(View.GONE);
                } else if ("ORIGINAL".equals(response.refundType)) {
                    returnImage.setVisibility(View.VISIBLE);
                    balanceImage.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onFail(@NonNull NetError error, Object extra) {
                return false;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifipay_activity_redpackage_refund);
        setTitleText("红包退款方式");
        balanceLayout = findViewById(R.id.wifipay_red_package_refund_balance);
        returnLayout = findViewById(R.id.wifipay_red_package_refund_return);
        balanceImage = findViewById(R.id.wifipay_red_package_refund_balance_img);
        returnImage = findViewById(R.id.wifipay_red_package_refund_return_img);
        returnTipsImage = findViewById(R.id.wifipay_red_package_refund_return_tips);
        // The query starts before listeners are bound. A tap that lands before its reply sees a
        // null field and sends a set request, and the query's reply may later overwrite the field.
        queryRefundType();
        bindClickListeners();
    }
}
