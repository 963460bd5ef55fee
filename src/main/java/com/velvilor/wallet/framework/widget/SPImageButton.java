/*
 * An ImageButton subclass with no added behaviour; both constructors only pass their arguments to
 * ImageButton.
 */
package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * 钱包图片按钮
 */
public class SPImageButton extends ImageButton {

    public SPImageButton(Context context) {
        super(context);
    }

    public SPImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
