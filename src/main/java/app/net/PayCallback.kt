/*
 * Payment callbacks: confirm with wallet and password, choose wallet, cancel, dismiss.
 */
package app.net

interface PayCallback {
    fun onSurePay(walletId: Int, payPwd: String?, walletBalance: String? = null)

    fun onSelectWallet(walletId: Int)

    fun onCancel()

    fun onDismiss()
}
