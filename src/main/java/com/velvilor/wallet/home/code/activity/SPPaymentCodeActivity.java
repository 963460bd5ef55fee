/*
 * Shows the wallet's pay-by-code screen and drives it through its network callbacks. Start-up
 * queries cashier info; that result caches the user's cards and hands the saved open status to
 * PayCodeManager. Enabling or suspending sends a status update, and a successful enable fetches a
 * batch of codes and swaps the container's content. While a code is shown, a timer polls its auth
 * status every 3 seconds. Each poll answer leads to a waiting spinner with a 60-second timeout,
 * the result or password screen, or a dialog. Callbacks, the timer task and the message handler
 * all share fields such as codeView, paying and codeStatus.
 */
package com.velvilor.wallet.home.code.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.net.SPLog;
import app.net.RequestCallback;
import app.net.ResourceUtils;
import app.net.NetError;
import app.net.ResultCallback2;
import app.net.NetworkUtils;
import app.net.ViewHelper;

import com.velvilor.core.other.TaskExecutor;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.bean.SPCashierType;
import com.velvilor.wallet.bizbase.bean.SPPayCard;
import com.velvilor.wallet.bizbase.hybrid.util.HybridNavigator;
import com.velvilor.wallet.bizbase.other.DeviceInfo;
import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.bizbase.ui.BaseUiActivity;
import com.velvilor.wallet.framework.analysis_tool.AnalysisTracker;
import com.velvilor.wallet.framework.widget.MessageDialog;
import com.velvilor.wallet.home.code.bean.SPNewResponseCode;
import com.velvilor.wallet.home.code.manager.PayCodeManager;
import com.velvilor.wallet.home.code.manager.PayCodeNetwork;
import com.velvilor.wallet.home.code.response.SPBatchPayCodeResp;
import com.velvilor.wallet.home.code.response.SPPayCodeAuthResp;
import com.velvilor.wallet.home.code.response.SPPayCodeStatusResp;
import com.velvilor.wallet.home.code.util.SPCacheHelper;
import com.velvilor.wallet.home.code.view.SPQRCodeTipsView;
import com.velvilor.wallet.home.code.view.SPQRCodeView;
import com.velvilor.wallet.home.widget.pop.CustomPopupWindow;
import com.velvilor.wallet.pay.activity.SPPassWordActivity;
import com.velvilor.wallet.pay.activity.SPPayResultActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One activity is both the request callback for every PayCodeNetwork call and the click and
 * popup-inflation listener, so the responses and clicks below all land in this object.
 */
public class SPPaymentCodeActivity extends BaseUiActivity implements RequestCallback, View.OnClickListener,
        CustomPopupWindow.ContentInflatedListener {

    /**
     * Status strings sent to the server and cached locally; STATUS_ENABLED and ENABLED_STATUS both
     * hold "ENABLED", so a value set from one matches a check against the other.
     */
    public static final String STATUS_SUSPEND = "SUSPEND";
    public static final String STATUS_ENABLED = "ENABLED";
    public static final String STATUS_VALID = "VALID";
    public static final String ENABLED_STATUS = "ENABLED";
    public static final String SHOW_PAY_CODE_KEY = "SHOW_PAY_CODE";
    /**
     * Styles passed to SPQRCodeTipsView.setShowStyle to choose which tips layout replaces the
     * code.
     */
    public static final String STYLE_NO_OPEN = "NO_OPEN_STYLE";
    public static final String STYLE_OPEN = "OPEN_STYLE";
    /**
     * Static, so it is shared by every instance: onStop clears it when the whole app leaves the
     * foreground, and the next onResume uses that to reload cached codes once.
     */
    public static boolean resumedFromBackground;
    public static final String STYLE_NETWORK_NONE = "CODE_STYLE_NETWORK_NONE";
    /**
     * What values of messageHandler: a 60-second payment timeout and a delayed alert dialog.
     */
    private static final int MSG_OUT_TIME = 1;
    private static final int MSG_SHOW_DIALOG = 2;

    private SPQRCodeTipsView tipsView;
    private SPQRCodeView codeView;

    private LinearLayout container;
    private TextView instructionsView;
    private TextView suspendView;
    private TextView cancelView;
    private ImageView moreButton;

    private ArrayList<SPPayCard> payCards = new ArrayList<SPPayCard>();
    private SPPayCard currentCard;
    private Timer refreshTimer;
    private RefreshTask refreshTask;

    /**
     * Sent with batch code requests; stays empty unless the app version or app key is known.
     */
    private String loginInfo = "";
    private CustomPopupWindow morePopup;
    private String outTradeNo;
    /**
     * Set from isSetDigitPwd: 3 for "Y", 2 for "N", 4 for anything else, and left unchanged when
     * certNo is empty.
     */
    private int digitPwdStatus;
    /**
     * True from a PAY_ING poll until a final result, the timeout message or resetPayCode, so only
     * one 60-second timeout is queued per wait.
     */
    private boolean paying = false;
    /**
     * Holds the last requested change (SUSPEND or ENABLED) so the status response and error
     * handlers know which request they are answering; empty until one is made.
     */
    private String codeStatus = "";
    private String pageName;
    private long pageStartTime;
    /**
     * Makes sure the page-show event is tracked once, by whichever of the code view or tips view
     * is shown first.
     */
    private boolean pageReported = false;

    /**
     * Start times of the three kinds of request, passed to the trackers with the response time so
     * the tracker gets both ends of each call.
     */
    private long batchRequestTime;
    private long authRequestTime;
    private long statusRequestTime;
    private SPHomeCztInfoResp infoResp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPage();
    }

    public void initPage() {
        initView();
        initData();
        initListener();
    }

    public void initListener() {
        moreButton.setOnClickListener(this);
    }

    /**
     * The cashier-info query runs only when online; with no network, no QUERY_INFO answer arrives
     * and the container keeps its initial layout.
     */
    public void initData() {
        if (NetworkUtils.isConnected()) {
            PayCodeNetwork.queryCashierInfo(true, this);
        }

        // The pair is built unless both parts are empty; for example, an empty version and a key
        // "K" give ",K".
        if (!(TextUtils.isEmpty(DeviceInfo.getInstance().getAppVersion()) &&
                TextUtils.isEmpty(DeviceInfo.getInstance().getAppKey()))) {
            loginInfo = DeviceInfo.getInstance().getAppVersion() + "," + DeviceInfo.getInstance().getAppKey();
        } else {
            loginInfo = "";
        }
    }

    /**
     * Records the page start time before the layout is set, so the tracked page-show interval
     * covers inflation as well.
     */
    public void initView() {
        pageStartTime = System.currentTimeMillis();
        // Raise the screen brightness when it is below 45%
        if (PayCodeManager.getScreenBrightness(this) / 255.0f * 100 < 45) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Worked case: a system brightness of 100 gives 100 / 255 * 100 ≈ 39.2, which is below
            // 45, so this window's brightness is set to about 45%; the system setting itself is
            // untouched.
            lp.screenBrightness = 0.45098039f;
            getWindow().setAttributes(lp);
        }
        // FLAG_SECURE stops the window, and so the code on it, from appearing in screenshots or on
        // non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.wifipay_activity_payment_code);
        setTitleText(ResourceUtils.getString(R.string.wifipay_payment_code_title));
        container = findViewById(R.id.wifipay_payment_container);
        moreButton = findViewById(R.id.wifipay_payment_more);
    }

    @Override
    public void onClick(View v) {
        // instructionsView, suspendView and cancelView stay null until the popup has been built
        // once, so before that only moreButton can match.
        if (v == moreButton) {
            showMorePopup();
        } else if (v == instructionsView) {
            AnalysisTracker.trackInstructionsClick(this);
            HybridNavigator.openUrl(this, "https://wallet.example/protocol/user.html");
            dismissMorePopup();
        } else if (v == suspendView) {
            showSuspendDialog();
        } else if (v == cancelView) {
            dismissMorePopup();
        }
    }

    private void dismissMorePopup() {
        if (morePopup != null) {
            morePopup.dismiss();
        }
    }

    /**
     * Returns early while the popup is already showing, so repeated taps do not stack popups or
     * record extra clicks.
     */
    private void showMorePopup() {
        if (morePopup != null && morePopup.isShowing()) {
            return;
        }
        AnalysisTracker.trackMoreClick(this);
        int layout = R.layout.wifipay_payment_code_popup;
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(layout, null);
        ViewHelper.apply(view);
        // The layout is inflated here only so its measured height sizes the popup; the builder
        // inflates the same layout again and reports those views through onContentInflated.
        morePopup = new CustomPopupWindow.Builder(this).setContentLayout(layout).setSize(ViewGroup.LayoutParams.MATCH_PARENT, view.getMeasuredHeight())
                .setBackgroundAlpha(0.5f).setAnimationStyle(R.style.wifipay_popup_animup).setStyleListener(this).build();
        morePopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onContentInflated(View contentView, int layout) {
        instructionsView = contentView.findViewById(R.id.wifipay_payment_code_instructions);
        suspendView = contentView.findViewById(R.id.wifipay_payment_code_suspend);
        cancelView = contentView.findViewById(R.id.wifipay_payment_code_cancel);
        instructionsView.setOnClickListener(this);
        suspendView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    /**
     * The network type is only for the tracker; the dialog itself is shown even with no
     * connection.
     */
    private void showSuspendDialog() {
        String type = NetworkUtils.isConnected() ? "goodNet" : "noNet";
        AnalysisTracker.trackSuspendClick(this, System.currentTimeMillis(), type);
        dismissMorePopup();

        showAlertDialog(null, ResourceUtils.getString(R.string.wifipay_payment_qrcode_suspend_title),
                ResourceUtils.getString(R.string.wifipay_payment_qrcode_suspend),
                new MessageDialog.OnNeutralListener() {
                    @Override
                    public void onNeutral() {
                        // Polling stops first, so no auth query runs against a code that is about
                        // to stop working.
                        cancelTimers();
                        if (codeView != null) {
                            codeView.cancelTimers();
                        }
                        codeStatus = STATUS_SUSPEND;
                        // Clears the cached code list, so a later enable must fetch a fresh batch
                        // instead of reusing old codes.
                        SPCacheHelper.savePayCodeList(SPPaymentCodeActivity.this, null);
                        statusRequestTime = System.currentTimeMillis();
                        // Suspending sends an empty password, unlike enabling in onActivityResult;
                        // the answer comes back under the CODE_STATUS tag.
                        PayCodeNetwork.updateCodeStatus("", STATUS_SUSPEND,
                                SPPaymentCodeActivity.this);
                        // The SUSPEND status is cached at once, before the server answers;
                        // handleStatusError also shows the not-open tips for a failed suspend.
                        SPCacheHelper.savePayCodeStatus(SPPaymentCodeActivity.this,
                                STATUS_SUSPEND);
                        showTipsView(STYLE_NO_OPEN);
                    }
                },
                ResourceUtils.getString(R.string.wifipay_common_cancel),
                new MessageDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        AnalysisTracker.trackSuspendCancel(SPPaymentCodeActivity.this);
                    }
                }, true);
    }

    /**
     * Responses are routed by their string tag. QUERY_CODE_STATUS carries the
     * auth poll answer.
     */
    @Override
    public void onSuccess(Object response, Object tag) {
        if ("BATCH_CODE".equals(tag)) {
            handleBatchResult((SPBatchPayCodeResp) response);
        } else if ("CODE_STATUS".equals(tag)) {
            handleStatusResult((SPPayCodeStatusResp) response);
        } else if ("QUERY_CODE_STATUS".equals(tag)) {
            handleAuthResult((SPPayCodeAuthResp) response);
        } else if ("QUERY_INFO".equals(tag)) {
            // Kept in a field because showCodeView later reads availableBalance from it; a batch
            // result that arrives before this answer would find it null.
            infoResp = (SPHomeCztInfoResp) response;
            handleInfoResult(infoResp);
        }
    }

    @Override
    public boolean handleFailure(NetError netError, Object obj) {
        if ("BATCH_CODE".equals(obj)) {
            handleBatchError(netError);
            return true;
        } else if ("CODE_STATUS".equals(obj)) {
            handleStatusError(netError);
            return true;
        } else if ("QUERY_INFO".equals(obj)) {
            AnalysisTracker.trackQueryInfo(this, "fail", "");
            return true;
        }
        return false;
    }

    /**
     * Each auth poll answer is matched against the payment statuses. Status, order number and
     * message stay empty unless a branch sets them, and each answer is tracked at the end. A
     * failed response or the CLOSED branch is therefore tracked with empty values.
     */
    private void handleAuthResult(SPPayCodeAuthResp resp) {
        String status = "";
        String resultMessage = "";
        String orderNo = "";
        long currentTime = System.currentTimeMillis();
        if (resp.isSuccessful()) {
            // PAY_ING only checks the record without adding one, so later polls for the same order
            // can still reach a final branch.
            if (SPNewResponseCode.PAY_ING.getCode().equals(resp.getResultObject().getPaymentStatus())) {
                status = SPNewResponseCode.PAY_ING.getCode();
                orderNo = resp.getResultObject().getOutTradeNo();
                if (PayCodeManager.isNotRecorded(SPPaymentCodeActivity.this,
                        resp.getResultObject().getOutTradeNo())) {
                    clearPendingOrder();
                    if (codeView != null) {
                        codeView.cancelTimers();
                    }
                    // The paying flag keeps repeat PAY_ING polls from restarting the spinner or
                    // queueing a second 60-second timeout.
                    if (!isPaying()) {
                        outTradeNo = resp.getResultObject().getOutTradeNo();
                        paying = true;
                        showProgress();
                        messageHandler.sendEmptyMessageDelayed(MSG_OUT_TIME, 60 * 1000);
                    }
                }
            } else if (SPNewResponseCode.PAY_SUCCESS.getCode().equals(resp.getResultObject().getPaymentStatus())) {
                status = SPNewResponseCode.PAY_SUCCESS.getCode();
                orderNo = resp.getResultObject().getOutTradeNo();
                // Each final branch acts only when addRecordIfAbsent returns true, so one order
                // opens the result page, password page or dialog at most once however many polls
                // report it.
                if (PayCodeManager.addRecordIfAbsent(SPPaymentCodeActivity.this,
                        resp.getResultObject().getOutTradeNo())) {
                    clearPendingOrder();
                    // resetPayCode removes the pending timeout, hides the spinner and stops
                    // polling before another screen or dialog takes over.
                    resetPayCode();
                    Intent taskIntent = new Intent(SPPaymentCodeActivity.this, SPPayResultActivity.class);// 跳支付结果页面
                    taskIntent.putExtra("PAYMENTCODE", SPCashierType.PAYMENTCODE.getType()); // 当前收款类型
                    taskIntent.putExtra("MERCHANT_NAME", resp.getResultObject().getMerchantName());
                    taskIntent.putExtra("PAY_AMOUNT", resp.getResultObject().getTotalFee());
                    taskIntent.putExtra("MERCHANT", resp.getResultObject().getOutTradeNo());
                    startActivity(taskIntent);
                }
            } else if (SPNewResponseCode.USER_PAYING.getCode().equals(resp.getResultObject().getPaymentStatus())) {
                status = SPNewResponseCode.USER_PAYING.getCode();
                orderNo = resp.getResultObject().getOutTradeNo();
                if (PayCodeManager.addRecordIfAbsent(SPPaymentCodeActivity.this,
                        resp.getResultObject().getOutTradeNo())) {
                    clearPendingOrder();
                    resetPayCode();
                    // The whole auth result object goes to the password screen as AUTH_PAY_CODE.
                    Intent intent = new Intent(SPPaymentCodeActivity.this, SPPassWordActivity.class);
                    intent.putExtra("PAYMENTCODE", SPCashierType.PAYMENTCODE.getType()); //请传当前收款方式
                    intent.putExtra("AUTH_PAY_CODE", resp.getResultObject());
                    startActivity(intent);
                }
            } else if (SPNewResponseCode.PAY_FAIL.getCode().equals(resp.getResultObject().getPaymentStatus())) {
                status = SPNewResponseCode.PAY_FAIL.getCode();
                resultMessage = resp.getResultObject().getPaymentStatusDesc();
                orderNo = resp.getResultObject().getOutTradeNo();
                if (PayCodeManager.addRecordIfAbsent(SPPaymentCodeActivity.this,
                        resp.getResultObject().getOutTradeNo())) {
                    clearPendingOrder();
                    resetPayCode();
                    AnalysisTracker.trackPayFail(this, System.currentTimeMillis(),
                            resp.getResultObject().getPaymentStatusDesc(), resp.getResultObject().getOutTradeNo(),
                            "fail");
                    // Failure and closed messages go through the handler with a 500 ms delay, not
                    // straight into a dialog.
                    postDialogMessage(resp.getResultObject().getPaymentStatusDesc());
                }
            } else if (SPNewResponseCode.CLOSED.getCode().equals(resp.getResultObject().getPaymentStatus())) {
                if (PayCodeManager.addRecordIfAbsent(SPPaymentCodeActivity.this,
                        resp.getResultObject().getOutTradeNo())) {
                    clearPendingOrder();
                    resetPayCode();
                    postDialogMessage(resp.getResultObject().getPaymentStatusDesc());
                }
            } else if (SPNewResponseCode.PAY_INIT.getCode().equals(resp.getResultObject().getPaymentStatus())) {
                status = SPNewResponseCode.PAY_INIT.getCode();
                orderNo = resp.getResultObject().getOutTradeNo();
            }
        }
        // authRequestTime is the time RefreshTask sent the poll, so the tracker gets both the send
        // and receive times.
        AnalysisTracker.trackAuthStatus(this, authRequestTime, status, currentTime, orderNo, resultMessage);
    }

    /**
     * Does nothing offline. With no valid cached code it requests a new batch; otherwise it only
     * fills a code view that exists and has no code yet from the cache.
     */
    public void requestPayCodes() {
        if (!NetworkUtils.isConnected()) {
            return;
        }
        if (!PayCodeManager.hasValidPayCode(this)) {
            batchRequestTime = System.currentTimeMillis();
            PayCodeNetwork.requestBatchPayCode(this, loginInfo, this);
        } else if (codeView != null && TextUtils.isEmpty(codeView.getCodeStr())) {
            codeView.loadCodes(SPCacheHelper.getPayCodeList(this));
        }
    }

    private void clearPendingOrder() {
    }

    /**
     * Lazily reads the saved card from the cache the first time; after that the field, also set by
     * handleInfoResult, is returned.
     */
    public SPPayCard getCurrentCard() {
        if (currentCard == null) {
            currentCard = SPCacheHelper.getPayCard(this);
        }
        return currentCard;
    }

    /**
     * Reloads from the cache only when the list is null or empty, so a populated list from
     * handleInfoResult takes precedence.
     */
    public ArrayList<SPPayCard> getPayCards() {
        if (payCards == null || payCards.size() <= 0) {
            payCards = (ArrayList<SPPayCard>) SPCacheHelper.getPayCardList(this);
        }
        return payCards;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 carries the chosen card under "card_current"; it is applied whatever the
        // request code was.
        if (resultCode == 2 && data.getExtras() != null) {
            SPPayCard payCard = (SPPayCard) data.getExtras().getSerializable("card_current");
            selectPayCard(payCard);
        }
        // The verified password turns the code on; handleStatusResult reads codeStatus.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            codeStatus = STATUS_ENABLED;
            statusRequestTime = System.currentTimeMillis();
            PayCodeNetwork.updateCodeStatus(data.getStringExtra("password"), STATUS_ENABLED, this);
        }
    }

    /**
     * A null card is ignored. Otherwise the code view is given the card with true as its second
     * argument; this method needs codeView to be non-null.
     */
    private void selectPayCard(SPPayCard card) {
        if (card != null) {
            SPLog.logFormatWithStack("PAY_CODE_TAG", "选择支付方式" + card.desc);
            SPLog.logFormatWithStack("PAY_CODE_TAG", "选择支付方式paymentType" + card.paymentType);
            SPLog.logFormatWithStack("PAY_CODE_TAG", "选择支付方式agreementNo" + card.agreementNo);
            codeView.setPayCard(card, true);
        }
    }

    /**
     * Stops both the activity's auth-poll timer and the code view's own timers.
     */
    public void pauseRefresh() {
        cancelTimers();
        if (codeView != null) {
            codeView.cancelTimers();
        }
    }

    /**
     * Cancelling and nulling both objects lets startRefreshTimer tell from refreshTimer == null
     * that no timer is running.
     */
    public void cancelTimers() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    /**
     * Pending dialog and timeout messages are removed so the handler does not show a dialog or
     * touch state after the activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AnalysisTracker.trackPageExit(this, System.currentTimeMillis(), pageName);
        SPLog.logFormatWithStack("PAY_CODE_TAG", "onDestroy");
        messageHandler.removeMessages(MSG_SHOW_DIALOG);
        cancelTimers();
        if (codeView != null) {
            codeView.recycleBitmaps();
            messageHandler.removeMessages(MSG_OUT_TIME);
            codeView.cancelTimers();
        }
    }


    /**
     * A successful batch with at least one code is cached first. An existing empty code view is
     * then filled from the response, and a missing one is built by showCodeView from the cache
     * just written.
     */
    private void handleBatchResult(SPBatchPayCodeResp resp) {
        String resultMessage = "";
        if (resp.isSuccessful()) {
            if (resp.getPayCodes() != null && resp.getPayCodes().size() > 0) {
                PayCodeManager.cachePayCodes(this, resp);
                if (codeView != null) {
                    if (TextUtils.isEmpty(codeView.getCodeStr())) {
                        codeView.loadCodes(resp);
                    }
                } else {
                    showCodeView();
                }
            }
            // resultMessage is only read on success; a failed batch is tracked with an empty
            // message.
            resultMessage = resp.resultMessage;
        }
        AnalysisTracker.trackBatchCode(this, batchRequestTime, resultMessage, System.currentTimeMillis());
    }

    /**
     * Every batch failure stops polling and shows the no-network tips. A LOGIN_EXPIRED code also
     * shows a non-cancelable dialog with the server's message.
     */
    private void handleBatchError(NetError error) {
        String status = "";
        long currentTime = System.currentTimeMillis();
        if (SPNewResponseCode.LOGIN_EXPIRED.getCode().equals(error.getCode())) {
            status = error.getMessage();
            cancelTimers();
            if (codeView != null) {
                codeView.cancelTimers();
            }
            showTipsView(STYLE_NETWORK_NONE);
            showAlertDialog(null,
                    error.getMessage(),
                    "去登录",
                    new MessageDialog.OnNeutralListener() {
                        @Override
                        public void onNeutral() {
                        }
                    },
                    null, null, false);
        } else {
            status = error.getMessage();
            cancelTimers();
            if (codeView != null) {
                codeView.cancelTimers();
            }
            showTipsView(STYLE_NETWORK_NONE);
        }
        AnalysisTracker.trackBatchCode(this, batchRequestTime, status, currentTime);
    }

    /**
     * Builds the code view once, stops its timers, then reloads it from the cached list, so a view
     * shown again starts from the same state.
     */
    public void showCodeView() {
        if (codeView == null) {
            codeView = new SPQRCodeView(this, infoResp.resultObject.availableBalance);
        }
        codeView.cancelTimers();
        codeView.loadCodes(SPCacheHelper.getPayCodeList(this));
        pageName = codeView.getPageName();
        container.removeAllViews();
        container.addView(codeView);
        // Only the first view shown reports page-show, measured from pageStartTime.
        if (!pageReported) {
            AnalysisTracker.trackPageShow(this, pageStartTime, pageName);
            pageReported = true;
        }
    }

    /**
     * The tips view is created once and its style changed on each call; any code view timers are
     * stopped because the code view is removed from the container.
     */
    public void showTipsView(String style) {
        if (tipsView == null) {
            tipsView = new SPQRCodeTipsView(this);
        }
        if (codeView != null) {
            codeView.cancelTimers();
        }
        tipsView.setShowStyle(style);
        pageName = tipsView.getPageName();
        container.removeAllViews();
        container.addView(tipsView);
        if (!pageReported) {
            AnalysisTracker.trackPageShow(this, pageStartTime, pageName);
            pageReported = true;
        }
    }

    /**
     * Success is handled by which change was requested. After an enable, codes are fetched and the
     * opened tips are shown. The requested status is cached in every success case, and only an
     * enable is tracked as "on".
     */
    private void handleStatusResult(SPPayCodeStatusResp resp) {
        long currentTime = System.currentTimeMillis();
        String status = "";
        String errMsg = "";
        if (resp.isSuccessful()) {
            errMsg = resp.resultMessage;
            if (codeStatus.equals(ENABLED_STATUS)) {
                requestPayCodes();
                showTipsView(STYLE_OPEN);
                status = "on";
            }
            SPCacheHelper.savePayCodeStatus(this, codeStatus);
        }
        AnalysisTracker.trackCodeStatus(this, statusRequestTime, status, currentTime, errMsg);
    }

    /**
     * A failed suspend still shows the not-open tips, since the SUSPEND status is already cached
     * locally. Any other failed status change, such as an enable with a password, shows an error
     * dialog that closes the activity.
     */
    private void handleStatusError(NetError error) {
        long currentTime = System.currentTimeMillis();
        String errMsg = error.getMessage();
        String status = "";
        if (codeStatus.equals(STATUS_SUSPEND)) {
            showTipsView(STYLE_NO_OPEN);
            status = "off";
        } else {
            SPLog.logFormatWithStack("PAY_CODE_TAG", "服务器有响应，返回非成功errCode==" + error.getCode());
            showCryptoErrorAndExit();
        }
        AnalysisTracker.trackCodeStatus(this, statusRequestTime, status, currentTime, errMsg);
    }

    /**
     * Stops everything tied to a pending payment: the timeout message, the paying flag, the
     * spinner and all poll timers.
     */
    private void resetPayCode() {
        if (isPaying()) {
            messageHandler.removeMessages(MSG_OUT_TIME);
        }
        paying = false;
        dismissProgress();
        cancelTimers();
        if (codeView != null) {
            codeView.cancelTimers();
        }
    }

    /**
     * Only a successful answer is used; nothing is done on a failed one.
     */
    private void handleInfoResult(SPHomeCztInfoResp resp) {
        if (resp.isSuccessful()) {
            if (!TextUtils.isEmpty(resp.resultObject.certNo)) {
                if ("Y".equals(resp.resultObject.isSetDigitPwd)) {
                    digitPwdStatus = 3;
                } else if ("N".equals(resp.resultObject.isSetDigitPwd)) {
                    digitPwdStatus = 2;
                } else
                    digitPwdStatus = 4;
            }
            String numStr = "";
            // The payment tool's items become the card list; the default card is chosen from them,
            // and both are cached for getCurrentCard and getPayCards.
            if (resp.resultObject.paymentTool != null) {
                payCards = (ArrayList<SPPayCard>) resp.resultObject.paymentTool.getItems();
                numStr = payCards.size() + "";
                currentCard = PayCodeManager.selectDefaultCard(payCards, resp);
                SPCacheHelper.savePayCard(SPPaymentCodeActivity.this, currentCard);
                SPCacheHelper.savePayCardList(SPPaymentCodeActivity.this, payCards);
            }
            // The locally cached open status, such as SUSPEND written by the suspend dialog,
            // decides together with this response what PayCodeManager shows next.
            String openStatus = SPCacheHelper.getPayCodeStatus(this);
            SPLog.logFormatWithStack("PAY_CODE_TAG", "openStatus==" + openStatus);
            PayCodeManager.dispatchOpenStatus(this, openStatus, resp, digitPwdStatus);
            AnalysisTracker.trackQueryInfo(this, "success", numStr);
        }
    }

    /**
     * The dialog's only button finishes the activity.
     */
    private void showCryptoErrorAndExit() {
        showAlert(null, getResources().getString(R.string.wifipay_pwd_crypto_error), getResources().getString(R.string.wifipay_btn_confirm), new MessageDialog.OnNeutralListener() {
            @Override
            public void onNeutral() {
                SPPaymentCodeActivity.this.finish();
            }
        });
    }

    public String getLoginInfo() {
        return loginInfo;
    }

    public ImageView getMoreButton() {
        return moreButton;
    }

    /**
     * Runs on the Timer's own thread and passes the work to TaskExecutor. Each run sends one
     * auth-status query for the displayed code, and its answer returns under QUERY_CODE_STATUS.
     */
    public class RefreshTask extends TimerTask {
        private RefreshTask() {
        }

        @Override
        public void run() {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Skips the poll when no code is displayed or the device is offline; this
                    // reads codeView, so a timer must only be running while codeView exists.
                    if (!TextUtils.isEmpty(codeView.getCodeStr())
                            && NetworkUtils.isConnected()) {
                        authRequestTime = System.currentTimeMillis();
                        PayCodeNetwork.queryCodeAuthStatus(codeView.getCodeStr(),
                                SPPaymentCodeActivity.this);
                    }
                }
            });
        }
    }

    private boolean isPaying() {
        return paying;
    }

    /**
     * The dialog is shown 500 ms later on the handler's thread, with the given text as its
     * message.
     */
    private void postDialogMessage(String toast) {
        Message message = messageHandler.obtainMessage();
        message.what = MSG_SHOW_DIALOG;
        message.obj = toast;
        messageHandler.sendMessageDelayed(message, 500);
    }

    private void createRefreshTimer() {
        refreshTimer = new Timer();
        refreshTask = new RefreshTask();
    }

    /**
     * Any running timer is replaced because a cancelled Timer cannot be rescheduled. The first
     * poll runs 3 s after this call and then every 3 s.
     */
    public void startRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
            refreshTask.cancel();
            refreshTask = null;
            createRefreshTimer();
            refreshTimer.schedule(refreshTask, 3000, 3000);
        } else {
            createRefreshTimer();
            refreshTimer.schedule(refreshTask, 3000, 3000);
        }
    }

    @Override
    public void onResume() {
        // The flag is false after onStop saw the app go to the background, and also on the very
        // first resume, since the static field starts false.
        if (!resumedFromBackground) {
            resumedFromBackground = true;
            if (codeView != null) {
                codeView.loadCodes(SPCacheHelper.getPayCodeList(this));
            }
            SPLog.logFormatWithStack("PAY_CODE_TAG", "程序从后台唤醒");
        }
        super.onResume();
    }

    /**
     * Only a move of the whole app to the background pauses polling; another activity of this app
     * covering the screen does not.
     */
    @Override
    public void onStop() {
        if (!isAppOnForeground()) {
            resumedFromBackground = false;
            pauseRefresh();
            SPLog.logFormatWithStack("PAY_CODE_TAG", "程序进入后台");
        }
        super.onStop();
    }

    /**
     * True only when a running process has this app's package name and foreground importance; a
     * null process list counts as not in the foreground.
     */
    public boolean isAppOnForeground() {
        ActivityManager am = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String currentPackageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am
                .getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(currentPackageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Built with the activity, so it runs on the looper of the thread that constructs the
     * activity, which is the main thread; the dialogs and spinner change below rely on that.
     */
    private final Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Timeout: the order is recorded so later poll answers for it are ignored, the
                // wait ends, and a timeout message follows through MSG_SHOW_DIALOG.
                case MSG_OUT_TIME:
                    PayCodeManager.addRecordIfAbsent(SPPaymentCodeActivity.this, outTradeNo);
                    paying = false;
                    dismissProgress();
                    postDialogMessage(SPPaymentCodeActivity.this.getResources().getString(R.string.wifipay_payment_code_out_time));
                    break;
                // Non-cancelable dialog; confirming reloads the cached codes into the code view,
                // which must exist by then.
                case MSG_SHOW_DIALOG:
                    showAlertDialog(null,
                            msg.obj.toString(),
                            SPPaymentCodeActivity.this.getResources().getString(R.string.wifipay_btn_confirm),
                            new MessageDialog.OnNeutralListener() {
                                @Override
                                public void onNeutral() {
                                    codeView.loadCodes(SPCacheHelper.getPayCodeList(SPPaymentCodeActivity.this));
                                }
                            },
                            null, null, false);
                default:
                    break;
            }
            return true;
        }
    });
}
