/*
 * A wheel-style picker that shows a list of strings with a selected index and scrolls under touch.
 * Looping is on by default and can be switched off by the isLoop XML attribute or setIsLoop.
 * Scrolling is driven by a java.util.Timer running a ScrollTask that holds this view's Handler.
 * Touch input is handled by handleTouchDown, handleTouchMove, calcOffset and adjustPosition.
 * Drawing uses two Paints, with text size ranging from 80 to 40 and alpha from 255 to 120. Every
 * method body, including the handler and the task, passes to x.
 */
package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velvilor.wallet.R;
import com.security.inner.jffcjpl.x;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <strong>滚动选择控件。 </strong>
 *
 */
public class SPPickerView extends View {

    /** 选中监听 */
    private OnSelectListener selectListener;

    /** 数据 */
    private List<String> items;

    /** selectIndex */
    private int selectedIndex;

    /** 计时器 */
    private Timer timer;

    /** 计时器任务 */
    private ScrollTask scrollTask;

    /** 默认是不是轮训显示 */
    private boolean loop = true;

    /** 画笔 */
    private Paint normalPaint;
    /**
     * There are two paints: normalPaint for unselected items and this one for the selected item.
     */
    private Paint selectedPaint;

    /**
     * The selected item is drawn at the larger size and items further away at the smaller. For
     * example, 80 and 40 give a 2:1 size ratio.
     */
    private float maxTextSize = 80;
    private float minTextSize = 40;

    /**
     * 0xFF is 255, fully opaque, and 120 is about 47% opacity.
     */
    private float alphaMax = 0xFF;
    private float alphaMin = 120;

    /**
     * These colours are given as 24-bit RGB values, with the top (alpha) byte zero.
     */
    private int textColorSelected = 0x333333;
    private int textColorNormal = 0x666666;

    /**
     * 滚动长度
     */
    private float scrollY;

    /** 拖动距离 */
    private float offset = 0.f;

    /** 是否触发滚动 */
    private boolean isFling = false;

    /** 滚动状态 */
    private int scrollState = 0;

    /** 按下Y坐标 */
    private int touchStartY;

    /** 上次点击Y坐标 */
    private int lastTouchY;

    /**
     * Public float constants that other classes can read.
     */
    public static final float ITEM_SCALE = 2.8f;

    public static final float ITEM_SPACING = 10.0f;

    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs the
     * view. So the view must be created on a thread with a Looper, and messages are then handled
     * on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            x.v(1311, this, msg);
        }
    };

    /**
     * context Construct Method
     *
     * @param context
     */
    public SPPickerView(Context context) {
        super(context);
        init();
    }

    /**
     * context Construct Method
     *
     * @param context
     * @param attrs
     */
    public SPPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads the picker's styleable attributes from the XML attrs.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.wifipay_framework_wheel_pickerview);

        // The current field value, true, is the default when the XML does not set isLoop.
        loop = a.getBoolean(R.styleable.wifipay_framework_wheel_pickerview_isLoop, loop);
        // recycle returns the TypedArray for reuse, so it must not be read after this line.
        a.recycle();

        // init runs after loop is read, so it sees the XML value. The one-argument constructor
        // leaves loop at true.
        init();
    }

    /**
     * 滚动
     */
    public class ScrollTask extends TimerTask {

        /**
         * The task keeps the handler because run executes on the Timer's background thread, where
         * views must not be touched directly. The handler is the route back to the view's own
         * thread.
         */
        public Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            x.v(1312, this);
        }
    }

    public void setData(List<String> dataList) {
        x.v(1332, this, dataList);
    }

    /**
     * 默认是不是轮训显示
     *
     */
    public void setIsLoop(boolean isLoop) {
        x.v(1333, this, isLoop);
    }

    public void setCanScroll(boolean canScroll) {
        x.v(1331, this, canScroll);
    }

    /**
     * Declared below the methods, but still initialized to true before any constructor body runs.
     */
    private boolean canScroll = true;

    /**
     * Both dispatchTouchEvent and onTouchEvent are overridden. Their boolean results follow the
     * View contract, where true means the event was consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return x.z(1327, this, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return x.z(1330, this, event);
    }

    /**
     * paint
     *
     */
    @Override
    public void onDraw(Canvas canvas) {
        x.v(1328, this, canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        x.v(1329, this, widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 手指按下
     */
    private void handleTouchDown(MotionEvent event) {
        x.v(1318, this, event);
    }

    private void stopTimer() {
        x.v(1323, this);
    }

    private void startScroll() {
        x.v(1324, this);
    }

    /**
     * 移动
     */
    private void handleTouchMove(MotionEvent event) {
        x.v(1319, this, event);
    }

    /**
     * Takes the press and current Y positions and returns a float from x.
     */
    private float calcOffset(float startY, float nowY) {
        return x.f(1325, this, startY, nowY);
    }

    private void adjustPosition() {
        x.v(1326, this);
    }

    /**
     * 初始化界面
     */
    private void init() {
        x.v(1322, this);
    }

    /**
     * 偏移量
     *
     */
    public static float getOffset(SPPickerView mSPPickerView) {
        return x.f(1313, mSPPickerView);
    }

    /**
     * 偏移量
     *
     */
    public static float setOffset(SPPickerView mSPPickerView, float offset) {
        return x.f(1314, mSPPickerView, offset);
    }

    public static ScrollTask getScrollTask(SPPickerView mSPPickerView) {
        return (ScrollTask) x.l(1315, mSPPickerView);
    }

    /**
     * Returns a ScrollTask, so a caller can swap in a new task and read back a value in one call.
     */
    public static ScrollTask setScrollTask(SPPickerView mSPPickerView, ScrollTask scrollTask) {
        return (ScrollTask) x.l(1316, mSPPickerView, scrollTask);
    }

    public static void stopScroll(SPPickerView mSPPickerView) {
        x.v(1317, mSPPickerView);
    }

    /**
     * item点击事件
     *
     */
    public interface OnSelectListener {

        void onSelected(String keyValue);
    }

    /**
     * @param selectListener
     */
    public void setOnSelectListener(OnSelectListener selectListener) {
        x.v(1334, this, selectListener);
    }

    /**
     * 绘制item
     *
     */
    private void drawItems(Canvas canvas) {
        x.v(1320, this, canvas);
    }

    /** 给定数据. 描绘 item */
    private void drawItem(Canvas canvas, int pos, int off) {
        x.v(1321, this, canvas, pos, off);
    }

    /**
     * setSelected is overloaded on int and String. A call binds by the argument's static type, so
     * setSelected(3) and setSelected("3") reach different keys. Neither overrides
     * View.setSelected(boolean).
     */
    public void setSelected(int keyValue) {
        x.v(1335, this, keyValue);
    }

    public void setSelected(String keyValue) {
        x.v(1336, this, keyValue);
    }
}
