/*
 * Collects shared constants of the payment code: key names, flow type tokens, result and product
 * codes, activity request codes and page addresses. Nearly all are static final.
 * OPENPAY_HOMEPAGE_ACTION, WIFIPAY_HOMEPAGE_ACTION, ENCODED_VALUE, ENCODED_DATA and globalFlag are
 * plain statics that any code can reassign. ADD_CARD_TYPE is the only value computed rather than
 * written out, and the only one depending on another class.
 */
package app.net;

/**
 *支付sdk常量类
 */

public class PayConstants {

	
	// session key取值
	public static final String SESSION_KEY = "session";
		
	// 密码鉴权字段
	public static final String LOGIN_NAME_KEY = "login_name";
	public static final String PASSWORD_KEY = "password";
	public static final String TRUE_NAME_KEY = "true_name";
	public static final String CERT_NO_KEY = "certNo";
	public static final String AUTHENTICATION_PHONE_KEY = "authentication_phone";
	
	public static final String CARD_CURRENT_KEY = "card_current";
	/**
	 * The *_TYPE values in this group are upper-case tokens. String.equals is case-sensitive, so
	 * "wifi" does not match WIFI_TYPE.
	 */
	public static final String WIFI_FAST_TYPE = "WIFI_FAST";
	public static final String WIFI_TYPE = "WIFI";
	public static final String AUTOPAY_TYPE = "AUTOPAY";
	public static final String LIFECYCLE_TYPE = "LIFECYCLE";
	public static final String DELAY_2_HOURS_TYPE = "DELAY_2_HOURS";
	public static final String DELAY_24_HOURS_TYPE = "DELAY_24_HOURS";
	public static final String PAYMENT_CODE_TYPE = "PAYMENTCODE";
	public static final String AUTH_PAY_CODE_TYPE = "AUTH_PAY_CODE";
	public static final String REAL_TIME_TYPE = "REAL_TIME";
	public static final String LX_TYPE = "LX";

	public static final String CARD_INFO_KEY = "CARD_INFO";
	public static final String CARD_LIST_KEY = "card_list";
	/**
	 * A few keys carry an "sp_" prefix in their text that their constant names omit, so look them
	 * up through the constant.
	 */
	public static final String OLD_PAY_KEY = "sp_oldpay";
	public static final String BINDCARD_RESULT_KEY = "sp_bindcard_result_key";
	public static final String USER_PROTOCOL_KEY = "user_protocol";
	public static final String ADD_CARD_KEY = "add_card";

	public static final String MARQUEE_KEY = "marquee_key";
	public static final String BINDCARD_NO_VERIFY = "bindcard_no_verify";//绑卡免验证
	public static final String BINDCARD_NEED_VERIFY = "bindcard_need_verify";//绑卡需要验证
	public static final String BINDCARD_PARAMS = "bindcardParams";
	
	public static final String BINDCARD_ACTION = "bindcard_action";
	public static final String BINDCARD_SOURCE = "bindcardsource";
	/**
	 * Not final. It equals HybridKeys.OPENPAY_ACTION_PREFIX plus ".WP_HOMEPAGE", but it is written
	 * out in full, so changing that prefix does not change this value.
	 */
	public static String OPENPAY_HOMEPAGE_ACTION = "com.openpay.action.WP_HOMEPAGE"; // 唤端首页
	/**
	 * Same relation to HybridKeys.WIFIPAY_ACTION_PREFIX, and also reassignable.
	 */
	public static String WIFIPAY_HOMEPAGE_ACTION = "com.wifipay.action.WP_HOMEPAGE"; // 唤端首页
	public static final String UNBIND_CARD_ACTION = "unbind_card";// 解绑卡action
	/**
	 * Named int values 0, 1 and -1. Being final ints, they are inlined into calling code at
	 * compile time.
	 */
	public static final int VALUE_ZERO = 0;
	public static final int VALUE_ONE = 1;
	public static final int VALUE_MINUS_ONE = -1;
	


	/**
	 * Same text as RESULT_CODE_A0008 below, so either constant matches the same code.
	 */
	public static final String ERROR_CODE_A0008 = "A0008";
	public static final String AGREEMENT_NO_KEY = "agreementNo";
	public static final String BALANCE_KEY = "sp_balance";
	public static final String CARD_NO_KEY = "card_no";
	public static final String PHONE_KEY = "phone";
	public static final String CHECK_PWD_KEY = "check_pwd";
	public static final String COUNTRY_CODE_KEY = "country_code";
	public static final String CLOSE_BROWSER_KEY = "close_browser";
	public static final String OPEN_WIFI_BROWSER_KEY = "open_wifi_browser";
	public static final String NEW_BINDCARD_TYPE = "new_bindcard_type";
	public static final String PAY_PWD_KEY = "pay_pwd";
	/**
	 * Request codes 23, 18888 and 4097 (0x1001) are distinct, so a result handler can tell the
	 * requests apart by code.
	 */
	public static final int REQUEST_CODE_23 = 23;
	public static final String PAY_PARAMS = "payParams";
	/**
	 * Chosen once, when PayConstants is first initialized. PayEnvironment.isProduction() picks the
	 * production or the test address, and a later environment change leaves the value as it was.
	 */
	public static final String ADD_CARD_TYPE = PayEnvironment.isProduction() ?
			"https://ann.shengpay.com/selfAppeal/v1/index.html?sourceType=other" :
			"http://anntest.shengpay.com/selfAppeal/v1/index.html?sourceType=other";
	public static final String NOTIFY_RESULT_KEY = "notify_result";
	
	public static final String FLAG_START_WIFI_LOGIN = "flag_start_wifi_login";
	public static String ENCODED_VALUE = "MjExNTYyZTU1YzA4NGRkNzgxY2ZlM2VhZDMyNDc1MzY=";

	public static final int REQUEST_CODE_BIND = 18888;
	public static final String AUTH_LOGIN_KEY = "auth_login";
	public static final int REQUEST_CODE_4097 = 4097;
	
	public static final String EXTRA_TYPE = "extra_type";
	
	public static final String EXTRA_STATUS = "extra_status";
	
	// 结果码常量
	public static final String RESULT_CODE_A0008 = "A0008";
	public static final String RESULT_CODE_A0016 = "A0016";
	public static final String RESULT_CODE_8001 = "8001";
	public static final String RESULT_CODE_8003 = "8003";
	public static final String RESULT_CODE_8004 = "8004";
	public static final String RESULT_CODE_ZX0001 = "ZX0001";
	/**
	 * An intent action string, dotted like Android actions rather than snake-case like the keys.
	 */
	public static final String PAY_RESULT_ACTION = "wallet.intent.action.PAY_RESULT";

	// 产品code
	public static final String PRODUCT_CODE_ZF1037 = "ZF1037";
	/**
	 * Lower-case, unlike the other product codes, so an exact comparison against "ZF1242" does not
	 * match it.
	 */
	public static final String PRODUCT_CODE_ZF1242 = "zf1242";
	public static final String PRODUCT_CODE_LX16400 = "LX-16400";
	public static final String PRODUCT_CODE_ZF1340 = "ZF1340";

	public static final String WEB_VIEW_NAME = "webViewName";
	public static final String REAL_NAME_AGREE_KEY = "real_name_agree";
	/**
	 * This key and RETRIEVE_PARAM below store text spelled differently from their names, so read
	 * and write them only through the constants.
	 */
	public static final String GET_PARAMS_KEY = "get_parms";
	public static final String WHICH_FRAGMENT = "which_fragment";
	public static final String INNER_JUMP_KEY = "inner_jump"; // 标记wif钱包内部跳转标记
	public static final String TITLE_KEY = "title";
	public static final String LOGOUT_ACTION = "logout";	
	public static final String RETRIEVE_PARAM = "retrive_param";
    public static final String CERTIFICATION_KEY = "certification"; //实名认证流程标志
	public static final String AUTH_TYPE = "AUTH"; // 鉴权登录
	public static final String AGREEMENT_ID = "agreement_id"; // 绑卡时的协议id
	public static final String SELECT_CARD_TYPE_KEY = "select_card_type"; // 选择卡类型
	public static final String CASHIER_TYPE_KEY = "cashier_type";
	public static final String SDP_VERSION_V1 = "V1_SDP_65047";
	/**
	 * Ends with a slash, so a file name can be appended directly.
	 */
	public static final String BANK_PIC_BASE_URL = "https://ebinfonew.shengpay.com/bank_pic/"; // 小图标默认处理url
	public static final String INSTRUCTIONS_URL = "https://annimg02.shengpay.com/annstatic/inst.html"; // 支付说明url
	public static final String LX_AGREEMENT_URL = "https://ebinfo.shengpay.com/protocol/lxagreement.html"; // LX协议url
	public static final String HOME_CLEARTOP_REASON = "HOME_CLEARTOP_REASON";
    public static final String TRANSFER_TIME_KEY = "TRANSFER_TIME"; // 转账时间
    public static final String DEFAULT_PAY_TYPE = "DEFAULT_PAY"; // 默认支付类型

    public static final String AUTHENTICATION_SOURCE_KEY = "AUTHENTICATION_SOURCE"; // 实名认证来源

    public static final int BIND_MODE_2 = 2;

    // H5点击时间
	public static final String H5_CLICK_TIME = "H5_CLICK_TIME";
	/**
	 * An alpha fraction from 0 to 1: 0.37 is about 37% opaque, or 94 on a 0–255 scale (0.37 × 255
	 * = 94.35, truncated).
	 */
	public static final float OVERLAY_ALPHA = 0.37f;
	public static String ENCODED_DATA = "iVBORw0KGgoAAAANSUhEUgAAAEIAAABCCAYAAADjVADoAAAFHklEQVR4Ae3aA5A02x2G8fc0RqvYtm3btm3btl3IjW3btnNtftceNM/556lKx9zcme5Nff1U/Wo5eocL9fX19fX19fX19fX1rSCHVnrzz/J4VmtjUWkrq8IWb2HrWa013g6ySm5RW5V7LfLaTilqHZd7O1JSoRZKzv3m07TKXn/T8Xhe2Vmzys4cO505cRpFzqWRs9Q5DU0aYGQy3tfYgiYhaD2YIjOdVNY6vAz2U0kHr3SIaWFaRZ++22SwqHTmvNZW4rQWxy6JvRWRZM6ZOclR6mSSyUzOiA1UIDDEKAR3vmB2Kd6/UR20Dz4p6ciVDMGZXXo/eMD6RuFtcxDZ0McuVEFZHGzwx0GUJt4pisw7s8JJwRzMFORS3k5Y4yw+KPFmObwPbs0Hu5Gk6+JLeM/Sh8DS2vdRG1HBfZ5zPw6m4GMVtWmQOqVppKiK3TTydqKTFsjkXG6ySlIsMYJsg0XO6aULB9lFguky3tyA92uTTpW0hYfhsngtjsNSctHLT9UyOvxxm1HhbVQFS/JaDKKEQYZZpXRRWzkvNT29tLmkgP/YS39QJFllly6C3bz2urZJE0kzjHAeHI9nYO8dNcTRT9xMS68YDBKSggEyL8eFmUvKdAa6+Ufm13HS/SRdAafDcB6chCdgnx0zxAlP3oyrYNwSGMNcUlYWJC2wlC7/jumYN4/D3VGgxHlxAu6DI7sfounEp2xGpbe48BJVWHoXftv0gbx5GnIUOD++jYfBtztE9z0Ez8HpEF0ArwH+tyL8P/ZufBjnBulUPAqX2t2GIL0Ue+JcmGELT9gdh6jwKniMcTJujivsbkOQvo2v4MwocU7cp+0hNrAT+ijiRo7rYL2NIc6ET+HXeBMidNkP8GucDafi8pJdGdqOaLsHoAfjLrgYnog7o8sq/AZjkIaSuzy0HYnktM2uhb/uHOi6X+I0DFDgkm3cNS6EJnn8Hl13EOaI4XHBNoY4G5qU42h03bEokMDjnG38PmIDTSpxGrpuBo8YpEnbv5gx7JQcQLxt464xQ5NSbKDr1jEAKULexhDHo0kTnBtddx5MYEhxXBtDHIomxbgcuu4S2ERAiiPaGGJPkDxI10HXXRNbqDHCAW0M8UuQHEjXR4quSnENVIjh8fs2hvgJjkKEgIvhVuiqm+AaOBlnxe/wizaGmOJr+Osei656CBwMKb6PWRtDkPb4u8PfEndC290ad8YpGONUfABqa4if40sgVSC9FinaKsGrkKDEFr6CX7c5BOl5ICWocTG8E231VlwBJ2ITC7wCanuI3+KtcI2AB+AFWHXPxKNwGmJM8Gbs1cUQpKfgp4jhQXoxnrviEV6FDCXOgq/jBVBXQ9R4AKZIUYD0MrwXG1hW63gXXoUcM5wdx+ExqLscgnQgboGTMUQJwwPxK9wDZ7R74Gd4CGaY4+w4FrfHwVDXQ5B+ijviNAwQUOLi+Bg+j9tggP+2AW6LL+BjuAxOgcdZcSLujF/sqH8LaLow3oUbg5RjCAfSnvgFfoJ9sAung7SJ8+LSuCauhiuDlCHHJmJ8Ew/D4dBOHIIU45V4CmKQckQYoEkLZKhAijHGOpo0h8ewUeKNeDYMan+I7XdFPB93QApSBY8EMRyaZAjwKP9qGFKGL+Kl2BNELQyxzK6Nh+MGuCi20wH4Ht6Nn2JlJVh1P2ls4Zq4Iq6AC+E8WEOJBY7HodgTv8PPcLpaqLlF9EVYWv0Q/RD9EP0Q/RD9EP0Q/RD9EP0QfX8ABnIQCQ2uVDYAAAAASUVORK5CYII=";

	/**
	 * Unlike the other keys, these two texts start with an underscore, and a lookup without it
	 * misses.
	 */
	public static final String TRANSACTION_TYPE_KEY = "_transaction_type";
	public static final String TRANSACTION_AMOUNT_KEY = "_transaction_amount";
	/**
	 * From here on, the KEY_* constants store their own names as text.
	 */
	public static final String KEY_SERVICE_NAME = "KEY_SERVICE_NAME";
	public static final String KEY_SERVICE_INSTANCE = "KEY_SERVICE_INSTANCE";
	public static final String KEY_USER_UHID = "KEY_USER_UHID";
	public static final String KEY_USER_OUTTOKEN = "KEY_USER_OUTTOKEN";
	public static final String UNBIND_CLOSE_KEY = "unbind_close";
	/**
	 * A plain mutable static shared by every user of the class. It starts false and is neither
	 * volatile nor synchronized, so updates across threads need outside coordination.
	 */
	public static boolean globalFlag;


}
