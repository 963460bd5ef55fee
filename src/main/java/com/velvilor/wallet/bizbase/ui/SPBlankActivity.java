package com.velvilor.wallet.bizbase.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

/**
 * An empty screen started on top of another one so the wallet has an activity of its own to show
 * a dialog on (e.g. the expired-session dialog). The listener hears when it is ready.
 */
public class SPBlankActivity extends Activity {

    private static final String KEY_LISTENER_ID = "KEY_LISTENER_ID";
    private static final SparseArray<OnReadyListener> sListeners = new SparseArray<>();
    private static int sNextId;

    public interface OnReadyListener {
        void onReady(SPBlankActivity blankActivity);
    }

    public static void launch(Activity from, OnReadyListener listener) {
        int id;
        synchronized (sListeners) {
            id = ++sNextId;
            sListeners.put(id, listener);
        }
        Intent intent = new Intent(from, SPBlankActivity.class);
        intent.putExtra(KEY_LISTENER_ID, id);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int id = getIntent().getIntExtra(KEY_LISTENER_ID, 0);
        OnReadyListener listener;
        synchronized (sListeners) {
            listener = sListeners.get(id);
            sListeners.remove(id);
        }
        if (listener != null) {
            listener.onReady(this);
        }
    }
}
