package app.net;

import android.graphics.Color;
import android.view.WindowManager;

import com.velvilor.wallet.bizbase.ui.BaseUiActivity;

/**
 * Base of the wallet's main screens: set up in steps (view, data, listeners) and drawn with the
 * wallet's window and status bar.
 */
public class BaseWalletActivity extends BaseUiActivity implements ThirdLoginListener {

    public void initialize() {
        initView();
        initData();
        initListener();
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void initWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    public void initStatusBar() {
        getWindow().setStatusBarColor(Color.parseColor(ThemeConfig.getInstance().getThemeColor()));
    }

    @Override
    public void onLoginFailed(NetError error) {
    }

    @Override
    public void onLoginSucceed(UserInfo userInfo) {
    }

    /**
     * A registered pay, deposit, withdraw or transfer operation has completed.
     */
    public void onRequestComplete(Object response, String operation) {
    }
}
