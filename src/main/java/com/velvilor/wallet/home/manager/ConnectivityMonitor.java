/*
 * Listens for ACTION_CLOSE_SYSTEM_DIALOGS and reads its reason extra to tell home, recent apps and
 * lock apart, then calls the matching listener method. start registers the receiver on the given
 * context and stop unregisters it. The registered flag makes a second start or stop do nothing,
 * and stop has to run before the context is destroyed.
 */
package com.velvilor.wallet.home.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches the system-dialog broadcast between start and stop and tells the listener when the user
 * pressed home, opened the recent apps or locked the screen.
 */
public class ConnectivityMonitor {
    private final Context context;
    private ConnectivityListener listener;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The listener is read on each broadcast, so it can be set before or after start; with
            // none set, broadcasts are dropped.
            if (listener == null) {
                return;
            }
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason)) {
                listener.onHomePressed();
            } else if ("recentapps".equals(reason)) {
                // Any other reason, or none, calls nothing.
                listener.onRecentAppsPressed();
            } else if ("lock".equals(reason)) {
                listener.onScreenLocked();
            }
        }
    };

    public ConnectivityMonitor(Context context) {
        this.context = context;
    }

    public void setListener(ConnectivityListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (!registered) {
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            registered = true;
        }
    }

    public void stop() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException; the
        // flag prevents that.
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    public interface ConnectivityListener {
        void onHomePressed();

        void onScreenLocked();

        void onRecentAppsPressed();
    }
}
