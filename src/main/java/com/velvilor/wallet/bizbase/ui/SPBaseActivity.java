package com.velvilor.wallet.bizbase.ui;

/**
 * Base of the wallet's transparent service screens (the merchant pay entry), which only host
 * dialogs over the caller's screen.
 */
public class SPBaseActivity extends BaseUiActivity {
}
