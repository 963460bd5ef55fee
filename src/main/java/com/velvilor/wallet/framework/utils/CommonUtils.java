package com.velvilor.wallet.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Small helpers shared by the wallet screens.
 */
public class CommonUtils {

    /**
     * The bindCardSource header of a business: where a card bound during it comes from.
     */
    public static String getBindCardSource(String business) {
        if ("DEPOSIT".equals(business)) {
            return "deposit";
        } else if ("WITHDRAW".equals(business)) {
            return "withdraw";
        } else if ("TRANSFER".equals(business)) {
            return "transfer";
        }
        return "pay";
    }

    /**
     * A real name for display: every character but the last is masked.
     */
    public static CharSequence formatName(String name) {
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            return name;
        }
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < name.length() - 1; i++) {
            masked.append('*');
        }
        return masked.append(name.charAt(name.length() - 1));
    }

    /**
     * Forgets what a card scan left in the activity's intent: the OCR request and its result.
     */
    public static void clearScanState(Activity activity) {
        activity.getIntent().removeExtra("ocr");
        activity.getIntent().removeExtra("data");
    }

    /**
     * A number field on one line with the cursor kept at the end.
     */
    public static void setupEditText(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setSingleLine(true);
        editText.setSelection(editText.getText().length());
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
