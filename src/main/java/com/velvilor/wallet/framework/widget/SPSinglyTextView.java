/*
 * A TextView that is forced onto a single line whichever of its two constructors creates it.
 */
package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text view.
 */
public class SPSinglyTextView extends TextView {

    public SPSinglyTextView(Context context) {
        // Delegating to the two-argument constructor means views built in code also get the
        // single-line setting.
        this(context, null);
    }

    public SPSinglyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }
}
