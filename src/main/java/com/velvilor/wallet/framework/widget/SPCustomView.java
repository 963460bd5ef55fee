/*
 * A View subclass that overrides no drawing or sizing, so it behaves as a plain View; both
 * constructors only pass their arguments on.
 */
package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义绘制的 View（下拉刷新箭头）
 */
public class SPCustomView extends View {

    public SPCustomView(Context context) {
        super(context);
    }

    public SPCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
