package com.velvilor.wallet.bizbase.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;

import app.net.AppContext;

/**
 * The wallet's button look: a coloured background that turns grey while the button is disabled.
 */
public class ButtonStateHelper {
    private static final int ENABLED_COLOR = Color.parseColor("#0A84FF");
    private static final int DISABLED_COLOR = Color.parseColor("#C7C7CC");

    /**
     * Gives the button its enabled/disabled background.
     */
    public static void bindPressState(Button button) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{-android.R.attr.state_enabled}, new ColorDrawable(DISABLED_COLOR));
        background.addState(new int[]{}, new ColorDrawable(ENABLED_COLOR));
        button.setBackground(background);
    }

    /**
     * Matches the text colour to the button's current enabled state.
     */
    public static void refreshState(Button button) {
        button.setTextColor(button.isEnabled() ? Color.WHITE : Color.DKGRAY);
    }

    /**
     * The bitmap of a drawable resource, or null when it is not a bitmap.
     */
    public static Bitmap loadBitmap(int drawableRes) {
        return BitmapFactory.decodeResource(AppContext.getInstance().getContext().getResources(), drawableRes);
    }
}
