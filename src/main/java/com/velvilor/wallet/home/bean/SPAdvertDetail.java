package com.velvilor.wallet.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One advert of an advert code: picture, landing page and the urls to call when it is shown,
 * comes into view or is clicked.
 */
public class SPAdvertDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    public String adCode;
    public String landingUrl;
    public String contentId;
    public String contentName;
    /**
     * Text of a marquee advert.
     */
    public String content;
    public String imgUrl;
    /**
     * Seconds of the countdown on the enter advert; 0 shows no countdown.
     */
    public int showTime;
    public List<String> showUrls;
    public List<String> inviewUrls;
    public List<String> clickUrls;

    public String getImgUrl() {
        return imgUrl;
    }

    public int getShowTime() {
        return showTime;
    }
}
