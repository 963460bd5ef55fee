/*
 * ActivityCallback that does nothing on attach, always reports itself inactive and returns an
 * empty tag.
 */
package app.net;

import android.app.Activity;

/**
 * 空回调实现
 */
public class NullCallback implements ActivityCallback {

    @Override
    public void onAttach(Activity act) {}

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public String getTag() {
        return "";
    }
}
