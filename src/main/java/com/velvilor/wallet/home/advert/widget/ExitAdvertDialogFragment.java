/*
 * Shows an advert dialog placed between a back press and leaving the host activity: pressing back
 * while it is showing finishes the activity, while the close icon only dismisses the dialog.
 * newInstance puts the advert into the arguments, onCreate copies the image and landing URLs out,
 * and onCreateView wires the close icon, an underlined abandon link and the image. onStart sizes
 * the window and attaches the key listener before reporting the show. Each user action logs a
 * tracker event, and the show and click paths also fire the advert's own tracking URLs.
 */
package com.velvilor.wallet.home.advert.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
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
import com.velvilor.wallet.home.advert.AdvertLoader;
import com.velvilor.wallet.home.bean.SPAdvertDetail;

import java.util.List;

import app.net.AdvertHelper;
import app.net.AdvertListener;
import app.net.DensityUtil;
import app.net.ResourceUtils;
import app.net.SPLog;

public class ExitAdvertDialogFragment extends DialogFragment implements View.OnClickListener,
        DialogInterface.OnKeyListener {
    private String imgUrl;

    private String landingUrl;

    private SPAdvertDetail advertDetail;

    private AdvertListener listener;

    /**
     * Page code sent with every event except the abandon branch that uses a cached advert; set in
     * the constructor rather than read from the arguments, so a recreated instance has it too.
     */
    private String analysisPage;

    public ExitAdvertDialogFragment() {
        super();
        analysisPage = AdvertLoader.AD_CODE_11;
    }

    /**
     * Looks up a cached advert under AD_CODE_20. With no cached advert or no landing URL,
     * abandoning behaves like leaving: a giveup event is tracked and the activity finishes.
     * Otherwise the giveup event carries the cached advert's code and landing URL with this
     * advert's ids, the cached URL goes to the listener, and only the dialog is dismissed.
     */
    private void onAbandonClicked() {
        SPAdvertDetail abandonAdvert = AdvertHelper.getCachedDetail(getActivity(), AdvertLoader.AD_CODE_20);

        if (abandonAdvert == null || TextUtils.isEmpty(abandonAdvert.landingUrl)) {
            dismissAndFinish(false);
        } else {
            AnalysisTracker.trackBackAdvertEvent(getActivity(), "homeBackAdGiveup", AdvertLoader.AD_CODE_20, "",
                    abandonAdvert.landingUrl,
                    advertDetail.adCode,
                    advertDetail.contentId,
                    advertDetail.contentName);
            if (listener != null) {
                listener.onAdvertClick(abandonAdvert.landingUrl);
            }
            dismiss();
        }
    }

    /**
     * Unlike the entry dialog, the show is reported without checking whether the activity is
     * finishing.
     */
    private void onDialogShown() {
        if (listener != null) {
            listener.onAdvertShown();
        }
        reportShow();
    }

    /**
     * Returns true only when the dialog is showing and an activity is attached, after tracking,
     * dismissing and finishing it; otherwise nothing is tracked or finished, and false lets onKey
     * leave the key event to default handling.
     */
    private boolean dismissAndFinish(boolean isFromBackBtn) {
        if (isDialogShowing() && getActivity() != null) {
            if (isFromBackBtn) {
                AnalysisTracker.trackBackAdvertEvent(getActivity(), "homeBackAdBack", analysisPage, imgUrl,
                        landingUrl,
                        advertDetail.adCode,
                        advertDetail.contentId,
                        advertDetail.contentName);
            } else {
                AnalysisTracker.trackBackAdvertEvent(getActivity(), "homeBackAdGiveup", analysisPage, imgUrl,
                        landingUrl,
                        advertDetail.adCode,
                        advertDetail.contentId,
                        advertDetail.contentName);
            }

            dismiss();
            getActivity().finish();
            return true;
        }
        return false;
    }

    /**
     * The advert travels in the arguments; the listener is only kept in the field, so a
     * system-recreated instance has none, which the null checks allow for.
     */
    public static ExitAdvertDialogFragment newInstance(SPAdvertDetail advertDetail, AdvertListener listener) {
        ExitAdvertDialogFragment dialogFragment = new ExitAdvertDialogFragment();

        Bundle arguments = new Bundle();

        arguments.putSerializable("exitAdvert", advertDetail);
        dialogFragment.setArguments(arguments);
        dialogFragment.setListener(listener);

        return dialogFragment;
    }

    /**
     * Tracks the click, then fires the click URLs only when the list is non-empty and the fragment
     * is still attached.
     */
    private void reportClick() {
        AnalysisTracker.trackBackAdvertEvent(getActivity(), "homeBackAdClick", analysisPage, imgUrl, landingUrl,
                advertDetail.adCode,
                advertDetail.contentId,
                advertDetail.contentName);
        List<String> clickUrls = advertDetail.clickUrls;

        if (getActivity() != null && clickUrls != null && clickUrls.size() > 0) {
            AdvertHelper.reportUrls(clickUrls);
        }
    }

    /**
     * The show URLs and in-view URLs are fired separately, so a missing list for one does not stop
     * the other.
     */
    private void reportShow() {
        AnalysisTracker.trackBackAdvertEvent(getActivity(), "homeBackAdShow", analysisPage, imgUrl, landingUrl,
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
     * Only tracks; this class never calls it, and it does not dismiss or finish anything.
     */
    public void reportSystemBack() {
        AnalysisTracker.trackBackAdvertEvent(getActivity(), "homeAdSystemBack", analysisPage, imgUrl, landingUrl,
                advertDetail.adCode,
                advertDetail.contentId,
                advertDetail.contentName);
    }

    /**
     * The click is always reported, but without a landing URL the dialog stays open and the
     * listener is not called.
     */
    public void onAdImageClicked() {
        reportClick();
        if (!TextUtils.isEmpty(landingUrl)) {
            if (listener != null) {
                listener.onAdvertClick(landingUrl);
            }
            dismiss();
        }
    }

    /**
     * Dismisses only; the host activity keeps running, unlike the back path.
     */
    public void onCloseClicked() {
        AnalysisTracker.trackBackAdvertEvent(getActivity(), "homeBackAdClose", analysisPage, imgUrl, landingUrl,
                advertDetail.adCode,
                advertDetail.contentId,
                advertDetail.contentName);
        dismiss();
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
        if (view.getId() == R.id.wifipay_exit_advert_text) {
            onAbandonClicked();
        } else if (view.getId() == R.id.wifipay_exit_advert_close) {
            onCloseClicked();
        } else if (view.getId() == R.id.wifipay_exit_advert_img) {
            onAdImageClicked();
        }
    }

    /**
     * If the arguments or the advert are missing, both URL fields stay null; the warning is logged
     * only for absent arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            advertDetail = (SPAdvertDetail) arguments.getSerializable("exitAdvert");
            if (advertDetail != null) {
                imgUrl = advertDetail.getImgUrl();
                landingUrl = advertDetail.landingUrl;
            }
        }else{
            SPLog.logWarn("ExitAdvertDialogFragment Arguments is NULL");
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.wifipay_layout_home_exit_advert, container, false);

        ImageView closeIcon = view.findViewById(R.id.wifipay_exit_advert_close);
        closeIcon.setOnClickListener(this);

        TextView abandonText = view.findViewById(R.id.wifipay_exit_advert_text);
        // The abandon string is wrapped in an HTML <u> tag so it displays underlined.
        abandonText.setText(Html.fromHtml("<u>" + ResourceUtils.getString(R.string.wifipay_exit_advert_abandon) + "</u>"));
        abandonText.setOnClickListener(this);

        final SPGifImageView gifImageView = view.findViewById(R.id.wifipay_exit_advert_img);
        ImageLoader.getInstance().loadImage(imgUrl, gifImageView, 0, 0, new ImageLoader.LoadCallback() {
            @Override
            public void onLoaded(Object loader) {
                // A byte[] result is treated as GIF data: the width stays the view's current width
                // and the height comes from DensityUtil.getScaledHeight using the GIF's size and
                // that width; there is no countdown in this dialog.
                if (loader instanceof byte[]) {
                    ViewGroup.LayoutParams params = gifImageView.getLayoutParams();
                    params.width = gifImageView.getWidth();
                    params.height = DensityUtil.getScaledHeight(gifImageView.getGifWidth(), gifImageView.getGifHeight(), gifImageView.getWidth());
                    gifImageView.setLayoutParams(params);
                }
            }
        });
        gifImageView.setOnClickListener(this);

        return view;
    }

    /**
     * Only a back key down can reach dismissAndFinish; all other keys and the key up return false.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 监听返回按钮的点击事件，拦截默认操作
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            return dismissAndFinish(true);
        }
        return false;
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
        // Full display width with the current height, and a transparent background so the layout's
        // own drawing shows.
        window.setLayout(dm.widthPixels, window.getAttributes().height);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnKeyListener(this);
        // Outside touches do not close the dialog; cancelable is not changed here, and back
        // presses are handled by onKey.
        dialog.setCanceledOnTouchOutside(false);

        // Reached only when both the dialog and its window exist, so an early return above skips
        // the show report.
        onDialogShown();
    }
}
