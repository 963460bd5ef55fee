package com.velvilor.wallet.bizbase.ui;

/**
 * Base of the screens a wallet service opens for its caller (the set-password service); the
 * service finds its state through the KEY_SERVICE_NAME / KEY_SERVICE_INSTANCE extras.
 */
public class BaseServiceActivity extends BaseUiActivity {
}
