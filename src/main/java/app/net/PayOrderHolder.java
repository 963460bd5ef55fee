package app.net;

import com.velvilor.wallet.api.WalletCallbacks;
import com.velvilor.wallet.common.walletsdk_common.bean.PreOrderRespone;

/**
 * One merchant payment in progress: the pre-order, the payee and the caller's result callback.
 * It is stored in StorageHelper under ("SERVICE_KEY_PAYMENT_SERVICE", its hashCode), and that
 * number travels to SPPayEntryActivity as KEY_SERVICE_INSTANCE.
 */
public class PayOrderHolder {

    private final PreOrderRespone preOrder;
    private final String payeeTrueName;
    private final String payeeMemberId;
    private final WalletCallbacks.ResponseCallback callback;

    public PayOrderHolder(PreOrderRespone preOrder, String payeeTrueName, String payeeMemberId,
                          WalletCallbacks.ResponseCallback callback) {
        this.preOrder = preOrder;
        this.payeeTrueName = payeeTrueName;
        this.payeeMemberId = payeeMemberId;
        this.callback = callback;
    }

    public PreOrderRespone getPreOrder() {
        return preOrder;
    }

    public String getPayeeTrueName() {
        return payeeTrueName;
    }

    public String getPayeeMemberId() {
        return payeeMemberId;
    }

    public WalletCallbacks.ResponseCallback getCallback() {
        return callback;
    }
}
