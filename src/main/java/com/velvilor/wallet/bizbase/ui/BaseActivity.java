package com.velvilor.wallet.bizbase.ui;

/**
 * Base of the wallet's multi-step screens (one fragment per step): a toolbar title and back key
 * handling of their own.
 */
public class BaseActivity extends BaseUiActivity {

    public void setToolbarTitle(String title) {
        setTitleText(title);
    }

    public void setLeftVisibility(int visibility) {
        setTitleLeftVisibility(visibility);
    }

    /** Returns true when the screen handled the back key itself. */
    public boolean onBackKeyPressed() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!onBackKeyPressed()) {
            super.onBackPressed();
        }
    }
}
