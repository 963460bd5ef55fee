package com.velvilor.wallet.home.homepage.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.velvilor.wallet.home.advert.widget.SPMarqueeTextView;
import com.velvilor.wallet.home.bean.SPAdvertDetail;

/**
 * The head bar's marquee: scrolls the text of a marquee advert.
 */
public class SPMarqueeView extends SPMarqueeTextView {

    public SPMarqueeView(Context context) {
        super(context);
    }

    public SPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null advert stops the scrolling.
     */
    public void setData(SPAdvertDetail advertDetail) {
        if (advertDetail == null) {
            stop();
            return;
        }
        setText(advertDetail.content);
        initScroll(null);
        start(true);
    }
}
