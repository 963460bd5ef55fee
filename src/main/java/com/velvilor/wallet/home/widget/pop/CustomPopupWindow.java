/*
 * Builds a PopupWindow whose settings are collected in a Builder and applied in one pass at build
 * time. The Builder stores choices in a PopupController.Params. build() creates the window, whose
 * constructor makes its own PopupController, and Params.apply then pushes content, size, touch,
 * alpha and animation through that controller. The size getters report the content's measured
 * size, and dismiss() resets the host window's alpha through the same controller.
 */
package com.velvilor.wallet.home.widget.pop;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;
import androidx.core.content.res.ResourcesCompat;

import app.net.ViewHelper;

public class CustomPopupWindow extends PopupWindow {
    public final PopupController controller;

    /**
     * Private, so instances come only from Builder.build(); the controller is tied to this window
     * before any setting is applied.
     */
    private CustomPopupWindow(Context context) {
        controller = new PopupController(context, this);
    }

    @Override
    public int getHeight() {
        return controller.contentView.getMeasuredHeight();
    }

    @Override
    public int getWidth() {
        return controller.contentView.getMeasuredWidth();
    }

    @Override
    public void dismiss() {
        // Alpha is reset to 1 on every dismiss, even when setBackgroundAlpha was never used; this
        // goes through a cast to Activity, so the context must be an Activity.
        super.dismiss();
        controller.setBackgroundAlpha(1);
    }

    public static class Builder {
        private final PopupController.Params params;
        private ContentInflatedListener styleListener;

        public Builder(Context context) {
            params = new PopupController.Params(context);
        }

        public CustomPopupWindow build() {
            final CustomPopupWindow popupWindow = new CustomPopupWindow(params.context);
            params.apply(popupWindow.controller);
            // The listener runs only for content inflated from a layout resource, never for a view
            // passed to setContentView.
            if (styleListener != null && params.layoutRes != ResourcesCompat.ID_NULL) {
                styleListener.onContentInflated(popupWindow.controller.contentView, params.layoutRes);
            }
            ViewHelper.apply(popupWindow.controller.contentView);
            return popupWindow;
        }

        public Builder setAnimationStyle(int animationStyle) {
            params.hasAnimationStyle = true;
            params.animationStyle = animationStyle;
            return this;
        }

        public Builder setBackgroundAlpha(float alpha) {
            params.hasAlpha = true;
            params.alpha = alpha;
            return this;
        }

        public Builder setTouchable(boolean touchable) {
            params.touchable = touchable;
            return this;
        }

        public Builder setContentLayout(@LayoutRes int layoutRes) {
            params.contentView = null;
            params.layoutRes = layoutRes;
            return this;
        }

        public Builder setContentView(View view) {
            params.contentView = view;
            params.layoutRes = ResourcesCompat.ID_NULL;
            return this;
        }

        public Builder setStyleListener(ContentInflatedListener listener) {
            this.styleListener = listener;
            return this;
        }

        public Builder setSize(int width, int height) {
            params.width = width;
            params.height = height;
            return this;
        }
    }

    public interface ContentInflatedListener {
        void onContentInflated(View contentView, int layoutRestId);
    }
}
