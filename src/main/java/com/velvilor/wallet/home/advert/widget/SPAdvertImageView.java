/*
 * Shows a single advert as an image under an optional top content area, loading the picture from
 * the advert's image URL and scaling it to screen width. setAdvert stores the detail fields and
 * starts loadImage. The image stays GONE until a load succeeds; on success it is resized and made
 * visible, the display is reported, and the AdLoadedListener is called. Impression-in-view,
 * display and click events are each tracked and sent to the advert's matching URL lists. A click
 * opens the landing URL.
 */
package com.velvilor.wallet.home.advert.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velvilor.imageloader.ImageLoader;
import com.velvilor.imageloader.gif.SPGifImageView;
import com.velvilor.wallet.R;
import com.velvilor.wallet.bizbase.hybrid.util.HybridNavigator;
import com.velvilor.wallet.framework.analysis_tool.AnalysisTracker;
import com.velvilor.wallet.home.bean.SPAdvertDetail;

import java.util.List;

import app.net.AdvertHelper;
import app.net.DensityUtil;
import app.net.SPLog;

/**
 * 广告加载View，上面在文字，下面一个图片
 */
public class SPAdvertImageView extends LinearLayout implements View.OnClickListener {
    /**
     * Starts GONE (set in initViews) and only changes after an image load returns a non-null
     * result.
     */
    private SPGifImageView imageView;
    private LinearLayout topContainer;

    private SPAdvertDetail advert;
    /**
     * Ensures reportInView fires at most once per view instance. It is never reset, so a later
     * setAdvert does not report again.
     */
    private boolean inViewReported = false;

    private String adCode;
    private String imageUrl;
    private String landingUrl;
    private AdLoadedListener listener;

    /**
     * A null view is ignored. Otherwise the view is added above the image, and the image gets a
     * 14dp bottom margin; its existing margin params are reused, and plain params are wrapped.
     */
    public void addContent(View contentView) {
        if (contentView != null) {
            topContainer.addView(contentView);
            ViewGroup.LayoutParams originalParams = imageView.getLayoutParams();
            ViewGroup.MarginLayoutParams params;
            if (originalParams instanceof ViewGroup.MarginLayoutParams) {
                params = (ViewGroup.MarginLayoutParams) originalParams;
            } else {
                params = new ViewGroup.MarginLayoutParams(originalParams);
            }
            params.setMargins(0, 0, 0, DensityUtil.dp2px(14.0F));
            imageView.setLayoutParams(params);
        }
    }

    /**
     * Returns true if the image content is shown
     *
     * @return
     */
    public boolean isImageShown() {
        return this.imageView != null && this.imageView.getVisibility() == View.VISIBLE;
    }

    public SPAdvertImageView(Context context) {
        this(context, null);
    }

    public SPAdvertImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SPAdvertImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.wifipay_layout_advert_img_view, this, true);
        topContainer = findViewById(R.id.wifipay_adv_top);
        imageView = findViewById(R.id.wifipay_advImg);
        imageView.setVisibility(View.GONE);
        imageView.setOnClickListener(this);
    }

    public void setAdvert(SPAdvertDetail advert, final AdLoadedListener listener) {
        // A null advert is ignored, keeping the previous advert and listener.
        if (advert != null) {
            this.advert = advert;
            this.adCode = advert.adCode;
            this.imageUrl = advert.getImgUrl();
            this.landingUrl = advert.landingUrl;
            this.listener = listener;
            loadImage();
        }
    }

    private void loadImage() {
        // With an empty URL nothing loads, the image stays hidden, and the listener is never
        // called.
        if (!TextUtils.isEmpty(imageUrl)) {
            final long startTime = System.currentTimeMillis();
            // The load is posted to the main looper, so it runs on the UI thread whichever thread
            // calls setAdvert.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ImageLoader.getInstance().loadImage(imageUrl, imageView, 0, 0, new ImageLoader.LoadCallback() {
                        @Override
                        public void onLoaded(Object result) {
                            if (result != null) {
                                // The elapsed show time runs from before the post to the load
                                // callback.
                                AnalysisTracker.trackAdvertShow(SPAdvertImageView.this.getContext(), adCode, startTime, System.currentTimeMillis(),
                                        imageUrl, landingUrl, advert.adCode, advert.contentId, advert.contentName);

                                int width = 0;
                                int height = 0;
                                // A Bitmap gives its size through the drawable's intrinsic size. A
                                // byte[] result takes the size from the GIF view. Any other result
                                // type leaves the width at 0.
                                if (result instanceof Bitmap) {
                                    Bitmap bitmap = (Bitmap) result;
                                    BitmapDrawable bd = new BitmapDrawable(bitmap);
                                    width = bd.getIntrinsicWidth();
                                    height = bd.getIntrinsicHeight();
                                    imageView.setImageBitmap(bitmap);
                                } else if (result instanceof byte[]) {
                                    width = imageView.getGifWidth();
                                    height = imageView.getGifHeight();
                                }
                                if (width != 0) {
                                    int newWidth = DensityUtil.getScreenWidth();
                                    // The height keeps the aspect ratio. For example, a 1080px
                                    // screen and a 540x200 image give 1080*200/540 = 400; integer
                                    // division truncates.
                                    int newHeight = newWidth * height / width;
                                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                                    params.width = newWidth;
                                    params.height = newHeight;
                                    imageView.setLayoutParams(params);
                                }
                                // A zero width makes the image INVISIBLE, but the display is still
                                // reported and the listener still called.
                                imageView.setVisibility(width > 0 ? VISIBLE : INVISIBLE);
                                reportShow();
                                if (listener != null) {
                                    listener.onLoaded();
                                }
                            } else {
                                // A null result only tracks a failure, with no display report and
                                // no listener call.
                                AnalysisTracker.trackAdvertFail(SPAdvertImageView.this.getContext(), adCode, imageUrl, landingUrl, advert.adCode);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Reads advert fields directly, so it needs setAdvert to have been called with a non-null
     * advert.
     */
    public void reportInView() {
        if (!inViewReported) {
            SPLog.logFormatWithStack("--->>>", "advert in screen");
            AnalysisTracker.trackAdEvent(getContext(), "AdShowSucc", adCode, imageUrl, landingUrl, advert.contentId, advert.contentName, 1);
            List<String> impUrls = advert.inviewUrls;
            if (getContext() != null && impUrls != null && impUrls.size() > 0) {
                AdvertHelper.reportUrls(impUrls);
            }

            inViewReported = true;
        }
    }

    /**
     * Called on every successful load with no deduplication, unlike reportInView.
     */
    public void reportShow() {
        AnalysisTracker.trackAdEvent(getContext(), "AdDisplay", adCode, imageUrl, landingUrl, advert.contentId, advert.contentName, 1);
        List<String> impUrls = advert.showUrls;
        if (getContext() != null && impUrls != null && impUrls.size() > 0) {
            AdvertHelper.reportUrls(impUrls);
        }
    }

    private void reportClick() {
        AnalysisTracker.trackAdEvent(getContext(), "AdClick", adCode, imageUrl, landingUrl, advert.contentId, advert.contentName, 1);
        List<String> clickUrls = advert.clickUrls;
        if (getContext() != null && clickUrls != null && clickUrls.size() > 0) {
            AdvertHelper.reportUrls(clickUrls);
        }
    }

    @Override
    public void onClick(View v) {
        // A click does nothing without an advert or a landing URL. The click is reported before
        // navigating.
        if (getContext() != null && advert != null) {
            if (!TextUtils.isEmpty(landingUrl)) {
                reportClick();
                HybridNavigator.openUrl(getContext(), landingUrl);
            }
        }
    }

    public interface AdLoadedListener {
        void onLoaded();
    }
}
