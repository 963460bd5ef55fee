package com.umbrella.im.shangc.bean

/** A wallet of the user. */
data class WalletBean(
    var walletType: Int? = null,
    var walletName: String? = null,
    var balance: String? = null
)
