/*
 * A LinearLayout keyboard built from a list of KeyboardKey at construction, using the given column
 * and row counts. The table itself is the click and long-click listener for its key views. It
 * reports taps to a KeyBoardListener as onKey(text) or onToggle(shift). keyViews maps Integer keys
 * to their views. Building, updating, drawing and event handling pass to x, and updateKeys lets
 * the key set be replaced after construction.
 */
package com.velvilor.wallet.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;

import com.security.inner.jffcjpl.x;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.KeyboardKey;

/**
 * SPKeyBoardTable
 */
public class SPKeyBoardTable extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    public static final int STYLE_DEFAULT = 1;

    private int columns;

    private int rows;

    /**
     * A public field that starts as false. It is separate from View.isEnabled and setEnabled,
     * which use the view's own flags.
     */
    public boolean enabled = false;

    /**
     * An ARGB colour with full alpha (ff).
     */
    private int dividerColor = 0xffc6c6c6;

    public KeyBoardListener listener;

    /**
     * Starts empty. Because it is a HashMap, iteration order does not follow key order.
     */
    private Map<Integer, View> keyViews = new HashMap<Integer, View>();

    public SPKeyBoardTable(Context context, int columns, int rows, List<KeyboardKey> keys) {
        super(context);
        // columns and rows are assigned before buildKeys, which receives only the key list. So any
        // grid size it uses must already be set.
        this.columns = columns;
        this.rows = rows;
        this.buildKeys(keys);
    }

    /**
     * create keyview
     *
     * @param keyboardKey
     * @return View
     */
    private View createKeyView(KeyboardKey keyboardKey) {
        return (View) x.l(1226, this, keyboardKey);
    }

    private void buildKeys(List<KeyboardKey> paramList) {
        x.v(1227, this, paramList);
    }

    /**
     * 更新KEY VIEW
     */
    public void updateKeys(List<KeyboardKey> keys) {
        x.v(1231, this, keys);
    }

    /**
     * This overrides the hook where a ViewGroup draws its children. Whether super.dispatchDraw
     * runs, and so whether the keys appear, depends on the call to x.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        x.v(1228, this, canvas);
    }

    /**
     * SPTriImageButton Listener
     */
    @Override
    public void onClick(View view) {
        x.v(1229, this, view);
    }

    /**
     * onLongClick Listener
     */
    @Override
    public boolean onLongClick(View view) {
        // Per View.OnLongClickListener, returning true consumes the long press, so no click is
        // delivered for the same press.
        return x.z(1230, this, view);
    }

    public void setListener(KeyBoardListener keyBoardListener) {
        x.v(1232, this, keyBoardListener);
    }

    /**
     * 自定义事件监听
     */
    public interface KeyBoardListener {
        void onKey(String text);

        /**
         * onToggle carries the new shift state as a boolean.
         */
        void onToggle(boolean shift);
    }
}
