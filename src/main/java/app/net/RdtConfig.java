package app.net;

/**
 * Most fields are mutable statics shared by the whole process. sendEnabled, MAX_QUEUE_SIZE and
 * BATCH_SIZE can change at run time.
 */
public class RdtConfig {
	/**
	 * rdt埋点域名, 正式 "https://rdtgateway.shengpay.com/rdt-gateway/rest/message"
	 */
	public static String RDT_GATEWAY_URL = "https://rdtgateway.shengpay.com/rdt-gateway/rest/message";

	/**
	 * rdt client id key限制
	 */
	public static String CLIENT_ID_KEY = "clientId";

	/**
	 * rdt app id key限制
	 */
	public static String APP_ID_KEY = "appId";

	/**
	 * rdt MSG_TYPE key限制
	 */
	public static String MSG_TYPE_KEY = "msgType";

	/**
	 * rdt NATIVE_TYPE
	 */
	public static String NATIVE_TYPE = "native";
	
   /**
     * rdt SECRET_KEY
     */
	public static final String SECRET_KEY = "mySecret";

	/**
	 * rdt queue最大队列
	 */
	public static int MAX_QUEUE_SIZE = 100;

	/**
	 * rdt 批量上传
	 */
	public static int BATCH_SIZE = 20;

	/**
	 * rdt 控制埋点上传
	 */
	public static boolean sendEnabled = true;
	/**
	 * The value is the same as the constant's name.
	 */
	public static String KEY_DATA_ENC = "KEY_DATA_ENC";
	/**
	 * Mutable and false by default.
	 */
	public static boolean debugFlag = false;
}
