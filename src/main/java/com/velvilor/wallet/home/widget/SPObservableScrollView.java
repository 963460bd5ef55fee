/*
 * A ScrollView that reports each change of scroll position to one optional ScrollViewListener,
 * passing itself together with the new and old offsets.
 */
package com.velvilor.wallet.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import app.net.ScrollViewListener;

public class SPObservableScrollView extends ScrollView {

    private ScrollViewListener scrollListener = null;

    public SPObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SPObservableScrollView(Context context) {
        super(context);
    }

    public SPObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // With no listener set, scrolling behaves as in a plain ScrollView.
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }

    public void setScrollViewListener(ScrollViewListener scrollListener) {
        // A later call replaces the earlier listener, and passing null stops the reports.
        this.scrollListener = scrollListener;
    }
}
