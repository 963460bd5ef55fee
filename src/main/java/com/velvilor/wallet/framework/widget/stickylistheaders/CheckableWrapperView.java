/*
 * SPWrapperView variant that also implements Checkable, so a list can read, set and toggle a
 * checked state on it; isChecked, setChecked and toggle each forward to x with their own index.
 */
package com.velvilor.wallet.framework.widget.stickylistheaders;

import android.content.Context;
import android.widget.Checkable;

import com.security.inner.jffcjpl.x;

class CheckableWrapperView extends SPWrapperView implements Checkable {
    public CheckableWrapperView(Context context) {
        super(context);
    }

    @Override
    public boolean isChecked() {
        return x.z(1549, this);
    }

    @Override
    public void setChecked(boolean checked) {
        x.v(1550, this,checked);
    }

    @Override
    public void toggle() {
        x.v(1551, this);
    }
}
