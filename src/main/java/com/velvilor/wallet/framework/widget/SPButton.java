/*
 * A Button subclass with no added behaviour; both constructors only pass their arguments to
 * Button.
 */
package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 钱包按钮
 */
public class SPButton extends Button {

    public SPButton(Context context) {
        super(context);
    }

    public SPButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
