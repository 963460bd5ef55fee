package app.net;

import android.content.Context;

import com.megvii.livenessdetection.LivenessLicenseManager;

/**
 * Takes the liveness SDK's licence for this device before the capture screen opens. takeLicense
 * blocks; callers run it on a worker thread and then read the manager's result.
 */
public class FaceLicenseUtil {
    private final Context context;
    private LivenessLicenseManager licenseManager;

    public FaceLicenseUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLicenseManager(LivenessLicenseManager manager) {
        this.licenseManager = manager;
    }

    public void takeLicense(String deviceId) {
        if (licenseManager != null) {
            licenseManager.takeLicenseFromNetwork(deviceId);
        }
    }
}
