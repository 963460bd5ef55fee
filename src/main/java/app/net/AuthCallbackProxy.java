package app.net;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Passes the login outcome on to the caller's listener while the activity that asked for the
 * login is still there; once it is finishing or gone, the outcome is dropped.
 */
public class AuthCallbackProxy implements ThirdLoginListener {

    private final WeakReference<Activity> mActivity;
    private final ThirdLoginListener mListener;

    public AuthCallbackProxy(Activity activity, ThirdLoginListener listener) {
        mActivity = new WeakReference<>(activity);
        mListener = listener;
    }

    private boolean isAlive() {
        Activity activity = mActivity.get();
        return activity != null && !activity.isFinishing();
    }

    @Override
    public void onLoginStart() {
        if (isAlive()) {
            mListener.onLoginStart();
        }
    }

    @Override
    public void onLoginFailed(NetError error) {
        if (isAlive()) {
            mListener.onLoginFailed(error);
        }
    }

    @Override
    public void onLoginSucceed(UserInfo userInfo) {
        if (isAlive()) {
            mListener.onLoginSucceed(userInfo);
        }
    }

    @Override
    public void onLoginCancel() {
        if (isAlive()) {
            mListener.onLoginCancel();
        }
    }
}
