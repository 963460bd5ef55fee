/*
 * Shows a QR-code tips panel whose icon, text and button change with a style string, and whose
 * button starts a payment-code action chosen by login state. Construction inflates the layout,
 * fires an asynchronous cashier-info query with this view as callback, then wires the clicks. The
 * query response records the account details and a password state. It may also start password
 * verification, a set-password dialog or an open-card dialog. The button later passes that
 * recorded state, with the current style, to PayCodeManager.
 */
package com.velvilor.wallet.home.code.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.hybrid.util.HybridNavigator;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.framework.analysis_tool.AnalysisTracker;
import com.velvilor.wallet.framework.widget.MessageDialog;
import com.velvilor.wallet.home.code.activity.SPPaymentCodeActivity;
import com.velvilor.wallet.home.code.manager.PayCodeManager;
import com.velvilor.wallet.home.code.manager.PayCodeNetwork;

import app.net.AccountState;
import app.net.NetError;
import app.net.RequestCallback;
import app.net.ResultCallback2;

public class SPQRCodeTipsView extends LinearLayout implements ResultCallback2, View.OnClickListener, RequestCallback {

	private ImageView iconView;
	private TextView titleView;
	private TextView detailsView;
	private Button actionButton;
	/**
	 * Passed as the start time to both query-info tracking calls; it is public and not assigned
	 * anywhere in this class.
	 */
	public long startTime;
	private String pageName;
	private String styleType;
	private SPPaymentCodeActivity activity;
	private Context context;
	/**
	 * Password state from the last query: 3 when the digit password is set, 2 when it is not, 4
	 * for any other flag, and 0 until a response arrives.
	 */
	private int digitPwdState;
	private SPHomeCztInfoResp cztInfo;

	public SPQRCodeTipsView(Context context) {
		super(context);
		// onFailure runs inflation, then the network query, then the listeners, in that order,
		// because onCancel and the query callbacks use views found during inflation.
		onFailure();
	}

	public SPQRCodeTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		onFailure();
	}

	public SPQRCodeTipsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		onFailure();
	}

	@Override
	public void onCancel() {
		detailsView.setOnClickListener(this);
		actionButton.setOnClickListener(this);
	}

	@Override
	public void onSuccess2() {
		// The cast requires the view to be created with an SPPaymentCodeActivity as its context;
		// any other context throws ClassCastException here, inside the constructor.
		activity = (SPPaymentCodeActivity) getContext();
		context = getContext();
		LayoutInflater.from(context).inflate(R.layout.wifipay_view_qrcode_tips, this);
		iconView = findViewById(R.id.wifipay_qrcode_tips_icon);
		titleView = findViewById(R.id.wifipay_qrcode_tips_title);
		detailsView = findViewById(R.id.wifipay_qrcode_tips_details);
		actionButton = findViewById(R.id.wifipay_qrcode_tips_btn);
	}

	public String getPageName() {
		return pageName;
	}

	public String getStyleType() {
		return styleType;
	}

	@Override
	public void onFailure() {
		onSuccess2();
		onComplete();
		onCancel();
	}

	@Override
	public void onComplete() {
		// The query is asynchronous, so cztInfo and digitPwdState stay null and 0 until onSuccess
		// or handleFailure runs.
		PayCodeNetwork.queryCashierInfo(false, this);
	}

	@Override
	public void onClick(View v) {
		if (v == detailsView) {
			HybridNavigator.openUrl(activity, "https://wallet.example/protocol/user.html");
		} else if (v == actionButton) {
			handleButtonClick();
		}
	}


	private void handleButtonClick() {
		// A logged-in user's click passes the cached query result and password state along with
		// the style; before the query returns, those are null and 0.
		if (AccountState.isLoggedIn()) {
			PayCodeManager.handleStyleChange(context, this, styleType, cztInfo, digitPwdState);
		} else {
			PayCodeManager.handleShowStyle(context, this, styleType);
		}
	}


	@Override
	public void onSuccess(Object result, Object method) {
		// Only results tagged QUERY_INFO are handled; results for any other method are ignored.
		if ("QUERY_INFO".equals(method)) {
			handleQueryInfo((SPHomeCztInfoResp) result);
		}
	}


	private void handleQueryInfo(SPHomeCztInfoResp response) {
		cztInfo = response;
		// This local pageName hides the field, so the tracking name set here never changes what
		// getPageName returns.
		String pageName = "register", statusName = "";
		if (response.isSuccessful()) {
			// Example: a successful response with a non-empty certNo and isSetDigitPwd "Y" sets
			// state 3, starts password verification and tracks ("register", "password"). With "N"
			// it sets state 2, shows the set-password dialog and tracks status "".
			if (!TextUtils.isEmpty(response.resultObject.certNo)) {
				if ("Y".equals(response.resultObject.isSetDigitPwd)) {
					digitPwdState = 3;
					PayCodeManager.startVerifyPassword(context);
					statusName = "password";
				} else if ("N".equals(response.resultObject.isSetDigitPwd)) {
					digitPwdState = 2;
					PayCodeManager.showSetPasswordDialog(context);
				} else {
					digitPwdState = 4;
				}
			} else {
				// An empty certNo shows the open-card prompt and tracks status "anonymous" without
				// changing digitPwdState.
				showOpenCardDialog();
				statusName = "anonymous";
			}
		} else {
			// An unsuccessful response still replaces cztInfo, but it is tracked with both names
			// empty.
			pageName = "";
		}
		AnalysisTracker.trackQueryInfo(context, startTime, pageName, statusName);
	}


	public void showOpenCardDialog() {
		// The neutral button tracks "bindCard" and starts card binding; the cancel button only
		// tracks "cancel".
		activity.showAlertDialog("", getResources().getString(R.string.wifipay_payment_qrcode_open_title), getResources().getString(R.string.wifipay_thawaccount_title), new MessageDialog.OnNeutralListener() {
			@Override
			public void onNeutral() {
				AnalysisTracker.trackDialogClick(activity, "bindCard");
				PayCodeManager.bindCard(activity);
			}
		}, getResources().getString(R.string.wifipay_cancel), new MessageDialog.OnConfirmListener() {
			@Override
			public void onConfirm() {
				AnalysisTracker.trackDialogClick(activity, "cancel");
			}
		}, true);
	}

	@Override
	public boolean handleFailure(NetError error, Object method) {
		if ("QUERY_INFO".equals(method)) {
			activity.showToast(getResources().getString(R.string.wifipay_pwd_crypto_error));
			AnalysisTracker.trackQueryInfo(context, startTime, "", "other");
			// Returning true only for QUERY_INFO tells the caller this failure was handled here;
			// other methods are left to the caller.
			return true;
		}
		return false;
	}

	public void setShowStyle(String type) {
		// styleType is stored before the checks, so an unrecognized type still changes what the
		// button does later while leaving the panel's views as they were.
		styleType = type;
		if ("CODE_STYLE_NETWORK_NONE".equals(type)) {
			pageName = "refresh";
			iconView.setImageResource(R.drawable.wifipay_payment_mark);
			titleView.setText(getResources().getString(R.string.wifipay_payment_qrcode_network_none));
			actionButton.setText(getResources().getString(R.string.wifipay_payment_qrcode_refresh));
			detailsView.setVisibility(View.GONE);
			activity.getMoreButton().setVisibility(View.VISIBLE);
		} else if ("OPEN_STYLE".equals(type)) {
			// OPEN_STYLE also asks the activity to request pay codes before it updates the panel.
			activity.requestPayCodes();
			pageName = "ikown";
			iconView.setImageResource(R.drawable.wifipay_barcode_tips_icon);
			titleView.setText(getResources().getString(R.string.wifipay_payment_qrcode_first_tips));
			actionButton.setText(getResources().getString(R.string.wifipay_payment_barcode_tips_know));
			detailsView.setVisibility(View.VISIBLE);
			activity.getMoreButton().setVisibility(View.VISIBLE);
		} else if ("NO_OPEN_STYLE".equals(type)) {
			pageName = "turnOn";
			iconView.setImageResource(R.drawable.wifipay_payment_mark);
			titleView.setText(getResources().getString(R.string.wifipay_payment_qrcode_open_status));
			actionButton.setText(getResources().getString(R.string.wifipay_payment_qrcode_tips));
			detailsView.setVisibility(View.GONE);
			// Only NO_OPEN_STYLE hides the activity's more button; the other two styles make it
			// visible.
			activity.getMoreButton().setVisibility(View.GONE);
		}
	}

}
