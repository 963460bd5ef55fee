package app.net;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends a pay result back to the merchant: the pay entry is brought back to the top
 * (CLEAR_TOP | SINGLE_TOP) and its onNewIntent hands code, message and extras to the caller's
 * callback. Codes: 0 success, -2 failure, -3 cancel; the extras carry "callback_number".
 */
public class PayResultHelper {

    /**
     * The pay entry (pay.pay.ui.SPPayEntryActivity), named so that this helper does not need the
     * entry screen's class.
     */
    private static final String PAY_ENTRY = "com.velvilor.wallet.pay.pay.ui.SPPayEntryActivity";

    public static final String KEY_CODE = "sp_pay_result_code_key";
    public static final String KEY_MESSAGE = "sp_pay_result_message_key";
    public static final String KEY_EXT = "sp_pay_result_ext_key";

    public static void notifyResult(Activity activity, int code, String message, Map<String, String> ext) {
        Intent intent = new Intent().setClassName(activity, PAY_ENTRY);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KEY_CODE, code);
        intent.putExtra(KEY_MESSAGE, message);
        intent.putExtra(KEY_EXT, ext == null ? new HashMap<String, String>() : (Serializable) new HashMap<>(ext));
        activity.startActivity(intent);
    }
}
