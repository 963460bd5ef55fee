// Stand-in for the vendor sticker/emoji SDK's message view (com.dongtu): shows the text as plain text.
package com.dongtu.store.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DTStoreMessageView extends TextView {
    public DTStoreMessageView(Context context) {
        super(context);
    }

    public DTStoreMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        super.setText(text);
    }
}
