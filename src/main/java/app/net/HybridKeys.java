/*
 * Holds the string keys, URL schemes and action prefixes used when exchanging data with the hybrid
 * layer, plus buildBundle, which produces the Bundle passed across it. All fields are compile-time
 * constants.
 */
package app.net;

import android.os.Bundle;

/**
 * hybrid交互常量类
 */

public class HybridKeys {

	/**
	 * hybrid映射类名
	 */
	public static final String HYBRID_NAME = "SDPHybrid";
	
	/**
	 * 自定义scheme
	 */
	public static final String SDP_PAY_SCHEME = "sdppay://";
	/**
	 * Scheme constants already end with "://", so a host or path is appended directly.
	 */
	public static final String COMMON_SCHEME = "common://";

   /**
    * 唤端指定action
    */
   public static final String OPENPAY_ACTION_PREFIX = "com.openpay.action";
   
   /**
    * A prefix, not a full action: PayConstants.WIFIPAY_HOMEPAGE_ACTION is this text plus
    * ".WP_HOMEPAGE".
    */
   public static final String WIFIPAY_ACTION_PREFIX = "com.wifipay.action"; // WIFI码跳wifi换端
   
   /**
    * The *_KEY constants name entries whose text often differs from the constant name (for example
    * "longi", "sourceApp" and "tokenAppId"), so read and write them only through these constants.
    */
   public static final String APP_ACCESS_TOKEN_KEY = "app_access_token";
      
   public static final String APP_ID_KEY = "app_id";

 
   public static final String APP_VERSION_CODE_KEY = "app_version_code";
   
   public static final String APP_VERSION_NAME_KEY = "app_version_name";

   
   public static final String APP_OS_TYPE_KEY = "app_os_type";

   public static final String BRAND_KEY = "brand";
   
   public static final String MODEL_KEY = "model";
   
   public static final String OS_VERSION_KEY = "os_version";
   
   /**
    * 设备id作为设备唯一标识
    */
   public static final String IMEI_KEY = "imei";
   
   /**
    * app设备信息
    */
   public static final String APP_DEVICE_INFO_KEY = "app_device_info";
   /**
    * 来源App
    */
   public static final String SOURCE_APP_KEY = "sourceApp";
   
   public static final String OUT_TOKEN_KEY = "outToken";
   
   public static final String UH_ID_KEY = "uhId";
   
   public static final String LONGITUDE_KEY = "longi";
   
   public static final String LATITUDE_KEY = "lati";
   
   public static final String MAP_SP_KEY = "mapSP";

   public static final String APP_CHANNEL_KEY = "appChannel";
   
   public static final String SDK_VERSION_CODE_KEY = "sdk_version_code";
   
   public static final String SDK_VERSION_NAME_KEY = "sdk_version_name";

   public static final String TOKEN_APP_ID_KEY = "tokenAppId";

   public static final String MAC_KEY = "mac";

   public static final String DH_ID_KEY = "dhId";
   
   
   
	/**
	 * 构建交互bundle
	 * @return Bundle
	 */
	public static Bundle buildBundle(String cardId, String session) {

		// Delegates with a fixed leading number and both arguments. A result that is not a Bundle
		// throws ClassCastException at the cast; null is returned as null.
		return (Bundle)com.security.inner.jffcjpl.x.l(407, cardId, session); 
	}
}
