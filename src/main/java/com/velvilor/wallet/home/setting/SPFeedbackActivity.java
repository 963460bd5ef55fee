/*
 * Lets a logged-in user send a phone number and a feedback text to the server. onCreate sets the
 * layout, then initViews reads a serialized SPHomeCztInfoResp from the launching intent, wires the
 * submit button and prefills the phone field. Tapping submit runs submitFeedback, which checks
 * login again and enqueues a FeedbackRequest. A loading indicator covers the time between the
 * request's start and finish callbacks. A successful reply shows a thank-you toast and closes the
 * screen.
 */
package com.velvilor.wallet.home.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.helper.ButtonStateHelper;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.framework.widget.SPEditTextView;
import com.velvilor.wallet.home.response.SPFeedBackResp;

import app.net.AccountManager;
import app.net.FeedbackRequest;
import app.net.InputStateWatcher;
import app.net.NetError;
import app.net.ResourceUtils;

public class SPFeedbackActivity extends BaseUiActivity {

    /**
     * Comes from the intent extra and may be null when the extra is absent; fillLoginName checks
     * for that before reading it.
     */
    private SPHomeCztInfoResp cztInfo;
    private SPEditTextView phoneEditView;
    private EditText contentEditText;
    private String loginName;

    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            submitFeedback();
        }
    };

    private void initTitle() {

        setTitleText(ResourceUtils.getString(R.string.wifipay_me_suggest_feedback));
    }

    private void submitFeedback() {
        // Login is checked when the button is tapped, not only when the field was filled, so a
        // signed-out user gets a toast and no request is sent.
        if (!AccountManager.getInstance().getAuthService().isLogin()) {
            showToast(ResourceUtils.getString(R.string.wifipay_login_restart));
            return;
        }
        NetRequest feedbackRequest = new FeedbackRequest();
        // The phone is sent as the field shows it; when logged in this is the trimmed, locked
        // login name.
        feedbackRequest.addParam("phone", phoneEditView.getEditText().getText().toString());
        feedbackRequest.addParam("content", contentEditText.getText().toString());
        feedbackRequest.buildNetCall().enqueue(new NetCallback<SPFeedBackResp>() {
            @Override
            public void onStart(Object extra) {
                super.onStart(extra);
                SPFeedbackActivity.this.showLoading();
            }

            @Override
            public void onFinish(Object extra) {
                super.onFinish(extra);
                SPFeedbackActivity.this.hideLoading();
            }

            @Override
            public void onSuccess(@NonNull SPFeedBackResp response, Object extra) {
                // A reply can reach onSuccess and still be unsuccessful; then no toast is shown
                // and the screen stays open.
                if (response.isSuccessful()) {
                    showToast(ResourceUtils.getString(R.string.wifipay_thanks_for_suggest));
                    finish();
                }
            }

            @Override
            public boolean onFail(@NonNull NetError error, Object extra) {
                return false;
            }
        });
    }

    private void fillLoginName() {
        if (cztInfo != null && cztInfo.resultObject != null) {
            loginName = cztInfo.resultObject.loginName;
            // The phone field is only filled and locked when the user is logged in and a name
            // exists; otherwise the user types the number.
            if (AccountManager.getInstance().getAuthService().isLogin() && loginName != null) {                  //当前处于登录状态
                if (loginName.contains("@")) {
                    loginName = loginName.substring(0, loginName.indexOf("@"));
                }
                phoneEditView.setText(loginName);
                phoneEditView.setEnabled(false);
            }
        }
    }

    private void initViews() {
        Intent intent = this.getIntent();
        // The "login_name" extra carries the whole info response object, not a plain string.
        cztInfo = (SPHomeCztInfoResp) intent.getSerializableExtra("login_name");
        phoneEditView = findViewById(R.id.wifipay_feedback_phone);
        contentEditText = findViewById(R.id.wifipay_feedback_content);
        contentEditText.setTextColor(getResources().getColor(R.color.wifipay_color_333333));
        Button submitBtn = findViewById(R.id.wifipay_btn_commit);
        ButtonStateHelper.bindPressState(submitBtn);
        ButtonStateHelper.refreshState(submitBtn);
        submitBtn.setOnClickListener(submitClickListener);
        // Must run after phoneEditView is looked up, since fillLoginName writes into it.
        fillLoginName();
        // The watcher is given both inputs and the submit button, so the button's state follows
        // the phone and content fields.
        InputStateWatcher helper = new InputStateWatcher();
        helper.addInput(phoneEditView.getEditText());
        helper.addInput(contentEditText);
        helper.bindButton(submitBtn);
        // Focus goes to the content box because the phone field may already be filled and
        // disabled.
        contentEditText.requestFocus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initViews, or every findViewById call there would return
        // null.
        setContentView(R.layout.wifipay_activity_suggest_feedback);
        initTitle();
        initViews();
    }
}
