package app.net;

import com.velvilor.wallet.bizbase.response.SPHomeCztInfoResp;
import com.velvilor.wallet.charge_transfer_withdraw.model.CztInfoModel;

/**
 * Loads the account info through CztInfoModel and hands it to the screen. A failed load reports
 * nothing; the screen keeps its last info.
 */
public class HomeInfoPresenter implements PayController, CztInfoCallback {
    private BindCardCallback view;
    private CztInfoLoader model;

    public HomeInfoPresenter(BindCardCallback view) {
        this.view = view;
        this.model = new CztInfoModel();
    }

    @Override
    public void queryHomeInfo(String actionType) {
        model.loadCztInfo(actionType, this);
    }

    @Override
    public void onCztInfoLoaded(SPHomeCztInfoResp resp) {
        if (view != null) {
            view.onHomeInfoLoaded(resp);
        }
    }

    @Override
    public void onCztInfoError() {
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
