/*
 * Supplies app, host and device information to the wallet as a single eagerly created instance. It
 * implements both AppInfoProvider and HostBridge. It holds a settable provider plus two built-in
 * anonymous implementations, fallbackProvider and handler, and each of those passes itself to x
 * rather than the outer DeviceInfo. Static getters expose device identifiers, and the storage-key
 * constants name them. getValue, isEnabled and isLargeScreen are built on top of getExtraValue and
 * the app context.
 */
package com.velvilor.wallet.bizbase.other;

import android.content.Context;
import android.os.Message;

import com.velvilor.wallet.api.WalletCallbacks;
import com.security.inner.jffcjpl.x;

public class DeviceInfo implements WalletCallbacks.AppInfoProvider, WalletCallbacks.HostBridge {

    /**
     * Key strings, one per identifier kind: IMEI, Android id, IMSI, DHID and ONEID.
     */
    private static String IMEI_KEY = "DEVICE_INFO_IMEI";
    private static String ANDROID_ID_KEY = "DEVICE_INFO_ANDROID_ID";
    private static String IMSI_KEY = "DEVICE_INFO_IMSI";
    private static String DHID_KEY = "DEVICE_INFO_DHID";
    private static String ONEID_KEY = "DEVICE_INFO_ONEID";
    private static String DEFAULT_MAC = "02:00:00:00:00";

    /**
     * Private, so the static instance below is the only DeviceInfo that exists.
     */
    private DeviceInfo() {

    }

    public static String getImei() {
        return (String) x.l(593);
    }

    /**
     * Takes a key and a value string and returns a String.
     */
    public static String getValueOrDefault(String key, String value) {
        return (String) x.l(594, key, value);
    }

    public static String getAndroidId() {
        return (String) x.l(595);
    }

    public static String getImsi() {
        return (String) x.l(596);
    }

    public static String getOneId() {
        return (String) x.l(597);
    }

    public static String getMacAddress() {
        return (String) x.l(598);
    }

    public static String getDhId() {
        return (String) x.l(599);
    }

    private static String readProperty(String property, String defValue) {
        return (String) x.l(600, property, defValue);
    }

    /**
     * Created during class initialisation, so it exists before getInstance is first called.
     */
    private static DeviceInfo instance = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return (DeviceInfo) x.l(601);
    }

    /**
     * Starts as null, having no initializer; setProvider takes a value of the same type.
     */
    private WalletCallbacks.AppInfoProvider provider;

    /**
     * A distinct object per DeviceInfo whose nine methods each pass the anonymous object itself,
     * not the outer instance, to x.l.
     */
    private WalletCallbacks.AppInfoProvider fallbackProvider = new WalletCallbacks.AppInfoProvider() {
        @Override
        public String getClientId() {
            return (String) x.l(577, this);
        }

        @Override
        public String getSource() {
            return (String) x.l(578, this);
        }

        @Override
        public String getPhoneNumber() {
            return (String) x.l(579, this);
        }

        @Override
        public String getDeviceId() {
            return (String) x.l(580, this);
        }

        @Override
        public String getChannelId() {
            return (String) x.l(581, this);
        }

        @Override
        public String getAppKey() {
            return (String) x.l(582, this);
        }

        @Override
        public String getAppVersion() {
            return (String) x.l(583, this);
        }

        @Override
        public String getMerchantId() {
            return (String) x.l(584, this);
        }

        @Override
        public String getAppName() {
            return (String) x.l(585, this);
        }
    };

    /**
     * A default HostBridge with seven methods, each passing the anonymous object to x; setHandler
     * takes a HostBridge of the same type.
     */
    private WalletCallbacks.HostBridge handler = new WalletCallbacks.HostBridge() {
        @Override
        public void handleMessage(Message message) {
            x.v(586, this, message);
        }

        @Override
        public String getHostVersion() {
            return (String) x.l(587, this);
        }

        @Override
        public Object getExtraValue(String key) {
            return x.l(588, this, key);
        }

        @Override
        public boolean isLoggedIn() {
            return x.z(589, this);
        }

        @Override
        public boolean shouldOverrideUrl(String url) {
            return x.z(590, this, url);
        }

        @Override
        public boolean isDebugMode() {
            return x.z(591, this);
        }

        @Override
        public boolean openNativePage(Context context, String destinationApp) {
            return x.z(592, this, context, destinationApp);
        }
    };

    /**
     * DeviceInfo's own interface methods pass the outer instance, unlike the two anonymous objects
     * above.
     */
    @Override
    public String getChannelId() {
        return (String) x.l(607, this);
    }

    @Override
    public String getAppKey() {
        return (String) x.l(608, this);
    }

    @Override
    public String getAppName() {
        return (String) x.l(612, this);
    }

    @Override
    public String getMerchantId() {
        return (String) x.l(610, this);
    }

    @Override
    public String getAppVersion() {
        return (String) x.l(609, this);
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        return x.z(615, this, url);
    }

    @Override
    public String getHostVersion() {
        return (String) x.l(611, this);
    }

    @Override
    public Object getExtraValue(String key) {
        return x.l(613, this, key);
    }

    @Override
    public boolean isLoggedIn() {
        return x.z(614, this);
    }

    @Override
    public void handleMessage(Message message) {
        x.v(602, this, message);
    }

    @Override
    public String getSource() {
        return (String) x.l(604, this);
    }

    @Override
    public String getPhoneNumber() {
        return (String) x.l(605, this);
    }

    @Override
    public String getClientId() {
        return (String) x.l(603, this);
    }

    @Override
    public String getDeviceId() {
        return (String) x.l(606, this);
    }

    public void setProvider(WalletCallbacks.AppInfoProvider provider) {
        x.v(617, this, provider);
    }

    public void setHandler(WalletCallbacks.HostBridge handler) {
        x.v(618, this, handler);
    }

    @Override
    public boolean isDebugMode() {
        return x.z(616, this);
    }

    @Override
    public boolean openNativePage(Context context, String destinationApp) {
        return x.z(619, this, context, destinationApp);
    }

    /** A value the host passes by key (HostBridge.getExtraValue), as text. */
    public String getValue(String key) {
        // Example: an Integer 3 comes back as "3", and a null from the host stays null instead of
        // becoming "null".
        Object value = getExtraValue(key);
        return value == null ? null : value.toString();
    }

    /** Whether the host has the named switch on (HostBridge.getExtraValue answers true). */
    public boolean isEnabled(String flag) {
        // Calls getExtraValue twice, once directly and once through getValue. Boolean.TRUE gives
        // true, and the string "TRUE" gives true through the case-insensitive match. "1",
        // Boolean.FALSE and null all give false.
        return Boolean.TRUE.equals(getExtraValue(flag)) || "true".equalsIgnoreCase(getValue(flag));
    }

    /** Whether the wallet runs on a large screen (600dp wide or more). */
    public boolean isLargeScreen() {
        // smallestScreenWidthDp measures the shorter side, so rotation does not change the answer;
        // 600 gives true and 599 false. This needs AppContext to already hold a Context.
        return app.net.AppContext.getInstance().getContext().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
