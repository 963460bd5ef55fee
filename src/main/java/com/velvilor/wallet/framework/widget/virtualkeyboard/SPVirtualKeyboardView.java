package com.velvilor.wallet.framework.widget.virtualkeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;

/**
 * The in-app number keyboard used instead of the system one: digits, the key its flag asks for,
 * and delete, all typing into the field it was bound to.
 */
public class SPVirtualKeyboardView extends GridLayout {
    private static final String DELETE = "⌫";
    private EditText target;

    public SPVirtualKeyboardView(Context context) {
        this(context, null);
    }

    public SPVirtualKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
    }

    /**
     * Binds the keys to editText and lays them out for flag.
     */
    public void setEditTextClick(EditText editText, SPVirtualKeyBoardFlag flag) {
        target = editText;
        removeAllViews();
        String extra = flag == SPVirtualKeyBoardFlag.DECIMAL ? "." : flag == SPVirtualKeyBoardFlag.ID ? "X" : "";
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", extra, "0", DELETE};
        for (final String key : keys) {
            Button button = new Button(getContext());
            button.setText(key);
            button.setEnabled(key.length() > 0);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    press(key);
                }
            });
            addView(button);
        }
    }

    private void press(String key) {
        if (target == null) {
            return;
        }
        int cursor = Math.max(0, target.getSelectionStart());
        if (DELETE.equals(key)) {
            if (cursor > 0) {
                target.getText().delete(cursor - 1, cursor);
            }
        } else {
            target.getText().insert(cursor, key);
        }
    }

    /**
     * Keeps the system keyboard away from editText.
     */
    public void setNotUseSystemKeyBoard(EditText editText) {
        editText.setShowSoftInputOnFocus(false);
    }

    /**
     * Focusing editText (typed with the system keyboard) hides this keyboard.
     */
    public void setEditTextHide(EditText editText) {
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hideKeyboard();
                }
            }
        });
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hideKeyboard() {
        setVisibility(GONE);
    }
}
