/*
 * A LinearLayout subclass with no added behaviour; each constructor only passes its arguments to
 * LinearLayout.
 */
package com.velvilor.wallet.framework.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 钱包控件的 LinearLayout 基类
 */
public class SPLinearLayout extends LinearLayout {

    public SPLinearLayout(Context context) {
        super(context);
    }

    public SPLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The annotation only tells lint that this constructor needs API 11; it adds no runtime check.
     */
    @TargetApi(11)
    public SPLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
