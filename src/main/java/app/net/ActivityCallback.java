package app.net;

import android.app.Activity;

/**
 * Something that works on behalf of an activity: told when it is attached, asked whether it is
 * still active.
 */
public interface ActivityCallback {

    void onAttach(Activity activity);

    boolean isActive();

    String getTag();
}
