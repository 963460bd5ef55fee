/*
 * Builds and shows a modal alert. createAlertBuilder adds each button only when it has both
 * non-empty text and a listener. showDialog then adds the title and message, blocks outside-touch
 * and Back dismissal, and shows the dialog.
 */
package app.net;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

public class DialogHelper {

	public static AlertDialog.Builder createAlertBuilder(
			Context ctx,
			String title, String cancelText,
			DialogInterface.OnClickListener cancelListener, String confirmText,
			DialogInterface.OnClickListener confirmListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		// For example, confirmText "OK" with a null listener adds no positive button.
		if (!TextUtils.isEmpty(confirmText) && null != confirmListener) {
			builder.setPositiveButton(confirmText, confirmListener);
		}
		if (!TextUtils.isEmpty(cancelText) && null != cancelListener) {
			builder.setNegativeButton(cancelText, cancelListener);
		}
		return builder;
	}

	/**
	 * 普通提示框
	 */
	public static Dialog showDialog(Context cxt, String title, String msg,
			String cancelText, DialogInterface.OnClickListener cancelListener,
			String confirmText, DialogInterface.OnClickListener confirmListener) {
		AlertDialog.Builder b = createAlertBuilder(cxt, title, cancelText, cancelListener,
				confirmText, confirmListener);
		b.setTitle(title);
		b.setMessage(msg);
		Dialog d = b.create();
		d.setCanceledOnTouchOutside(false);
		// Back is consumed for both key-down and key-up. With outside touch also disabled, a
		// dialog given no buttons can only be closed by code calling dismiss.
		d.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}
				return false;// 默认返回 false
			}
		});
		// A failure in show is logged, not rethrown, and the dialog is returned anyway, possibly
		// not showing.
		try {
			d.show();
		} catch (Throwable e) {
			LogUtils.error("mspl", "showDialog ", e);
		}
		return d;
	}

	
}
