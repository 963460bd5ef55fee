/*
 * An OkHttp interceptor concerned with common request parameters. Its constants name the
 * parameters: app, device, location, certificate and token fields. putParam writes one key/value
 * into a HashMap, buildParams returns a Map, and isExcluded judges a URL string alone; intercept
 * is the entry point OkHttp calls for every request passing through the client chain.
 */
package com.velvilor.wallet.bizbase.net.okhttp.interceptor;

import androidx.annotation.NonNull;

import com.security.inner.jffcjpl.x;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Response;

import app.net.SecureConstants;

public final class CommonParamsInterceptor implements Interceptor {
    private static final String APP_ID = "app_id";
    private static final String APP_VERSION = "app_version";
    private static final String BRAND = "brand";
    private static final String MODEL = "model";
    private static final String SOURCE_APP = "sourceApp";
    private static final String OS_VERSION = "os_version";
    private static final String APP_ACCESS_TOKEN = "app_access_token";
    /**
     * Evaluated once, when the class is first initialised; if getSecretHost throws, class
     * initialisation fails and every later use of the interceptor fails with it.
     */
    private static final String SECRET_HOST_VALUE = SecureConstants.getSecretHost();

    private static final String IS_NEW_PAY = "is_new_pay";

    private static final String APP_OS_TYPE = "app_os_type";

    private static final String WT = "wt";

    private static final String STT = "stt";

    private static final String OUT_TOKEN = "outToken";
    private static final String UH_ID = "uhId";
    private static final String LONGI = "longi";
    private static final String LATI = "lati";
    private static final String CERT_SERIAL_NO = "certSerialNo";
    private static final String APP_DEVICE_INFO = "app_device_info";
    private static final String WIFI_CHANNEL = "wifi_channel";
    private static final String WIFI_VERSION = "wifi_version";
    private static final String WIFI_APP_ID = "wifiAppId";
    private static final String WIFI_IMEI = "wifiImei";
    private static final String WIFI_MAC = "wifiMac";
    private static final String LX_TOKEN = "lxToken";
    private static final String LX_DEV = "lxDev";
    private static final String SM_ID = "smId";
    private static final String DH_ID = "dhId";
    /**
     * Distinct from WIFI_CHANNEL, so both names can be present in the same parameter map without
     * overwriting each other.
     */
    private static final String WIFI_CHANNEL_NEW = "wifi_channel_new";

    private static final String IMEI = "imei";

    /**
     * The map must be non-null, while key and value carry no such annotation.
     */
    private static void putParam(@NonNull HashMap<String, String> paramsMap, String key, String value) {
        x.v(528, paramsMap, key, value);
    }

    @NonNull
    private static Map<String, String> buildParams() {
        return (Map<String, String>) x.l(529);
    }

    /**
     * Static and given only the URL, so the decision cannot depend on headers, method or body.
     */
    private static boolean isExcluded(String url) {
        return x.z(530, url);
    }

    /**
     * By the OkHttp Interceptor contract it must return a Response for the chain's request or
     * throw; an IOException propagates to the caller of the Call.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        return (Response) x.l(531, this, chain);
    }

}
