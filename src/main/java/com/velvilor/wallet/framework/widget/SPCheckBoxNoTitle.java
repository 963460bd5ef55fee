/*
 * A CheckBox that passes check changes to a one-method listener; setCheckStatus is setChecked
 * under another name.
 */
package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * A check box without its own label; the text beside it is a separate view.
 */
public class SPCheckBoxNoTitle extends CheckBox {

    public interface OnCheckListener {
        void onCheckChanged(boolean checked);
    }

    public SPCheckBoxNoTitle(Context context) {
        super(context);
    }

    public SPCheckBoxNoTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheckStatus(boolean checked) {
        setChecked(checked);
    }

    public void setListenerEvent(final OnCheckListener listener) {
        // Replaces any earlier change listener. The listener must not be null, and it also hears
        // changes made through setCheckStatus, not only taps.
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onCheckChanged(isChecked);
            }
        });
    }
}
