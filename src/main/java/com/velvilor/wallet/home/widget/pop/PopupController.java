/*
 * Applies popup settings to one PopupWindow and keeps the content view it installs. Params holds
 * the values a builder collects. Its apply() first picks the content source, then sets size and
 * touch behaviour. Background alpha and animation style are set only when flagged. It reaches the
 * private setters through the static apply* wrappers.
 */
package com.velvilor.wallet.home.widget.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;
import androidx.core.content.res.ResourcesCompat;

class PopupController {
    private final PopupWindow popupWindow;
    public View contentView;
    private Context context;
    private Window window;
    private int layoutRes;
    private View customView;

    public PopupController(Context context, PopupWindow popupWindow) {
        this.context = context;
        this.popupWindow = popupWindow;
    }

    /**
     * Static wrappers give Params.apply a way to call the private setters below.
     */
    public static void applySize(PopupController controller, int width, int height) {
        controller.setSize(width, height);
    }

    public static void applyTouchable(PopupController controller, boolean touchable) {
        controller.setTouchable(touchable);
    }

    public static void applyAnimationStyle(PopupController controller, int animationStyle) {
        controller.setAnimationStyle(animationStyle);
    }

    /**
     * A nonzero layout id takes precedence over customView; the layout is inflated with no parent,
     * so the root's layout attributes are not turned into LayoutParams. If neither is set,
     * contentView keeps its previous value, null at first.
     */
    private void setupContentView() {
        if (layoutRes != 0) {
            contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        } else if (customView != null) {
            contentView = customView;
        }
        popupWindow.setContentView(contentView);
    }

    private void setAnimationStyle(int animationStyle) {
        popupWindow.setAnimationStyle(animationStyle);
    }

    private void setTouchable(boolean touchable) {
        // A transparent background is set whether or not touch is enabled; focus and outside-touch
        // dismissal both follow the same flag.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(touchable);
        popupWindow.setFocusable(touchable);
    }

    private void setSize(int width, int height) {
        // Either dimension being 0 makes both wrap content: setSize(300, 0) gives WRAP_CONTENT for
        // width and height alike, and the 300 is dropped.
        if (width == 0 || height == 0) {
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
        }
    }

    public void setBackgroundAlpha(float alpha) {
        // Requires the context to be an Activity, otherwise the cast throws ClassCastException.
        // The alpha applies to the whole host window: 0.5f makes it half transparent, and 1
        // restores it.
        window = ((Activity) context).getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.setAttributes(layoutParams);
    }

    public void setContentLayout(@LayoutRes int layoutRes) {
        this.customView = null;
        this.layoutRes = layoutRes;
        setupContentView();
    }

    public void setContentView(View contentView) {
        this.customView = contentView;
        this.layoutRes = ResourcesCompat.ID_NULL;
        setupContentView();
    }

    public static class Params {
        public Context context;
        public int layoutRes;
        public View contentView;
        public float alpha;
        /**
         * Defaults to true, so a popup is focusable and closes on outside touches unless the
         * builder turns this off.
         */
        public boolean touchable = true;
        public int width;
        public int height;
        /**
         * The has* flags mark values set through the builder, so an unset alpha or animation style
         * (0) is never applied.
         */
        public boolean hasAlpha;
        public boolean hasAnimationStyle;
        public int animationStyle;

        public Params(Context context) {
            this.context = context;
        }

        public void apply(PopupController controller) {
            // A supplied view wins over a layout id; with neither, apply throws before any other
            // setting is made.
            if (contentView != null) {
                controller.setContentView(contentView);
            } else if (layoutRes != ResourcesCompat.ID_NULL) {
                controller.setContentLayout(layoutRes);
            } else {
                throw new IllegalArgumentException("PopupView's contentView is null");
            }
            applySize(controller, width, height);
            applyTouchable(controller, touchable);
            if (hasAlpha)
                controller.setBackgroundAlpha(alpha);
            if (hasAnimationStyle)
                applyAnimationStyle(controller, animationStyle);
        }
    }
}
