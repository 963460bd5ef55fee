/*
 * Builds a dialog on the given activity and theme that shows contentView and cancels on outside
 * taps only when asked, then sizes its window to width by height whenever the window exists.
 */
package app.net;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

/**
 * Dialog of a fixed size showing the given view.
 */
public class BindCardDialog extends Dialog {

    public BindCardDialog(Activity activity, int width, int height, View contentView, int style, boolean cancelOnTouchOutside) {
        super(activity, style);
        setContentView(contentView);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(width, height);
        }
    }
}
