/*
 * A row of up to maxLength (six) image boxes for masked code entry. addChar masks the next box and
 * moves currentLength and cursorIndex forward. When the box becomes full it notifies
 * OnCompleteListener. deleteChar unmasks the last filled box, and clear repeats deleteChar until
 * nothing is left. The box stores no characters, only a count, so the entered digits are kept
 * elsewhere. The constructors read attributes and then build the views, and the query, touch and
 * listener methods pass to x.
 */
package com.velvilor.wallet.framework.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvilor.wallet.R;
import com.security.inner.jffcjpl.x;

/**
 * 
 * <strong>安全密码框</strong>
 * 
 * 
 */
public class SPSixInputBox extends LinearLayout implements View.OnTouchListener {

    /**
     * The lower bound for currentLength; deleteChar and clear stop at it.
     */
    private static final int MIN_LENGTH = 0;

    private static final int MAX_LENGTH = 6;

    private static final int MASK_RES = R.drawable.wifipay_password_input_mask;

    private static final int BOX_BG_RES = R.drawable.wifipay_password_input_box_bg;

    private static final int LEFT_CORNER_RES = R.drawable.wifipay_pw_left_corner_a5a5a5;

    private static final int RIGHT_CORNER_RES = R.drawable.wifipay_pw_right_corner_a5a5a5;

    private OnCompleteListener listener;

    /** 当前最大长度 */
    private int maxLength = 6;

    /** 当前长度 */
    private int currentLength = 0;

    /** 长度 */
    private int boxWidth;

    /** 当前选中的 */
    private int cursorIndex;

    /** img操作容器 */
    private ImageView[] boxViews;

    /**  正常显示图片  */
    private Drawable normalBg;

    /**  当前选中图片  */
    private Drawable activeBg;

    /**  左侧  */
    private Drawable leftBg;

    /**  右侧  */
    private Drawable rightBg;

    /**  是否显示密码  */
    private boolean showPassword;

    public SPSixInputBox(Context context) {
        // Passes null attrs, so initAttrs must accept a null AttributeSet.
        this(context, null);
    }

    public SPSixInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initAttrs runs before initViews, so the boxes are built after the attributes have been
        // read.
        initAttrs(context, attrs, 0);
        initViews(context);
    }

    @TargetApi(11)
    public SPSixInputBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * 初始化
     *
     */
    private void initAttrs(Context context, AttributeSet attrs, int defStyle) {
        x.v(1378, this, context, attrs, defStyle);
    }

    /**
     * 设置ImageView当做 密码框
     *
     * @param context
     */
    private void initViews(Context context) {
        x.v(1379, this, context);
    }

    /**
     * 设置密码是否可见
     *
     */
    private void setMaskVisible(boolean visible) {
        x.v(1380, this, visible);
    }

    /**
     * 是否输入完毕
     *
     * @return boolean
     */
    public boolean isFull() {
        return x.z(1381, this);
    }

    /**
     * 判空
     *
     * @return boolean
     */
    public boolean isEmpty() {
        return x.z(1382, this);
    }

    /**
     * 判断有效性
     *
     * @return boolean
     */
    public boolean isValid() {
        return x.z(1383, this);
    }

    /**
     * <strong>获取当前输入的长度。</strong>
     *
     * @return int 当前长度
     */
    public int getCurrentLength() {
        return x.i(1384, this);
    }

    /**
     * 事件监听
     */
    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // Per View.OnTouchListener, returning true consumes the touch before the view's own
        // handling.
        return x.z(1385, this, v, motionEvent);
    }

    /**
     * 设置监听
     *
     */
    public void setListener(OnCompleteListener listener) {
        x.v(1386, this, listener);
    }

    /**
     * 输入一位：下一个密码格显示掩码，输满 maxLength 位时通知 onComplete
     */
    public void addChar() {
        // Once full, further calls do nothing. This also keeps onComplete from firing again on
        // extra input.
        if (currentLength >= maxLength) {
            return;
        }
        // boxViews must have at least maxLength entries; otherwise indexing by currentLength
        // throws. A null array or a null slot only skips the masking, and the count still goes up.
        if (boxViews != null && boxViews[currentLength] != null) {
            boxViews[currentLength].setImageResource(MASK_RES);
        }
        // Example: at currentLength 5 with maxLength 6, box 5 is masked, then length and cursor
        // both become 6, and onComplete fires.
        currentLength++;
        cursorIndex = currentLength;
        // The check uses ==, so the callback fires only on the step to full, and only if a
        // listener is set at that moment.
        if (currentLength == maxLength && listener != null) {
            listener.onComplete();
        }
    }

    /**
     * 删除一位：最后一个已输入的密码格去掉掩码
     */
    public void deleteChar() {
        // Deleting from an empty box does nothing, so currentLength never drops below zero.
        if (currentLength <= MIN_LENGTH) {
            return;
        }
        // The decrement comes first so the index points at the last filled box. For example,
        // length 3 becomes 2, and box 2 is cleared.
        currentLength--;
        cursorIndex = currentLength;
        if (boxViews != null && boxViews[currentLength] != null) {
            // Setting a null drawable removes the mask image and leaves the box's background as it
            // is.
            boxViews[currentLength].setImageDrawable(null);
        }
    }

    /**
     * 清空全部输入
     */
    public void clear() {
        // Each deleteChar lowers the count by one, so clearing from 6 takes six passes. No
        // listener is notified.
        while (currentLength > MIN_LENGTH) {
            deleteChar();
        }
    }

    /**
     * 定义密码完成接口
     */
    public interface OnCompleteListener {

        /**
         * Takes no arguments; callers read state such as getCurrentLength, or their own record of
         * the digits.
         */
        void onComplete();
    }
}
