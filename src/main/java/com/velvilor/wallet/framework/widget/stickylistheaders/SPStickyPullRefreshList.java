/*
 * ListView that adds a pull-to-refresh header and a footer, built from two inflated LinearLayouts,
 * an arrow view and three rotate animations. Pull progress lives in private fields, the touch
 * start and last coordinates, pullOffset, state, pulling and refreshing, which onTouchEvent and
 * the private header helpers share. setOnRefreshListener and setRefreshable configure it from
 * outside, while completeRefresh ends a refresh and getState reads the current state. Only a
 * single-Context constructor exists, so the list is created from code; XML inflation with
 * attributes needs a constructor that also takes an AttributeSet.
 */
package com.velvilor.wallet.framework.widget.stickylistheaders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velvilor.wallet.framework.widget.SPCustomView;
import com.security.inner.jffcjpl.x;

import app.net.RefreshListener;

public class SPStickyPullRefreshList extends ListView {
    /**
     * Values 0 to 2 and 4 are private; STATE_DONE is the only state value callers can compare with.
     */
    private static final int STATE_LOADING = 4;
    public static final int STATE_DONE = 3;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_REFRESHING = 2;
    private LayoutInflater inflater;
    private RotateAnimation flipAnimation;
    private SPCustomView arrowView;
    private int touchStartX;
    private LinearLayout headerLayout;
    private RefreshListener refreshListener;
    private int state;
    /**
     * Static, so one 800 duration and one linear interpolator, which changes value at a constant
     * rate, are shared by every instance.
     */
    private static final int SCROLL_DURATION = 800;
    private static final Interpolator SCROLL_INTERPOLATOR = new LinearInterpolator();
    private RotateAnimation reverseAnimation;
    private boolean refreshable;
    /**
     * Final fields, so each instance fixes these in the constructor and cannot change them later.
     */
    private final int pullThreshold;
    private final float pullRatio;
    private float lastTouchY;
    private float pullOffset;
    private int touchStartY;
    private RotateAnimation rotateAnimation;
    private LinearLayout footerLayout;
    private float lastTouchX;
    private boolean refreshing;
    private boolean pulling;

    public SPStickyPullRefreshList(Context context) {
        super(context);
        // The threshold 50, ratio 2.0 and a zero pull offset are set before initHeader runs, so
        // the header setup already sees them.
        this.pullThreshold = 50;
        this.pullRatio = 2.0f;
        this.pullOffset = 0.0f;
        this.initHeader(context);
    }

    private void resetHeader() {
        x.v(1666, this);
    }

    private void initHeader(Context context) {
        x.v(1667, this, context);
    }

    private void updateFooter(View v) {
        x.v(1668, this, v);
    }

    private void measureHeader() {
        x.v(1669, this);
    }

    private void startRefresh() {
        x.v(1670, this);
    }

    public void completeRefresh() {
        x.v(1672, this);
    }

    public int getState() {
        return x.i(1671, this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return x.z(1673, this, ev);
    }

    public void setOnRefreshListener(RefreshListener listener) {
        x.v(1674, this, listener);
    }

    public void setRefreshable(boolean refreshable) {
        x.v(1675, this, refreshable);
    }

}
