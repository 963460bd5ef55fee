/*
 * Shows an advert image as a full-width dialog that back presses and outside touches cannot close,
 * with an optional seconds countdown, and reports show, click, close, countdown and auto-jump
 * events to AnalysisTracker and the advert's tracking URLs. newInstance stores the advert in the
 * arguments, and onCreate copies the image URL, landing URL and show time out of it. onCreateView
 * loads the image, and only that load callback starts the countdown, and only when showTime is
 * above zero. onStart sizes the window and blocks back before reporting the show. Image taps and
 * the timer's onFinish hand the landing URL to the listener, and the timer is cancelled both in
 * closeDialog and in onDestroyView.
 */
package com.velvilor.wallet.home.advert.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velvilor.imageloader.ImageLoader;
import com.velvilor.imageloader.gif.SPGifImageView;
import com.velvilor.wallet.R;
import com.velvilor.wallet.framework.analysis_tool.AnalysisTracker;
import com.velvilor.wallet.framework.utils.CountDownTimerHelper;
import com.velvilor.wallet.home.advert.AdvertLoader;
import com.velvilor.wallet.home.bean.SPAdvertDetail;

import java.util.List;

import app.net.AdvertHelper;
import app.net.AdvertListener;
import app.net.AnalysisEvent;
import app.net.BaseDialogFragment;
import app.net.DensityUtil;
import app.net.SPLog;

public class EnterAdvertDialogFragment extends BaseDialogFragment implements View.OnClickListener,
        CountDownTimerHelper.CountDownListener, DialogInterface.OnKeyListener {
    private String imgUrl;

    /**
     * When this is null or empty, an image tap only reports a click and leaves the dialog open,
     * and the end of the countdown closes the dialog without a jump.
     */
    private String landingUrl;

    private SPAdvertDetail advertDetail;

    private AdvertListener listener;

    private TextView countdownText;

    /**
     * Countdown length taken from the advert; zero or less hides the countdown text and no timer
     * is created, so the dialog stays until it is closed some other way.
     */
    private int showTime;

    /**
     * Last remaining value from onTick, sent with close and countdown events; it stays 0 until the
     * first tick, so closing before any tick reports "0".
     */
    private int countdownSeconds;

    /**
     * Created only in startCountdown, so it is null until the image has loaded with a positive
     * showTime; that is why closeDialog and onDestroyView check it before cancelling.
     */
    private CountDownTimerHelper timer;

    /**
     * The full value is drawn first (showTime 5 shows "5s") because later text updates come only
     * through onTick; this fragment is the helper's listener for both onTick and onFinish.
     */
    private void startCountdown() {
        showCountdownText(showTime);

        timer = new CountDownTimerHelper(showTime);
        timer.setListener(this);
        timer.setInterval(1000);
        timer.start();
    }

    /**
     * The listener hears first; the analytics show report is skipped when the host activity is
     * finishing.
     */
    private void onAdDisplayed() {
        if (listener != null) {
            listener.onAdvertShown();
        }
        if (!getActivity().isFinishing()) {
            reportShow();
        }
    }

    /**
     * The advert goes into the arguments, which are restored when the system recreates the
     * fragment; the listener is only kept in the field, so a recreated instance has none, and
     * every listener call checks for null.
     */
    public static EnterAdvertDialogFragment newInstance(SPAdvertDetail advertDetail, AdvertListener listener) {
        EnterAdvertDialogFragment dialogFragment = new EnterAdvertDialogFragment();

        Bundle arguments = new Bundle();

        arguments.putSerializable("enterAdvert", advertDetail);
        dialogFragment.setArguments(arguments);
        dialogFragment.setListener(listener);

        return dialogFragment;
    }

    /**
     * Turns a number into text such as "3s"; the parameter and the local string shadow the fields
     * of the same names, so only this.countdownText refers to the view.
     */
    private void showCountdownText(final int countdownSeconds) {
        String countdownText = new StringBuilder().append(countdownSeconds).append("s").toString();

        this.countdownText.setText(countdownText);
    }

    /**
     * Tracks the click under AD_CODE_12 with an empty extra value, then fires the advert's click
     * URLs only when the list is non-empty and the fragment is still attached.
     */
    private void reportClick() {
        AnalysisTracker.trackAdvertEvent(getActivity(), AnalysisEvent.AD_CLICK, AdvertLoader.AD_CODE_12, imgUrl,
                landingUrl, "",
                advertDetail.adCode,
                advertDetail.contentId,
                advertDetail.contentName);
        List<String> clickUrls = advertDetail.clickUrls;

        if (getActivity() != null && clickUrls != null && clickUrls.size() > 0) {
            AdvertHelper.reportUrls(clickUrls);
        }
    }

    /**
     * After the tracked event, the show URLs and the in-view URLs are fired separately, so a
     * missing or empty list for one does not stop the other.
     */
    private void reportShow() {
        AnalysisTracker.trackAdvertEvent(getActivity(), AnalysisEvent.AD_SHOW, AdvertLoader.AD_CODE_12, imgUrl,
                landingUrl, "",
                advertDetail.adCode,
                advertDetail.contentId,
                advertDetail.contentName);
        List<String> showUrls = advertDetail.showUrls;

        if (getActivity() != null && showUrls != null && showUrls.size() > 0) {
            AdvertHelper.reportUrls(showUrls);
        }
        List<String> inviewUrls = advertDetail.inviewUrls;

        if (getActivity() != null && inviewUrls != null && inviewUrls.size() > 0) {
            AdvertHelper.reportUrls(inviewUrls);
        }
    }

    /**
     * Automatic jump: the URL goes to the listener and an auto-jump event is tracked only when a
     * landing URL exists and the dialog is still visible; the dialog is closed in every case.
     */
    @Override
    public void onFinish() {
        if (!TextUtils.isEmpty(landingUrl) && isDialogShowing()) {
            if (listener != null) {
                listener.onAdvertClick(landingUrl);
            }
            AnalysisTracker.trackAdvertEvent(getActivity(), AnalysisEvent.AD_AUTO_JUMP, AdvertLoader.AD_CODE_12,
                    imgUrl, landingUrl, "",
                    advertDetail.adCode,
                    advertDetail.contentId,
                    advertDetail.contentName);
        }
        closeDialog();
    }

    /**
     * remain is both stored for later close and countdown events and drawn as text; total is not
     * used.
     */
    @Override
    public void onTick(final int total, final int remain) {
        countdownSeconds = remain;
        showCountdownText(remain);
    }

    /**
     * Only tracks the last ticked value as a string, e.g. "2" after a tick with remain 2; it
     * neither closes the dialog nor stops the timer.
     */
    public void reportCountdown() {
        AnalysisTracker.trackAdvertEvent(getActivity(), AnalysisEvent.AD_COUNTDOWN, AdvertLoader.AD_CODE_12,
                imgUrl, landingUrl,
                new StringBuilder().append(countdownSeconds).toString(), advertDetail.adCode,
                advertDetail.contentId,
                advertDetail.contentName);
    }

    public void closeDialog() {
        // State loss is allowed so this also works after onSaveInstanceState. Cancelling the timer
        // keeps onFinish from firing after a manual close.
        dismissAllowingStateLoss();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * The click is reported even without a landing URL, but only a non-empty URL leads to the
     * listener call and the close.
     */
    public void onAdImageClicked() {
        reportClick();
        if (!TextUtils.isEmpty(landingUrl)) {
            if (listener != null) {
                listener.onAdvertClick(landingUrl);
            }
            closeDialog();
        }
    }

    /**
     * The close event carries whatever countdown value was left at that moment.
     */
    public void onCloseClicked() {
        AnalysisTracker.trackAdvertEvent(getActivity(), AnalysisEvent.AD_CLOSE, AdvertLoader.AD_CODE_12, imgUrl,
                landingUrl,
                new StringBuilder().append(countdownSeconds).toString(), advertDetail.adCode,
                advertDetail.contentId,
                advertDetail.contentName);
        closeDialog();
    }

    public boolean isDialogShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    public void setListener(AdvertListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.wifipay_enter_advert_close) {
            onCloseClicked();
        } else if (view.getId() == R.id.wifipay_enter_advert_img) {
            onAdImageClicked();
        }
    }

    /**
     * If the arguments or the advert are missing, the URL fields stay null and showTime stays 0,
     * so no countdown starts; the warning is logged only when the arguments themselves are absent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            advertDetail = (SPAdvertDetail) arguments.getSerializable("enterAdvert");
            if (advertDetail != null) {
                imgUrl = advertDetail.getImgUrl();
                landingUrl = advertDetail.landingUrl;
                showTime = advertDetail.getShowTime();
            }
        }else{
            SPLog.logWarn("EnterAdvertDialogFragment Arguments is NULL");
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.wifipay_layout_home_enter_advert, container, false);

        ImageView closeIcon = view.findViewById(R.id.wifipay_enter_advert_close);
        closeIcon.setOnClickListener(this);

        countdownText = view.findViewById(R.id.wifipay_home_advert_countdowm);

        final SPGifImageView gifImageView = view.findViewById(R.id.wifipay_enter_advert_img);
        gifImageView.setOnClickListener(this);
        ImageLoader.getInstance().loadImage(imgUrl, gifImageView, 0, 0, new ImageLoader.LoadCallback() {
            @Override
            public void onLoaded(Object loader) {
                // A byte[] result is treated as GIF data: the view keeps its current width, and
                // its height is recomputed by DensityUtil.getScaledHeight from the GIF's own width
                // and height and that view width.
                if (loader instanceof byte[]) {
                    ViewGroup.LayoutParams params = gifImageView.getLayoutParams();
                    params.width = gifImageView.getWidth();
                    params.height = DensityUtil.getScaledHeight(gifImageView.getGifWidth(),
                            gifImageView.getGifHeight(), gifImageView.getWidth());
                    gifImageView.setLayoutParams(params);
                }
                // The countdown starts only from this callback, so it begins once the image has
                // loaded rather than when the dialog opens.
                if (showTime > 0) {
                    countdownText.setVisibility(View.VISIBLE);
                    startCountdown();
                } else {
                    countdownText.setVisibility(View.GONE);
                }
            }
        });

        return view;
    }

    /**
     * Consuming the back key down means back cannot close the dialog; it closes through the close
     * icon, an image tap with a landing URL, the timer or a call to closeDialog.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 拦截返回键按下事件
        return keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        // The width is stretched to the full display width while the height keeps its current
        // value; the transparent background lets the layout's own drawing show instead of the
        // default dialog frame.
        window.setLayout(dm.widthPixels, window.getAttributes().height);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setOnKeyListener(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Show reporting waits until the window is set up; if the dialog or its window is missing,
        // onStart returns early and no show is reported.
        onAdDisplayed();
    }

    /**
     * Stops the timer when the view goes away, so onTick no longer writes to the countdown view
     * and onFinish does not fire a jump.
     */
    @Override
    public void onDestroyView() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }
}
