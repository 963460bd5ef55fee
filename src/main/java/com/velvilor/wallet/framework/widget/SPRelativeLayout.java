/*
 * A RelativeLayout subclass with no added behaviour; both constructors only pass their arguments
 * to RelativeLayout.
 */
package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 钱包相对布局控件
 */
public class SPRelativeLayout extends RelativeLayout {

    public SPRelativeLayout(Context context) {
        super(context);
    }

    public SPRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
