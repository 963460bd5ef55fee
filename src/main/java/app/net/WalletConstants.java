/*
 * Shared constants: numeric codes and named literals, string keys, URLs, an action string and
 * source labels, plus one method that builds a per-account key at call time.
 */
package app.net;

public class WalletConstants {
	/**
	 * 超时常量
	 */
	public static final int DEFAULT_TIMEOUT = 4000;

	/**
	 * Three separate codes; the suffix of each name repeats its value.
	 */
	public static final int REQUEST_CODE_50001 = 50001;
	public static final int REQUEST_CODE_50002 = 50002;
	public static final int REQUEST_CODE_50003 = 50003;

	/**
	 * 值常量
	 */
	public static final int INVALID_VALUE = -1;
	/**
	 * Named literals; CODE_TWO and VALUE_TWO are both 2, so either matches the same number, and
	 * VALUE_MINUS_TWO (-2) is distinct from INVALID_VALUE (-1).
	 */
	public static final int VALUE_ONE = 1;
	public static final int VALUE_TWO = 2;
	public static final int VALUE_THREE = 3;
	public static final int VALUE_ZERO = 0;
	public static final int VALUE_FOUR = 4;
	public static final int CODE_TWO = 2;
	public static final int VALUE_MINUS_TWO = -2;

	/**
	 * Keys are matched by exact string, so changing one means anything written under the old
	 * string is no longer found through the constant.
	 */
	public static final String PQR_CODE_KEY = "PQR_CODE";
	public static final String READ_NAME_KEY = "READ_NAME";
	public static final String WALLET_BILL_KEY = "wallet_bill";
	public static final String BILL_TYPE_KEY = "bill_type";
	public static final String BILL_CONTENT_KEY = "bill_content";
	public static final String T0_KEY = "T0";
	public static final String DEFAULT_PAY_KEY = "DEFAULT_PAY";
	/**
	 * Built at each call from the member id of the account logged in then, so each account keeps
	 * its own click time. Needs a logged-in account.
	 */
	public static String redPointClickTimeKey() {
		// For member id 1001 this gives "REDPOINT_CLIKE_TIME1001"; a null member id is appended as
		// the text "null", and a null user info object throws NullPointerException.
		return "REDPOINT_CLIKE_TIME" + AccountManager
				.getInstance().getAuthService().getUserInfo().getMemberId();
	}
	/**
	 * Unlike the click-time key, this string is the same for every account.
	 */
	public static final String RED_POINT_SHOW_KEY = "REDPOINT_ISSHOW_KEY";

	public static final String WITHDRAW_KEY = "withdraw";
	public static final String DEPOSIT_KEY = "deposit";
	public static final String TRANSFER_KEY = "transfer";
	public static final String FUND_KEY = "fund";
	public static final String EXPENSE_KEY = "expense";
	public static final String USER_PROTOCOL_URL = "https://ebinfo.shengpay.com/protocol/user.html";
	public static final String QUOTA_PARAMS_KEY = "quota_parms";

	public static final String DOT_SOURCE_TYPE_KEY = "dot_source_type";
	public static final String BALANCE_KEY = "sp_balance_key";
	public static final String PAYEE_MEMBER_ID_KEY = "payeeMemberId";
	public static final String PAYEE_NAME_KEY = "payeename";
	public static final String LOGIN_NAME_KEY = "loginname";
	public static final String SEX_CODE_KEY = "sexCode";
	public static final String HEAD_IMG_KEY = "headimg";
	public static final String AGREEMENT_NO_KEY = "agreementNo";
	public static final String SIGN_KEY = "sign";
	public static final String SPM_WIFI_KEY = "spm_wifi";
	public static final String SPM_WIFI_PAYMENT_KEY = "spm_wifi_payment";
	public static final String F2F_PAY_KEY = "f2fpay";

	public static final String OCR_BINDCARD_KEY = "ocr_bindcard";

	public static final String CARD_INFO_KEY = "card_info";

	/***
	 * 其他
	 */
	public static final String WIFI_WEB_KEY = "WIFI_WEB";
	/**
	 * Ends in a slash, so names appended to it need no leading slash.
	 */
	public static final String BANK_PIC_BASE_URL = "https://ebinfonew.shengpay.com//bank_pic/bank_bg/";

	/***
	 * 错误页
	 */
	public static final String ERROR_PAGE_URL = "http://static.51y5.net/wifi/client/error.html";

	public static final String RESULT_KEY = "result";


	/**
	 * Differs from RED_POINT_SHOW_KEY, so the password flag and the general red-point flag are
	 * kept under separate keys.
	 */
	public static final String PASSWORD_RED_POINT_SHOW_KEY = "PASSWORD_REDPOINT_ISSHOW_KEY";

	// 设置转账到账时间
	public static final String WP_SET_TRANSFER_TIME_ACTION = "com.wifipay.action.WP_SET_TRANSFER_TIME";

	/**
	 * Upper-case labels; equals is case-sensitive, so "h5" does not match H5_SOURCE.
	 */
	public static final String H5_SOURCE = "H5";
	public static final String NATIVE_SOURCE = "NATIVE";
	public static final String APPLET_SOURCE = "APPLET";

	public static final String FORGET_PASSWORD_KEY = "forget_password";

	/***
	 * 首页关系result
	 */
	public static final String HOME_RESULT_KEY = "homeResult";
	/**
	 * Upper-case, unlike most keys here; lookups must use this exact case.
	 */
	public static final String EXTRA_RETRIEVE_PWD_KEY = "EXTRA_RETRIEVE_PWD";
	public static final String EXTRA_PARAM_KEY = "extra_param";
	public static final String OLD_PWD_KEY = "old_pwd";
	public static final String OLD_PWD_MESSAGE_KEY = "old_pwd_message";
	public static final String SET_PWD_FAIL_MESSAGE_KEY = "set_pwd_fail_message";
	public static final String NEW_PWD_KEY = "new_pwd";
	public static final String USER_INFO_KEY = "user_info";

}
