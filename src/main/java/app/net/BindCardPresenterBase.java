package app.net;

import android.app.Activity;

import com.velvilor.wallet.bindcard.bean.BindCardResponse;

public interface BindCardPresenterBase {

    /**
     * Finishes a card bound without verification.
     */
    void handleBindResult(Activity activity, BindCardResponse response);

    void onDestroy();
}
