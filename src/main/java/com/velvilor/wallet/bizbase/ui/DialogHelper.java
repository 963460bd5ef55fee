/*
 * Provides a helper that holds one Activity and a single Dialog slot, and shows alerts, tips,
 * errors and warnings. The show methods differ only in which titles, button texts, listeners,
 * touch-dismiss flag, cancel option or custom view they take. The nested Runnable classes carry
 * those options as fields. DialogConfig bundles a full alert, TipTask a tip and cancelable flag,
 * and ErrorTask a message and error code, while DismissTask carries no state. As Runnables they
 * can be posted to a Handler or the UI thread to run later. Static getters and setters expose the
 * dialog slot and DialogConfig's private fields to code outside an instance.
 */
package com.velvilor.wallet.bizbase.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.velvilor.wallet.framework.widget.MessageDialog;
import com.security.inner.jffcjpl.x;

/**
 * Shows tips, errors and alert dialogs on a host activity.
 * Method bodies run in the protected runtime (x) under fixed indices.
 */
public class DialogHelper {
    /**
     * Created once per helper and kept in a field, so the same Runnable object is reused. Inside
     * run(), this is the anonymous Runnable, not the DialogHelper.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            x.v(756, this);
        }
    };
    /**
     * Public and not final, so other classes can read or replace the host activity after
     * construction.
     */
    public Activity activity;
    /**
     * A single slot, so the helper refers to one dialog at a time. Outside code reaches it through
     * the static getDialog and setDialog.
     */
    private Dialog dialog;

    /**
     * The constructor stores only the activity; the dialog slot stays null here.
     */
    public DialogHelper(Activity activity) {
        this.activity = activity;
    }

    public static Dialog getDialog(DialogHelper helper) {
        return (Dialog) x.l(767, helper);
    }

    public static Dialog setDialog(DialogHelper helper, Dialog dialog) {
        return (Dialog) x.l(768, helper, dialog);
    }

    public void showAlert(String title, String message, String confirmText, MessageDialog.OnNeutralListener confirmListener, String cancelText, MessageDialog.OnConfirmListener cancelListener) {
        x.v(769, this, title, message, confirmText, confirmListener, cancelText, cancelListener);
    }

    /**
     * This is the widest alert form. Besides the confirm and cancel listeners it takes a
     * MessageDialog.OnCancelListener for dismissal and a touch-dismiss flag. As elsewhere in this
     * class, confirm uses an OnNeutralListener and cancel an OnConfirmListener.
     */
    public void showAlertWithListener(String title, String message, String confirmText, MessageDialog.OnNeutralListener confirmListener, String cancelText, MessageDialog.OnConfirmListener cancelListener, MessageDialog.OnCancelListener dismissListener, boolean dismissOnTouch) {
        x.v(770, this, title, message, confirmText, confirmListener, cancelText, cancelListener, dismissListener, dismissOnTouch);
    }

    public void showAlertCancelable(String title, String message, String confirmText, MessageDialog.OnNeutralListener confirmListener, String cancelText, MessageDialog.OnConfirmListener cancelListener, boolean dismissOnTouch) {
        x.v(771, this, title, message, confirmText, confirmListener, cancelText, cancelListener, dismissOnTouch);
    }

    public void showCustomAlert(String title, String message, String confirmText, MessageDialog.OnNeutralListener confirmListener, String cancelText, MessageDialog.OnConfirmListener cancelListener, boolean dismissOnTouch, View customView) {
        x.v(772, this, title, message, confirmText, confirmListener, cancelText, cancelListener, dismissOnTouch, customView);
    }

    public void dismissDialog() {
        x.v(773, this);
    }

    public void cancelDialog() {
        x.v(774, this);
    }

    public void showTip(String message) {
        x.v(775, this, message);
    }

    public void showTipCancelable(String msg, boolean cancelable) {
        x.v(776, this, msg, cancelable);
    }

    /**
     * 显示 error信息
     */
    public void showError(String msg) {
        x.v(777, this, msg);
    }

    /**
     * 显示 error信息
     */
    public void showErrorCode(String msg, int errorCode) {
        // Takes the error code next to the message, in the same order that ErrorTask's constructor
        // stores them.
        x.v(778, this, msg, errorCode);
    }

    public void showWarning(String msg) {
        x.v(779, this, msg);
    }

    /**
     * The private constructor means only code inside DialogHelper can create one. As an inner
     * class, each instance is tied to its enclosing helper.
     */
    public class DismissTask implements Runnable {
        private DismissTask() {}

        @Override
        public void run() {
            x.v(765, this);
        }
    }

    public class TipTask implements Runnable {
        private boolean cancelable;
        private String tip;

        /**
         * The tip text and cancelable flag are fixed when the task is built, so a later run() sees
         * these values whatever changes meanwhile.
         */
        public TipTask(String tip, boolean cancelable) {
            this.tip = tip;
            this.cancelable = cancelable;
        }

        @Override
        public void run() {
            x.v(764, this);
        }
    }

    public class ErrorTask implements Runnable {
        private int code;
        private String message;

        /**
         * The message and code are captured at construction, so the values fixed here are the ones
         * the deferred run() sees.
         */
        public ErrorTask(String message, int code) {
            this.message = message;
            this.code = code;
        }

        @Override
        public void run() {
            x.v(766, this);
        }
    }

    /**
     * A non-static inner class, so each config is tied to the DialogHelper instance that created
     * it.
     */
    public class DialogConfig implements Runnable {
        /**
         * A per-config Runnable, separate from the helper's own dismissRunnable.
         */
        private Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                x.v(757, this);
            }
        };
        /**
         * Neither constructor sets handler or layoutParams, so both start null. layoutParams can
         * later be assigned through setLayoutParams.
         */
        private Handler handler;
        private MessageDialog.OnCancelListener dismissListener;
        private WindowManager.LayoutParams layoutParams;
        public String title;
        public String message;
        public String confirmText;
        public MessageDialog.OnNeutralListener confirmListener;
        public String cancelText;
        public MessageDialog.OnConfirmListener cancelListener;
        public boolean dismissOnTouch;
        public View customView;
        /**
         * Neither constructor sets this, so it stays false unless a caller assigns it.
         */
        public boolean cancelable;

        /**
         * The short form passes null for both the dismiss listener and the custom view, then
         * delegates to the full constructor.
         */
        public DialogConfig(String title, String message, String confirmText, MessageDialog.OnNeutralListener confirmListener, String cancelText, MessageDialog.OnConfirmListener cancelListener, boolean dismissOnTouch) {
            this(title, message, confirmText, confirmListener, cancelText, cancelListener, null, dismissOnTouch, null);
        }

        public DialogConfig(String title, String message, String confirmText, MessageDialog.OnNeutralListener confirmListener, String cancelText, MessageDialog.OnConfirmListener cancelListener, MessageDialog.OnCancelListener dismissListener, boolean dismissOnTouch, View customView) {
            this.title = title;
            this.message = message;
            this.confirmText = confirmText;
            this.confirmListener = confirmListener;
            this.cancelText = cancelText;
            this.cancelListener = cancelListener;
            this.dismissOnTouch = dismissOnTouch;
            this.customView = customView;
            this.dismissListener = dismissListener;
        }

        /**
         * These static accessors hand outside code the private dismiss listener, layout params,
         * hide runnable and handler of a given config.
         */
        public static MessageDialog.OnCancelListener getDismissListener(DialogConfig config) {
            return (MessageDialog.OnCancelListener) x.l(758, config);
        }

        public static WindowManager.LayoutParams getLayoutParams(DialogConfig config) {
            return (WindowManager.LayoutParams) x.l(759, config);
        }

        public static WindowManager.LayoutParams setLayoutParams(DialogConfig config, WindowManager.LayoutParams params) {
            return (WindowManager.LayoutParams) x.l(760, config, params);
        }

        public static Runnable getHideRunnable(DialogConfig config) {
            return (Runnable) x.l(761, config);
        }

        public static Handler getHandler(DialogConfig config) {
            return (Handler) x.l(762, config);
        }

        @Override
        public void run() {
            x.v(763, this);
        }
    }
}
