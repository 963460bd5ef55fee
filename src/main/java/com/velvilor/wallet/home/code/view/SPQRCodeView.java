/*
 * Shows a payment code as a QR image and a CODE_128 barcode for the selected pay card, and keeps
 * it refreshed. Construction inflates the layout, binds the current card, builds the timer and
 * wires click handlers, in that order. loadCodes picks a valid code from a batch on a background
 * executor, and renderCodes draws both bitmaps there, then posts refreshRunnable to the handler.
 * refreshRunnable swaps the images, restarts a 60-second Timer and reports the shown code to the
 * server. Server replies return through onSuccess and handleFailure keyed by tag, and an invalid
 * code or an exhausted cache clears the timers and requests a new batch.
 */
package com.velvilor.wallet.home.code.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvilor.core.other.TaskExecutor;
import com.velvilor.imageloader.ImageLoader;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.bean.SPPayCard;
import com.velvilor.wallet.framework.analysis_tool.AnalysisTracker;
import com.velvilor.wallet.framework.widget.MessageDialog;
import com.velvilor.wallet.home.code.activity.SPPaymentCodeActivity;
import com.velvilor.wallet.home.code.bean.SPNewResponseCode;
import com.velvilor.wallet.home.code.manager.PayCodeNetwork;
import com.velvilor.wallet.home.code.manager.PayCodeManager;
import com.velvilor.wallet.home.code.response.SPBatchPayCodeResp;
import com.velvilor.wallet.home.code.response.SPPayCodeShowResp;
import com.velvilor.wallet.home.code.source.SPBarcodeFormat;
import com.velvilor.wallet.home.code.source.CodeBitmapFactory;
import com.velvilor.wallet.home.code.util.SPCacheHelper;

import java.util.Timer;
import java.util.TimerTask;

import app.net.SPLog;
import app.net.RequestCallback;
import app.net.NetworkUtils;
import app.net.DensityUtil;
import app.net.NetError;
import app.net.ResultCallback2;

public class SPQRCodeView extends LinearLayout implements ResultCallback2, View.OnClickListener, RequestCallback {
    private final String defaultFlag = "1";
    private SPPaymentCodeActivity activity;
    private Context context;
    private String pageName;
    private ImageView barCodeView;
    private ImageView qrCodeView;
    private ImageView methodIcon;
    private RelativeLayout methodLayout;
    private TextView methodNameView;
    private TextView methodContentView;
    private SPPayCard payCard;
    private SPBatchPayCodeResp batchResp;
    private Timer timer;
    private CodeRefreshTask refreshTask;
    private int barCodeWidth;
    private String codeStr;
    private Bitmap qrCodeBitmap;
    private Bitmap barCodeBitmap;
    /**
     * Both handlers are built with no Looper argument, so they post to the thread that constructed
     * the view; renderCodes uses handler to move bitmap display off the executor thread.
     */
    private Handler handler = new Handler();
    private Handler uiHandler = new Handler();
    private String sourcePage;
    /**
     * Runs on the handler's thread after renderCodes has drawn both bitmaps; it displays them,
     * restarts both refresh timers and, when online, tells the server which code is now shown.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            qrCodeView.setImageBitmap(qrCodeBitmap);
            barCodeView.setImageBitmap(barCodeBitmap);
            restartTimer();
            activity.startRefreshTimer();
            if (NetworkUtils.isConnected()) {
                SPLog.logTagged("PAY_CODE_TAG", "此次获取的码codeStr=====");
                // Stamped just before the show request so the handlers can report request and
                // response times to analytics.
                requestTime = System.currentTimeMillis();
                PayCodeNetwork.showPayCode(batchResp.getBatchNo(), activity.getLoginInfo(), codeStr, SPQRCodeView.this);
            }
        }
    };
    private long responseTime;
    private long requestTime;

    /**
     * Only this constructor sets sourcePage; the other two leave it null, and onClick passes it on
     * to card selection.
     */
    public SPQRCodeView(Context context, String sourcePage) {
        super(context);
        this.sourcePage = sourcePage;
        onFailure();
    }

    public SPQRCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        onFailure();
    }

    public SPQRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onFailure();
    }

    @Override
    public void onSuccess2() {
        pageName = "paycodePage";
        // The cast requires the view to be hosted by SPPaymentCodeActivity; any other context
        // throws ClassCastException here.
        activity = (SPPaymentCodeActivity) this.getContext();
        context = this.getContext();
        LayoutInflater.from(context).inflate(R.layout.wifipay_view_qrcode, this);
        barCodeView = this.findViewById(R.id.wifipay_payment_bar_code);
        qrCodeView = this.findViewById(R.id.wifipay_payment_qrcode);
        methodIcon = this.findViewById(R.id.wifipay_payment_method_icon);
        methodLayout = this.findViewById(R.id.wifipay_payment_method_rl);
        methodNameView = this.findViewById(R.id.wifipay_payment_method_name);
        methodContentView = this.findViewById(R.id.wifipay_payment_method_content);
    }

    @Override
    public void onFailure() {
        // Order matters: onSuccess2 sets activity and the views that onComplete and onCancel
        // dereference, so running either of them first would throw NullPointerException.
        this.onSuccess2();
        this.onComplete();
        this.onCancel();
    }

    @Override
    public void onComplete() {
        // The barcode spans the full screen width, while its height is fixed at 95 dp in
        // renderCodes.
        barCodeWidth = (DensityUtil.getScreenWidth());
        // With isCacheCode false the first bind only sets the method icon and name; codes arrive
        // through a later loadCodes call.
        setPayCard(activity.getCurrentCard(), false);
        // createTimer only builds the Timer and task; nothing is scheduled until restartTimer runs
        // after the first code is drawn.
        createTimer();
        activity.startRefreshTimer();
    }

    @Override
    public void onCancel() {
        barCodeView.setOnClickListener(this);
        qrCodeView.setOnClickListener(this);
        methodLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == qrCodeView) {
            AnalysisTracker.onQRCodeClick(activity);
            PayCodeManager.startQRCodeActivity(context, codeStr);
        } else if (v == barCodeView) {
            AnalysisTracker.onBarCodeClick(activity);
            PayCodeManager.startBarCodeActivity(context, codeStr);
        } else if (v == methodLayout) {
            PayCodeManager.startSelectCard(context, activity.getPayCards(), payCard, sourcePage);
        }
    }

    @Override
    public void onSuccess(Object obj, Object tag) {
        if ("BATCH_CODE".equals(tag)) {
            handleBatchResult((SPBatchPayCodeResp) obj);
        } else if ("SHOW_CODE".equals(tag)) {
            handleShowResult((SPPayCodeShowResp) obj);
        }
    }

    @Override
    public boolean handleFailure(NetError e, Object tag) {
        if ("BATCH_CODE".equals(tag)) {
            handleBatchError(e, tag);
            return true;
        } else if ("SHOW_CODE".equals(tag)) {
            handleShowError(e);
            return true;
        }
        return false;
    }


    private void handleShowResult(SPPayCodeShowResp result) {
        responseTime = System.currentTimeMillis();
        String antInfo = "";
        if (result.isSuccessful()) {
            //付款码状态无效时，请求重新获取付款码
            if (!"VALID".equals(result.getPayCodeStatus())) {
                fetchNewCode();
            }
            // antInfo stays empty unless the reply was successful, so analytics gets an empty
            // message for failed show replies.
            antInfo = result.resultMessage;
        }
        AnalysisTracker.onPayCodeShow(activity, requestTime, antInfo, responseTime);
    }

    private void handleShowError(NetError e) {
        responseTime = System.currentTimeMillis();
        String antInfo = "";
        // A login-expired error shows the tip at once and the login dialog 500 ms later; any other
        // error only has its message reported.
        if (SPNewResponseCode.LOGIN_EXPIRED.getCode().equals(e.getCode())) {
            antInfo = e.getMessage();
            activity.showTipsView("CODE_STYLE_NETWORK_NONE");
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.showAlertDialog(null, e.getMessage(), "去登录", new MessageDialog.OnNeutralListener() {
                        @Override
                        public void onNeutral() {
                        }
                    }, null, null, false);
                }
            }, 500);
        } else {
            antInfo = e.getMessage();
        }
        AnalysisTracker.onPayCodeShow(activity, requestTime, antInfo, responseTime);
    }

    private void handleBatchResult(SPBatchPayCodeResp result) {
        if (result.isSuccessful()) {
            // A null or empty list shows the tip and keeps the old cache. A reply that is not
            // successful also shows the tip.
            if (result.getPayCodes() == null || result.getPayCodes().size() <= 0) {
                activity.showTipsView("CODE_STYLE_NETWORK_NONE");
            } else {
                // The batch is cached before loadCodes so later CodeRefreshTask runs read the new
                // codes from SPCacheHelper.
                PayCodeManager.cachePayCodes(getContext(), result);
                loadCodes(result);
            }
        } else {
            activity.showTipsView("CODE_STYLE_NETWORK_NONE");
        }
    }

    private void handleBatchError(final NetError e, Object tag) {
        // handleFailure routes only the BATCH_CODE tag here, so this check always passes for the
        // shown caller.
        if ("BATCH_CODE".equals(tag)) {
            if (SPNewResponseCode.LOGIN_EXPIRED.getCode().equals(e.getCode())) {
                // Both branches stop the activity's and this view's timers before showing the tip,
                // so no periodic refresh runs after a failed batch request.
                activity.cancelTimers();
                cancelTimers();
                activity.showTipsView("CODE_STYLE_NETWORK_NONE");
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.showAlertDialog(null, e.getMessage(), "去登录", new MessageDialog.OnNeutralListener() {
                            @Override
                            public void onNeutral() {
                            }
                        }, null, null, false);
                    }
                }, 500);
            } else {
                activity.cancelTimers();
                cancelTimers();
                activity.showTipsView("CODE_STYLE_NETWORK_NONE");
            }
        }
    }

    /**
     * 绘制二维码和条形码
     */
    private void renderCodes() {
        SPLog.logTagged("PAY_CODE_TAG", "取的付款码codeStr=====");
        // Only a non-null but empty cached list triggers a new batch request, with the activity as
        // callback; a null list skips it, and drawing goes on with the current codeStr either way.
        if (SPCacheHelper.getPayCodeList(context).getPayCodes() != null && SPCacheHelper.getPayCodeList(context).getPayCodes().size() <= 0) {
            SPLog.logTagged("PAY_CODE_TAG", "展示最后一张付款码，去拉取codeStr=====");
            PayCodeNetwork.requestBatchPayCode(activity, activity.getLoginInfo(), activity);
        }
        qrCodeBitmap = CodeBitmapFactory.createQRCode(codeStr, DensityUtil.dp2px(138.0F));
        barCodeBitmap = CodeBitmapFactory.createBarcode(codeStr, SPBarcodeFormat.CODE_128, barCodeWidth, DensityUtil.dp2px(95.0F), null, false);
        // Bitmaps are drawn on the executor thread, so setting them on the ImageViews is posted to
        // the handler instead.
        handler.post(refreshRunnable);
    }


    private void createTimer() {
        timer = new Timer();
        refreshTask = new CodeRefreshTask();
    }

    /**
     * Synchronized with restartTimer because it is reached from the Timer thread through
     * fetchNewCode as well as from the main thread.
     */
    public synchronized void cancelTimers() {
        // Dropping a queued refreshRunnable stops a pending image swap from restarting the timer
        // right after it was cancelled.
        handler.removeCallbacks(refreshRunnable);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    /**
     * 重新启动定时器
     */
    public synchronized void restartTimer() {
        // A cancelled Timer or TimerTask cannot be scheduled again, so both branches build fresh
        // ones through createTimer.
        if (timer != null) {
            timer.cancel();
            timer = null;
            refreshTask.cancel();
            refreshTask = null;
            createTimer();
            // First run after 60 * 1000 = 60000 ms and then every 60000 ms, so each code stays on
            // screen a full minute before CodeRefreshTask reloads it.
            timer.schedule(refreshTask, 60 * 1000, 60 * 1000);
        } else {
            createTimer();
            timer.schedule(refreshTask, 60 * 1000, 60 * 1000);
        }
    }

    /**
     * 请求重新获取付款码
     */
    private void fetchNewCode() {
        // Saving null drops the cached batch before the new request is sent.
        SPCacheHelper.savePayCodeList(context, null);
        // 请求重新获取付款码之前取消掉定时器
        cancelTimers();
        activity.cancelTimers();
        if (NetworkUtils.isConnected()) {
            PayCodeNetwork.requestBatchPayCode(activity, activity.getLoginInfo(), this);
        } else {
            activity.showTipsView("CODE_STYLE_NETWORK_NONE");
        }
    }


    /**
     * 设置新的支付卡
     */
    public void setPayCard(SPPayCard payCard, boolean isCacheCode) {
        // A null card stops both timers and shows the tip instead of binding anything.
        if (payCard != null) {
            if (this.payCard == null) {
                this.payCard = payCard;
                bindPayCard(payCard, isCacheCode);
            } else {
                String paymentType;
                if ("BALANCE".equals(payCard.paymentType)) {
                    paymentType = "BALANCE";
                } else {
                    paymentType = "CONVENIENCE";
                }
                // The switch event is tracked for every non-null card after the first, even if it
                // turns out to be the same card.
                AnalysisTracker.onPayCardSwitch(activity, paymentType, payCard.agreementNo);
                String current = this.payCard.cardNo;
                // Rebinds only when card numbers differ: current "A" and new "B" or null rebinds,
                // current null and new "B" rebinds, while "A" to "A" or null to null keeps the old
                // binding.
                if (current == null && payCard.cardNo != null) {
                    this.payCard = payCard;
                    bindPayCard(payCard, isCacheCode);
                } else if (current != null) {
                    String newCard = payCard.cardNo;
                    if (newCard == null || !newCard.equals(current)) {
                        this.payCard = payCard;
                        bindPayCard(payCard, isCacheCode);
                    }
                }
            }
        } else {
            cancelTimers();
            activity.cancelTimers();
            activity.showTipsView("CODE_STYLE_NETWORK_NONE");
        }
    }


    private void bindPayCard(SPPayCard card, boolean isCacheCode) {
        // Cached codes are loaded before the method views are updated; that load runs on the
        // executor and finishes later.
        if (isCacheCode) {
            loadCodes(SPCacheHelper.getPayCodeList(context));
        }
        if ("BALANCE".equals(card.paymentType)) {
            methodIcon.setImageResource(R.drawable.wifipay_select_card_change);
            methodNameView.setText(context.getResources().getString(R.string.wifipay_home_header_content_remain));
        } else {
            String imageURl = "";
            // The logo path uses the lowercased bank code, e.g. "ABC" becomes "abc"; with an empty
            // code the loader gets an empty URL plus the default bank drawable.
            if (!TextUtils.isEmpty(card.bankCode)) {
                imageURl = "https://bankinfo.example/bank_pic/" + card.bankCode.toLowerCase() + "/log/log.png";
            }
            ImageLoader.getInstance().load(imageURl, methodIcon, R.drawable.wifipay_banklogo_default, 0);
            methodNameView.setText(card.getName(""));
        }
    }

    /**
     * 加载付款码
     */
    public void loadCodes(final SPBatchPayCodeResp payCodeList) {
        // Assigned on the caller's thread before the background work, because refreshRunnable
        // later reads batchResp.getBatchNo() for the show request.
        batchResp = payCodeList;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (payCodeList != null) {
                    // PayCodeManager picks the code for the current payCard from the batch; an
                    // empty result leads to a new request through the activity.
                    codeStr = PayCodeManager.getValidPayCode(context, payCodeList, payCard);
                    if (!TextUtils.isEmpty(codeStr)) {
                        renderCodes();
                    } else {
                        // 没有有效码，请求重新获取
                        SPLog.logTagged("PAY_CODE_TAG", "没有有效码，去拉取codeStr=====" + codeStr);
                        activity.showTipsView("CODE_STYLE_NETWORK_NONE");
                        activity.requestPayCodes();
                    }
                } else {
                    // 没有有效码
                    activity.cancelTimers();
                    cancelTimers();
                    PayCodeManager.resetOnNetworkError(context);
                }
            }
        };
        TaskExecutor.getInstance().execute(runnable);
    }

    public void recycleBitmaps() {
        // Each bitmap is nulled after recycling so a repeated call skips it.
        if (qrCodeBitmap != null) {
            qrCodeBitmap.recycle();
            qrCodeBitmap = null;
        }
        if (barCodeBitmap != null) {
            barCodeBitmap.recycle();
            barCodeBitmap = null;
        }
    }

    public String getCodeStr() {
        return codeStr;
    }

    public String getPageName() {
        return pageName;
    }

    /**
     * The private constructor means only createTimer builds instances.
     */
    public class CodeRefreshTask extends TimerTask {
        private CodeRefreshTask() {
        }

        @Override
        public void run() {
            // Runs on the Timer thread: a valid cached code is reloaded and redrawn, otherwise the
            // cache is cleared and a new batch is fetched.
            if (PayCodeManager.hasValidPayCode(context)) {
                loadCodes(SPCacheHelper.getPayCodeList(context));
            } else {
                fetchNewCode();
            }
        }
    }
}
