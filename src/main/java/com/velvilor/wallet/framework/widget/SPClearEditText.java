package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Text field of the wallet forms.
 */
public class SPClearEditText extends EditText {

    public SPClearEditText(Context context) {
        super(context);
    }

    public SPClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Long-pressing the field offers paste, e.g. of a code received by SMS.
     */
    public void setLongClick() {
        setLongClickable(true);
        setTextIsSelectable(false);
    }
}
