/*
 * An ImageView subclass with no added behaviour; both constructors only pass their arguments to
 * ImageView.
 */
package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view of the wallet screens.
 */
public class SPImageView extends ImageView {

    public SPImageView(Context context) {
        super(context);
    }

    public SPImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
