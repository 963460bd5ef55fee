/*
 * A message dialog with a title, a message, confirm and cancel texts, and confirm, cancel and
 * neutral callbacks. The constructor is private, so new cannot create one from outside this class.
 * Builder gathers settings into its own Params object, and Builder.build and Builder.create each
 * return a MessageDialog obtained from x. Params.apply hands the gathered values to a dialog. The
 * dialog's setters, init steps and key and click handling all pass to x under distinct integer
 * keys.
 */
package com.velvilor.wallet.framework.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.security.inner.jffcjpl.x;

/**
 * 消息Dialog
 */
public class MessageDialog extends Dialog {

    private Context context;

    private TextView titleView;

    private TextView messageView;

    private TextView confirmView;

    private TextView cancelView;

    private CharSequence title;

    private CharSequence subtitle;

    private CharSequence message;

    private CharSequence confirmText;

    private CharSequence cancelText;

    private OnNeutralListener neutralListenerHolder;

    private OnConfirmListener confirmListener;

    private OnCancelListener cancelListener;

    private LinearLayout buttonContainer;

    private FrameLayout contentFrame;

    /**
     * The return value follows the DialogInterface.OnKeyListener contract: true marks the key
     * event as consumed, so the dialog's default key handling, such as Back cancelling, does not
     * run for that event.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return x.z(1085, this, dialog, keyCode, event);
        }
    };

    /**
     * A single listener instance that passes the clicked view to x. Any choice between the
     * confirm, cancel or other views has to be made from v.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            x.v(1086, this, v);
        }
    };

    /**
     * Callers go through Builder instead. The context is also stored in this class's own field,
     * separate from the Dialog's.
     */
    private MessageDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The static accessors take the dialog explicitly, so Builder, Params or other code can read
     * its private listeners and context.
     */
    public static OnCancelListener getCancelListener(MessageDialog dialog) {
        return (OnCancelListener) x.l(1104, dialog);
    }

    public static Context getHostContext(MessageDialog dialog) {
        return (Context) x.l(1105, dialog);
    }

    public static OnConfirmListener getConfirmListener(MessageDialog dialog) {
        return (OnConfirmListener) x.l(1106, dialog);
    }

    public static OnNeutralListener getNeutralListener(MessageDialog dialog) {
        return (OnNeutralListener) x.l(1107, dialog);
    }

    private void initViews() {
        x.v(1108, this);
    }

    private void initButtons() {
        x.v(1109, this);
    }

    private void initContent() {
        x.v(1110, this);
    }

    private void attachView(ViewGroup parent, View child) {
        x.v(1111, this, parent, child);
    }

    public void setMessage(CharSequence paramCharSequence) {
        x.v(1113, this, paramCharSequence);
    }

    public void setConfirmText(CharSequence paramCharSequence) {
        x.v(1114, this, paramCharSequence);
    }

    public void setCancelText(CharSequence paramCharSequence) {
        x.v(1115, this, paramCharSequence);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        x.v(1116, this, listener);
    }

    public void setOnCancelListener(OnCancelListener listener) {
        x.v(1117, this, listener);
    }

    public void setOnNeutralListener(OnNeutralListener listener) {
        x.v(1118, this, listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        x.v(1112, this, savedInstanceState);
    }

    /**
     * This overrides the platform's Dialog.setTitle(CharSequence), so callers of the standard API
     * also reach key 1119.
     */
    @Override
    public void setTitle(CharSequence title) {
        x.v(1119, this, title);
    }

    /**
     * This takes any View. Together with setBodyView it lets a caller replace the text parts with
     * custom content.
     */
    public void setHeaderView(View paramView) {
        x.v(1120, this, paramView);
    }

    public void setBodyView(View paramView) {
        x.v(1121, this, paramView);
    }

    /**
     * Builder collects settings before any dialog exists. Each setter is typed to return Builder,
     * so calls can be chained.
     */
    public static class Builder {

        private Context context;

        private Params params;

        /**
         * The Params object is created up front, so a builder never holds a null Params.
         */
        public Builder(Context context) {
            this.params = new Params();
            this.context = context;
        }

        public Builder setTitle(CharSequence paramCharSequence) {
            return (Builder) x.l(1088, this, paramCharSequence);
        }

        public Builder setMessage(CharSequence paramCharSequence) {
            return (Builder) x.l(1089, this, paramCharSequence);
        }

        public Builder setConfirmText(CharSequence paramCharSequence) {
            return (Builder) x.l(1090, this, paramCharSequence);
        }

        public Builder setOnConfirmListener(OnConfirmListener listener) {
            return (Builder) x.l(1091, this, listener);
        }

        public Builder setOnCancelListener(OnCancelListener listener) {
            return (Builder) x.l(1092, this, listener);
        }

        public Builder setOnNeutralListener(OnNeutralListener listener) {
            return (Builder) x.l(1093, this, listener);
        }

        public Builder setCancelText(CharSequence paramCharSequence) {
            return (Builder) x.l(1094, this, paramCharSequence);
        }

        /**
         * build and create are two factory methods with separate keys, 1087 and 1095. Both return
         * a MessageDialog.
         */
        public MessageDialog build() {
            return (MessageDialog) x.l(1087, this);
        }

        public MessageDialog create() {
            return (MessageDialog) x.l(1095, this);
        }

    }

    /**
     * A holder for the builder's values. Its private constructor means only MessageDialog and its
     * nested types can create one.
     */
    public static class Params {

        private CharSequence title;

        private CharSequence message;

        private CharSequence confirmText;

        private CharSequence cancelText;

        private OnConfirmListener confirmListener;

        private OnCancelListener cancelListener;

        private OnNeutralListener neutralListener;

        private Params() {
        }

        /**
         * Each static setter takes the Params as an explicit argument and returns a value of the
         * matching field's type.
         */
        public static OnConfirmListener setConfirmListener(Params params,
                                                           OnConfirmListener paramOnConfirmListener) {
            return (OnConfirmListener) x.l(1096, params, paramOnConfirmListener);
        }

        public static OnCancelListener setCancelListener(Params params,
                                                         OnCancelListener paramOnCancelListener) {
            return (OnCancelListener) x.l(1097, params, paramOnCancelListener);
        }

        public static CharSequence setTitle(Params params, CharSequence paramCharSequence) {
            return (CharSequence) x.l(1098, params, paramCharSequence);
        }

        public static CharSequence setMessage(Params params, CharSequence paramCharSequence) {
            return (CharSequence) x.l(1099, params, paramCharSequence);
        }

        public static CharSequence setConfirmText(Params params,
                                                  CharSequence paramCharSequence) {
            return (CharSequence) x.l(1100, params, paramCharSequence);
        }

        public static CharSequence setCancelText(Params params, CharSequence paramCharSequence) {
            return (CharSequence) x.l(1101, params, paramCharSequence);
        }

        public static OnNeutralListener setNeutralListener(Params params,
                                                           OnNeutralListener paramOnDismissListener) {
            return (OnNeutralListener) x.l(1102, params, paramOnDismissListener);
        }

        /**
         * The only instance method on Params. It is the step that moves the collected values onto
         * a given dialog.
         */
        public void apply(MessageDialog dialog) {
            x.v(1103, this, dialog);
        }

    }

    /**
     * The callback takes no arguments, so a handler that needs the dialog or its state must
     * capture it itself.
     */
    public interface OnConfirmListener {

        void onConfirm();
    }

    public interface OnCancelListener {

        void onCancel();
    }

    public interface OnNeutralListener {

        void onNeutral();
    }


}
