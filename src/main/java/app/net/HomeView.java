/*
 * Callbacks a home screen exposes for showing an HPS card response, an advert or an error, and for
 * its start and loading state.
 */
package app.net;

import com.velvilor.wallet.home.bean.SPAdvertDetail;
import com.velvilor.wallet.user.response.SPQueryHpsCardResp;

public interface HomeView {
    void showHpsCard(SPQueryHpsCardResp hpsCardResp);
    void showError();
    void showAdvert(SPAdvertDetail advertDetail);
    void onStart();
    void hideLoading();
}
