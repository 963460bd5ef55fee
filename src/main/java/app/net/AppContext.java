/*
 * Holds one process-wide context in a singleton. init ignores null and stores the given context's
 * application context, or the context itself when that is null.
 */
package app.net;

import android.app.Application;
import android.content.Context;

/**
 * The application context the wallet works in, set once at start.
 */
public class AppContext {

    private static final AppContext INSTANCE = new AppContext();

    private Context mContext;

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public Context getContext() {
        return mContext;
    }

    public Application getApplication() {
        // The cast needs init to have stored an Application; before init this returns null.
        return (Application) mContext;
    }
}
