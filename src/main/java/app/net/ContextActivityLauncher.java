/*
 * Starts activities through the Context passed at construction.
 */
package app.net;

import android.content.Context;
import android.content.Intent;

public class ContextActivityLauncher extends ActivityNavigator {

    private Context context;

    public ContextActivityLauncher(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void startActivity(Intent intent) {
        context.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // A plain Context cannot return a result, so requestCode is dropped and the activity
        // starts with no result delivered back.
        context.startActivity(intent);
    }
}
