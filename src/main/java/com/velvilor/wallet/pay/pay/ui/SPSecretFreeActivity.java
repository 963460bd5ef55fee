/*
 * Confirms a payment and lets the user choose between the password-free contract and entering a
 * password, then hands the order on to SPPassWordActivity. onCreate reads the order extras, binds
 * the views and fills the order details. It also fires two requests: one stores balance info in
 * cztInfo, the other uses server config to decide whether the password-free section is shown and
 * whether the protocol starts accepted. The config callback and both switches go through
 * showSignedLayout and hideSignedLayout, which keep isSecretMode in step with the screen. Confirm
 * forwards both flags, the intent extras and any loaded balance; back and title close report a
 * user cancel.
 */
package com.velvilor.wallet.pay.pay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.helper.ButtonStateHelper;
import com.velvilor.wallet.bizbase.hybrid.util.HybridNavigator;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.bizbase.response.SPHomeConfigResp;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.common.walletsdk_common.bean.PreOrderRespone;
import com.velvilor.wallet.framework.analysis_tool.AnalysisTracker;
import com.velvilor.wallet.pay.activity.SPPassWordActivity;
import com.velvilor.wallet.pay.bean.SPStartPayParams;
import com.velvilor.wallet.pay.pay.respone.SPCashierRespone;

import java.util.HashMap;
import java.util.Map;

import app.net.ButtonInputBinder;
import app.net.CztInfoRequest;
import app.net.NetError;
import app.net.PayResultHelper;
import app.net.QueryConfigRequest;
import app.net.ResourceManager;
import app.net.SPLog;
import app.net.StringDecryptor;

public class SPSecretFreeActivity extends BaseUiActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Lower switch, handled by this activity's onCheckedChanged; it is visible only while the
     * password-free layout is shown.
     */
    private Switch switchButton;
    /**
     * Upper switch with its own listener set in initViews; hideSignedLayout always unchecks it.
     */
    private Switch switchButtonTop;
    private LinearLayout userView;
    private LinearLayout detailView;
    private Button confirmButton;
    private TextView promptTextView;
    private TextView goodsNameView;
    private TextView appNameView;
    private TextView realAmountView;
    private TextView usernameView;
    private TextView contentView;
    private View lineView;
    private RelativeLayout contractTitleLayout;
    private LinearLayout protocolLayout;
    private TextView tipsView;
    /**
     * True while the password-free layout is shown; written only by showSignedLayout and
     * hideSignedLayout and sent as the isSecret extra. It stays false until the config response or
     * a switch changes it.
     */
    private boolean isSecretMode;

    private TextView contractTitleView;

    /**
     * 是否签约选中
     */
    private boolean isSignProtocolChecked;

    private PreOrderRespone preOrderResponse;

    private SPCashierRespone cashierResponse;
    private String payeeTrueName;
    /**
     * Set asynchronously by queryCztInfo; it stays null if the request fails or confirm is tapped
     * before the response arrives, and then no sp_balance extra is sent.
     */
    private SPHomeCztInfoResp cztInfo;
    
    private SPStartPayParams startPayParams;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.wifipay_activity_secret_free);
        setTitleText(getString(R.string.wifipay_confirm_pay));
        // Started first and runs in the background; its result is only read later in onClick.
        queryCztInfo();
        readIntentExtras();
        initViews();
        fillOrderInfo();
        // Must run after initViews, because its callback switches views that initViews looks up.
        querySignConfig();
       
    }

    /**
     * Same cancel path as onBackPressed: track the close, report the cancel, then let the base
     * class handle the click.
     */
    @Override
    public boolean onTitleLeftClick() {
        AnalysisTracker.trackEvent(SPSecretFreeActivity.this, "signpage_close", null, 3);
        reportUserCancel();
        return super.onTitleLeftClick();
    }

    /**
     * Reports the payment as cancelled by the user with result code -3 and a fixed callback
     * number, before the screen closes.
     */
    private void reportUserCancel() {
        Map<String, String> map = new HashMap<>();
        map.put("callback_number", "0027");
        PayResultHelper.notifyResult(this, -3, "用户取消", map);
    }

    
    
    /**
     * Requests balance info without payment tools, showing a loading indicator while the call
     * runs; the response is only stored for onClick, not displayed.
     */
    private void queryCztInfo() {
    	NetRequest request = new CztInfoRequest();
		request.addParam("isNeedPaymentTool", "N");
		request.addParam("bizCode", "DEFAULT_PAY");
		request.addParam("merchantNo", "10000");
		request.buildNetCall().execute(new NetCallback<SPHomeCztInfoResp>() {
			
			@Override
			public void onStart(Object param) {
				super.onStart(param);
				showLoading();
			}
			@Override
			public void onFinish(Object param) {
				super.onFinish(param);
				hideLoading();
			}
			
			// Returns false and leaves cztInfo null.
			@Override
            public boolean onFailure(@NonNull NetError error, Object param) {
               return false;
            }

            @Override
            public void onSuccess(@NonNull SPHomeCztInfoResp response, Object param) {
            	cztInfo = response;
            }
		});
	}

    /**
     * Asks server config whether the password-free option is offered. Only a successful response
     * changes anything. A failed request, where onFailure returns true, leaves the views and both
     * flags as they were.
     */
    private void querySignConfig() {
        NetRequest request = new QueryConfigRequest();
        request.addParam("v", "withoutPayPwdSignSwitch");

        request.buildNetCall().execute(new NetCallback<SPHomeConfigResp>() {
            @Override
            public boolean onFailure(@NonNull NetError error, Object param) {
                return true;
            }

            @Override
            public void onSuccess(@NonNull SPHomeConfigResp response, Object param) {
                if (response.isSuccessful()) {
                    isSignProtocolChecked = "1".equals(response.resultObject.signProtocolCheck);
                    boolean isVisible = "1".equals(response.resultObject.withoutPayPwdSignSwitch);
                    // Example: withoutPayPwdSignSwitch "1" with signProtocolCheck "0" shows the
                    // password-free layout, tracks no contract event and later sends isdefault
                    // false; any value other than "1" hides it.
                    if (isVisible) {
                        showSignedLayout();
                        if (isSignProtocolChecked)
                        {
                          	 AnalysisTracker.trackEvent(SPSecretFreeActivity.this, "signpage_contract_con", null, 3);
                        }
                    } else {
                        hideSignedLayout();
                    }
                }
            }
        });
    }

    /**
     * Any extra may be null: cashierResponse is null-checked wherever it is read, while the start
     * params, pre-order response and payee name are forwarded unchanged.
     */
    private void readIntentExtras() {
        cashierResponse = (SPCashierRespone) getIntent().getSerializableExtra("secret_CASH_RESPONE");
        startPayParams = (SPStartPayParams) getIntent().getSerializableExtra("secret_startparms");
        preOrderResponse = (PreOrderRespone) getIntent().getSerializableExtra("secret_prepay_RESPONE");
        payeeTrueName = getIntent().getStringExtra("payeeTrueName");
        AnalysisTracker.trackEvent(SPSecretFreeActivity.this, "signpage_enter", null, 3);
    }

    /**
     * Must run before anything that touches the view fields, including the config callback.
     */
    private void initViews() {
        switchButton = findViewById(R.id.switch_button);
        switchButtonTop = findViewById(R.id.switch_button_top);
        userView = findViewById(R.id.layout_user_view);
        detailView = findViewById(R.id.layout_detail_view);
        confirmButton = findViewById(R.id.wifipay_btn_confirm);
        ButtonStateHelper.bindPressState(confirmButton);
        ButtonStateHelper.refreshState(confirmButton);
        promptTextView = findViewById(R.id.wifipay_pp_prompt_text);
        goodsNameView = findViewById(R.id.tv_goods_name);
        appNameView = findViewById(R.id.tv_appname);
        realAmountView = findViewById(R.id.tv_real_amount);
        usernameView = findViewById(R.id.tv_username);
        contentView = findViewById(R.id.tv_content);
        contractTitleView = findViewById(R.id.tv_contractTitle);
        lineView = findViewById(R.id.line_view);
        contractTitleLayout = findViewById(R.id.layout_contractTile);
        protocolLayout = findViewById(R.id.layout_protocol);
        tipsView = findViewById(R.id.tv_tips);
        switchButton.setOnCheckedChangeListener(this);
        confirmButton.setOnClickListener(this);
        promptTextView.setOnClickListener(this);
        new ButtonInputBinder(confirmButton);

        // Checking the upper switch hides the contract title and enters password-free mode;
        // unchecking it shows the title and returns to password mode.
        switchButtonTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    getContractTitleLayout(SPSecretFreeActivity.this).setVisibility(View.GONE);
                    triggerShowSignedLayout(SPSecretFreeActivity.this);
                } else {
                    getContractTitleLayout(SPSecretFreeActivity.this).setVisibility(View.VISIBLE);
                    triggerHideSignedLayout(SPSecretFreeActivity.this);
                }
            }
        });
    }

    // 切换状态 免密
    private void showSignedLayout() {
        // Password-free mode: shows the contract details, the lower switch and the protocol row,
        // and relabels the confirm button.
        isSecretMode = true;
        switchButton.setVisibility(View.VISIBLE);
        // setChecked notifies the listener only on an actual change. A programmatic check here
        // therefore also runs onCheckedChanged once, which tracks the switch event and re-enters
        // this method; the nested call finds the switch already checked and stops there.
        switchButton.setChecked(true);
        contractTitleLayout.setVisibility(View.GONE);
        userView.setVisibility(View.VISIBLE);
        detailView.setVisibility(View.VISIBLE);
        lineView.setVisibility(View.VISIBLE);
        confirmButton.setText(R.string.wifipay_pay_sign);
        protocolLayout.setVisibility(View.VISIBLE);
        // The tips text takes the contract title only when the cashier response carries a
        // contract; otherwise it keeps its previous text.
        if (cashierResponse != null && cashierResponse.getResultObject() != null && cashierResponse.getResultObject().getWithoutPayPwdContract() != null) {
            tipsView.setText(cashierResponse.getResultObject().getWithoutPayPwdContract().getContractTitle());
        }
    }

    // 输密状态
    private void hideSignedLayout() {
        // Password mode: the contract views become INVISIBLE rather than GONE, so they keep their
        // space, and the confirm button is re-enabled and relabelled.
        isSecretMode = false;
        switchButton.setVisibility(View.GONE);
        switchButton.setChecked(false);
        contractTitleLayout.setVisibility(View.VISIBLE);
        userView.setVisibility(View.INVISIBLE);
        detailView.setVisibility(View.INVISIBLE);
        lineView.setVisibility(View.INVISIBLE);
        confirmButton.setEnabled(true);
        ButtonStateHelper.refreshState(confirmButton);
        confirmButton.setText(R.string.wifipay_callpay_title);
        // If the upper switch was checked, its listener fires, shows the contract title and runs
        // this method once more; by then both switches are already unchecked, so the nested call
        // triggers no further events.
        switchButtonTop.setChecked(false);
        protocolLayout.setVisibility(View.GONE);
    }

    /**
     * Fills the order summary once from cashierResponse; nothing is filled when it or its result
     * object is null.
     */
    private void fillOrderInfo() {
        if (cashierResponse != null && cashierResponse.getResultObject() != null) {
            goodsNameView.setText(cashierResponse.getResultObject().getBody());
            appNameView.setText(cashierResponse.getResultObject().getAppName());
            realAmountView.setText(getString(R.string.wifipay_secret_amount, StringDecryptor.decryptObject(cashierResponse.getResultObject().getActPaymentAmount())));
            if (cashierResponse.getResultObject().getWithoutPayPwdContract() != null) {
                // An empty member name falls back to a generic wallet user label, and an empty
                // plan description falls back to the default service text; TextUtils.isEmpty
                // treats null as empty.
                usernameView.setText(TextUtils.isEmpty(cashierResponse.getResultObject().getWithoutPayPwdContract().getWithoutPayPwdMember()) == true ? ResourceManager.getInstance().getString("wifipay_wallet_user") : cashierResponse.getResultObject().getWithoutPayPwdContract().getWithoutPayPwdMember());
                contentView.setText(TextUtils.isEmpty(cashierResponse.getResultObject().getWithoutPayPwdContract().getPlanDescription())==true ? getResources().getString(R.string.wifipay_secret_service): cashierResponse.getResultObject().getWithoutPayPwdContract().getPlanDescription());
                contractTitleView.setText(cashierResponse.getResultObject().getWithoutPayPwdContract().getContractTitle());
            }

        }
    }

    /**
     * Tracks the back event and reports the cancel before the base class closes the screen.
     */
    @Override
    public void onBackPressed() {
        AnalysisTracker.trackEvent(SPSecretFreeActivity.this, "signpage_back", null, 3);
        reportUserCancel();
        super.onBackPressed();
    }


    /**
     * Listener for the lower switch only. It also runs on the programmatic setChecked calls in the
     * two layout methods, so the switch event is tracked then too.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AnalysisTracker.trackEvent(SPSecretFreeActivity.this, "signpage_clickswitch", null, 3);
        if (isChecked) {
            showSignedLayout();
        } else {
            hideSignedLayout();
        }
    }

    /**
     * Confirm hands every order object to SPPassWordActivity. The prompt text opens the protocol
     * page through HybridNavigator.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wifipay_btn_confirm) {
            Map<String, String> map = new HashMap<>();
            map.put("button_name", confirmButton.getText().toString());
            // Tracked as the text "true" or "false".
            map.put("ResposeCode", isSignProtocolChecked + "");
            AnalysisTracker.trackEvent(SPSecretFreeActivity.this, "signpage_confirmpay", map, 3);
            SPLog.logFormatWithStack("NEW_PAY_TYPE", "免密状态；" + isSecretMode);
            Intent intent = new Intent(SPSecretFreeActivity.this, SPPassWordActivity.class);
            intent.putExtra("payParams", startPayParams);
            intent.putExtra("preOrderInfo", preOrderResponse);
            intent.putExtra("prePayInfo", cashierResponse);
            intent.putExtra("isSecret", isSecretMode);
            intent.putExtra("isdefault", isSignProtocolChecked);
            intent.putExtra("payeeTrueName", payeeTrueName);
            intent.putExtra("payeeMemberId", getIntent().getStringExtra("payeeMemberId"));
            if (cztInfo != null && cztInfo.resultObject != null) {
                intent.putExtra("sp_balance", cztInfo.resultObject.availableBalance);
            }
            startActivity(intent);
            // Finishing here closes the screen without going through the cancel report used by
            // back and title close.
            finish();
        }else if(v.getId() == R.id.wifipay_pp_prompt_text){
            AnalysisTracker.trackEvent(SPSecretFreeActivity.this, "signpage_contract_open", null, 3);
            HybridNavigator.openUrl(this, "https://protocol-info.example/protocol/sw-proto.html");
        }
    }

    /**
     * Static entry points used by the upper switch's listener in initViews.
     */
    public static void triggerShowSignedLayout(SPSecretFreeActivity activity) {
        activity.showSignedLayout();
    }

    public static void triggerHideSignedLayout(SPSecretFreeActivity activity) {
        activity.hideSignedLayout();
    }

    public static RelativeLayout getContractTitleLayout(SPSecretFreeActivity activity) {
        return activity.contractTitleLayout;
    }

    public static boolean isSignProtocolCheckedOf(SPSecretFreeActivity activity) {
        return activity.isSignProtocolChecked;
    }

    /**
     * Each setter returns the value it stored.
     */
    public static boolean setSignProtocolChecked(SPSecretFreeActivity activity, boolean isSignProtocolChecked) {
        activity.isSignProtocolChecked = isSignProtocolChecked;
        return isSignProtocolChecked;
    }

    public static SPHomeCztInfoResp setCztInfo(SPSecretFreeActivity activity, SPHomeCztInfoResp cztInfo) {
        activity.cztInfo = cztInfo;
        return cztInfo;
    }
}
