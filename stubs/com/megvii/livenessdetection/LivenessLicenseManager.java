// Stand-in for the face-liveness SDK's licence manager (vendor SDK, no registry serves it).
package com.megvii.livenessdetection;

import android.content.Context;

public class LivenessLicenseManager {
    private long expiry;

    public LivenessLicenseManager(Context context) {
    }

    public void takeLicenseFromNetwork(String deviceId) {
        expiry = System.currentTimeMillis() / 1000 + 86400;
    }

    /**
     * Licence expiry in seconds; 0 when no licence was taken.
     */
    public long c() {
        return expiry;
    }
}
