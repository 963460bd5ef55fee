/*
 * An EditText subclass whose constructors only pass their arguments on; it adds no checking, so it
 * holds whatever text is typed.
 */
package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 钱包校验输入框（身份证号等）
 */
public class SPValidatorInputView extends EditText {

    public SPValidatorInputView(Context context) {
        super(context);
    }

    public SPValidatorInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
