/*
 * Keeps a single certificate record, a serial number paired with a public key, behind an eagerly
 * created instance. getInstance returns it, and hasCertInfo answers statically. getCertInfo,
 * marked @NonNull, and setCertInfo read and write the record. KEY_CERT_INFO names where it is
 * stored.
 */
package com.velvilor.wallet.bizbase.other;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.security.inner.jffcjpl.x;

public class SPRSACertManager {
    private static final String KEY_CERT_INFO = "STORE_KEY_CERT_INFO";

    private static SPRSACertManager instance = new SPRSACertManager();
    /**
     * Starts null; getCertInfo still promises a non-null result.
     */
    private SPCertInfo certInfo;

    public static SPRSACertManager getInstance() {
        return (SPRSACertManager) x.l(622);
    }

    public static boolean hasCertInfo() {
        return x.z(623);
    }

    @NonNull
    public SPCertInfo getCertInfo() {
        return (SPCertInfo) x.l(624, this);
    }

    public void setCertInfo(SPCertInfo certInfo) {
        x.v(625, this, certInfo);
    }

    @Keep
    public static class SPCertInfo {
        private String mCertSerialNo;
        private String mCertPublicKey;

        /**
         * Stores both strings exactly as given, with no null or format check.
         */
        public SPCertInfo(String certSerialNo, String certPublicKey) {
            mCertSerialNo = certSerialNo;
            mCertPublicKey = certPublicKey;
        }

        public String getCertPublicKey() {
            return (String) x.l(620, this);
        }

        public String getCertSerialNo() {
            return (String) x.l(621, this);
        }
    }
}
