/*
 * Builds a horizontal row that holds one single-line EditText created in code, and forwards text,
 * hint, style and enabled state to it.
 */
package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * One input row of the wallet forms: a single-line field the screen reaches through getEditText.
 */
public class SPEditTextView extends LinearLayout {

    private final EditText editText;

    public SPEditTextView(Context context) {
        this(context, null);
    }

    public SPEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        // Width 0 with weight 1 lets the field take all the width left over in the row.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    /**
     * Applies a text appearance style to the field.
     */
    public void setWPTextAppearance(int style) {
        // The one-argument TextView.setTextAppearance exists from API level 23.
        editText.setTextAppearance(style);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // LinearLayout does not pass its enabled state on to its children, so the field is set
        // too.
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
    }
}
