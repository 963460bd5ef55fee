/*
 * Launches SPPasswordSettingActivity for result after storing itself in StorageHelper under a
 * fixed key and its own hashCode. It refuses to start while that key is present. requestId and
 * requestData are plain holders that callers set before start.
 */
package app.net;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.velvilor.wallet.user.activity.SPPasswordSettingActivity;

/**
 * 设置新密码辅助类
 */
public class SetPasswordHelper {

    public static final String SET_PASSWORD_SERVICE_KEY = "SERVICE_KEY_SET_PASSWORD_SERVICE";

    private String requestId;
    private String requestData;
    private PasswordCallback callback;

    public String getRequestId() {
        return requestId;
    }

    public String getRequestData() {
        return requestData;
    }

    public PasswordCallback getCallback() {
        return callback;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRequestData(String requestData) {
        this.requestData = requestData;
    }

    /**
     * 设置密码
     */
    public void start(@NonNull Activity activity, @NonNull PasswordCallback callback) {
        // Assigned before the key check, so a second call that gets rejected still replaces this
        // instance's callback.
        this.callback = callback;
        if (!StorageHelper.containsKey(SET_PASSWORD_SERVICE_KEY)) {
            // Stored before the launch, so the key is already present when the activity starts.
            StorageHelper.putObject(SET_PASSWORD_SERVICE_KEY, hashCode(), this);
            SPPasswordSettingActivity.launchForResult(activity, hashCode(), 0);
        } else {
            SPLog.logWarn("Start bindcard again, ignored!!");
        }
    }

    /**
     * 设置密码回调
     */
    public static interface PasswordCallback {
        void onSuccess(Object result);

        void onFailure(NetError error);
    }
}
