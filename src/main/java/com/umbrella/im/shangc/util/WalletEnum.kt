package com.umbrella.im.shangc.util

/**
 * The wallets a payment can come from; id is the walletType number the server sends.
 */
enum class WalletEnum(val id: Int) {
    WALLET_ALIPAY(1),
    WALLET_NEW_PAY(2),
    WALLET_SXY(3),
    WALLET_SFT(4)
}
