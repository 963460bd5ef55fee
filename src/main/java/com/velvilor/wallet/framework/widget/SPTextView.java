/*
 * A TextView subclass that adds no behaviour of its own; both constructors only pass their
 * arguments to TextView.
 */
package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 钱包文本控件
 */
public class SPTextView extends TextView {

    public SPTextView(Context context) {
        super(context);
    }

    public SPTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
