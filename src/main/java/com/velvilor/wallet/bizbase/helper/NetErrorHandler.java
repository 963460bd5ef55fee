package com.velvilor.wallet.bizbase.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.velvilor.wallet.R;
import com.velvilor.wallet.api.WalletCallbacks;
import com.velvilor.wallet.bizbase.bean.SPResponseCode;
import com.velvilor.wallet.pay.activity.ThawAccountActivity;

import java.util.Map;

import app.net.NetError;

/**
 * Handles the errors that need an action of the user before the request can succeed: a face
 * check (RISK_CHECK_LIVE, with the "bioassayTicket" the caller put on the error), unfreezing the
 * account (RISK_APPLY_UNFREEZE) and uploading the ID card (RISK_UPLOAD_PHOTOCOPY). handle answers
 * false for any other error, which the caller then handles itself.
 */
public class NetErrorHandler {

    /**
     * What became of a handled error. Each step has an empty default.
     */
    public interface ErrorActionCallback {
        /** The user agreed to the action. */
        default void onConfirm() {
        }

        /** The user declined the action. */
        default void onCancel() {
        }

        /** The action failed. */
        default void onFail() {
        }

        /** The action succeeded: the request may be sent again. */
        default void onRetry() {
        }
    }

    private final Activity activity;
    private final NetError error;

    private NetErrorHandler(Activity activity, NetError error) {
        this.activity = activity;
        this.error = error;
    }

    public static NetErrorHandler create(Activity activity, NetError error) {
        return new NetErrorHandler(activity, error);
    }

    public boolean handle(final ErrorActionCallback callback) {
        String code = error == null ? null : error.getCode();
        if (code == null || activity == null || activity.isFinishing()) {
            return false;
        }
        if (code.equals(SPResponseCode.RISK_CHECK_LIVE.getCode())) {
            Object ticket = error.getExtra("bioassayTicket");
            SPServiceHelper.startRealNameVerify(activity, ticket == null ? null : String.valueOf(ticket), new WalletCallbacks.ResponseCallback() {
                @Override
                public void onResponse(int status, String msg, Map<String, Object> extra) {
                    if (status == 0) {
                        callback.onRetry();
                    } else {
                        callback.onFail();
                    }
                }
            }, true);
            return true;
        }
        if (code.equals(SPResponseCode.RISK_APPLY_UNFREEZE.getCode())) {
            confirm(callback, new Runnable() {
                @Override
                public void run() {
                    ThawAccountActivity.launch(activity);
                }
            });
            return true;
        }
        if (code.equals(SPResponseCode.RISK_UPLOAD_PHOTOCOPY.getCode())) {
            confirm(callback, new Runnable() {
                @Override
                public void run() {
                    activity.startActivity(new Intent().setClassName(activity, "com.velvilor.wallet.user.activity.realname.activity.SPUploadIDCardActivity"));
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Shows the error's message; the confirm button runs the action.
     */
    private void confirm(final ErrorActionCallback callback, final Runnable action) {
        new AlertDialog.Builder(activity)
                .setMessage(TextUtils.isEmpty(error.getMessage()) ? "" : error.getMessage())
                .setCancelable(false)
                .setPositiveButton(R.string.wifipay_to_solve, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirm();
                        action.run();
                    }
                })
                .setNegativeButton(R.string.wifipay_common_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel();
                    }
                })
                .show();
    }
}
