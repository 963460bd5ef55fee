/*
 * A check box built on SPLinearLayout, made of an ImageView and a checked flag. The image is meant
 * to switch between two drawable ids, one for checked and one for unchecked. It offers two
 * callbacks, CheckListener and CheckEventListener, and both receive the boolean state. Every
 * constructor runs super and then init. isChecked, setCheckStatus, the listener setters and the
 * click handler all pass to x. Static accessors take the box explicitly and expose its flag,
 * drawable ids, image and listeners.
 */
package com.velvilor.wallet.framework.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.velvilor.wallet.R;
import com.security.inner.jffcjpl.x;

/**
 * 自定义SPCheckBox控件
 *
 */
public class SPCheckBox extends SPLinearLayout {

    /**
     * Defaults to false, so a new box starts unchecked until setCheckStatus or the click handler
     * changes it.
     */
    private boolean checked;

    /** 点击事件监听 */
    private CheckListener listener;
    /** 自定义点击事件监听 */
    private CheckEventListener eventListener;
    /** 钩子图标Id */
    private int checkOnResId = R.drawable.wifipay_framework_square_check_on;
    /** 非点击时图标Id */
    private int checkOffResId = R.drawable.wifipay_framework_square_check_off;
    /** 钩子图标 */
    private ImageView checkImage;

    /**
     * init runs after super and after the field initializers, including clickListener declared
     * below. So init already sees a non-null click listener and the default drawable ids.
     */
    public SPCheckBox(Context paramContext) {
        super(paramContext);
        init();
    }

    public SPCheckBox(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        init();
    }

    /**
     * This constructor is marked for API level 11, the level where View's three-argument
     * constructor appeared.
     */
    @TargetApi(11)
    public SPCheckBox(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        init();
    }

    /** 点击事件 */
    private final OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            x.v(1123, this, view);
        }
    };

    /**
     * The static accessors let anonymous or outside code read private state from a box passed as
     * an argument.
     */
    public static boolean getChecked(SPCheckBox box) {
        return x.z(1125, box);
    }

    /**
     * This returns a boolean under its own key, 1126, separate from the instance method
     * setCheckStatus.
     */
    public static boolean setChecked(SPCheckBox box, boolean checked) {
        return x.z(1126, box, checked);
    }

    public static int getCheckOnResId(SPCheckBox box) {
        return x.i(1127, box);
    }

    public static int getCheckOffResId(SPCheckBox box) {
        return x.i(1128, box);
    }

    public static ImageView getCheckImage(SPCheckBox box) {
        return (ImageView) x.l(1129, box);
    }

    public static CheckListener getListener(SPCheckBox box) {
        return (CheckListener) x.l(1130, box);
    }

    public static CheckEventListener getEventListener(SPCheckBox box) {
        return (CheckEventListener) x.l(1131, box);
    }

    /**
     * 初始化
     */
    private void init() {
        x.v(1132, this);
    }

    /**
     * 返回当前的点击状态
     *
     * @return
     */
    public boolean isChecked() {
        return x.z(1133, this);
    }

    /**
     * 通过给定的状态设置图标Id
     *
     * @param checked 状态
     */
    public void setCheckStatus(boolean checked) {
        // Takes the state as an argument. The box's image is meant to follow it through the on and
        // off drawable ids.
        x.v(1134, this, checked);
    }

    /**
     * 设置指定监听
     *
     * @param listener
     */
    public void setListener(CheckListener listener) {
        x.v(1135, this, listener);
    }

    /**
     * 自定义setListenerEvent
     *
     * @param listener
     */
    public void setListenerEvent(CheckEventListener listener) {
        x.v(1136, this, listener);
    }

    /**
     * 定义点击事件监听
     */
    public interface CheckListener {

        /**
         * The two callbacks have the same signature but are set through separate methods,
         * setListener and setListenerEvent. So a box can hold one of each.
         */
        void onCheckedChanged(boolean checked);
    }

    public interface CheckEventListener {

        void onCheckEvent(boolean checked);
    }
}
