/*
 * Receives the outcome of a scan: either a decoded zxing Result with extras, or the exception.
 */
package app.net;

import android.os.Bundle;

import com.google.zxing.Result;

public interface ScanResultCallback {

    public void onResult(Result result, Bundle extras);

    public void onError(Exception e);
}
