package app.net;

import android.content.Context;
import android.content.Intent;

/**
 * Starts activities from whatever holds the context (an activity, a fragment, a plain context).
 */
public abstract class ActivityNavigator {

    public abstract Context getContext();

    public abstract void startActivity(Intent intent);

    public abstract void startActivityForResult(Intent intent, int requestCode);
}
