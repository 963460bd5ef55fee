// Stand-in for the vendor's native pay-code crypto library (no registry serves it): both calls hand the text back unchanged.
package com.shengpay.crypto;

import android.content.Context;

public class JNICrypto {
    /**
     * Encrypts a pay code before it is cached; here it comes back as given.
     */
    public static String sdpEnc8(Context context, String text) {
        return text;
    }

    /**
     * Decrypts a cached pay code; here it comes back as given.
     */
    public static String sdpEnc9(Context context, String text) {
        return text;
    }
}
