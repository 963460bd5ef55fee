/*
 * Lifts a field above the in-app keyboard. It waits for the keyboard to lay out, then sizes a
 * bottom spacer and smooth-scrolls the ScrollView by the keyboard's height plus an offset. The
 * work is posted twice: to the keyboard so that its height is measured, then to the scroll view so
 * that the scroll runs after the spacer's new height is laid out. The stored offset is not read by
 * the adjust methods; callers keep it through getOffset, setOffset and reset.
 */
package com.velvilor.wallet.framework.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.velvilor.wallet.framework.widget.virtualkeyboard.SPVirtualKeyboardView;

/**
 * Keeps an amount field above the in-app keyboard: a spacer at the bottom of the scroll content
 * grows by the keyboard's height plus an offset, and the content scrolls down by it.
 */
public class ViewOffsetHelper {
    private final Activity activity;
    private int offset;

    public ViewOffsetHelper(Activity activity) {
        this.activity = activity;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void reset() {
        offset = 0;
    }

    public void setBottomSpace(View space, int height) {
        ViewGroup.LayoutParams params = space.getLayoutParams();
        if (params != null) {
            // Negative heights become 0, and a view that has no layout params yet is left
            // unchanged.
            params.height = Math.max(0, height);
            space.setLayoutParams(params);
        }
    }

    public void adjustForKeyboard(final SPVirtualKeyboardView keyboard, final ScrollView scrollView, final int offset) {
        keyboard.post(new Runnable() {
            @Override
            public void run() {
                scrollToOffset(scrollView, keyboard.getHeight() + offset);
            }
        });
    }

    /**
     * For example, a 600 px keyboard and an offset of 40 give a 640 px spacer and a scroll to y
     * 640.
     */
    public void adjustForKeyboard(final SPVirtualKeyboardView keyboard, final ScrollView scrollView, final int offset, final View space) {
        keyboard.post(new Runnable() {
            @Override
            public void run() {
                setBottomSpace(space, keyboard.getHeight() + offset);
                scrollToOffset(scrollView, keyboard.getHeight() + offset);
            }
        });
    }

    public void scrollToOffset(final ScrollView scrollView, final int offset) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, Math.max(0, offset));
            }
        });
    }
}
