/*
 * A plain TextView subclass whose constructors change nothing, so the caller sets any label and
 * content as one text.
 */
package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 两段式文本（标签：内容）控件
 */
public class SPTwoTextView extends TextView {

    public SPTwoTextView(Context context) {
        super(context);
    }

    public SPTwoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
