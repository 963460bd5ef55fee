/*
 * Wraps two AlertDialogs used by the transfer screen. The name dialog sends the typed name
 * together with the payee's member id through VerifyPayeeNameRequest, then reports the outcome to
 * the optional Listener on both success and failure, but to the per-call ResponseCallback only on
 * success. The memo dialog works only on the two TextViews passed in and makes no request. Both
 * need a live Activity, which serves as the context of the dialogs and of the error toast.
 */
package com.velvilor.wallet.charge_transfer_withdraw.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.velvilor.core.net.NetCallback;
import com.velvilor.wallet.R;
import com.velvilor.wallet.api.WalletCallbacks;
import com.velvilor.wallet.bizbase.net.NetRequest;
import com.velvilor.wallet.bizbase.net.SPBaseNetResponse;

import app.net.NameMasker;
import app.net.NetError;
import app.net.VerifyPayeeNameRequest;

/**
 * Dialogs of the transfer screen: checking the payee's full name, and typing the transfer memo.
 */
public class VerifyWidgetHelper {

    /**
     * Screen-level hooks set through setListener; the field may stay null, and each use checks for
     * that.
     */
    public interface Listener {

        /**
         * The name the user typed was checked; true when it is the payee's.
         */
        void onPayeeNameChecked(boolean verifyNameSuccess);

        void onKeyboardDismiss();
    }

    private final Activity activity;
    /**
     * Read when the network reply arrives, not when the dialog opens, so a listener set or
     * replaced while a check is in flight is the one that hears its result.
     */
    private Listener listener;

    public VerifyWidgetHelper(Activity activity) {
        this.activity = activity;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Asks for the payee's full name (shown masked) and checks it with the server. A match answers
     * callback.onResponse(0, fromType, null); a mismatch shows the server's message.
     */
    public void showVerifyDialog(String payeeName, final String payeeMemberId, String sexCode,
                                 final String fromType, final WalletCallbacks.ResponseCallback callback) {
        // Created fresh on each call, so a name typed into an earlier dialog never carries over.
        final EditText nameInput = new EditText(activity);
        nameInput.setHint(R.string.wifipay_verify_payee_name_hint);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.wifipay_verify_payee_name_title)
                .setMessage(NameMasker.mask(payeeName))
                .setView(nameInput)
                .setNegativeButton(R.string.wifipay_cancel, null)
                .setPositiveButton(R.string.wifipay_verify_payee_name_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The trimmed text is sent, so leading and trailing spaces never reach the
                        // server; the negative button just dismisses, with no request and no
                        // callback.
                        verifyName(nameInput.getText().toString().trim(), payeeMemberId, fromType, callback);
                    }
                })
                .show();
    }

    private void verifyName(String name, String payeeMemberId, final String fromType,
                            final WalletCallbacks.ResponseCallback callback) {
        // The server compares the typed payeeName with the payee named by payeeMemberId; any
        // success reply is treated as a match.
        NetRequest request = new VerifyPayeeNameRequest();
        request.addParam("payeeMemberId", payeeMemberId);
        request.addParam("payeeName", name);
        request.buildNetCall().enqueue(new NetCallback<SPBaseNetResponse>() {
            @Override
            public void onSuccess(@NonNull SPBaseNetResponse resp, Object tag) {
                if (listener != null) {
                    listener.onPayeeNameChecked(true);
                }
                if (callback != null) {
                    // Code 0 plus the caller's own fromType lets the caller tell which flow asked;
                    // the third argument is always null here.
                    callback.onResponse(0, fromType, null);
                }
            }

            @Override
            public boolean onFail(@NonNull NetError error, Object tag) {
                if (listener != null) {
                    listener.onPayeeNameChecked(false);
                }
                // Shows the NetError's message as a short toast on the activity.
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                return true;
            }
        });
    }

    /**
     * Lets the user type the transfer memo; the memo goes into explain and the link text changes
     * to "edit".
     */
    public void showExplainDialog(final TextView explain, final TextView addExplain) {
        final EditText memoInput = new EditText(activity);
        // Starts from the memo already shown, so reopening the dialog edits the current memo
        // instead of starting blank.
        memoInput.setText(explain.getText());
        new AlertDialog.Builder(activity)
                .setTitle(R.string.wifipay_transfer_add_explain)
                .setView(memoInput)
                .setNegativeButton(R.string.wifipay_cancel, null)
                .setPositiveButton(R.string.wifipay_verify_payee_name_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String memo = memoInput.getText().toString().trim();
                        explain.setText(memo);
                        // An empty or all-space memo hides the memo view and puts the link back to
                        // its add text; any other text shows the view and switches the link to
                        // edit.
                        explain.setVisibility(TextUtils.isEmpty(memo) ? View.GONE : View.VISIBLE);
                        addExplain.setText(TextUtils.isEmpty(memo) ? R.string.wifipay_transfer_add_explain : R.string.wifipay_transfer_edit_explain);
                    }
                })
                .show();
    }
}
