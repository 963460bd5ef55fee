/*
 * Custom View that holds a list of strings with a loop flag, text size, three Paints, padding,
 * item height and several scroll and draw offsets, all public or private fields that the drawing,
 * measuring, touch and setter methods share. Each constructor ends in initView, so a view built
 * from code and one inflated from XML with attributes get the same setup. Callers feed it through
 * setItems, setInitPosition, setListener, setNotLoop, setTextSize and setViewPadding, read it
 * through getItems and getSelectedItem, and stop motion with stopScroll or cancelScheduled; each
 * of these forwards to x under its own index.
 */
package com.velvilor.wallet.framework.widget.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.security.inner.jffcjpl.x;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import app.net.DatePickerListener;

// Method bodies are executed by the protection runtime, selected by the index passed to x.
public class SPLoopView extends View {
    public Paint centerPaint;
    private int lastSelectedIndex = 0;
    private ScheduledFuture<?> scheduledFuture;
    private float scaleFactor;
    public List<String> items;
    public int paddingTop;
    /**
     * Four scroll and draw positions declared together; they start at the int default 0 until the
     * forwarded methods set them.
     */
    public int scrollStartIndex, scrollTarget, drawOffsetY, centerIndex;
    public int paddingBottom;
    public float textSize;
    public boolean isLoop;
    private float lastTouchY;
    public int touchOffset;
    public int maxTextWidth;
    /**
     * Created during field initialization, before any constructor body runs, so each view owns its
     * own single-thread scheduled executor from the start.
     */
    public ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public int itemHeight;
    public Paint dividerPaint;
    public Handler handler;
    private GestureDetector gestureDetector;
    /**
     * startOffset starts explicitly at 0, while visibleCount keeps the int default 0 until set.
     */
    public int startOffset = 0, visibleCount;
    private int lastPosition;
    public long startTime = 0L;
    public int callbackOffset = 0;
    public Paint outerPaint;
    public float lastTouchDistance;
    /**
     * Scale applied to items starts at 1.05 rather than 1, before any method changes it.
     */
    private float itemScale = 1.05f;
    public float itemSpacing;
    public int selectedIndex, initPosition;
    public int viewWidth, viewHeight, drawCenterY;
    public DatePickerListener itemListener;
    /**
     * Allocated once per view when fields are initialized, rather than inside a method.
     */
    private Rect textBounds = new Rect();
    private int textOffsetX;
    public Context context;

    /**
     * The three motion kinds a caller passes to performAction; the value chosen is handed to x
     * with index 1505.
     */
    public enum ACTION {
        CLICK, FLING, DAGGLE
    }

    /**
     * All three constructors call super first, then initView with the same context, so no setup
     * differs by constructor.
     */
    public SPLoopView(Context context) {
        super(context);
        initView(context);
    }

    public SPLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SPLoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Receives the text, the Paint and a Rect from the caller and returns the int x gives back for
     * index 1484.
     */
    private int measureTextWidth(String text, Paint paint, Rect textBounds) {
        return x.i(1484, this, text, paint, textBounds);
    }

    private void initView(Context context) {
        x.v(1485, this, context);
    }

    private void initPaints() {
        x.v(1486, this);
    }

    private void updateLayout() {
        x.v(1487, this);
    }

    private void updateDrawing() {
        x.v(1488, this);
    }

    public void stopScroll() {
        x.v(1489, this);
    }

    public List<String> getItems() {
        return (List) x.l(1490, this);
    }

    @Override
    public int getPaddingLeft() {
        return x.i(1491, this);
    }

    @Override
    public int getPaddingRight() {
        return x.i(1492, this);
    }

    public final void cancelScheduled() {
        x.v(1495, this);
    }

    public final int getSelectedItem() {
        return x.i(1493, this);
    }

    /**
     * The float parameter, named angle, is passed through unchanged to x with index 1498.
     */
    public final void scrollByOffset(float angle) {
        x.v(1498, this, angle);
    }

    public void performAction(ACTION action) {
        x.v(1505, this, action);
    }

    @Override
    public void onDraw(Canvas canvas) {
        x.v(1494, this, canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        x.v(1496, this, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return x.z(1497, this, event);
    }

    public final void setInitPosition(int index) {
        x.v(1499, this, index);
    }

    /**
     * The list passed in is handed straight to x with index 1500; getItems returns whatever x
     * gives back for index 1490.
     */
    public final void setItems(List<String> items) {
        x.v(1500, this, items);
    }

    public final void setListener(DatePickerListener listener) {
        x.v(1501, this, listener);
    }

    public final void setNotLoop() {
        x.v(1502, this);
    }

    public void setViewPadding(int i, int i2, int i3, int i4) {
        x.v(1504, this, i, i2, i3, i4);
    }

    public final void setTextSize(float size) {
        x.v(1503, this, size);
    }
}
