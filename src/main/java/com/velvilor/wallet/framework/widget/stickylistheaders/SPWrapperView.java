/*
 * A FrameLayout with only a code-built constructor, so it cannot be inflated from XML.
 */
package com.velvilor.wallet.framework.widget.stickylistheaders;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 包裹列表行（及其分组头）的容器
 */
public class SPWrapperView extends FrameLayout {

    public SPWrapperView(Context context) {
        super(context);
    }
}
