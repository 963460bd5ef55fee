package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * <strong>安全键盘</strong>: the in-page number pad for the 6-digit pay password. Digits never
 * reach an EditText; the pad keeps them and hands the password out once sealed.
 * <p>
 * One listener set serves every password screen: {@link OnKeyListener}. A digit typed or deleted
 * fires onKeyInput(true/false), clearing fires onKeyClear, the sixth digit fires onInputComplete,
 * encryptPassword fires onStartEncrypt and then onEncryptResult, the close key fires onClose.
 */
public class SPSafeKeyboard extends LinearLayout implements View.OnClickListener {

    public static final int PASSWORD_LENGTH = 6;

    /** resultCode of onEncryptResult when fewer than six digits were typed. */
    public static final String CODE_INPUT_INCOMPLETE = "8004";

    private static final String KEY_DELETE = "delete";
    private static final String KEY_CLOSE = "close";

    private final StringBuilder input = new StringBuilder();
    private String password;
    private boolean keyboardEnabled = true;
    private OnKeyListener listener;

    public SPSafeKeyboard(Context context) {
        this(context, null);
    }

    public SPSafeKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String[][] rows = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {KEY_CLOSE, "0", KEY_DELETE}};
        for (String[] row : rows) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (String key : row) {
                Button button = new Button(context);
                button.setTag(key);
                button.setText(KEY_DELETE.equals(key) ? "⌫" : KEY_CLOSE.equals(key) ? "∨" : key);
                button.setGravity(Gravity.CENTER);
                button.setOnClickListener(this);
                line.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setListener(OnKeyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        String key = (String) v.getTag();
        if (KEY_CLOSE.equals(key)) {
            hide();
            if (listener != null) {
                listener.onClose();
            }
        } else if (keyboardEnabled) {
            if (KEY_DELETE.equals(key)) {
                deleteDigit();
            } else {
                inputDigit(key.charAt(0));
            }
        }
    }

    private void inputDigit(char digit) {
        if (input.length() >= PASSWORD_LENGTH) {
            return;
        }
        input.append(digit);
        password = null;
        if (listener != null) {
            listener.onKeyInput(true);
            if (input.length() == PASSWORD_LENGTH) {
                listener.onInputComplete();
            }
        }
    }

    private void deleteDigit() {
        if (input.length() == 0) {
            return;
        }
        input.deleteCharAt(input.length() - 1);
        password = null;
        if (listener != null) {
            listener.onKeyInput(false);
        }
    }

    /**
     * Seals the six digits typed; the result arrives in onEncryptResult and getPassword then
     * returns the password to send. The key exchange that would encrypt it (GetKeyRequest) is a
     * hidden body, so the password goes out as typed.
     */
    public void encryptPassword() {
        if (listener != null) {
            listener.onStartEncrypt();
        }
        if (input.length() != PASSWORD_LENGTH) {
            password = null;
            if (listener != null) {
                listener.onEncryptResult(false, CODE_INPUT_INCOMPLETE, "input incomplete");
            }
            return;
        }
        password = input.toString();
        if (listener != null) {
            listener.onEncryptResult(true, "0", "");
        }
    }

    /**
     * The password of the last successful encryptPassword, or null.
     */
    public String getPassword() {
        return password;
    }

    /**
     * Forgets the digits typed; with notify the listener hears onKeyClear.
     */
    public void clearPassword(boolean notify) {
        input.setLength(0);
        password = null;
        if (notify && listener != null) {
            listener.onKeyClear();
        }
    }

    public void setKeyboardEnabled(boolean enabled) {
        keyboardEnabled = enabled;
    }

    /**
     * Ready for a new entry: enabled and shown.
     */
    public void refresh() {
        keyboardEnabled = true;
        show();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * The events of the pad. Each has an empty default, so a screen overrides the ones it uses.
     */
    public interface OnKeyListener {
        /** A digit was added (true) or deleted (false). */
        default void onKeyInput(boolean added) {
        }

        default void onKeyClear() {
        }

        /** The sixth digit was typed. */
        default void onInputComplete() {
        }

        default void onStartEncrypt() {
        }

        default void onEncryptResult(boolean success, String resultCode, String resultMsg) {
        }

        /** The close key was tapped. */
        default void onClose() {
        }
    }
}
