package app.net;

import android.app.Activity;

import com.velvilor.wallet.home.manager.HomeNavigator;

/**
 * Records a wallet entry opened from outside the home page (e.g. the balance screen opened by the
 * host app), so the wallet knows how it was entered.
 */
public class HomeEntryLauncher {
    public static void open(Activity activity, String entryType, String entryParam) {
        HomeNavigator.initNavigation(activity, entryType, entryParam);
    }
}
