package app.net;

import com.velvilor.wallet.bindcard.bean.BindCardResponse;

/**
 * Told when the new card chosen in the voucher (quick option) dialog has been bound.
 */
public interface VoucherDialogListener {

    void onBindCardResult(BindCardResponse response);
}
