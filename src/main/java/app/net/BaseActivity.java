package app.net;

import com.velvilor.wallet.bizbase.ui.BaseUiActivity;

/**
 * Base of wallet screens that hear the wallet login and may hold back the back key or finish.
 */
public class BaseActivity extends BaseUiActivity {

    public void onSuccess(UserInfo userInfo) {
    }

    public void onError(NetError error) {
    }

    /** Returns true when the screen handled the back key itself. */
    public boolean shouldInterceptBack() {
        return false;
    }

    /** Returns true when the screen handled finishing itself. */
    public boolean shouldInterceptFinish() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!shouldInterceptBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        if (!shouldInterceptFinish()) {
            super.finish();
        }
    }
}
