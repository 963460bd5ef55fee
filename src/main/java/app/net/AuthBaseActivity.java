package app.net;

import com.velvilor.wallet.bizbase.ui.BaseUiActivity;

/**
 * Base of screens that need the wallet login: they hear its failure or the loaded user.
 */
public class AuthBaseActivity extends BaseUiActivity {

    public void onRequestFailed(NetError error) {
    }

    public void onUserInfoLoaded(UserInfo userInfo) {
    }
}
