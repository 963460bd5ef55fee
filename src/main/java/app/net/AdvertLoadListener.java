package app.net;

import com.velvilor.wallet.home.bean.SPAdvertDetail;

/**
 * Gets each advert AdvertLoader finds, with its advert code.
 */
public interface AdvertLoadListener {
    void onAdvertLoaded(String adCode, SPAdvertDetail detail);
}
