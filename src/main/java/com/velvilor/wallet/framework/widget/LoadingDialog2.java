/*
 * A Dialog for a loading animation with a row of dots. The constructor keeps the context and
 * creates a LoadingHelper. onCreate, show, dismiss, setDotCount and the TickRunnable's run each
 * pass the receiver and their arguments to x, under a key of their own. The static accessors take
 * the dialog as an explicit argument, so code outside the instance can reach currentIndex, dots,
 * tickRunnable and the helper through those keyed calls.
 */
package com.velvilor.wallet.framework.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvilor.wallet.framework.utils.LoadingHelper;
import com.security.inner.jffcjpl.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义加载框状态
 */
public class LoadingDialog2 extends Dialog {

    /** 延迟执行时间 */
    private static final int DELAY_MS = 200;

    /** 重复周期 */
    private static final int REPEAT_COUNT = 3;

    /** 总点个数 */
    public static final int DOT_COUNT = 7;

    /** 加载动画的初始设置 */
    private LoadingHelper helper;

    /** dotContainer */
    private LinearLayout dotContainer;

    /** 集合点 */
    private List<ImageView> dots = new ArrayList<>();

    /** 当前点数 */
    private int currentIndex;

    /** 循环任务 */
    private TickRunnable tickRunnable;

    /**
     * Public and assigned from the constructor argument. It is kept apart from the context the
     * Dialog superclass holds for itself.
     */
    public Context context;

    public LoadingDialog2(Context context) {
        super(context);
        this.context = context;
        // The helper is created during construction, so it exists before onCreate or show are
        // called.
        helper = new LoadingHelper();

    }

    /**
     * 循环事件
     *
     */
    public class TickRunnable implements Runnable {

        /**
         * Each new TickRunnable starts with step at 1.
         */
        private int step = 1;

        /**
         * The constructor is private, so only code inside LoadingDialog2 can create a ticker.
         */
        private TickRunnable() {
        }

        @Override
        public void run() {
            x.v(1301, this);
        }
    }

    /**
     * Like the other static accessors, this reads instance state for a caller that holds the
     * dialog only as an argument.
     */
    public static int getCurrentIndex(LoadingDialog2 mLoadingDialog2) {
        return x.i(1302, mLoadingDialog2);
    }

    public static int setCurrentIndex(LoadingDialog2 mLoadingDialog2, int currentIndex) {
        return x.i(1303, mLoadingDialog2, currentIndex);
    }

    public static List getDots(LoadingDialog2 mLoadingDialog2) {
        return (List) x.l(1304, mLoadingDialog2);
    }

    public static TickRunnable getTickRunnable(LoadingDialog2 mLoadingDialog2) {
        return (TickRunnable) x.l(1305, mLoadingDialog2);
    }

    public static LoadingHelper getLoadingHelper(LoadingDialog2 mLoadingDialog2) {
        return (LoadingHelper) x.l(1306, mLoadingDialog2);
    }

    /**
     * 关闭dialog
     */
    @Override
    public void dismiss() {
        // Dialog.dismiss is overridden, and this body only passes the dialog to x. Any call to the
        // platform's dismiss happens inside that call.
        x.v(1307, this);
    }

    public void setDotCount(int count) {
        x.v(1308, this, count);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        x.v(1309, this, savedInstanceState);
    }

    @Override
    public void show() {
        x.v(1310, this);
    }
}
